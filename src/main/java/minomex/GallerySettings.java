/*
 * Reads the gallery-report switch and interval from one private preferences file, through one
 * instance shared by the whole process and made on first use.
 */
package minomex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether and how often the gallery's picture count is reported (prefs "gallery_settings").
 */
public class GallerySettings {
    public static GallerySettings instance;
    public final SharedPreferences prefs;

    public GallerySettings(Context context) {
        prefs = context.getSharedPreferences("gallery_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot both see null and make two instances; keeping the
     * application context means no Activity is held by the shared instance.
     */
    public static synchronized GallerySettings getInstance(Context context) {
        if (instance == null) {
            instance = new GallerySettings(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isReportEnabled() {
        return prefs.getBoolean("report_enabled", false);
    }

    public long getReportIntervalSeconds() {
        // When the key was never written this gives 86400 seconds (24 × 60 × 60, one day); the
        // product is an int that is widened to long.
        return prefs.getLong("report_interval_seconds", 24 * 60 * 60);
    }
}
