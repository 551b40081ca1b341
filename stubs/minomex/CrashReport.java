package minomex;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the crash report of the org.hera.crash SDK, which can't be had here: named
 * texts and data that CrashHandlers add to one crash.
 */
public class CrashReport {

    public final Extras extras = new Extras();

    public Extras getExtras() {
        return extras;
    }

    public static class Extras {
        public final Map<String, String> values = new LinkedHashMap<>();
        public final Map<String, byte[]> data = new LinkedHashMap<>();

        public void putLog(String name, String log) {
            values.put(name, log);
        }

        public void putValue(String name, String value) {
            values.put(name, value);
        }

        public void putData(String name, byte[] bytes) {
            data.put(name, bytes);
        }
    }
}
