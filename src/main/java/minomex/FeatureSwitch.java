package minomex;

/**
 * Whether the device's accounts may be read for analytics (settings file "feature.prop").
 */
public final class FeatureSwitch {
    public static boolean isAccountEnabled() {
        return PrefsStore.INSTANCE.getInt("feature.prop", "account_enabled", 0) == 1;
    }
}
