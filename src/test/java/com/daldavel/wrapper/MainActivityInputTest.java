package com.daldavel.wrapper;

import static com.daldavel.wrapper.AppLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.daldavel.imo.normal.freefull.google.global.android.common.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The display is 1280x720 (robolectric.properties) and the game 800x480, so the game's area is
 * 1200x720 with a bar of 40 pixels on either side.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityInputTest {
	private static final int TOUCH_EX = 0x80000004, DRAG_EX = 0x80000005, RELEASE_EX = 0x80000006;
	private static final int TOUCH = 0x80000001, DRAG = 0x80000002, RELEASE = 0x80000003;
	private static final int DOUBLE_TAP = -999, KEY_PRESS = 2, KEY_RELEASE = 3;

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ShadowWrapperRenderer engine;

	private void launch(ActivityController<MainActivity> built) throws Exception {
		controller = AppLauncher.launch(built);
		activity = controller.get();
		engine = Shadow.extract(activity.wrapperRenderer);
	}

	@After
	public void exit() {
		AppLauncher.exit(controller);
	}

	private void touch(long downTime, long eventTime, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[i * 2];
			coords[i].y = xy[i * 2 + 1];
		}
		activity.wrapperView.dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, action, count, properties, coords,
				0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	private static int word(int x, int y) {
		return (x << 16) | y;
	}

	private static String event(int type, int param1, int param2, int param3) {
		return type + " " + param1 + " " + param2 + " " + param3;
	}

	private List<String> engineEvents(int count) throws InterruptedException {
		waitFor(() -> engine.events.size() >= count);
		List<String> events = new ArrayList<String>();
		for (EventItem item : engine.events) {
			events.add(event(item.type, item.param1, item.param2, item.param3));
		}
		return events;
	}

	@Test
	public void launchShowsTheGameViewFittedIntoTheDisplay() throws Exception {
		launch(Robolectric.buildActivity(MainActivity.class));
		assertTrue(activity.wrapperView.isShown());
		assertSame(activity, WrapperUserDefined.activity);
		assertEquals(Arrays.asList(1280, 720, 800, 480, 1200, 720), Arrays.asList(
				WrapperJinterface.GetRealScreenWidth(), WrapperJinterface.GetRealScreenHeight(),
				WrapperJinterface.GetOriginSourceWidth(), WrapperJinterface.GetOriginSourceHeight(),
				WrapperJinterface.GetScreenWidth(), WrapperJinterface.GetScreenHeight()));
	}

	@Test
	public void multiTouchReachesTheEngineInGameCoordinates() throws Exception {
		launch(Robolectric.buildActivity(MainActivity.class));
		int secondPointer = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(0, 0, MotionEvent.ACTION_DOWN, 140, 100);
		touch(0, 10, MotionEvent.ACTION_POINTER_DOWN | secondPointer, 140, 100, 640, 360);
		touch(0, 20, MotionEvent.ACTION_MOVE, 240, 200, 640, 360);
		// The first pointer moves into the left bar and is released there.
		touch(0, 30, MotionEvent.ACTION_MOVE, 10, 200, 640, 360);
		touch(0, 40, MotionEvent.ACTION_POINTER_UP | secondPointer, 10, 200, 640, 360);
		touch(0, 50, MotionEvent.ACTION_UP, 10, 200);

		assertEquals(Arrays.asList(
				event(TOUCH_EX, 1, word(100, 100), 1),
				event(TOUCH_EX, 2, word(600, 360), 2),
				event(DRAG_EX, 1, word(200, 200), 2),
				event(RELEASE_EX, 1, word(0, 200), 2),
				event(RELEASE_EX, 2, word(600, 360), 2)), engineEvents(5));
		assertTrue(activity.wrapperEventHandler.isEventEmpty());
	}

	@Test
	public void doubleTapComesScaledToTheSourceResolution() throws Exception {
		launch(Robolectric.buildActivity(MainActivity.class));
		touch(0, 0, MotionEvent.ACTION_DOWN, 640, 360);
		touch(0, 50, MotionEvent.ACTION_UP, 640, 360);
		touch(150, 150, MotionEvent.ACTION_DOWN, 640, 360);
		touch(150, 200, MotionEvent.ACTION_UP, 640, 360);

		assertEquals(Arrays.asList(
				event(TOUCH_EX, 1, word(600, 360), 1),
				event(RELEASE_EX, 1, word(600, 360), 1),
				event(DOUBLE_TAP, 400, 240, 1),
				event(TOUCH_EX, 1, word(600, 360), 1),
				event(RELEASE_EX, 1, word(600, 360), 1)), engineEvents(5));
	}

	@Test
	public void singleTouchEventsComeWithoutMultiTouch() throws Exception {
		ActivityController<MainActivity> built = Robolectric.buildActivity(MainActivity.class);
		built.get().IsMultiTouch = false;
		launch(built);
		touch(0, 0, MotionEvent.ACTION_DOWN, 140, 100);
		touch(0, 100, MotionEvent.ACTION_MOVE, 240, 200);
		touch(0, 200, MotionEvent.ACTION_UP, 240, 200);

		assertEquals(Arrays.asList(
				event(TOUCH, 100, 100, 1),
				event(DRAG, 200, 200, 1),
				event(RELEASE, 200, 200, 1)), engineEvents(3));
	}

	@Test
	public void keysReachTheEngineUnlessEventsAreHeld() throws Exception {
		launch(Robolectric.buildActivity(MainActivity.class));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		activity.wrapperEventHandler.setHoldEvent(true);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B));
		activity.wrapperEventHandler.setHoldEvent(false);
		activity.showInputControls(true);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C));
		activity.showInputControls(false);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_D));

		assertEquals(Arrays.asList(
				event(KEY_PRESS, KeyEvent.KEYCODE_A, -1, -1),
				event(KEY_RELEASE, KeyEvent.KEYCODE_A, -1, -1),
				event(KEY_RELEASE, KeyEvent.KEYCODE_D, -1, -1)), engineEvents(3));
	}
}
