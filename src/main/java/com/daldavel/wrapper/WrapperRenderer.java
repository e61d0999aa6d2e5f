package com.daldavel.wrapper;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Base renderer: hands queued input to the native engine and runs its frames on the GL thread.
 * rendererState takes the values listed over WrapperDirtyRenderer.onPause.
 */
public abstract class WrapperRenderer implements GLSurfaceView.Renderer {
	static {
		System.loadLibrary("daldavel");
	}

	protected GLSurfaceView wrapperView;
	protected WrapperActivity activity;
	protected WrapperEventHandler wrapperEventHandler = WrapperEventHandler.getInstance();
	protected WrapperData wrapperData = WrapperData.getInstance();

	protected volatile boolean isPaused = false;
	protected volatile boolean isFinish = false;
	protected volatile boolean isRendererInit = false;
	protected volatile int rendererState = 5;
	protected volatile boolean mIsConfirmQueueEvent = false;
	protected volatile boolean isResumeCletAddQueue = false;

	public WrapperRenderer(GLSurfaceView _wrapperView, WrapperActivity _activity) {
		wrapperView = _wrapperView;
		activity = _activity;
		wrapperView.setRenderer(this);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		nativeInit();
		wrapperData.setAppRunning(true);
	}

	/**
	 * Runs on the GL thread until the renderer is destroyed: every queued event goes to the
	 * engine, then one engine frame.
	 */
	public void process() {
		if (isFinish) {
			return;
		}
		while (wrapperEventHandler.isEventEmpty() == false) {
			EventItem item = wrapperEventHandler.getEvent();
			nativeEvent(item.type, item.param1, item.param2, item.param3);
		}
		nativeRender();
	}

	/**
	 * The probe that a resume queues; running it proves the GL thread is live.
	 */
	public void CheckQueueEvent() {
		mIsConfirmQueueEvent = true;
	}

	public void processResumeClet() {
		onResumeClet();
	}

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onResumeClet();

	/**
	 * Stops the engine once; the timer thread leaves its loop at its next check and later pauses
	 * are skipped (state 6).
	 */
	public void onDestroy() {
		if (isFinish) {
			return;
		}
		rendererState = 6;
		nativeDestroy();
		wrapperData.setAppRunning(false);
		isPaused = true;
		isFinish = true;
		activity.finish();
	}

	private native void nativeInit();
	private native void nativeEvent(int type, int param1, int param2, int param3);
	private native void nativeRender();
	public native void onNativePause();
	public native void onNativeResume();
	public native void onNativeResumeClet();
	private native void nativeDestroy();
}
