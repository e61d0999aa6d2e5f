package com.daldavel.module.util;

/**
 * A module version, major.minor.build.
 */
public class Version {
	protected final int major;
	protected final int minor;
	protected final int build;

	public Version(int major, int minor, int build) {
		this.major = major;
		this.minor = minor;
		this.build = build;
	}

	@Override
	public String toString() {
		return major + "." + minor + "." + build;
	}
}
