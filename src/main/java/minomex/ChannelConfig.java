package minomex;

/**
 * The channel's page mode: 0 opens the refund page at the cloud-given address with the app's own
 * title bar; any other mode opens the app's refund page with the JS bridge and the order service.
 * Read from the settings file like the feature flags ("channel.mode", 1 unless set).
 */
public final class ChannelConfig {
    public static final ChannelConfig INSTANCE = new ChannelConfig();

    private ChannelConfig() {
    }

    public int getMode() {
        return PrefsStore.getInt("channel.mode", 1);
    }
}
