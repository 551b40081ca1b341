package minomex;

import android.content.Context;
import android.widget.Toast;

/** Tells the user a feature is not open in this version. */
public final class RestrictionNotice {
    private RestrictionNotice() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message != null ? message
                : context.getString(com.rouandroid.gprojects.R.string.promotion_restricted), Toast.LENGTH_SHORT).show();
    }

    /** Kotlin default form: bit 1 of mask leaves the message out. */
    public static void show(Context context, String message, int mask, Object marker) {
        show(context, (mask & 2) != 0 ? null : message);
    }
}
