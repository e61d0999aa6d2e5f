package com.daldavel.wrapper;

/**
 * App state shared between the activity and the renderer.
 */
public class WrapperData {
	private static final WrapperData wrapperData = new WrapperData();
	private volatile boolean isAppRunning = false;

	public static WrapperData getInstance() {
		return wrapperData;
	}

	public boolean isAppRunning() {
		return isAppRunning;
	}

	public void setAppRunning(boolean _isAppRunning) {
		isAppRunning = _isAppRunning;
	}
}
