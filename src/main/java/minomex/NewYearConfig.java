package minomex;

/**
 * Whether the newcomer "get younger" campaign runs; off unless switched on in the settings.
 */
public final class NewYearConfig {
    public static final NewYearConfig INSTANCE = new NewYearConfig();

    public Boolean isEnabled() {
        return PrefsHelper.getBoolean("key_new_year_enabled", false);
    }
}
