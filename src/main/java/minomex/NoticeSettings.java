package minomex;

import android.content.Context;

/**
 * Which notices the user wants (prefs "notice_settings"); the screenshot notice is on by default.
 */
public final class NoticeSettings {
    public static final NoticeSettings INSTANCE = new NoticeSettings();

    public static NoticeSettings getInstance() {
        return INSTANCE;
    }

    public boolean isScreenshotNoticeOn() {
        return AppSdk.getContext().getSharedPreferences("notice_settings", Context.MODE_PRIVATE)
                .getBoolean("screenshot_notice", true);
    }
}
