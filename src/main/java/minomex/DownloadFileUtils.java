/*
 * Looks up, checks and removes downloaded files for DownloadItem entries, and reads version codes
 * and signature digests from package archives through PackageManager. enqueueDownload ties these
 * together: it asks the configured download delegate about an id stored in preferences, then hands
 * the item's file to DownloadHelper for verification.
 */
package minomex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import java.io.File;

public class DownloadFileUtils {

    public static int getArchiveVersionCode(Context context, String apkPath) {
        PackageInfo newPkg = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        // getPackageArchiveInfo yields null when the file cannot be parsed as a package, so -1
        // signals an unreadable archive.
        if (newPkg == null) {
            return -1;
        }
        return newPkg.versionCode;
    }

    public static String getFileSignature(Context context, String filePath) {
        return SignatureUtils.readFileSignature(context, filePath);
    }

    public static File getDownloadFile(Context context, String itemId) {
        return DownloadHelper.getInstance(context).getDownloadedFile(itemId);
    }

    @Nullable
    public static File getItemFile(Context context, DownloadItem item) {
        return getDownloadFile(context, item.id);
    }

    public static boolean enqueueDownload(Context context, DownloadItem item) {
        DownloadDelegate delegate = DownloadManagerProvider.getInstance().getConfig().getDownloadDelegate();
        if (delegate != null) {
            // A missing preference gives -1, which skips the in-progress check below.
            long downloadId = PreferenceUtils.getLong(context, DownloadPrefs.prefsName(item.id), "id", -1L);
            // Returns false without verifying while the delegate reports the stored download as
            // still running.
            if (downloadId >= 0 && delegate.isDownloading(delegate.queryDownloadStatus(context, downloadId))) {
                return false;
            }
        }
        return DownloadHelper.getInstance(context).verifyFile(item.id, getItemFile(context, item), false);
    }

    public static String readSignature(Context context, String filePath) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageArchiveInfo(filePath,
                    PackageManager.GET_SIGNATURES);
        } catch (Exception ignored) {
            info = null;
        }
        return info != null ? SignatureUtils.digest(info.signatures) : null;
    }

    public static void deleteDownload(Context context, DownloadItem item) {
        File file = getItemFile(context, item);
        // The file lookup may return null, and the result of delete is ignored, so a failed delete
        // goes unreported.
        if (file != null) {
            file.delete();
        }
    }
}
