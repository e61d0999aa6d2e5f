package com.daldavel.wrapper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.daldavel.imo.normal.freefull.google.global.android.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.Security;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the app under Robolectric, its host here, as a device would have it: the "Crypto"
 * provider registered, ANDROID_ID set, MainActivity launched and its GL surface made (Robolectric
 * makes none). The run also has a plain listener on 127.0.0.1 stand in for the APN server.
 * Start: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	public static final String ANDROID_ID = "5a1e2b3c4d5e6f70";

	public static ActivityController<MainActivity> launch() throws Exception {
		return launch(Robolectric.buildActivity(MainActivity.class));
	}

	public static ActivityController<MainActivity> launch(ActivityController<MainActivity> controller) throws Exception {
		Security.addProvider(new CryptoProvider());
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		controller.setup();
		final WrapperRenderer renderer = controller.get().wrapperRenderer;
		onGlThread(controller.get(), new Callable<Void>() {
			public Void call() {
				renderer.onSurfaceCreated(null, null);
				return null;
			}
		});
		return controller;
	}

	/**
	 * Runs call on the activity's GL thread, where the engine's calls come from, waits for it and
	 * then runs what it posted to the UI thread.
	 */
	public static <T> T onGlThread(MainActivity activity, Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		activity.wrapperView.queueEvent(task);
		T result = task.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
	}

	/**
	 * Ends the app as its exit button does, so that the renderer's timer thread ends too.
	 */
	public static void exit(ActivityController<MainActivity> controller) {
		controller.get().wrapperRenderer.onDestroy();
		controller.pause().stop().destroy();
	}

	@Test
	public void start() throws Exception {
		try (ServerSocket apnServer = new ServerSocket(8989, 50, InetAddress.getLoopbackAddress())) {
			ActivityController<MainActivity> controller = launch();
			Thread.sleep(1000);
			ShadowWrapperRenderer engine = Shadow.extract(controller.get().wrapperRenderer);
			System.out.println("MainActivity shown: " + controller.get().getWindow().getDecorView().isShown()
					+ ", display " + WrapperJinterface.GetRealScreenWidth() + "x" + WrapperJinterface.GetRealScreenHeight()
					+ ", game area " + WrapperJinterface.GetScreenWidth() + "x" + WrapperJinterface.GetScreenHeight()
					+ ", engine " + engine.state + " after " + engine.frames.get() + " frames");
			exit(controller);
		}
	}
}
