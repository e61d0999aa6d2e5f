/*
 * Turns Android touch input, double taps and key presses into EventItem records in one FIFO queue,
 * which the game side drains with isEventEmpty and getEvent. initialize must run first: it picks a
 * multi- or single-touch listener and sizes the per-pointer arrays. Each touch goes to the
 * GestureDetector and then to the listener. The listener reads a point, clamps it to the real
 * screen and passes it to the current viewport strategy. The strategy shifts the point into game
 * space and calls back into the listener when the point leaves or re-enters the game area.
 */
package com.daldavel.wrapper;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

public class WrapperEventHandler implements View.OnTouchListener {
	/**
	 * Negative event type for double taps, kept apart from the key codes 2 and 3 and the high-bit
	 * touch codes.
	 */
	private static final int	TYPE_DOUBLE_TAP = -999;
	private static WrapperEventHandler wrapperEventHandler = new WrapperEventHandler();
	/**
	 * Every producer appends here and getEvent removes from the head, so events come out in the
	 * order they were produced.
	 */
	private Vector<EventItem> eventQueue = new Vector<EventItem>();
	/**
	 * Scratch [x, y] per pointer, indexed by pointer id rather than by pointer index; ids at or
	 * above MAX_TOUCH_POINT are ignored.
	 */
	private int[][] Point;
	private int MAX_TOUCH_POINT;
	/**
	 * Time in milliseconds of the last emitted drag per pointer; it starts at 0, so the first move
	 * can always pass the delay check.
	 */
	private long[] DragTime;
	private int[][] prevPoint;
	/**
	 * Last event code emitted per pointer. Its initial 0 counts as "not released" in
	 * innerOfGameScreenRangeAndTouchEvent.
	 */
	private int[] prevStatus;
	/**
	 * Pointer slot used by the single-touch path; the multi-touch up handler sets it to the
	 * pointer that remains when one of two lifts.
	 */
	private int SpointID = 0;
	/**
	 * Set to the event's pointer count on every touch and lowered by one after each release event,
	 * so a release carries the count before the finger left.
	 */
	private int PointerCountInGame = 0;
	private int CurrentPointerCount = 0;
	
	private final int CS_KEY_PRESSEVENT = 2;
	private final int CS_KEY_RELEASEEVENT = 3;
	
	/**
	 * A drag is emitted only if more than 40 ms have passed since the last drag of that pointer
	 * and it moved more than 2 px on either axis from the last emitted point.
	 */
	private final int DRAG_DELAY_TIME = 40;
	private final int DRAG_APPROVED_INTERVAL = 2;

	private boolean holdEvent = false;
	private boolean isShowInputControls = false;
	
	private ViewPortWayBase viewPortWay = new ViewPortWayBase();
	
	// Double Tap
	private float deltaX = 0.0f;
	/**
	 * Offsets added to raw double-tap coordinates so they match the shifts the viewport strategies
	 * apply; set by setDoubleTapViewPort.
	 */
	private float deltaY = 0.0f;

	private GestureDetector mGestureDetector = null;
	
	private WrapperEventHandler() {
		// The detector gets every touch before the listener does, and its return value is ignored.
		mGestureDetector = new GestureDetector(new SimpleGestureListener());
	}
	
	private final class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {

	    @Override
	    public boolean onDoubleTap(MotionEvent e) {
	    	boolean retVal = true;
	    	float gameScreenX = WrapperJinterface.GetOriginSourceWidth();
	    	float gameScreenY = WrapperJinterface.GetOriginSourceHeight();
	    	float realScreenWidth = WrapperJinterface.GetScreenWidth();
	    	float realScreenHeight = WrapperJinterface.GetScreenHeight();
	    	float touchX = e.getX() + deltaX;
	    	float touchY = e.getY() + deltaY;
	    	
	    	if (touchX < 0 || touchX > realScreenWidth || touchY < 0 || touchY > realScreenHeight) {
	    		retVal = false;
	    	}
	    	else {
		    	float scaleFactorX = 1.0f / (realScreenWidth / gameScreenX);
		    	float scaleFactorY = 1.0f / (realScreenHeight / gameScreenY);
		    	touchX *= scaleFactorX;
		    	touchY *= scaleFactorY;
		    	
		    	// The fourth argument is always 1 here, unlike touch events, which carry the
		    	// pointer count.
		    	eventQueue.add(new EventItem(TYPE_DOUBLE_TAP, (int)touchX, (int)touchY, 1));
	    	}
	    	
	        return retVal;
	    }
	}

	// singleton 
	public static WrapperEventHandler getInstance() {
		return wrapperEventHandler;
	}

	public void initialize(boolean isMultiTouch) {

		// Multi-pointer MotionEvent methods need API level ECLAIR or higher, so older devices fall
		// back to one tracked pointer.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ECLAIR && isMultiTouch) {
			MAX_TOUCH_POINT = 5;
			touchListener = new MultiTouchListener();
		} else {
			MAX_TOUCH_POINT = 1;
			touchListener = new SingleTouchListener();
		}

		// Arrays are rebuilt on each call, which drops any earlier per-pointer state.
		Point = new int[MAX_TOUCH_POINT][];
		for (int j = 0; j < MAX_TOUCH_POINT; j++) {
			Point[j] = new int[] { 0, 0 };
		}

		prevPoint = new int[MAX_TOUCH_POINT][];
		for (int j = 0; j < MAX_TOUCH_POINT; j++) {
			prevPoint[j] = new int[] { 0, 0 };
		}

		prevStatus = new int[MAX_TOUCH_POINT];
		DragTime = new long[MAX_TOUCH_POINT];
	}
	public int GetPointCount() {		
		return CurrentPointerCount;
	}
	public void SetPointCount(int _CurrentPointerCount) {	
		CurrentPointerCount = _CurrentPointerCount; 
	}
	/**
	 * Does not touch SpointID or prevStatus.
	 */
	public void ResetPointCount(){
		CurrentPointerCount = 0;
		PointerCountInGame = 0;
	}
	public void setHoldEvent(boolean _holdEvent) {
		holdEvent = _holdEvent;
	}
	/**
	 * ViewPortWay0-3 call back into touchListener, so a strategy other than the base should be set
	 * only after initialize.
	 */
	public void setViewPortWay(int _viewPortWay) {
		switch(_viewPortWay) {
		case 0:
			viewPortWay = new ViewPortWay0();
			break;
		case 1:
			viewPortWay = new ViewPortWay1();
			break;
		case 2:
			viewPortWay = new ViewPortWay2();
			break;
		case 3:
			viewPortWay = new ViewPortWay3();
			break;
		}
		// Unknown values keep the current viewport and its double-tap deltas.
		setDoubleTapViewPort(_viewPortWay);
	}
	public void setShowInputControls(boolean _isShowInputControls) {
		// set show input controls
		isShowInputControls = _isShowInputControls;
		
		// deactivate event if input controls is to be rendered
		holdEvent = isShowInputControls;
	}
	/**
	 * Clamps in place to [0, real width] x [0, real height], before any viewport offset is
	 * applied.
	 */
	private void setIntoRealScreenRange(int[] Point) {
		
		if (Point[0] < 0) {
			Point[0] = 0;
		} else if (Point[0] > WrapperJinterface.GetRealScreenWidth()) {
			Point[0] = WrapperJinterface.GetRealScreenWidth();
		}
		if (Point[1] < 0) {
			Point[1] = 0;
		} else if (Point[1] > WrapperJinterface.GetRealScreenHeight()) {
			Point[1] = WrapperJinterface.GetRealScreenHeight();
		}
	}
	
	/**
	 * Used only on the leave path, so a release reports the nearest edge of the game area.
	 */
	private void setIntoGameScreenRange(int[] Point) {
		if (Point[0] < 0) {
			Point[0] = 0;
		} else if (Point[0] > WrapperJinterface.GetScreenWidth()) {
			Point[0] = WrapperJinterface.GetScreenWidth();
		}
		if (Point[1] < 0) {
			Point[1] = 0;
		} else if (Point[1] > WrapperJinterface.GetScreenHeight()) {
			Point[1] = WrapperJinterface.GetScreenHeight();
		}
	}

	private CustomTouchListener touchListener;

	/**
	 * Callbacks used by the viewport strategies. A true return means the caller should queue its
	 * own event; false means the callback has already handled the point.
	 */
	private abstract class CustomTouchListener implements
			View.OnTouchListener {
		protected abstract boolean innerOfGameScreenRangeAndTouchEvent(int[] Point,
				boolean isMultiTouchEvent, int PointID);

		protected abstract boolean outOfGameScreenRangeAndReleaseEvent(int[] Point,
				boolean isMultiTouchEvent, int PointID);
	}

	/**
	 * While holdEvent is set, touches are consumed but nothing is queued, and the gesture detector
	 * sees nothing.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Handle input control if show input controls is set to True
		if (holdEvent) return true;

		// Handle double tap
		mGestureDetector.onTouchEvent(event);
		
		// Handle touch input
		return touchListener.onTouch(v, event);
	}
	
	/**
	 * Multi-touch events carry the 1-based pointer id and packed coordinates in place of raw x and
	 * y.
	 */
	class MultiTouchListener extends CustomTouchListener {
		private final int CS_APP_EVENT_TOUCH_EX = 0x80000004;
		private final int CS_APP_EVENT_DRAG_EX = 0x80000005;
		private final int CS_APP_EVENT_RELEASE_TOUCH_EX = 0x80000006;
		private final int ACTION_POINTER_INDEX_MASK = 0x0000ff00;

		@Override
		protected boolean innerOfGameScreenRangeAndTouchEvent(int[] Point, boolean isMultiTouchEvent,
				int PointID) {
			// Emits a fresh touch only when a pointer comes back into the game area after a
			// leave-release, so a drag that re-enters starts again with a touch.
			if (prevStatus[PointID] != CS_APP_EVENT_RELEASE_TOUCH_EX) {
				return true;
			}

			prevStatus[PointID] = CS_APP_EVENT_TOUCH_EX;
			prevPoint[PointID][0] = Point[0];
			prevPoint[PointID][1] = Point[1];
			eventQueue.add(new EventItem(CS_APP_EVENT_TOUCH_EX, PointID + 1,
					MAKEWORD(Point[0], Point[1]), PointerCountInGame));
			
			return false;
		}

		@Override
		protected boolean outOfGameScreenRangeAndReleaseEvent(int[] Point, boolean isMultiTouchEvent,
				int PointID) {
			setIntoGameScreenRange(Point);
			if (prevStatus[PointID] == CS_APP_EVENT_TOUCH_EX
					|| prevStatus[PointID] == CS_APP_EVENT_DRAG_EX) {
				prevStatus[PointID] = CS_APP_EVENT_RELEASE_TOUCH_EX;
				prevPoint[PointID][0] = Point[0];
				prevPoint[PointID][1] = Point[1];
				eventQueue.add(new EventItem(CS_APP_EVENT_RELEASE_TOUCH_EX, PointID + 1,
						MAKEWORD(Point[0], Point[1]), PointerCountInGame));
				// The count drops here as well, because this release stands in for a real finger
				// lift.
				PointerCountInGame--;
			}
			
			return false;
		}

		/**
		 * Returns the strategy's verdict, so an out-of-area point never produces a second event
		 * from onTouch.
		 */
		private boolean GetPointEx(int[] Point, MotionEvent event, int PointIndex, int PointID) {
			Point[0] = (int) event.getX(PointIndex);
			Point[1] = (int) event.getY(PointIndex);
			setIntoRealScreenRange(Point);
			return viewPortWay.ApplyViewPort(Point, true, PointID);
		}

		// packs x into the high 16 bits and y into the low 16 bits
		private int MAKEWORD(int a, int b) {
			// Example: x=300, y=200 gives 300*65536+200 = 19661000. Only the low 16 bits of each
			// value survive.
			return ((a & 0x0000FFFF) << 16) | (b & 0x0000FFFF);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			int PointCount = event.getPointerCount();
			// For POINTER_DOWN/UP the high byte of the action holds the index of the pointer that
			// changed; for plain DOWN/UP/MOVE it is 0.
			int PointIndex = (action & ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			PointerCountInGame = PointCount;
			
			int PointID = event.getPointerId(PointIndex);
			action = action & MotionEvent.ACTION_MASK;

			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				if (PointID < MAX_TOUCH_POINT
						&& GetPointEx(Point[PointID], event, PointIndex, PointID)) {
					prevStatus[PointID] = CS_APP_EVENT_TOUCH_EX;
					prevPoint[PointID][0] = Point[PointID][0];
					prevPoint[PointID][1] = Point[PointID][1];
					eventQueue.add(new EventItem(CS_APP_EVENT_TOUCH_EX, PointID + 1,
							MAKEWORD(Point[PointID][0], Point[PointID][1]), PointerCountInGame));
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:

				if (PointID < MAX_TOUCH_POINT
						&& GetPointEx(Point[PointID], event, PointIndex, PointID)) {
					prevStatus[PointID] = CS_APP_EVENT_RELEASE_TOUCH_EX;
					prevPoint[PointID][0] = Point[PointID][0];
					prevPoint[PointID][1] = Point[PointID][1];
					eventQueue.add(new EventItem(CS_APP_EVENT_RELEASE_TOUCH_EX, PointID + 1,
							MAKEWORD(Point[PointID][0], Point[PointID][1]), PointerCountInGame));
					PointerCountInGame--;
					// With two pointers, the one not lifting becomes SpointID. This matters only
					// if the single-touch listener later reads it.
					if (PointCount == 2) {
						SpointID = (PointIndex == 0) ? event.getPointerId(1) : event
								.getPointerId(0);
					}
				}
				break;

			case MotionEvent.ACTION_MOVE: {
				long currentTime = System.currentTimeMillis();
				// A move event reports every pointer, so each one is checked by its own id and
				// throttled on its own.
				for (int i = 0; i < PointCount; ++i) {

					PointID = event.getPointerId(i);
					if (PointID < MAX_TOUCH_POINT
							&& GetPointEx(Point[PointID], event, i, PointID)) {
						if (currentTime - (DragTime[PointID]) > DRAG_DELAY_TIME) {
							// Example: last point (100,100), now (102,103): dy=3 > 2, so a drag is
							// queued if 40 ms have passed.
							if (Math.abs(Point[PointID][0] - prevPoint[PointID][0]) > DRAG_APPROVED_INTERVAL
									|| Math.abs(Point[PointID][1] - prevPoint[PointID][1]) > DRAG_APPROVED_INTERVAL) {
								DragTime[PointID] = currentTime;
								prevStatus[PointID] = CS_APP_EVENT_DRAG_EX;
								prevPoint[PointID][0] = Point[PointID][0];
								prevPoint[PointID][1] = Point[PointID][1];
								eventQueue.add(new EventItem(CS_APP_EVENT_DRAG_EX,
										PointID + 1, MAKEWORD(Point[PointID][0],
												Point[PointID][1]),
												PointerCountInGame));
							}
						}
					}
				}
				break;
			}
			default:
				break;
			}
			return true;
		}
	}

	/**
	 * Single-touch events carry raw game coordinates as the second and third EventItem fields.
	 */
	class SingleTouchListener extends CustomTouchListener {
		private final int CS_APP_EVENT_TOUCH = 0x80000001;
		private final int CS_APP_EVENT_DRAG = 0x80000002;
		private final int CS_APP_EVENT_RELEASE_TOUCH = 0x80000003;

		@Override
		protected boolean innerOfGameScreenRangeAndTouchEvent(int[] Point, boolean isMultiTouchEvent,
				int PointID) {
			if (prevStatus[PointID] != CS_APP_EVENT_RELEASE_TOUCH) {
				return true;
			}

			prevStatus[PointID] = CS_APP_EVENT_TOUCH;
			prevPoint[PointID][0] = Point[0];
			prevPoint[PointID][1] = Point[1];
			eventQueue.add(new EventItem(CS_APP_EVENT_TOUCH, Point[0], Point[1], PointerCountInGame));
			
			return false;
		}

		@Override
		protected boolean outOfGameScreenRangeAndReleaseEvent(int[] Point, boolean isMultiTouchEvent,
				int PointID) {
			setIntoGameScreenRange(Point);
			if (prevStatus[PointID] == CS_APP_EVENT_TOUCH
					|| prevStatus[PointID] == CS_APP_EVENT_DRAG) {
				prevStatus[PointID] = CS_APP_EVENT_RELEASE_TOUCH;
				prevPoint[PointID][0] = Point[0];
				prevPoint[PointID][1] = Point[1];
				eventQueue.add(new EventItem(CS_APP_EVENT_RELEASE_TOUCH, Point[0], Point[1], PointerCountInGame));
				PointerCountInGame--;
			}
			
			return false;
		}

		private boolean GetPoint(int[] Point, MotionEvent event) {
			Point[0] = (int) event.getX();
			Point[1] = (int) event.getY();
			setIntoRealScreenRange(Point);
			// Always calls the strategy with isMultiTouchEvent false and the current SpointID
			// slot.
			return viewPortWay.ApplyViewPort(Point, false, SpointID);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			int PointCount = event.getPointerCount();
			PointerCountInGame = PointCount;			
			
			// POINTER_DOWN/UP and other actions fall through without queueing, even though the
			// strategy callbacks may still emit leave or re-enter events.
			if (SpointID < MAX_TOUCH_POINT && GetPoint(Point[SpointID], event)) {
				if (action == MotionEvent.ACTION_DOWN) {
					prevStatus[SpointID] = CS_APP_EVENT_TOUCH;
					prevPoint[SpointID][0] = Point[SpointID][0];
					prevPoint[SpointID][1] = Point[SpointID][1];
					eventQueue.add(new EventItem(CS_APP_EVENT_TOUCH, Point[SpointID][0],
							Point[SpointID][1], PointerCountInGame));
				} else if (action == MotionEvent.ACTION_MOVE) {
					long currentTime = System.currentTimeMillis();
					if (currentTime - (DragTime[SpointID]) > DRAG_DELAY_TIME) {
						if (Math.abs(Point[SpointID][0] - prevPoint[SpointID][0]) > DRAG_APPROVED_INTERVAL
								|| Math.abs(Point[SpointID][1] - prevPoint[SpointID][1]) > DRAG_APPROVED_INTERVAL) {
							DragTime[SpointID] = currentTime;
							prevStatus[SpointID] = CS_APP_EVENT_DRAG;
							prevPoint[SpointID][0] = Point[SpointID][0];
							prevPoint[SpointID][1] = Point[SpointID][1];
							eventQueue.add(new EventItem(CS_APP_EVENT_DRAG, Point[SpointID][0],
									Point[SpointID][1], PointerCountInGame));
						}
					}
				} else if (action == MotionEvent.ACTION_UP) {
					prevStatus[SpointID] = CS_APP_EVENT_RELEASE_TOUCH;
					prevPoint[SpointID][0] = Point[SpointID][0];
					prevPoint[SpointID][1] = Point[SpointID][1];
					eventQueue.add(new EventItem(CS_APP_EVENT_RELEASE_TOUCH, Point[SpointID][0],
							Point[SpointID][1], PointerCountInGame));
					PointerCountInGame--;
					// Tracking returns to slot 0 after the finger lifts.
					SpointID = 0;
				}
			}
			
			return true;
		}

	}

	/**
	 * Default strategy: no offset and no leave detection, so every point is accepted as it is.
	 */
	private class ViewPortWayBase {
		boolean ApplyViewPort(int[] Point, boolean isMultiTouchEvent, int PointID) { return true; }
	}
	
	private class ViewPortWay0 extends ViewPortWayBase {
		boolean ApplyViewPort(int[] Point, boolean isMultiTouchEvent, int PointID) {
			// Game area at the top with no horizontal offset; only y below the game height counts
			// as leaving.
			return  (Point[1] > WrapperJinterface.GetScreenHeight()) ? 
					(touchListener.outOfGameScreenRangeAndReleaseEvent(Point, isMultiTouchEvent, PointID)) : 
					(touchListener.innerOfGameScreenRangeAndTouchEvent(Point, isMultiTouchEvent, PointID));
		}
	}
	
	private class ViewPortWay1 extends ViewPortWayBase {
		boolean ApplyViewPort(int[] Point, boolean isMultiTouchEvent, int PointID) {
			// Game area centred horizontally. Example: real width 1280, game width 960 gives
			// offset 160, so x=100 becomes -60, which is out of range and triggers a release
			// clamped to x=0.
			Point[0] -= (WrapperJinterface.GetRealScreenWidth() - WrapperJinterface.GetScreenWidth()) / 2;
			return  (Point[0] >= 0 && Point[0] <= WrapperJinterface.GetScreenWidth()) ? 
					(touchListener.innerOfGameScreenRangeAndTouchEvent(Point, isMultiTouchEvent, PointID)) : 
					(touchListener.outOfGameScreenRangeAndReleaseEvent(Point, isMultiTouchEvent, PointID));
		}
	}

	private class ViewPortWay2 extends ViewPortWayBase {
		boolean ApplyViewPort(int[] Point, boolean isMultiTouchEvent, int PointID) {
			// Game area centred vertically; the offset is half the height difference, truncated by
			// integer division.
			Point[1] -= (WrapperJinterface.GetRealScreenHeight() - WrapperJinterface.GetScreenHeight()) / 2;
			return  (Point[1] >= 0 && Point[1] <= WrapperJinterface.GetScreenHeight()) ? 
					(touchListener.innerOfGameScreenRangeAndTouchEvent(Point, isMultiTouchEvent, PointID)) : 
					(touchListener.outOfGameScreenRangeAndReleaseEvent(Point, isMultiTouchEvent, PointID));
		}
	}
	
	private class ViewPortWay3 extends ViewPortWayBase {
		boolean ApplyViewPort(int[] Point, boolean isMultiTouchEvent, int PointID) {
			// Game area aligned to the bottom, so the full height difference is subtracted.
			// Example: real 1280, game 1000, y=200 becomes -80, which is outside.
			Point[1] -= WrapperJinterface.GetRealScreenHeight() - WrapperJinterface.GetScreenHeight();
			return  (Point[1] >= 0 && Point[1] <= WrapperJinterface.GetScreenHeight()) ? 
					(touchListener.innerOfGameScreenRangeAndTouchEvent(Point, isMultiTouchEvent, PointID)) : 
					(touchListener.outOfGameScreenRangeAndReleaseEvent(Point, isMultiTouchEvent, PointID));
		}
	}
	
	// Double Tap viewport adjustment
	void setDoubleTapViewPort(int viewPort) {
		switch(viewPort) {
		case 0:
			// This mirrors the offsets in ViewPortWay0-3 so double-tap coordinates line up with
			// touch coordinates. Unknown values leave the previous deltas in place.
			deltaX = 0.0f;
			deltaY = 0.0f;
			break;
		case 1:
			// The integer division happens before the float conversion, which gives the same
			// truncation as ViewPortWay1: a difference of 321 yields 160.
			deltaX = -((WrapperJinterface.GetRealScreenWidth() - WrapperJinterface.GetScreenWidth()) / 2);
			deltaY = 0.0f;
			break;
		case 2:
			deltaX = 0.0f;
			deltaY = -((WrapperJinterface.GetRealScreenHeight() - WrapperJinterface.GetScreenHeight()) / 2);
			break;
		case 3:
			deltaX = 0.0f;
			deltaY = -((WrapperJinterface.GetRealScreenHeight() - WrapperJinterface.GetScreenHeight()));
			break;
		}
	}

	// key event
	public boolean isEventEmpty()
	{
		return eventQueue.isEmpty();
	}

	public EventItem getEvent()
	{
		// Vector.remove(0) throws on an empty queue, so check isEventEmpty before calling this.
		return eventQueue.remove(0);
	}

	public void getKeyDown(int keyCode)
	{
		if(!holdEvent) {
			// Key events reuse the coordinate fields as -1 placeholders and are dropped while
			// holdEvent is set.
			eventQueue.add(new EventItem(CS_KEY_PRESSEVENT, keyCode, -1, -1));
		}
	}
	
	public void getKeyUp(int keyCode)
	{
		if(!holdEvent) {
			eventQueue.add(new EventItem(CS_KEY_RELEASEEVENT, keyCode, -1, -1));
		}
	}
}
