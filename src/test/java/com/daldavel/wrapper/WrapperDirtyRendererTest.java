/*
 * Tests the renderer across pause and resume with the engine replaced by ShadowWrapperRenderer,
 * whose state string, frame count and event list show what reached it. It also checks that pausing
 * with the texture store off destroys the renderer and finishes the activity.
 */
package com.daldavel.wrapper;

import static com.daldavel.wrapper.AppLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.CountDownLatch;

public class WrapperDirtyRendererTest extends LaunchedAppTest {
	private WrapperRenderer renderer;
	private ShadowWrapperRenderer engine;

	@Before
	public void findEngine() {
		renderer = activity.wrapperRenderer;
		engine = Shadow.extract(renderer);
	}

	@Test
	public void pauseStopsTheEngineAndResumeRunsItAgain() throws Exception {
		// A first frame shows the GL thread is rendering before the pause.
		waitFor(() -> engine.frames.get() > 0);
		// The GL thread is held so that the key press is still pending when the pause comes.
		final CountDownLatch held = new CountDownLatch(1);
		activity.wrapperView.queueEvent(new Runnable() {
			public void run() {
				try {
					held.await();
				} catch (InterruptedException e) {
				}
			}
		});
		// The key press is queued behind the held task, and the test expects it never to reach the
		// engine.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		controller.pause();
		held.countDown();
		waitFor(() -> renderer.rendererState == 2);
		assertEquals(2, renderer.rendererState);
		assertEquals("paused", engine.state);
		assertTrue(engine.events.isEmpty());
		assertNull(shadowOf(activity.wrapperView).getOnTouchListener());
		// After 200 ms to settle, the frame count must stay the same for 300 ms while paused.
		Thread.sleep(200);
		int frames = engine.frames.get();
		Thread.sleep(300);
		assertEquals(frames, engine.frames.get());

		controller.resume();
		waitFor(() -> renderer.rendererState == 5 && engine.frames.get() > frames);
		// In the shadow, "running" comes from nativeInit or onNativeResumeClet; onNativeResume
		// alone would leave "resumed".
		assertEquals("running", engine.state);
		assertSame(activity.wrapperEventHandler, shadowOf(activity.wrapperView).getOnTouchListener());
		assertTrue(engine.frames.get() > frames);
	}

	@Test
	public void pauseWithoutTextureStoreDestroysTheRenderer() {
		WrapperJinterface.SetTexStoreEnable(false);
		try {
			controller.pause();
		} finally {
			// Restored in finally so the store is enabled again even if pause throws.
			WrapperJinterface.SetTexStoreEnable(true);
		}
		assertEquals("destroyed", engine.state);
		assertTrue(activity.isFinishing());
	}
}
