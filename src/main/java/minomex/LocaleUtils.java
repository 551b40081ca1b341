package minomex;

import android.os.Build;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Returns the {@link Locale.Category#DISPLAY} locale above API 24,
     * otherwise the default locale.
     */
    public static Locale getLocale() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            return Locale.getDefault(Locale.Category.DISPLAY);
        } else {
            return Locale.getDefault();
        }
    }

}
