package minomex;

public final class EntryConfig {
    /**
     * Whether the settings page shows the edit entries (cutout, edit, second edit); on unless set off.
     */
    public static boolean isEditEntryEnabled() {
        return PrefsHelper.getBoolean("edit_entry_enabled", true);
    }
}
