package minomex;

import android.os.Build;

public final class LayoutFlags {
    /**
     * removeOnGlobalLayoutListener exists from API 16 on.
     */
    public static final boolean isNewApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
}
