package org.corelab.fornax;

import android.content.Context;
import android.provider.Settings;

import minomex.AppSdk;

/**
 * Stand-in for the org.corelab.fornax SDK, which can't be had here. Start-up adds the device
 * id and the SDK version to its launch event.
 */
public final class Fornax {

    public static final String VERSION = "stand-in";

    public static String deviceId() {
        Context context = AppSdk.getContext();
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String version() {
        return VERSION;
    }
}
