package minomex;

/**
 * How often each interstitial placement may load and show, from the property file
 * "ad_frequency.prop"; a placement with no settings is off.
 */
public final class FrequencyConfig {
    public static final String FILE = "ad_frequency.prop";
    public static final FrequencyConfig INSTANCE = new FrequencyConfig();

    public static FrequencyConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(int placementId) {
        return PrefsStore.INSTANCE.getInt(FILE, placementId + "_enabled", 0) == 1;
    }

    public long getWaitInterval(int placementId) {
        return PrefsStore.INSTANCE.getInt(FILE, placementId + "_wait_seconds", 0) * 1000L;
    }

    public int getMaxCacheCount(int placementId) {
        return PrefsStore.INSTANCE.getInt(FILE, placementId + "_max_shows", 0);
    }

    public long getIntervalMillis(int placementId) {
        return PrefsStore.INSTANCE.getInt(FILE, placementId + "_show_interval_seconds", 0) * 1000L;
    }
}
