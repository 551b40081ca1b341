package minomex;

/**
 * The ad unit and request token of each placement, from the property file "ad_unit.prop".
 */
public final class AdUnitStore {
    public static final String FILE = "ad_unit.prop";
    public static final AdUnitStore INSTANCE = new AdUnitStore();

    public static AdUnitStore getInstance() {
        return INSTANCE;
    }

    public String getAdUnitId(String placement) {
        return PrefsStore.INSTANCE.getString(FILE, placement, null);
    }

    public String getRequestToken(String placement) {
        return PrefsStore.INSTANCE.getString(FILE, placement + "_token", null);
    }
}
