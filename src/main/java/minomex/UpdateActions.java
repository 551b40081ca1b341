package minomex;

/**
 * The user's attribution as AttributionManager stores it: 0 unnatural, 1 natural, -1 while not
 * decided yet.
 */
public final class UpdateActions {
    public static int checkStatus() {
        return AppSdk.getContext().getSharedPreferences("UserAttribution", 0).getInt("CurUserAttr", -1);
    }

    /** The attribution event's action: the type, then the detail when there is one. */
    public static String buildAction(String type, String detail) {
        return detail == null || detail.isEmpty() ? type : type + "_" + detail;
    }

    /**
     * The attribution when none was saved: no install-referrer source is at hand here, so the
     * install counts as natural (organic).
     */
    public static int getDefaultValue() {
        return AttributionManager.AttributionType.NATURAL.getValue();
    }
}
