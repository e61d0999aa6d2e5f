/*
 * Tests the static helpers of WrapperUserDefined on a launched app: pages opened through intents,
 * the progress and alert dialogs, the login flag and file check, Base64, MD5 and the MAC hash,
 * password decryption, text drawn into a pixel buffer, and the modal WebView. Some calls run
 * through engine and others directly. Dialogs and web views are inspected through Robolectric's
 * shadows. One test swaps in a Wi-Fi manager shadow for a device where no MAC can be read.
 */
package com.daldavel.wrapper;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Text is drawn with real graphics.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WrapperUserDefinedTest extends LaunchedAppTest {
	/**
	 * Takes the next Intent the activity started from Robolectric's record and returns its data
	 * URI. Each call consumes one Intent, so calls must follow the order in which pages were
	 * opened.
	 */
	private String nextStartedPage() {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	/**
	 * Signum 1 keeps the digest positive, and %032x pads back the leading zeros BigInteger drops,
	 * giving 32 lowercase hex digits.
	 */
	private static String md5(byte[] data) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
	}

	@Test
	public void pagesOpen() {
		WrapperUserDefined.GotoMoreGames();
		assertEquals("market://search?q=pub:DaldaVel", nextStartedPage());
		WrapperUserDefined.GotoURL("https://example.com/news");
		assertEquals("https://example.com/news", nextStartedPage());
		WrapperUserDefined.openMarket();
		assertEquals("market://details?id=com.daldavel.imo.normal.freefull.google.global.android.common", nextStartedPage());
	}

	@Test
	public void activityIndicatorOpensWithItsModeAndCloses() throws Exception {
		engine(() -> WrapperUserDefined.ActivityIndicatorOpen(2));
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		// Mode 2 is expected to give a progress dialog whose message is "Waiting..".
		assertEquals("Waiting..", ((TextView) spinner.findViewById(android.R.id.message)).getText().toString());
		engine(() -> WrapperUserDefined.ActivityIndicatorClose());
		assertFalse(spinner.isShowing());
	}

	@Test
	public void loginFlagIsKeptAndOnlyExistingFilesAreFound() throws Exception {
		WrapperUserDefined.SetLoginFlag(3);
		assertEquals(3, WrapperUserDefined.GetLoginFlag());
		File file = new File(activity.getFilesDir(), "data.bin");
		file.createNewFile();
		assertTrue(WrapperUserDefined.checkFiles(file.getPath()));
		// A directory gives false, as does a path with no file.
		assertFalse(WrapperUserDefined.checkFiles(activity.getFilesDir().getPath()));
		assertFalse(WrapperUserDefined.checkFiles(new File(activity.getFilesDir(), "missing.bin").getPath()));
	}

	@Test
	public void base64Md5AndMacHash() throws Exception {
		assertEquals("YWJj", new String(WrapperUserDefined.encodeBase64("abc".getBytes())));
		assertEquals("abc", new String(WrapperUserDefined.decodeBase64("YWJj")));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", WrapperUserDefined.getMD5Hash("abc".getBytes()));
		// The expected value is the MD5 hex of the Base64 text of the MAC string
		// "02:00:00:00:00:00", which the test expects the app to read.
		assertEquals(md5(Base64.getEncoder().encode("02:00:00:00:00:00".getBytes())), WrapperUserDefined.getMACBase64(activity));
	}

	/**
	 * A device with Wi-Fi off and no MAC to read, on which the app may not switch Wi-Fi on.
	 */
	@Implements(WifiManager.class)
	public static class ShadowRefusingWifiManager extends ShadowWifiManager {
		/**
		 * Reports Wi-Fi as off.
		 */
		@Implementation
		protected boolean isWifiEnabled() {
			return false;
		}

		@Implementation
		protected WifiInfo getConnectionInfo() {
			return null;
		}

		@Implementation
		protected boolean setWifiEnabled(boolean enabled) {
			return false;
		}
	}

	@Test
	@Config(shadows = ShadowRefusingWifiManager.class)
	public void macHashIsEmptyWhenWifiMayNotBeSwitchedOn() throws Exception {
		// Off the GL thread, so that a call that never returns fails this test alone.
		FutureTask<String> hash = new FutureTask<>(() -> WrapperUserDefined.getMACBase64(activity));
		new Thread(hash).start();
		// If getMACBase64 has not returned within 10 seconds, get throws TimeoutException and the
		// test fails; the expected result on this device is an empty string.
		assertEquals("", hash.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void passwordEncryptedForThisDeviceIsGivenBack() throws Exception {
		// Encrypted as the server does it for this device's id.
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
		random.setSeed(("android-id-" + AppLauncher.ANDROID_ID).getBytes());
		KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
		keyGenerator.init(128, random);
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, keyGenerator.generateKey());
		byte[] encrypted = cipher.doFinal("s3cret".getBytes(UTF_8));
		// The width is two hex digits per byte, for example %032x for 16 encrypted bytes, so
		// leading zero bytes survive as "00".
		String hex = String.format("%0" + encrypted.length * 2 + "x", new BigInteger(1, encrypted));
		// The request is Base64 of the hex text, not of the encrypted bytes.
		String request = Base64.getEncoder().encodeToString(hex.getBytes());

		assertArrayEquals("s3cret".getBytes(), (byte[]) engine(() -> WrapperUserDefined.GetPassword(request)));
	}

	@Test
	public void textIsDrawnOnOneLineOrWrapped() throws Exception {
		int[] pixels = new int[512 * 512];
		// The result packs the text's width into the high 16 bits and its height into the low 16;
		// for example, width 50 and height 24 give 50 << 16 | 24 = 3276824.
		int line = WrapperUserDefined.DrawRenderTextInRect("Hello", 20, 512, 0, pixels);
		int width = line >> 16, height = line & 0xffff;
		assertTrue(width > 0 && height > 0);
		int drawn = 0;
		for (int pixel : pixels) {
			drawn += pixel != 0 ? 1 : 0;
		}
		assertTrue(drawn > 0);
		// Measuring with no pixel buffer gives the same packed size as drawing.
		assertEquals(line, WrapperUserDefined.getRenderStringHeight("Hello", 20, 512, 0));

		int wrapped = WrapperUserDefined.DrawRenderTextInRect("Hello\nHello", 20, 512, 1, pixels);
		// In mode 1, two lines as wide as the first keep the width bits and double the height.
		assertEquals(line & 0xffff0000 | height * 2, wrapped);
		assertEquals(wrapped, WrapperUserDefined.getRenderStringHeight("Hello\nHello", 20, 512, 1));
		// A box as wide as one "Hello" makes the text wrap into three lines, none wider than the
		// box.
		int narrow = WrapperUserDefined.DrawRenderTextInRect("HelloHelloHello", 20, width, 1, pixels);
		assertEquals(height * 3, narrow & 0xffff);
		assertTrue((narrow >> 16) <= width);
	}

	@Test
	public void alertShowsDecodedTextAndOnlyOkClosesIt() throws Exception {
		engine(() -> WrapperUserDefined.alertPopup("알림".getBytes(UTF_8), "저장했습니다".getBytes(UTF_8)));
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("알림", shadowOf(alert).getTitle().toString());
		assertEquals("저장했습니다", shadowOf(alert).getMessage().toString());
		// A full back press, down and up, is expected to leave the alert open.
		alert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		alert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(alert.isShowing());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dismissal is only checked after the main looper runs what the click posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
	}

	@Test
	public void webPageLoadsInTheModalDialog() throws Exception {
		WrapperUserDefined.connectWebviewWithModal("https://example.com/event");
		// The dialog is read by reflection from the private webViewDialog field of the instance.
		Field field = WrapperUserDefined.class.getDeclaredField("webViewDialog");
		field.setAccessible(true);
		Dialog dialog = (Dialog) field.get(WrapperUserDefined.getInstance());
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://example.com/event", shadowOf(web).getLastLoadedUrl());
		// The URL is loaded while the dialog is still hidden.
		assertFalse(dialog.isShowing());

		// As the WebView reports the load.
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The client is called as the WebView would call it on load, and the dialog is expected to
		// show once the page has finished.
		client.onLoadResource(web, "https://example.com/event");
		client.onPageFinished(web, "https://example.com/event");
		assertTrue(dialog.isShowing());
	}
}
