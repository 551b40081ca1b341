/*
 * Returns the current process name: from Application.getProcessName on Android P and later,
 * otherwise read from /proc/self/cmdline.
 */
package minomex;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;

/**
 * The name of the process this code runs in.
 */
public final class ProcessUtils {

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        // cmdline holds arguments separated by NUL bytes. The name is the bytes before the first
        // NUL, up to 256. A read that returns -1 gives an empty name, and any exception gives
        // null.
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end);
        } catch (Exception e) {
            return null;
        }
    }
}
