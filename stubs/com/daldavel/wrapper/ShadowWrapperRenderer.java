package com.daldavel.wrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the native game engine behind WrapperRenderer's natives (the engine is not
 * rebuilt): a Robolectric shadow that keeps what reached it, the input events in their order,
 * the frames it ran and the state it was last put in.
 */
@Implements(WrapperRenderer.class)
public class ShadowWrapperRenderer {
	public final List<EventItem> events = new CopyOnWriteArrayList<EventItem>();
	public final AtomicInteger frames = new AtomicInteger();
	public volatile String state = "stopped";

	@Implementation
	protected void nativeInit() {
		state = "running";
	}

	@Implementation
	protected void nativeEvent(int type, int param1, int param2, int param3) {
		events.add(new EventItem(type, param1, param2, param3));
	}

	@Implementation
	protected void nativeRender() {
		frames.incrementAndGet();
	}

	@Implementation
	public void onNativePause() {
		state = "paused";
	}

	@Implementation
	public void onNativeResume() {
		state = "resumed";
	}

	@Implementation
	public void onNativeResumeClet() {
		state = "running";
	}

	@Implementation
	protected void nativeDestroy() {
		state = "destroyed";
	}
}
