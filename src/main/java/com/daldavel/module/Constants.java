/*
 * Collects module-wide constants: four version numbers that VersionEx joins into one string, the
 * minimum versions supported for two features, and a log tag.
 */
package com.daldavel.module;

import com.daldavel.module.util.Version;
import com.daldavel.module.util.VersionEx;

public interface Constants {
	public static final int VERSION_MAJOR = 1;
	public static final int VERSION_MINOR = 9;
	public static final int VERSION_BUILD = 2;
	public static final int REVISION = 0;
	/**
	 * STATUS is null and is passed to VersionEx as is, so the version string depends on how
	 * VersionEx handles a missing status.
	 */
	public static final String STATUS = null;
	/**
	 * Computed once, when the interface is first initialized, from the major, minor, build and
	 * revision numbers above.
	 */
	public static final String Version = new VersionEx(VERSION_MAJOR, VERSION_MINOR, VERSION_BUILD, STATUS, REVISION).toString();
	public static final Version supportedActiveUserVersion = new Version(1, 0, 0);
	public static final Version supportedNewsBanner2Version = new Version(1, 0, 0);
	
	public static final String TAG = "ModuleManager";
}
