package com.daldavel.wrapper;

import com.daldavel.imo.normal.freefull.google.global.android.common.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * A test on the app as AppLauncher starts it; the engine's calls are made on the GL thread, as the
 * engine makes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedAppTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void launch() throws Exception {
		controller = AppLauncher.launch();
		activity = controller.get();
	}

	@After
	public void exit() {
		AppLauncher.exit(controller);
	}

	protected <T> T engine(Callable<T> call) throws Exception {
		return AppLauncher.onGlThread(activity, call);
	}

	protected void engine(Runnable calls) throws Exception {
		AppLauncher.onGlThread(activity, () -> {
			calls.run();
			return null;
		});
	}
}
