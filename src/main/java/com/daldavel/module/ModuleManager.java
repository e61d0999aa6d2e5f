package com.daldavel.module;

/**
 * The module manager, one for the whole app.
 */
public class ModuleManager {
	private static final ModuleManager instance = new ModuleManager();

	public static ModuleManager getInstance() {
		return instance;
	}
}
