package minomex;

import android.content.Context;

/**
 * Whether photos are saved on their own (prefs "save_settings").
 */
public final class SaveSettings {

    public static boolean isAutoSaveOn(Context context) {
        return context.getSharedPreferences("save_settings", Context.MODE_PRIVATE).getBoolean("auto_save", false);
    }
}
