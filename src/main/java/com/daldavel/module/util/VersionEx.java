package com.daldavel.module.util;

/**
 * A version with a release status and a revision; a null status leaves the status part out.
 */
public class VersionEx extends Version {
	private final String status;
	private final int revision;

	public VersionEx(int major, int minor, int build, String status, int revision) {
		super(major, minor, build);
		this.status = status;
		this.revision = revision;
	}

	@Override
	public String toString() {
		return status == null ? super.toString() : super.toString() + "-" + status + "." + revision;
	}
}
