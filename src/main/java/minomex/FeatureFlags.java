/*
 * Exposes app settings as static getters over PrefsStore, each reading one key with a built-in
 * default. Many getters check the stored number and return a fixed fallback when it lies outside
 * an accepted range. Several boolean getters first require AppSdk to be initialised. Flags read
 * with "== 1" count only the value 1 as on, while flags read with "!= 0" count any non-zero value
 * as on.
 */
package minomex;

public class FeatureFlags {

    public static int getQuality() {
        // This value has no range check, so zero or a negative stored value is returned as is.
        return PrefsStore.getInt("rGx9gmk", 500);
    }

    public static long getRequestTimeoutSeconds() {
        int timeout = PrefsStore.getInt("3maANl", 7);
        // Values outside 1 to 999 fall back to 7. For example, a stored 0 or 1200 gives 7, while
        // 30 gives 30. The int is widened to long on return.
        if (timeout < 1 || timeout > 999) {
            return 7;
        }
        return timeout;
    }

    public static String getSurveyUrl() {
        String url = PrefsStore.getString("OHvKPJx", "");
        // A missing key (which reads as the empty default) and a stored empty string both select
        // the built-in survey address.
        if (url == null || url.isEmpty()) {
            return "https://wj.qq.com/s2/11312523/ecb3";
        }
        return url;
    }

    public static String getBackupSurveyUrl() {
        String url = PrefsStore.getString("WHQLkCB", "");
        if (url == null || url.isEmpty()) {
            return "https://wj.qq.com/s2/11312526/f8e4";
        }
        return url;
    }

    public static long getTimeoutMillis() {
        return PrefsStore.getLong("HHgJzqb", 25000);
    }

    public static long getFrameTimeoutMillis() {
        return PrefsStore.getLong("PGhTK11", 3000);
    }

    public static int getConnectTimeoutMillis() {
        int timeout = PrefsStore.getInt("qa8Pcjd", 3000);
        // Only values from 1 to 5000 are accepted. A stored 8000 or 0 returns 3000.
        if (timeout > 0 && timeout <= 5000) {
            return timeout;
        }
        return 3000;
    }

    public static boolean isPhotoModeEnabled() {
        // Before AppSdk is initialised this reports false without reading PrefsStore.
        if (!AppSdk.isInitialized()) return false;
        return PrefsStore.getInt("wHGbpxM", 0) == 1;
    }

    public static boolean isVideoEnabled() {
        return PrefsStore.getInt("tGwmPO7", 0) == 1;
    }

    public static boolean isAutoFocusEnabled() {
        return PrefsStore.getInt("eGPSBpn", 1) == 1;
    }

    public static boolean isSmartFocusEnabled() {
        // Any non-zero value turns this on, so a stored 2 or -1 counts as enabled, unlike the "==
        // 1" flags.
        return PrefsStore.getInt("UGzNdIX", 1) != 0;
    }

    public static boolean isPremiumEnabled() {
        if (!AppSdk.isInitialized()) return false;
        return PrefsStore.getInt("EHo4KrP", 0) == 1;
    }

    public static boolean isZoomEnabled() {
        return PrefsStore.getInt("0aW48yn", 1) != 0;
    }

    public static boolean isFlashAuto() {
        return PrefsStore.getInt("eaViyux", 0) == 1;
    }

    public static int getBatchSize() {
        int size = PrefsStore.getInt("CaAeOrM", 4);
        // Uses the same 1 to 999 window as the request timeout, with 4 as the fallback.
        if (size < 1 || size > 999) {
            return 4;
        }
        return size;
    }

    public static boolean isSmartCropEnabled() {
        if (!AppSdk.isInitialized()) return false;
        return PrefsStore.getInt("yzlptL", 0) == 1;
    }

    public static boolean isHistoryEnabled() {
        return PrefsStore.getInt("TakoaqR", 1) != 0;
    }

    /**
     * This is fixed at false and reads no stored key.
     */
    public static boolean isOfflineBuild() {
        return false;
    }

    public static boolean isFaceDetectEnabled() {
        return PrefsStore.getInt("VGDBs7p", 0) == 1;
    }

    public static boolean isServiceOnline() {
        // This depends only on AppSdk initialisation and reads no stored key.
        return AppSdk.isInitialized();
    }

    public static int getFrameRate(int fallback) {
        int rate = PrefsStore.getInt("FGF3DJ9", fallback);
        // A stored value below 1 is replaced by the caller's fallback. For example, with fallback
        // 30 a stored 0 gives 30. The fallback itself is not checked.
        return rate >= 1 ? rate : fallback;
    }

    public static boolean isOnline() {
        if (isOfflineBuild()) return true;
        return false;
    }

    public static int getSampleCount(int fallback) {
        int samples = PrefsStore.getInt("bPcwRgV", fallback);
        return samples >= 1 ? samples : fallback;
    }

    public static boolean isLegacyMode() {
        // This gate works the other way from the others: without an initialised AppSdk it reports
        // true.
        if (!AppSdk.isInitialized()) return true;
        return PrefsStore.getInt("WYG5vL", 1) == 1;
    }

    public static int getPreviewBufferCount() {
        // There is no lower bound here, so 0 or a negative stored value passes through.
        return PrefsStore.getInt("PH4hfiy", 0);
    }

    public static int getPoolSize() {
        // Math.max forces a result of at least 1, so a stored 0 or -3 gives 1.
        return Math.max(PrefsStore.getInt("XHJmDxN", 1), 1);
    }

    public static boolean isDarkMode() {
        return PrefsStore.getInt("vGrf3Dl", 0) == 1;
    }

    public static int getMaxPreviewSize(int fallback) {
        int size = PrefsStore.getInt("vPLwcWs", fallback);
        return size >= 1 ? size : fallback;
    }

    public static boolean isGuideShown() {
        return PrefsStore.getInt("5Gm1GC4", 0) == 1;
    }

    public static boolean isGridEnabled() {
        return PrefsStore.getInt("FGOdcmw", 0) == 1;
    }

    public static boolean isAutoSaveEnabled() {
        return PrefsStore.getInt("3afuLSj", 1) == 1;
    }

    public static boolean isBetaEnabled() {
        return PrefsStore.getInt("GHuQYcE", 0) == 1;
    }

    public static boolean isPrimaryFeatureOn() {
        return PrefsStore.getInt("NHvcTrg", 0) == 1;
    }

    public static boolean isSecondaryFeatureOn() {
        return PrefsStore.getInt("PHk9KuB", 0) == 1;
    }

    public static boolean isHdrEnabled() {
        return PrefsStore.getInt("gHua9iz", 0) == 1;
    }

    public static boolean isMitianAllowed() {
        // The stored flag is read only when EditorAppHelper.containsMinomex reports the MITIAN
        // editor app. Otherwise this returns false.
        if (!EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.MITIAN)) return false;
        return PrefsStore.getInt("AGlfUys", 0) == 1;
    }

    public static boolean isNightMode() {
        return PrefsStore.getInt("La2vr74", 0) == 1;
    }

    public static int getDefaultTimeout() {
        return PrefsStore.getInt("iHeqWUs", 10);
    }

    public static int getMaxItems() {
        int max = PrefsStore.getInt("SGbSLUq", 10);
        // Values from 1 to 100 are accepted. A stored 150 or 0 gives 10.
        return (max >= 1 && max <= 100) ? max : 10;
    }

    public static boolean isCacheEnabled() {
        return PrefsStore.getInt("SGr2yGc", 1) != 0;
    }

    public static String getNoticeText() {
        return PrefsStore.getString("gGZTVGj", "");
    }

    public static int getMinPreviewSize(int fallback) {
        int size = PrefsStore.getInt("sG0CU8x", fallback);
        return size >= 1 ? size : fallback;
    }

    public static boolean isSoundEnabled() {
        return PrefsStore.getInt("GHKLrUi", 0) == 1;
    }

    public static int getMode() {
        int mode = PrefsStore.getInt("Oa8yJxG", 0);
        // Only 0, 1 and 2 are accepted. Anything else, such as 3 or -1, returns 0.
        if (mode < 0 || mode > 2) {
            return 0;
        }
        return mode;
    }

    public static String getAppNotice() {
        return PrefsStore.getString("WaKJTZo", "");
    }

    public static boolean isDebugMode() {
        return PrefsStore.getInt("LP1u5sH", 0) == 1;
    }

    public static String getUpdateNotes() {
        return PrefsStore.getString("TagAuYJ", "");
    }

    public static String getUpdateUrl() {
        return PrefsStore.getString("update_url", "");
    }

    public static boolean isCrashReportEnabled() {
        return PrefsStore.getInt("HG7oxq2", 1) == 1;
    }

    public static final String getHairStyleLabels() {
        // The default separates its four labels with the ideographic enumeration comma, not an
        // ASCII comma.
        return PrefsStore.getString("jX385x", "直发、卷发、短发、长发");
    }

    public static int getLogLevel() {
        int level = PrefsStore.getInt("3b2g9W", 0);
        // Levels from 0 to 10 pass. Any other value returns 0.
        return (level >= 0 && level <= 10) ? level : 0;
    }

    public static int getPayStatus() {
        return PrefsStore.getInt("pay_status", 0);
    }

    public static boolean isTrackingEnabled() {
        return PrefsStore.getInt("jHa0T7J", 1) == 1;
    }

    public static String getAppVersion() {
        return PrefsStore.getString("uGdcIOl", "");
    }

    public static boolean isLoggingEnabled() {
        return PrefsStore.getInt("lPpx4Tg", 1) != 0;
    }

    public static int getMaxRetries() {
        int retries = PrefsStore.getInt("g9mdv", 5);
        // A retry count of zero or less falls back to 5.
        return retries > 0 ? retries : 5;
    }

    public static String getContactPhone() {
        return PrefsStore.getString("7GuHGt4", "手机号:10000000000");
    }

    public static boolean isVibrateEnabled() {
        return PrefsStore.getInt("ZjTxFh", 1) == 1;
    }

    public static boolean isExperimentalEnabled() {
        return false;
    }

    public static int getLoginMode() {
        return PrefsStore.getInt("login_mode", 0);
    }

    public static boolean isAutoRewardEnabled() {
        return PrefsStore.getInt("auto_reward", 0) == 1;
    }

    public static int getEntryType() {
        return PrefsStore.getInt("entry_type", 0);
    }
}
