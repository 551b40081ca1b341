package minomex;

/**
 * Brings the remote settings (PrefsStore's property files) up to date. This build has no
 * settings server, so a sync tells PrefsStore's listeners that the update failed.
 */
public final class ConfigSync {

    public static final ConfigSync INSTANCE = new ConfigSync();

    public void sync() {
        for (PrefsStore.Listener listener : PrefsStore.INSTANCE.listeners) {
            listener.onFailure();
        }
    }
}
