/*
 * Loads, caches and shows one ad for an integer placement, and gates both loading and showing on
 * AdPlacementHelper's interval check. loadAd resolves a cache key and reads the ad unit id and
 * request token from AdUnitStore. It then either reports an ad that is already ready or starts a
 * CachedAd load, whose callback goes through handleLoadResult into onLoadResult. onLoadResult
 * shows the ad at once when reload is set, or otherwise stores it in LifecycleHelper's pool under
 * its unit id. tryShowCachedAd later finds it there, checks the show count and time interval in
 * PreferenceStore, shows it on the main thread and removes it from the pool.
 */
package minomex;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bolts.Task;

/**
 * 广告缓存管理类
 */
public class AdCacheController {

    /**
     * Callbacks registered through setListener; each one fires only when a listener is set and the
     * callback flag for the triggering call is true.
     */
    public interface Listener {
        void onAdFailed(AdError error);

        void onAdLoaded();

        void onAdShown();

        void onAdCached(CachedAd cachedAd);

        void onAdClosed();
    }

    /**
     * Last placement passed to loadAd; tryShowCachedAd falls back to it when it is given 0.
     */
    public int placementId;

    public Context context;

    public String cacheKey;

    public Listener listener;

    /**
     * Written by loadAd and tryShowCachedAd; onLoadResult reads it only when a load finishes, so a
     * later call can change whether a pending load reports.
     */
    public boolean callbackEnabled = false;

    public AdCacheController() {
        // tryShowCachedAd uses this context when the caller passes null, and always uses it to
        // read the show count.
        context = AppSdk.getContext();
    }

    /**
     * 加载广告
     */
    public void loadAd(int placementId, boolean reload, boolean enableCallback) {
        this.placementId = placementId;
        cacheKey = getCacheKey(placementId);
        callbackEnabled = enableCallback;
        // If no unit id is stored for the key, the method returns with no load and no callback,
        // not even onAdFailed.
        final String cachedAdUnitId = AdUnitStore.getInstance().getAdUnitId(cacheKey);
        final String requestToken = AdUnitStore.getInstance().getRequestToken(cacheKey);
        if (TextUtils.isEmpty(cachedAdUnitId)) {
            return;
        }

        // If the interval check fails, error 1002 is reported (when callbacks are enabled) and
        // nothing is loaded.
        if (!AdPlacementHelper.isIntervalElapsed(context, placementId)) {
            if (listener != null && enableCallback) {
                AdError error = new AdError("1002", "Network is unavailable");
                listener.onAdFailed(error);
            }
            return;
        }

        // 已有可用的缓存广告，直接使用
        if (hasCachedAd(this.placementId)) {
            // 打点记录：直接使用预加载的缓存广告
            AdConfig.getSettings().logEvent(String.valueOf(placementId),
                    "use_cache", null, null);
            // A ready pooled ad means no new request is made; the listener is only told the ad is
            // loaded.
            if (listener != null && enableCallback) {
                listener.onAdLoaded();
            }
            return;
        }

        // The request is built on AdConstants.AD_UNIT_ID with caching on, while the CachedAd
        // itself uses the stored unit id and token.
        AdRequest.Builder builder = new AdRequest.Builder(AdConstants.AD_UNIT_ID);
        builder.setCacheEnabled(true);
        AdRequest adRequest = builder.build();
        final CachedAd cachedAd = new CachedAd(context.getApplicationContext(), cachedAdUnitId,
                requestToken, adRequest);
        cachedAd.setLoadCallback(new AdLoadCallback() {
            @Override
            public void onLoaded(@NonNull CachedAd cachedAd, boolean isBid) {
                // On success, the reload flag captured from this loadAd call decides in
                // onLoadResult whether the ad is shown now or pooled.
                handleLoadResult(AdCacheController.this, getPlacementId(AdCacheController.this),
                        cachedAdUnitId, cachedAd, reload);
            }

            @Override
            public void onInfo(ReportItem reportItem) {

            }

            @Override
            public void onFailed(@NonNull final AdError adError) {
                // Failures use the enableCallback captured from this call, not the callbackEnabled
                // field.
                if (listener != null && enableCallback) {
                    listener.onAdFailed(adError);
                }
            }

            @Override
            public void onFailedWithInfo(@NonNull final AdError adError, final ReportItem reportItem) {

            }
        });
        // The timestamp under placementId plus timestampOffset is saved right after load() is
        // requested, whether or not the load later succeeds.
        cachedAd.load();

        // 记录本次加载请求
        PreferenceStore.saveTimestamp(context, placementId + PreferenceStore.timestampOffset);
    }

    /**
     * 设置广告监听器
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 判断是否有缓存的广告
     *
     * @return true-有，false-无
     */
    public boolean hasCachedAd(int placementId) {
        // Placement maps to a key, the key to a unit id through AdUnitStore, and the unit id to a
        // pool entry; the result is true only when LifecycleHelper.isReady accepts that entry.
        String placement = getCacheKey(placementId);
        CachedAd cachedAd = LifecycleHelper.getCachedAd(AdUnitStore.getInstance().getAdUnitId(placement));
        if (LifecycleHelper.isReady(cachedAd)) {
            return true;
        }

        return false;
    }

    // =====================================公开方法====================================

    /**
     * 展示广告
     */
    public void showAd(Context context, int placementId, boolean enableCallback) {
        // An empty scene means tryShowCachedAd sends no AdTracker event.
        tryShowCachedAd("", context, placementId, enableCallback);
    }

    /**
     * 读取缓存配置，存在对应缓存广告则展示
     */
    public void tryShowCachedAd(String scene, Context context, int placementId, boolean enableCallback) {
        callbackEnabled = enableCallback;
        // Checks run in order: context, interval, max count, show count, time since last show;
        // each failing check except the interval check returns silently.
        int targetPlacement = placementId;

        Context targetContext = (context != null) ? context : this.context;
        // 0 means reuse the placement from the last loadAd.
        if (targetPlacement == 0) {
            targetPlacement = this.placementId;
        }
        if (targetContext == null) {
            return;
        }
        // 频率控制
        FrequencyConfig frequencyConfig = FrequencyConfig.getInstance();
        if (!AdPlacementHelper.isIntervalElapsed(targetContext, targetPlacement)) {
            if (listener != null && enableCallback) {
                AdError error = new AdError("1002", "Network is unavailable");
                listener.onAdFailed(error);
            }
            return;
        }
        int maxCacheCount = frequencyConfig.getMaxCacheCount(targetPlacement);
        // A max of 0 disables showing; with a max of 3 and a stored count of 3, the count check
        // below also returns.
        if (maxCacheCount == 0) {
            return;
        }
        int showCount = PreferenceStore.getInt(this.context, targetPlacement + PreferenceStore.countOffset);
        if (showCount >= maxCacheCount) {
            return; // 超过频率控制的展示最大值
        }
        // 播放广告时间间隔
        long showTimeMillis = PreferenceStore.getLong(targetContext,
                targetPlacement + PreferenceStore.timeOffset, 0L);
        long intervalMillis = FrequencyConfig.getInstance().getIntervalMillis(targetPlacement);
        // Math.abs measures distance either way; with an interval of 30000, a last show at 100000
        // and now at 120000, 20000 is less than 30000, so the method returns.
        long timeInterval = Math.abs(System.currentTimeMillis() - showTimeMillis);
        if (timeInterval < intervalMillis) {
            return;
        }
        String cacheKey = getCacheKey(targetPlacement);
        String cacheUnitId = AdUnitStore.getInstance().getAdUnitId(cacheKey);
        // 有缓存广告则使用
        final CachedAd cachedAd = LifecycleHelper.getCachedAd(cacheUnitId);
        // The scene is tracked before the readiness check, so it is recorded even when nothing is
        // shown.
        if (!TextUtils.isEmpty(scene)) {
            AdTracker.track(scene, cacheUnitId, "I");
        }
        if (LifecycleHelper.isReady(cachedAd)) {
            final int capturedPlacementId = targetPlacement;
            final Context resolvedContext = targetContext;
            cachedAd.setShowCallback(new AdShowCallback() {
                @Override
                public void onAdShown() {
                    // Hands this placement's count and time keys to PreferenceStore.resetCounters,
                    // which are the same keys the checks above read.
                    PreferenceStore.resetCounters(resolvedContext,
                            capturedPlacementId + PreferenceStore.countOffset,
                            capturedPlacementId + PreferenceStore.timeOffset);
                    if (listener != null && enableCallback) {
                        listener.onAdShown();
                        // onAdCached receives the very instance that was shown.
                        listener.onAdCached(cachedAd);
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (listener != null && enableCallback) {
                        listener.onAdClosed();
                    }
                    // On dismissal the callback is cleared and the ad destroyed, so this instance
                    // is not shown again.
                    cachedAd.setShowCallback(null);
                    cachedAd.destroy();
                }

                @Override
                public void onAdClicked() {

                }
            });
            // show() runs directly on the main looper; from other threads it is posted through the
            // bolts UI executor, so it may run after this method returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                cachedAd.show();
            } else {
                Task.call(() -> {
                    cachedAd.show();
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            }
            // 打点记录：使用缓存广告投放成功
            AdConfig.getSettings().logEvent(String.valueOf(targetPlacement),
                    "cache_show", null, null);
            // The pool entry is removed as soon as the show is requested, so a second call finds
            // nothing and logs cache_empty.
            LifecycleHelper.removeCachedAd(cacheUnitId);
        } else if (cachedAd == null) {
            // 打点记录：无预加载广告
            AdConfig.getSettings().logEvent(String.valueOf(targetPlacement),
                    "cache_empty", null, null);
        } else {
            // For an ad that is present but not ready, only the first matching state is logged, in
            // the order expired, impressed, destroyed; if none matches, nothing is logged.
            if (cachedAd.isExpired()) {
                AdConfig.getSettings().logEvent(String.valueOf(targetPlacement),
                        "cache_expired", null, null);
            } else if (cachedAd.isImpressed()) {
                AdConfig.getSettings().logEvent(String.valueOf(targetPlacement),
                        "cache_impressed", null, null);
            } else if (cachedAd.isDestroyed()) {
                AdConfig.getSettings().logEvent(String.valueOf(targetPlacement),
                        "cache_destroyed", null, null);
            }
        }
    }

    /**
     * 加载结果处理
     */
    public final void onLoadResult(int placementId, String adUnitId, CachedAd cachedAd, boolean reload) {

        // A null ad reports error 1002 based on the callbackEnabled field as it stands when the
        // load finishes.
        if (cachedAd == null) {
            if (listener != null && callbackEnabled) {
                AdError error = new AdError("1002", "Network is unavailable");
                listener.onAdFailed(error);
            }
            return;
        }
        // With reload set, the ad is shown on the calling thread and is never put in the pool.
        if (reload) {
            // 打点记录：广告加载成功，立即展示
            AdConfig.getSettings().logEvent(String.valueOf(placementId),
                    "impress_time_get_form_mk6_show_success", null, null);
            cachedAd.setShowCallback(new AdShowCallback() {
                @Override
                public void onAdShown() {
                    // 更新频率数据
                    PreferenceStore.resetCounters(getContext(AdCacheController.this),
                            placementId + PreferenceStore.countOffset,
                            placementId + PreferenceStore.timeOffset);
                    // Reads callbackEnabled when the show happens, so a later call's flag applies.
                    if (listener != null && isCallbackEnabled(AdCacheController.this)) {
                        listener.onAdShown();
                        listener.onAdCached(cachedAd);
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (listener != null && isCallbackEnabled(AdCacheController.this)) {
                        listener.onAdClosed();
                    }
                    cachedAd.setShowCallback(null);
                    cachedAd.destroy();
                }

                @Override
                public void onAdClicked() {

                }
            });
            cachedAd.show(); // 直接展示
        } else {
            // 放入相应缓存池
            LifecycleHelper.putCachedAd(adUnitId, cachedAd);

            if (listener != null && callbackEnabled) {
                listener.onAdLoaded();
            }
        }
    }

    /**
     * 检查位置是否启用
     */
    public static boolean isPlacementEnabled(Context context, int placementId) {
        // The answer comes from LifecycleHelper using only the placement id.
        return LifecycleHelper.isEnabled(placementId);
    }

    /**
     * 获取监听器
     */
    public static Listener getListener(AdCacheController controller) {
        return controller.listener;
    }

    /**
     * 预加载广告
     */
    public static void preloadAd(Context context, int placementId) {
        LifecycleHelper.preload(context, placementId);
    }

    /**
     * 处理加载结果的静态方法
     */
    public static void handleLoadResult(AdCacheController controller, int placementId,
                                        String unitId, CachedAd cachedAd, boolean shouldShow) {
        // shouldShow is passed on as onLoadResult's reload flag.
        controller.onLoadResult(placementId, unitId, cachedAd, shouldShow);
    }

    /**
     * 获取placementId的静态方法
     */
    public static int getPlacementId(AdCacheController controller) {
        return controller.placementId;
    }

    /**
     * 获取上下文的静态方法
     */
    public static Context getContext(AdCacheController controller) {
        return controller.context;
    }

    /**
     * 检查回调状态的静态方法
     */
    public static boolean isCallbackEnabled(AdCacheController controller) {
        return controller.callbackEnabled;
    }

    /**
     * 获取缓存键
     */
    public final String getCacheKey(int placementId) {
        // Placement 24 maps to a fixed key; every other placement is resolved by
        // AdPlacementHelper.getPlacementId.
        if (placementId == 24) {
            return "PICKU2_RewardBackup_Inter_VC49";
        }
        return AdPlacementHelper.getPlacementId(placementId);
    }
}
