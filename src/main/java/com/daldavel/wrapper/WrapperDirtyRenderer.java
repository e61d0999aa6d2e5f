/*
 * Renderer that switches its GL view to draw only on request and runs the game step from a timer
 * thread. Each loop the timer thread queues a task on the GL thread that calls process(), then
 * waits on timerSyncKey until that task notifies it. Pause and resume move rendererState through
 * numbered stages across the calling thread, the GL thread and short-lived helper threads. onPause
 * leads to 0, 1 and 2, onResume to 3 and 4, and onResumeClet to 5, which unparks the timer thread;
 * state 6 makes onPause do nothing.
 */
package com.daldavel.wrapper;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WrapperDirtyRenderer extends WrapperRenderer {
	private final Object timerSyncKey = new Object();
	/**
	 * Volatile because spin loops on the GL thread poll it; it is set to true inside the lock just
	 * before wait, so seeing true and then taking the lock means the waiter is already waiting and
	 * the notify is not lost.
	 */
	private volatile boolean isTimerThreadWait = false;

	private Thread timerThread = new Thread() {
		public void run() {
			while (true) {
				// While paused the thread parks here until the GL task queued by onResumeClet
				// notifies it; isFinish is checked only in this branch, so the loop ends only
				// while paused.
				if (isPaused) {
					if (isFinish) {
						break;
					}

					synchronized (timerSyncKey) {
						try {
							isTimerThreadWait = true;
							timerSyncKey.wait();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				// The GL-thread task spins until the timer thread has flagged that it is waiting,
				// then runs one process() step under the lock and wakes it.
				wrapperView.queueEvent(new Runnable() {
					public void run() {
						while (isTimerThreadWait == false) {
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						synchronized (timerSyncKey) {
							process();
							timerSyncKey.notify();
							isTimerThreadWait = false;
						}
					}
				});

				// Blocks until the queued task has run process(), so steps never overlap, then
				// sleeps 5 ms before queuing the next one.
				synchronized (timerSyncKey) {
					try {
						isTimerThreadWait = true;
						timerSyncKey.wait();
						sleep(5);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	public WrapperDirtyRenderer(GLSurfaceView _wrapperView, WrapperActivity _activity) {
		super(_wrapperView, _activity);
		// In this mode the view draws a frame only when Flush calls requestRender.
		wrapperView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public void onDrawFrame(GL10 gl) {
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Guards against surface recreation, since starting the same Thread twice throws
		// IllegalThreadStateException.
		if (isRendererInit == false) {
			super.onSurfaceCreated(gl, config);
			
			timerThread.start();
			isRendererInit = true;
		}		
	}

	public void Flush() {
		wrapperView.requestRender();
	}

	public void onPause() {
		// State 6 skips pausing entirely; otherwise the caller blocks, polling every 300 ms, until
		// onSurfaceCreated has run.
		if (rendererState != 6) {
			while (isRendererInit == false) {
				try {
					Thread.sleep(300);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// State 2 means an earlier pause already finished.
			if (rendererState != 2) {
				// Without the texture store the renderer is destroyed instead of paused.
				if (WrapperJinterface.GetTexStoreEnable() == false) {
					onDestroy();
					return;
				}
	
				// Drains pending input so stale events are not processed after resume.
				while (wrapperEventHandler.isEventEmpty() == false) {
					wrapperEventHandler.getEvent();
				}
	
				// Set before the task is queued, so that a fast GL thread's states 1 and 2 are not
				// overwritten.
				rendererState = 0;

				wrapperView.queueEvent(new Runnable() {
					public void run() {
						onNativePause();
						
						rendererState = 1;
	
						// GLSurfaceView.onPause waits for the GL thread, so it is called from a
						// new thread instead of from inside this GL task.
						Thread pauseThread = new Thread(new Runnable() {
							public void run() {
								wrapperView.onPause();
								wrapperView.setOnTouchListener(null);
	
								isPaused = true;
								
								rendererState = 2;
							}
						});
						pauseThread.start();
					}
				});
			}

		}
	}

	public void onResume() {
		// Waits for an in-progress pause to reach state 2 before resuming the view.
		while (rendererState == 0 || rendererState == 1) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		wrapperView.setOnTouchListener(wrapperEventHandler);
		wrapperView.onResume();

		while (wrapperEventHandler.isEventEmpty() == false) {
			wrapperEventHandler.getEvent();
		}

		if (isPaused) {
			rendererState = 3;
			
			Thread waitingThread = new Thread(new Runnable() {
				public void run() {
					mIsConfirmQueueEvent = false;
					
					// mIsConfirmQueueEvent is reset first so an old true value cannot end the
					// loop; a CheckQueueEvent task is queued every 300 ms until it becomes true.
					while (mIsConfirmQueueEvent == false) {
						try {
							Thread.sleep(300);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						wrapperView.queueEvent(new Runnable() {
							public void run() {
								CheckQueueEvent();
							}
						});
					}
					
					// Skips the native resume if a new pause reached state 2 in the meantime.
					if (rendererState != 2) {
						wrapperView.queueEvent(new Runnable() {
							public void run() {
								onNativeResume();
								
								rendererState = 4;
								
								processResumeClet();
							}
						});
					}
				}
			});
			waitingThread.start();
		}
					
	}

	public void onResumeClet() {
		if (isPaused) {
			Thread delayThread = new Thread() {
				public void run() {
					
					while (true) {
						try {
							Thread.sleep(300);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Gives up if the renderer paused again; it continues only once onResume's
						// GL task has reached state 4.
						if (rendererState == 2) {
							return;
						}
						if (rendererState == 4) {
							break;
						}
					}
		
					// Keeps a second resume-clet task from being queued while one is still
					// pending; the task clears the flag when it finishes.
					if (isResumeCletAddQueue == false) {
						isResumeCletAddQueue = true;
						wrapperView.queueEvent(new Runnable() {
							public void run() {
								while (wrapperData.isAppRunning() == false) {
									try {
										Thread.sleep(300);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								
								onNativeResumeClet();
								
								rendererState = 5;
								
								isPaused = false;
	
								// Same handshake as the timer loop: wait until the parked timer
								// thread has flagged that it is waiting, then notify it so
								// stepping restarts.
								while (isTimerThreadWait == false) {
									try {
										Thread.sleep(50);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
	
								synchronized (timerSyncKey) {
									timerSyncKey.notify();
									isTimerThreadWait = false;
								}
								
								isResumeCletAddQueue = false;
							}
						});
					}
				}
			};
			delayThread.start();
		}
	}

	public void onDestroy() {
		super.onDestroy();
	}
}
