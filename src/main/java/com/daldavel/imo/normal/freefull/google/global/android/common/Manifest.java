/*
 * Exposes the app-specific C2D_MESSAGE permission name, built on the package name, as a
 * compile-time string constant.
 */
package com.daldavel.imo.normal.freefull.google.global.android.common;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.daldavel.imo.normal.freefull.google.global.android.common.permission.C2D_MESSAGE";
    }
}
