package org.hera.crash.ndk;

/**
 * Stand-in for the native ANR capture of the org.hera.crash SDK, which can't be had here.
 * There is no native library in this build: nativeInit only records that capture was asked for.
 */
public final class ANRCapture {

    public static volatile boolean initialized;

    public static void nativeInit() {
        initialized = true;
    }
}
