package com.telsarix.appnut;

import android.content.Context;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for APN's native library (outside code that can't be had), as a Robolectric shadow:
 * a TCP connection to the APN server, and int values kept by key.
 */
@Implements(APN.class)
public class ShadowAPN {
	private Socket socket = null;
	private final Map<String, Integer> values = new ConcurrentHashMap<String, Integer>();

	@Implementation
	protected static String getQueryId(Context cxt) {
		return Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Implementation
	protected int initAPN(Context cxt, String svr, int port) {
		closeAPN();
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(svr, port), 3000);
			return 1;
		} catch (IOException e) {
			socket = null;
			return 0;
		}
	}

	@Implementation
	protected int updateAPN() {
		return socket != null ? 1 : 0;
	}

	@Implementation
	protected void closeAPN() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
		}
	}

	@Implementation
	protected int[] getInt(String key) {
		Integer value = values.get(key);
		return value == null ? null : new int[] { value };
	}

	@Implementation
	protected int addInt(String key, String val) {
		return values.merge(key, Integer.parseInt(val), Integer::sum);
	}

	@Implementation
	protected int subInt(String key, String val) {
		return values.merge(key, -Integer.parseInt(val), Integer::sum);
	}

	@Implementation
	protected int storeInt(String key, int val) {
		values.put(key, val);
		return val;
	}
}
