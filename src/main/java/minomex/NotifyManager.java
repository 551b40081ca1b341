/*
 * Singleton that decides which notices to show and records their timing in a private preferences
 * file. checkAndNotify first reports gallery statistics once the reporting interval has passed.
 * Then, when screenshot notices are on, it looks for a screenshot saved in the last ten seconds
 * and may show a popup for it; if no popup appears, it runs pending background tasks. The show
 * methods build a pending intent for a gallery, share or operate screen and post a notification
 * with the given images.
 */
package minomex;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.StringRes;

import com.bramerel.edit.free.CameraApp;
import com.rouandroid.gprojects.R;

import java.util.ArrayList;
import java.util.List;

public class NotifyManager implements Handler.Callback {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile NotifyManager instance;
    public Context context = CameraApp.getAppContext();


    public NotifyManager() {
        getString2(R.string.p7);
        getString2(R.string.p8);
        getString2(R.string.ol);
        getString2(R.string.om);
        getString2(R.string.oi);
        getString2(R.string.oj);
        new ArrayList<>();
        new ArrayList<>();
        // Notice configuration is initialized once, when the singleton is first built.
        NoticeConfig.Holder.getInstance().init();
    }

    public static NotifyManager getInstance() {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, keeps two threads from both constructing one.
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager();
                }
            }
        }
        return instance;
    }

    public final String getString2(@StringRes int resId) {
        String result = CameraApp.getAppContext().getString(resId);
        return result;
    }


    public final void setLastUploadGalleryTime(long time) {
        SharedPreferences spf = context.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        // Unlike the apply calls elsewhere, commit writes synchronously, so the new upload time is
        // stored before the picture count runs.
        spf.edit().putLong("LastUploadGalleryTime", time).commit();
    }


    public final long getLastUploadGalleryTime() {
        SharedPreferences spf = context.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        // Returns -1 when nothing has been stored yet.
        return spf.getLong("LastUploadGalleryTime", -1);
    }

    public final void setLastScreenshotTime(long time) {
        SharedPreferences spf = context.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        spf.edit().putLong("LastScreenshotsTime", time).apply();
    }

    public void reportGalleryStats() {
        boolean reportEnabled = GallerySettings.getInstance(CameraApp.getAppContext()).isReportEnabled();
        if (!reportEnabled) {
            return;
        }

        long now = System.currentTimeMillis();
        long time = getLastUploadGalleryTime();
        // The interval is in seconds, hence the factor of 1000; for example, 86400 seconds allows
        // at most one report per 24 hours.
        if (now - time > GallerySettings.getInstance(CameraApp.getAppContext()).getReportIntervalSeconds() * 1000) {
            // The timestamp is saved before counting, so a failed or empty count still waits a
            // full interval before the next try.
            setLastUploadGalleryTime(System.currentTimeMillis());
            // The two slots are count and last time, both -1 unless countPictures fills them; a
            // negative count sends no report.
            long[] tempPair = new long[]{-1, -1};
            MediaScanner.countPictures(CameraApp.getAppContext(), tempPair);
            long count = tempPair[0];
            long day = tempPair[1];
            if (count >= 0) {
                Bundle bundle = new Bundle();
                bundle.putLong("pic_count_l", count);
                bundle.putLong("last_time_l", day);
                EventReporter.report(67273845, bundle);
            }
        }

    }


    public final long getLastScreenshotTime() {
        SharedPreferences spf = context.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        return spf.getLong("LastScreenshotsTime", -1);
    }

    public final boolean tryShowScreenshotNotice(boolean isSaveActive, boolean isNotifyAllowed) {
        getLastScreenshotTime();
        // Times here are in seconds, and only images from the last ten seconds are fetched.
        long now = System.currentTimeMillis() / 1000;
        final List<AdItem3> imageFileInfoList = MediaScanner.getImagesSince(context, now - 10);
        AdItem3 info = null;
        // 在若干秒内寻找一张截屏图片
        for (int i = 0; i < imageFileInfoList.size(); i++) {
            // Skips images dated after now, such as ones a few seconds ahead of the device clock.
            if (imageFileInfoList.get(i).getDate().getTime() / 1000 <= now + 0) {
                if (isScreenshotName(imageFileInfoList.get(i).getBucketName())) {

                    info = imageFileInfoList.get(i);
                    // The first image in a screenshot bucket wins, and the scan stops there.
                    imageFileInfoList.clear();
                    break;
                }
            }
        }
        if (info != null) {
            // The stored time is in seconds, unlike the millisecond upload time.
            setLastScreenshotTime(now);
        } else {
            return false;
        }

        // With auto-save on, no popup is shown and false is returned, so checkAndNotify goes on to
        // run background tasks; the save action is logged only when the share component is
        // enabled.
        if (isSaveActive) {
            boolean isSharePrefered = ComponentState.isEnabled(ShareHelper.class, context);
            if (isSaveActive && isSharePrefered) {
                StatsLogger.logAction("screenshot", "save", null);
            }
            return false;
        } else {
            if (!isNotifyAllowed) {
                return false;
            }
            ScreenshotPopup.show(context, info.getPath());
            StatsLogger.logEvent("screenshot_window_ui", "show", null);
        }

        // Returning true tells checkAndNotify that a popup was shown, so background tasks are
        // skipped this round.
        return true;
    }

    public final boolean isScreenshotName(String name) {
        // On some devices the bucket names 截屏 and "screenshot" also match; otherwise only
        // "screenshots" matches, ignoring case.
        if (DeviceCheck.acceptsLocalScreenshotName()) {
            return "截屏".equals(name) || "screenshot".equalsIgnoreCase(name)
                    || "screenshots".equalsIgnoreCase(name);
        }
        return "screenshots".equalsIgnoreCase(name);
    }

    public long getTime2() {
        SharedPreferences spf = context.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        // Uses the same preferences file as the screenshot and upload times, under the key "time";
        // returns -1 when unset.
        return spf.getLong("time", -1);
    }

    public void setTime(long time) {
        SharedPreferences spf = context.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        spf.edit().putLong("time", time).apply();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message code 5 triggers work; returning false lets the Handler's own handleMessage
        // run as well.
        if (msg != null && msg.what == 5) {
            runBackgroundTask(WorkerThread.getInstance().getLooper());
        }
        return false;
    }

    public final boolean isNotificationAllowed() {
        return DeviceCheck.isNotifyEnabled() || DeviceCheck.isNotifyWhitelisted();
    }

    public void runBackgroundTask(Looper looper) {
        BackgroundTasks.provider.get().runPending();
    }

    public void checkAndNotify(Looper looper) {
        reportGalleryStats();

        boolean isSaveActive = SaveSettings.isAutoSaveOn(context);
        if (NoticeSettings.getInstance().isScreenshotNoticeOn()) {
            if (tryShowScreenshotNotice(isSaveActive, isNotificationAllowed())) {
                return;
            }
        }
        runBackgroundTask(looper);

    }

    public void showNewPhotoNotice(Context context, List<AdItem3> adItemList, String title, String content) {
        // A null or empty list posts nothing.
        if (adItemList == null || adItemList.size() <= 0) {
            return;
        }
        EditorLauncher.Launcher builder = EditorLauncher.DEFAULT;
        GalleryConfig.Builder builder2 = new GalleryConfig.Builder();
        builder2.setShowSave(true);

        builder2.setShowShare(true);
        builder2.setPageFlow(new PageFlow("gallery_page", "edit_page"));
        builder2.setAdController(new AdListController());
        builder2.setResultHandler(new EditResultHandler());
        builder2.setSource("newphoto");
        builder2.setShowTitle(false);
        Intent intent = builder.createIntent(context, builder2.build());
        // Uses request code 0 with FLAG_UPDATE_CURRENT, so an existing pending intent for an equal
        // intent gets its extras replaced instead of a new one being made.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NoticeNotifier.show(title, content, adItemList, pendingIntent);
        EventReporter.reportBrief("notification_notice", "show", title, "newphoto", null);
    }


    public void showGalleryNotice(Context context, List<AdItem3> adItemList, String title, String content) {
        if (adItemList == null || adItemList.size() <= 0) {
            return;
        }
        AdSessionHost adWrapper = new AdSessionHost();
        adWrapper.source = "inbackground";
        adWrapper.autoOpen = false;
        adWrapper.page = "gallery_page";
        adWrapper.title = title;

        // The share screen opens on the first item's path only.
        Intent intent = ShareHelper.createIntent(context, adWrapper, adItemList.get(0).getPath());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NoticeNotifier.show(title, content, adItemList, pendingIntent);

        EventReporter.reportBrief("notification_notice", "show", title, "inbackground", null);
    }

    public void showOperateNotice(Context context, String uri, String imageUrl, String title, String content) {
        Intent intent = new Intent(context, ActivityRegistry.Entry.getActivityClass());
        intent.putExtra("notification_extra_tag", "operate");
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", uri);
        // NEW_TASK lets the activity start from a notification outside any activity stack;
        // CLEAR_TOP brings an existing instance forward and drops activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        List<AdItem3> imageList = new ArrayList<>();
        // Without an image URL, the notice is shown with an empty image list.
        if (imageUrl != null) {
            AdItem3 imageFileInfo = new AdItem3(context);
            imageFileInfo.setPath(imageUrl);
            imageList.add(imageFileInfo);
        }
        NoticeNotifier.show(title, content, imageList, pendingIntent);
        EventReporter.reportBrief("notification_notice", "show", title, "operate", null);
    }
}
