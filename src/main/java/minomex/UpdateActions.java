package minomex;

/**
 * The user's attribution as AttributionManager stores it: 0 unnatural, 1 natural, -1 while not
 * decided yet.
 */
public final class UpdateActions {
    public static int checkStatus() {
        return AppSdk.getContext().getSharedPreferences("UserAttribution", 0).getInt("CurUserAttr", -1);
    }
}
