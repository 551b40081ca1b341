package minomex;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the crash report of the org.hera.crash SDK, which can't be had here: the named
 * fields (body) and the texts and data (extras) that CrashHandlers add to one crash.
 */
public class CrashReport {

    public final Body body = new Body();
    public final Extras extras = new Extras();

    public Body getBody() {
        return body;
    }

    public Extras getExtras() {
        return extras;
    }

    public static class Body {
        public final Map<String, String> values = new LinkedHashMap<>();

        public void put(String name, String value) {
            values.put(name, value);
        }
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
