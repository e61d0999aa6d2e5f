package com.daldavel.wrapper;

/**
 * The sound manager, one for the whole app.
 */
public class SoundManager {
	private static final SoundManager instance = new SoundManager();

	public static SoundManager getInstance() {
		return instance;
	}
}
