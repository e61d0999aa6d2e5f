/*
 * Singleton front end to a native library that reports results back to the caller's thread. init
 * and update post messages to a background HandlerThread, where ProcessHandler calls the native
 * initAPN or updateAPN and forwards the int result in arg1 to a callback handler. That handler
 * marks the object as initialized and informs the listener only when the result is positive.
 * getInstance(Context) must run before the no-argument getInstance, which otherwise returns null.
 */
package com.telsarix.appnut;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class APN {
	public static final int APN_INIT = 0;
	public static final int APN_SCAN = 1;
	public static final int APN_UPDATE = 2;
	
	private final String TAG = "APN";
	// A setting, so that runs and tests can point it at this machine.
	private final String APN_SVR = System.getProperty("apn.server", "203.0.113.10");
	private final int APN_SVR_PORT = 8989;
	
	/*************
	 *  Variables
	 ************/
	private Handler mHandler = null;
	private boolean initialized = false;
	private APNListener m_listener = null;
	private Context mCxt = null;
	private Activity mActy = null;
	private boolean m_bStarting = false;
	private int mTxtResId = 0;
	private boolean m_bInit = false;
	
	static APN mApn;

	public interface APNListener
	{
		public void onEvent(int event);
	}

	/**
	 * Creates the instance once but replaces the context on every call; a Context that is not an
	 * Activity makes the cast throw ClassCastException.
	 */
	public static APN getInstance(Context cxt)
	{
		if(mApn == null)
			mApn = new APN();
		
		mApn.mCxt = cxt;
		mApn.mActy = (Activity)cxt;
		return mApn;
	}
	
	public static APN getInstance() {
		return mApn;
	}
	
	public void setListener(int txtResId, APNListener listener) {
		mTxtResId = txtResId;
		m_listener = listener;
	}
	
	public APN() {
		initHandler();
	}
	
	private void initHandler() {
		// A Handler built without a Looper binds to the constructing thread's Looper, so APN must
		// be created on a thread that has one, such as the main thread.
		Handler callbackHandler = new Handler () {
			@Override
			public void handleMessage(Message msg) {
				int res = msg.arg1;
				switch(msg.what) {
				case APN.APN_UPDATE:
					// Results of zero or less are dropped, and the listener is not told.
					if(res>0) {
						if(m_listener != null)
							m_listener.onEvent(msg.what);						
					}					
					break;
				case APN.APN_INIT:
					if(res>0) {
						m_bInit = true;
						if(m_listener != null)
							m_listener.onEvent(msg.what);						
					}
					break;
				default:
					break;
				}
			}
		};
		
		HandlerThread thr = new HandlerThread("APN");
		thr.start();
		mHandler = new ProcessHandler(thr.getLooper(), callbackHandler);
	}
	
	public static void log(String msg) {
		Log.i("APN", "Get Message :" + msg);
	}
	
	/**
	 * Returns 0 before a successful init, or when getInt returns null or an empty array; for
	 * example a result of {7, 3} gives 7.
	 */
	public int getIntVal(String val) {
		int[] res = null;
		int ret = 0;
		if(m_bInit) {
			res = getInt(val);
			if(res != null && res.length >= 1)
				ret = res[0];
		}
		return ret;
	}
	
	public void init() {
		m_bStarting = true;
		mHandler.obtainMessage(APN_INIT).sendToTarget();		
	}
	
	/**
	 * The first call after init only clears m_bStarting and sends nothing; the next call posts
	 * APN_UPDATE.
	 */
	public void update() {
		if(m_bStarting)
			m_bStarting = false;
		else
			mHandler.obtainMessage(APN_UPDATE).sendToTarget();
	}
	
	public void close() {
		closeAPN();
	}
		
	public static native String getQueryId(Context cxt);
	
	public native int initAPN(Context cxt, String svr, int port);
	public native int updateAPN();
    public native void closeAPN();
	
    public native int[] getInt(String key);
    public native int addInt(String key, String val);
    public native int subInt(String key, String val);
    public native int storeInt(String key, int val);
	
	class ProcessHandler extends Handler {
		Handler mCallback = null;
		ProcessHandler(Looper looper, Handler callback) {
			super(looper);
			mCallback = callback;
		}

		@Override
		public void handleMessage(Message msg) {
			// Runs on the APN HandlerThread, so the native calls do not block the thread that
			// called init or update.
			switch(msg.what) {
			case APN.APN_UPDATE:
					{
						int ret = updateAPN();
						
						Message msg_callback = mCallback.obtainMessage(APN.APN_UPDATE);
						msg_callback.arg1 = ret;
						msg_callback.sendToTarget();
					}
					break;
			case APN.APN_INIT:
					{
						int ret = initAPN(mCxt, APN_SVR, APN_SVR_PORT);
						
						Message msg_callback = mCallback.obtainMessage(APN.APN_INIT);
						msg_callback.arg1 = ret;
						msg_callback.sendToTarget();
					}
					break;
			}
		}
	}
	
}
