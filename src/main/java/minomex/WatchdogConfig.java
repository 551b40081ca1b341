/*
 * Holds the watchdog thread's settings: a check it consults before each tick, debug logging, and
 * the sleep between ticks. The Builder gathers the same three values, and build makes a new config
 * each time, with null, false and 0 for anything not set.
 */
package minomex;

/**
 * How the watchdog runs: whether it may run now, the check interval in seconds, debug logging.
 */
public final class WatchdogConfig {

    public interface EnabledCheck {
        boolean isEnabled();
    }

    public final EnabledCheck enabledCheck;
    public final boolean debug;
    /**
     * In seconds; the watchdog multiplies it by 1000 for its sleep, so 0 means no pause between
     * checks.
     */
    public final int intervalSeconds;

    public WatchdogConfig(EnabledCheck enabledCheck, boolean debug, int intervalSeconds) {
        this.enabledCheck = enabledCheck;
        this.debug = debug;
        this.intervalSeconds = intervalSeconds;
    }

    public static final class Builder {
        private EnabledCheck enabledCheck;
        private boolean debug;
        private int intervalSeconds;

        public Builder setEnabledCheck(EnabledCheck check) {
            enabledCheck = check;
            return this;
        }

        public Builder setDebug(boolean value) {
            debug = value;
            return this;
        }

        public Builder setInterval(int seconds) {
            intervalSeconds = seconds;
            return this;
        }

        public WatchdogConfig build() {
            return new WatchdogConfig(enabledCheck, debug, intervalSeconds);
        }
    }
}
