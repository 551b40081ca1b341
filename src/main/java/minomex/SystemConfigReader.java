/*
 * Returns the system property for a key, or if it is empty or unreadable, what ConfigFiles reads
 * from .SystemConfig/key.
 */
package minomex;

import java.io.File;

public final class SystemConfigReader {
    public static String readConfig(String key) {
        String value = "";
        try {
            value = System.getProperty(key, "");
        } catch (Throwable ignored) {
        }

        /**
         * use file path to get
         */
        return TextChecks.isEmpty(value) ? ConfigFiles.read(".SystemConfig" + File.separator + key) : value;
    }
}
