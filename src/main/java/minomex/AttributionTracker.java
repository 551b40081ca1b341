package minomex;

import android.content.Context;

/**
 * Reads the user's attribution as AttributionManager stores it ("CurUserAttr", 0 = unnatural).
 */
public final class AttributionTracker {
    public static final AttributionTracker INSTANCE = new AttributionTracker();

    public final boolean isUnnatural(Context context) {
        return context.getSharedPreferences("UserAttribution", 0).getInt("CurUserAttr", -1) == 0;
    }
}
