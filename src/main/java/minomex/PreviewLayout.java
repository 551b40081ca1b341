package minomex;

import android.content.Context;

public final class PreviewLayout {
    /**
     * The preview is as wide as the screen.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
