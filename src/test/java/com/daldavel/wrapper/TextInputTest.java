/*
 * Tests the text-input fields that the engine drives through the activity's UicCreate, UicSet,
 * UicGet and UicDestroy calls, each run through engine. It checks both what the getters give back
 * and what lands on the Android views. g_editText and g_frameLayout share one slot index per
 * field. Fields come from a fixed set of slots that create hands out and destroy frees. The last
 * test checks what the renderer shadow receives from touches while the input controls are shown
 * and then hidden.
 */
package com.daldavel.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;

public class TextInputTest extends LaunchedAppTest {
	@Test
	public void propertiesAreKeptAndAppliedToTheField() throws Exception {
		// Create hands out the lowest free slot, so the first two fields get 0 and 1; they differ
		// only in their top.
		assertEquals(0, (int) engine(() -> activity.UicCreateTextInput(0, 10, 20, 300, 40, 24)));
		assertEquals(1, (int) engine(() -> activity.UicCreateTextInput(0, 10, 80, 300, 40, 24)));
		engine(() -> {
			activity.UicSetTextInputProperty_PLACEHOLDER(1, "PIN");
			activity.UicSetTextInputProperty_SECURE(1, true);
			activity.UicSetTextInputProperty_MAX_TEXT_LENGTH(1, 4);
			activity.UicSetTextInputProperty_KEYBOARD_TYPE(1, 1);
			activity.UicSetTextInputProperty_RETURN_KEY_TYPE(1, 5);
			activity.UicSetTextInputProperty_FRAME(1, new int[] { 20, 30, 200, 50 });
			activity.UicSetTextInputProperty_TEXT(1, "12");
			activity.UicSetTextInputProperty_TEXT_COLOR(1, Color.RED);
			activity.UicSetTextInputProperty_BACK_COLOR(1, Color.YELLOW);
			activity.UicSetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(1, 2);
			activity.UicSetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(1, 2);
			activity.UicSetTextInputProperty_TEXT_SIZE(1, 30);
			// Capitalization is set on field 0, not field 1, and is checked on field 0's input
			// type at the end.
			activity.UicSetTextInputProperty_KEYBOARD_CAPITALIZATION(0, 1);
			return null;
		});
		// String properties come back as byte arrays, compared with the platform-charset bytes of
		// the expected text.
		assertArrayEquals("PIN".getBytes(), (byte[]) engine(() -> activity.UicGetTextInputProperty_PLACEHOLDER(1)));
		assertEquals(1, (int) engine(() -> activity.UicGetTextInputProperty_SECURE(1)));
		assertEquals(4, (int) engine(() -> activity.UicGetTextInputProperty_MAX_TEXT_LENGTH(1)));
		assertEquals(1, (int) engine(() -> activity.UicGetTextInputProperty_KEYBOARD_TYPE(1)));
		assertEquals(5, (int) engine(() -> activity.UicGetTextInputProperty_RETURN_KEY_TYPE(1)));
		assertArrayEquals(new int[] { 20, 30, 200, 50 }, engine(() -> activity.UicGetTextInputProperty_FRAME(1)));
		assertArrayEquals("12".getBytes(), (byte[]) engine(() -> activity.UicGetTextInputProperty_TEXT(1)));
		assertEquals(Color.RED, (int) engine(() -> activity.UicGetTextInputProperty_TEXT_COLOR(1)));
		assertEquals(Color.YELLOW, (int) engine(() -> activity.UicGetTextInputProperty_BACK_COLOR(1)));
		assertEquals(2, (int) engine(() -> activity.UicGetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(1)));
		assertEquals(2, (int) engine(() -> activity.UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(1)));
		assertEquals(30, (int) engine(() -> activity.UicGetTextInputProperty_TEXT_SIZE(1)));
		assertEquals(1, (int) engine(() -> activity.UicGetTextInputProperty_KEYBOARD_CAPITALIZATION(0)));

		// Slot 1 indexes both arrays, so g_editText[1] and g_frameLayout[1] belong to the same
		// field.
		EditText field = activity.g_editText[1];
		assertEquals("PIN", field.getHint().toString());
		// Keyboard type 1 together with secure gives a numeric password input type.
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, field.getInputType());
		// Max length 4 is expected as a LengthFilter placed first among the field's filters.
		assertEquals(4, ((InputFilter.LengthFilter) field.getFilters()[0]).getMax());
		// Return key type 5 is expected to map to IME_ACTION_DONE as the field's whole IME
		// options.
		assertEquals(EditorInfo.IME_ACTION_DONE, field.getImeOptions());
		FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) activity.g_frameLayout[1].getLayoutParams();
		// The getter gave the frame back exactly as set. On the layout, though, the left margin is
		// 60, the set x of 20 plus 40, while top 30, width 200 and height 50 are unchanged.
		assertArrayEquals(new int[] { 60, 30, 200, 50 }, new int[] { frame.leftMargin, frame.topMargin, frame.width, frame.height });
		assertEquals("12", field.getText().toString());
		assertEquals(Color.RED, field.getCurrentTextColor());
		assertEquals(Color.YELLOW, ((ColorDrawable) field.getBackground()).getColor());
		// Alignment 2 on each axis gives bottom and right gravity.
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, field.getGravity());
		// getTextSize reports pixels, and the size set as 30 is expected to read back as 30.
		assertEquals(30f, field.getTextSize(), 0f);
		// Capitalization 1 on field 0, a plain text field, adds the cap-words flag.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, activity.g_editText[0].getInputType());
	}

	@Test
	public void typedTextIsReadBackWithinItsMaxLength() throws Exception {
		engine(() -> activity.UicCreateTextInput(0, 10, 20, 300, 40, 24));
		engine(() -> activity.UicSetTextInputProperty_MAX_TEXT_LENGTH(0, 5));
		// Typing is simulated by committing text through the field's input connection, which
		// passes the field's length filter: of the 11 characters only the first 5, "hello", are
		// kept.
		activity.g_editText[0].onCreateInputConnection(new EditorInfo()).commitText("hello world", 1);
		assertArrayEquals("hello".getBytes(), (byte[]) engine(() -> activity.UicGetTextInputProperty_TEXT(0)));
		// TEXT_LENGTH counts the kept characters, 5, not the 11 committed.
		assertEquals(5, (int) engine(() -> activity.UicGetTextInputProperty_TEXT_LENGTH(0)));
	}

	@Test
	public void focusMovesBetweenFields() throws Exception {
		engine(() -> activity.UicCreateTextInput(0, 10, 20, 300, 40, 24));
		engine(() -> activity.UicCreateTextInput(0, 10, 80, 300, 40, 24));
		engine(() -> activity.UicSetTextInputProperty_FOCUS(0, true));
		assertTrue(activity.g_editText[0].isFocused());
		// Focusing field 1 takes focus from field 0, so the getter then reports 0 for field 0 and
		// 1 for field 1.
		engine(() -> activity.UicSetTextInputProperty_FOCUS(1, true));
		assertTrue(activity.g_editText[1].isFocused());
		assertEquals(0, (int) engine(() -> activity.UicGetTextInputProperty_FOCUS(0)));
		assertEquals(1, (int) engine(() -> activity.UicGetTextInputProperty_FOCUS(1)));
		// Setting focus false clears it, and the getter follows the view's focus.
		engine(() -> activity.UicSetTextInputProperty_FOCUS(1, false));
		assertFalse(activity.g_editText[1].isFocused());
		assertEquals(0, (int) engine(() -> activity.UicGetTextInputProperty_FOCUS(1)));
	}

	@Test
	public void destroyedSlotIsReusedAndNoSlotPastTheLast() throws Exception {
		// 32 creates fill every slot, with indices 0 to 31 in order.
		for (int i = 0; i < 32; i++) {
			assertEquals(i, (int) engine(() -> activity.UicCreateTextInput(0, 0, 0, 100, 40, 24)));
		}
		assertEquals(-1, (int) engine(() -> activity.UicCreateTextInput(0, 0, 0, 100, 40, 24)));
		FrameLayout destroyed = activity.g_frameLayout[3];
		// Destroy detaches the slot's FrameLayout from its parent, checked through the reference
		// taken before.
		engine(() -> activity.UicDestroyTextInput(3));
		assertNull(destroyed.getParent());
		// Slot 3 is then the only free slot, so it is handed out again and the next create finds
		// none.
		assertEquals(3, (int) engine(() -> activity.UicCreateTextInput(0, 0, 0, 100, 40, 24)));
		assertEquals(-1, (int) engine(() -> activity.UicCreateTextInput(0, 0, 0, 100, 40, 24)));
	}

	@Test
	public void shownInputControlsHoldGameTouches() throws Exception {
		// The shadow replaces the renderer's natives and records each event passed to nativeEvent.
		ShadowWrapperRenderer engine = Shadow.extract(activity.wrapperRenderer);
		engine(() -> activity.UicCreateTextInput(0, 10, 20, 300, 40, 24));
		engine(() -> activity.showInputControls(true));
		assertEquals(View.VISIBLE, activity.g_frameLayout[0].getVisibility());
		// The down touch at (640, 360) is dispatched while the input controls are shown.
		activity.wrapperView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 640, 360, 0));
		engine(() -> activity.showInputControls(false));
		assertEquals(View.INVISIBLE, activity.g_frameLayout[0].getVisibility());
		// The matching up touch comes after the controls are hidden.
		activity.wrapperView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 640, 360, 0));
		AppLauncher.waitFor(() -> !engine.events.isEmpty());
		// The extra 100 ms gives any second event time to arrive, so the size check below also
		// rules out a late one.
		Thread.sleep(100);
		// For the down and up pair the engine receives one event, of type 0x80000006.
		assertEquals(1, engine.events.size());
		assertEquals(0x80000006, engine.events.get(0).type);
	}
}
