package minomex;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.Signature;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

/**
 * Facts about the app for crash reports: runtime, signing, apk, process state.
 */
public final class AppUtils {

    /**
     * The name and version of the VM the app runs on.
     */
    public static String getRuntimeInfo() {
        return System.getProperty("java.vm.name") + " " + System.getProperty("java.vm.version");
    }

    public static String encode(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format(Locale.US, "%02x", b));
        }
        return hex.toString();
    }

    /**
     * The MD5 over all the app's signing certificates.
     */
    public static byte[] digestSignatures(Signature[] signatures) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        for (Signature signature : signatures) {
            digest.update(signature.toByteArray());
        }
        return digest.digest();
    }

    /**
     * The apk's size in bytes.
     */
    public static long computeFileInfo(File apk) {
        return apk.length();
    }

    /**
     * The importance of the app's process (foreground, visible, cached...), or -1 when unknown.
     */
    public static int getAppState(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == android.os.Process.myPid()) {
                    return process.importance;
                }
            }
        }
        return -1;
    }
}
