/*
 * Keeps two process-wide boolean switches, debug and test mode, in static fields. A shared
 * FlagChecker instance reads and writes those same fields and decides whether an event name
 * qualifies. Qualifying depends on those switches and on AppEnvironment's config flag.
 */
package minomex;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DebugFlags {
    public static final FlagChecker helper = new FlagChecker(null);
    public static boolean debugEnabled;
    public static boolean testMode;


    public interface Callback2 {
        void onDone();
    }


    public static final class FlagChecker {
        public FlagChecker() {
        }

        /**
         * Returns true only when the name is non-null and non-blank, the config flag is false, and
         * test mode is on; debug mode alone is not enough.
         */
        public final boolean isEligible(String eventName) {
            if (eventName == null || AppEnvironment.getInstance().getConfig() || !isTestMode()) {
                return false;
            }
            return !kotlin.text.StringsKt.isBlank(eventName);
        }

        public final boolean isDebugEnabled() {
            return DebugFlags.isDebugEnabled();
        }

        public final boolean isTestMode() {
            return DebugFlags.isTestMode();
        }

        /**
         * Unlike isEligible, either test mode or debug mode suffices. Example: with debug on and
         * test off, "open" fails isEligible but passes here.
         */
        public final boolean isEligibleStrict(String str) {
            if (str == null || AppEnvironment.getInstance().getConfig() || (!isTestMode() && !isDebugEnabled())) {
                return false;
            }
            return !kotlin.text.StringsKt.isBlank(str);
        }

        public final void setTestMode(boolean z) {
            DebugFlags.setTestMode(z);
        }

        public final void setDebugEnabled(boolean z) {
            DebugFlags.setDebugEnabled(z);
        }

        /**
         * Kotlin-style synthetic constructor that just delegates to the no-argument one.
         */
        public FlagChecker(DefaultConstructorMarker marker) {
            this();
        }
    }


    public static final boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static final boolean isTestMode() {
        return testMode;
    }

    public static final void setDebugEnabled(boolean z) {
        debugEnabled = z;
    }

    public static final void setTestMode(boolean z) {
        testMode = z;
    }
}
