/*
 * Places native ads into a RecyclerView-backed list and reports their positions to the host
 * through AdListener. It has two feeds. A unit ad is requested through AdLoader for placementId
 * and adUnitId and delivered by displayAd at the start insert position. Slot ads are taken from
 * AdCache3 by slotKey and placed by handleLoadedAd, spaced by the native interval times the span
 * count. Every position counts from startPosition, so a request made before setStartPosition is
 * parked in pendingStart and replayed. The scroll listener blocks placement while the list moves,
 * and insertedPositions with lastAdPosition record the slots already taken.
 */
package minomex;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

public class NativeAdController {
    public Context context;
    public int placementId;
    public String adUnitId;
    public AdListener listener;
    public ViewGroup container;
    /**
     * Cleared by the scroll listener while the list moves; handleLoadedAd places ads only while it
     * is true.
     */
    public boolean enabled = true;
    public NativeAd cachedAd;
    /**
     * Lets loadNativeAd attach the scroll listener on its first call only.
     */
    public boolean firstLoad = true;
    /**
     * Adapter positions already given to ads; isPositionFree rejects any index stored here, and a
     * null list blocks every placement.
     */
    public List<Integer> insertedPositions;
    /**
     * Adapter index where the list data begins; -1 means unknown, which defers loading and makes
     * canInsertMore false.
     */
    public int startPosition = -1;
    /**
     * Set when a load was asked for before startPosition was known, so that setStartPosition can
     * replay it.
     */
    public boolean pendingStart = false;
    /**
     * SystemClock.uptimeMillis() of the last unit ad display; 0 means none yet, which makes
     * isRefreshDue true.
     */
    public long lastAdShownTime;
    /**
     * When true, getSpanCount2 reports one span, so intervals are counted in single items.
     */
    public boolean paused = false;
    public boolean loadPending = false;
    /**
     * Wall-clock milliseconds of the last idle handling, used to skip repeats within 100 ms.
     */
    public long lastActionTime;
    /**
     * Index of the most recent ad, or -1 when there is none; the next positions are counted from
     * it.
     */
    public int lastAdPosition;
    /**
     * Subtracted from the adapter count, so the items it covers are never counted as available.
     */
    public int itemOffset;
    /**
     * Set by onUnitLoaded for this placement; once it is true, loadIfPending skips fetching.
     */
    public boolean unitLoaded;
    public int adType;
    public String unitKey;
    public String slotKey;
    public String slotName;

    /**
     * Asks AdCache3 to start filling its entry for the given id.
     */
    public static void preloadAdCache(String adUnitId) {
        AdCache3.preload(adUnitId);
    }

    public void clearCachedAd() {
        cachedAd = null;
    }

    /**
     * Does not look at cachedAd. It is true only when the unit passes isUnitEnabled and the
     * placement's placeholder rule is on, and a true result steers displayAd toward
     * notifyAdInserted.
     */
    public boolean hasCachedAd() {
        return isUnitEnabled() && isPlaceHolderEnabled();
    }

    public void setItemOffset(int itemOffest) {
        this.itemOffset = itemOffest;
    }

    /**
     * The scroll listener must be removed before container is nulled, because removeScrollListener
     * returns early on a null container.
     */
    public void destroy() {
        resetState();
        removeScrollListener();
        container = null;
        if (insertedPositions != null) {
            insertedPositions.clear();
            insertedPositions = null;
        }
        cachedAd = null;

        listener = null;
        slotKey = null;
        slotName = null;
        context = null;
    }

    /**
     * Logs impressions and clicks under the given unit id and key. Dismissal is ignored, and a
     * null ad is skipped.
     */
    public final void registerAdListener(NativeAd nativeAd, String adUnitId, String unitKey) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.setAdListener(new AdDismissListener() {
            @Override
            public void onAdImpression() {
                logEvent(adUnitId, unitKey, "ad_impression", nativeAd, null);
            }

            @Override
            public void onAdClicked() {
                logEvent(adUnitId, unitKey, "ad_click", nativeAd, null);
            }

            @Override
            public void onAdDismissed() {
            }
        });
    }

    /**
     * Runs a deferred unit fetch once the adapter holds more items than the start insert position,
     * then clears the flag.
     */
    public void resumePendingLoad() {
        if (isHostFinished()) {
            return;
        }
        if (loadPending && getAvailableItemCount() > getStartInsertPosition()) {
            loadIfPending();
            loadPending = false;
        }
    }

    /**
     * True only when the global config switch is off, adType and slotName are set, and AdRules
     * enables adType; this gates the slot ads taken from AdCache3.
     */
    public final boolean isNativeAdEnabled() {
        if (AdConfigManager.getInstance().getConfig()) {
            return false;
        }
        if (adType == 0 || TextUtils.isEmpty(slotName)) {
            return false;
        }
        if (!AdRules.getInstance().isAdEnabled(adType)) {
            return false;
        }
        return true;
    }

    /**
     * Prefers a slot ad from the cache. On a miss it builds an empty NativeAd for the context, so
     * the item always carries an ad.
     */
    public AdItem createAdItem() {
        NativeAd nativeAd = takeCachedAd();
        if (nativeAd == null) {
            nativeAd = new NativeAd(context, null);
        }
        AdItem adItem = new AdItem(adType, nativeAd);
        adItem.setDisplayMode(DisplayMode.GALLERY);
        return adItem;
    }

    /**
     * Only a RecyclerView in FLOW mode gets the listener that drives idle-time insertion.
     */
    public final void addScrollListener() {
        if (isHostFinished()) {
            return;
        }
        if (container instanceof RecyclerView && displayMode == DisplayMode.FLOW) {
            RecyclerView recyclerView = (RecyclerView) container;
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Replaces cachedAd with a fresh NativeAd whenever context exists; after destroy it returns
     * the stored value, which destroy set to null.
     */
    public NativeAd getAd() {
        if (context != null) {
            cachedAd = new NativeAd(context, null);
        }
        return cachedAd;
    }

    /**
     * Clears the positions but keeps the list object, so isPositionFree keeps working after a
     * reset.
     */
    public final void resetState() {
        enabled = true;
        lastAdPosition = -1;
        startPosition = -1;
        if (insertedPositions != null) {
            insertedPositions.clear();
        }
    }

    /**
     * Returns only when both feeds are disabled; either one being enabled is enough to proceed.
     */
    public void loadNativeAd() {
        if (!isNativeAdEnabled() && !isUnitEnabled()) {
            return;
        }
        resetState();
        requestLoad("loadNativeAd()");

        if (firstLoad) {
            firstLoad = false;
            addScrollListener();
        }
    }

    public final boolean isPlaceHolderEnabled() {
        return AdRules.getInstance().isNativePlaceHolderEnabled(placementId);
    }

    /**
     * On a hit, the ad is wired for impression and click logging and logged with fill code 200. On
     * a miss, a preload of slotName starts and -1 is logged, so a later call may succeed.
     */
    public final NativeAd takeCachedAd() {
        logEvent(slotName, slotKey, "ad_request", null, null);
        NativeAd cachedAd = AdCache3.get(slotKey);
        if (cachedAd == null) {
            preloadSlotAd();
            logEvent(slotName, slotKey, "ad_fill_code", null, "-1");
            return null;
        }
        registerAdListener(cachedAd, slotName, slotKey);
        logEvent(slotName, slotKey, "ad_fill_code", cachedAd, "200");
        return cachedAd;
    }

    public void markLoadPending() {
        loadPending = true;
    }

    /**
     * Order matters here: the unit slot at the start insert position is reserved first. A slot ad
     * placed afterwards is then counted from that slot and lands one interval further on.
     */
    public final void requestLoad(String source) {
        // No index can be computed without a start position, so the request is parked for
        // setStartPosition.
        if (startPosition == -1) {
            pendingStart = true;
            return;
        }
        // Nothing is placed until the list has more items than the first ad position.
        if (getAvailableItemCount() <= getStartInsertPosition()) {
            return;
        }
        if (isUnitEnabled() && lastAdPosition == -1) {
            fetchNewAd();
        }
        // Reserving the index makes handleLoadedAd treat it as taken and compute the next slot
        // after it.
        if (lastAdPosition == -1 && isUnitEnabled()) {
            lastAdPosition = getStartInsertPosition();
            if (insertedPositions != null) {
                insertedPositions.add(lastAdPosition);
            }
        }
        if (isNativeAdEnabled()) {
            NativeAd takeCachedAd = takeCachedAd();
            if (takeCachedAd != null) {
                handleLoadedAd(takeCachedAd, true);
            }
        }
    }

    /**
     * Returns a copy with one empty ad item inserted interval items after position, clamped to the
     * end. For example, with size 10, position 3 and interval 5 the index is 8, while position 8
     * gives 13, which is clamped to 10 so the ad is appended. The input list is left untouched,
     * and it is returned as is when it is null, when position is negative or when slot ads are
     * disabled.
     */
    public List<Object> insertAdIntoList(List<Object> list, int position) {
        if (list == null || position < 0 || !isNativeAdEnabled()) {
            return list;
        }
        List<Object> arrayList = new ArrayList<>(list);
        int interval = position + AdRules.getInstance().getNativeInterval(adType);
        int index = interval > arrayList.size() ? arrayList.size() : interval;
        NativeAd nativeAd = new NativeAd(context, null);
        arrayList.add(index, new AdItem(adType, nativeAd));
        return arrayList;
    }

    /**
     * Runs the same checks as isNativeAdEnabled, but for placementId and adUnitId; this gates the
     * AdLoader feed.
     */
    public final boolean isUnitEnabled() {
        if (AdConfigManager.getInstance().getConfig()) {
            return false;
        }
        if (placementId == 0 || TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        if (!AdRules.getInstance().isAdEnabled(placementId)) {
            return false;
        }
        return true;
    }

    /**
     * Called from the constructor, so both caches start filling before the first load.
     */
    public final void initialize() {
        if (isUnitEnabled()) {
            preloadAdCache(adUnitId);
        }
        if (isNativeAdEnabled()) {
            preloadSlotAd();
        }
    }

    /**
     * True when context or container is gone, or when the Activity found in either one is
     * finishing; a host that is not an Activity counts as alive.
     */
    public final boolean isHostFinished() {
        if (context == null || container == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing();
        }
        if (container.getContext() instanceof Activity) {
            Activity activity2 = (Activity) container.getContext();
            return activity2.isFinishing();
        }
        return false;
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grids take the first branch, and staggered
     * grids report the first span's item. Other layouts and a finished host give 0.
     */
    public final int getFirstVisiblePosition() {
        if (isHostFinished()) {
            return 0;
        }
        if (container instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) container;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                return linearLayoutManager.findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] firstVisibleItemPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItemPositions.length > 0) {
                    return firstVisibleItemPositions[0];
                }
            }
        }
        return 0;
    }

    /**
     * Staggered grids report the entry for the last span. RecyclerView's NO_POSITION (-1) can pass
     * through from the layout manager when nothing is laid out.
     */
    public final int getLastVisiblePosition() {
        if (isHostFinished()) {
            return 0;
        }
        if (container instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) container;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                return gridLayoutManager.findLastVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                return linearLayoutManager.findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                if (lastVisibleItemPositions.length > 0) {
                    return lastVisibleItemPositions[lastVisibleItemPositions.length - 1];
                }
            }
        }
        return 0;
    }

    public final void fetchNewAd() {
        requestAd(placementId, adUnitId, unitKey);
    }

    /**
     * Picks the next ad index: the start insert position for the first ad, otherwise one interval
     * of rows past the last ad. An index already on screen is moved just below the last visible
     * item. For example, lastAdPosition 10 with interval 4 and span 2 gives 19, and with item 25
     * visible it becomes 26. If only 24 items exist, or nothing is visible, lastAdPosition is
     * returned; isPositionFree normally rejects it, which sends the ad back to the cache.
     */
    public final int getNextAdPosition() {
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();
        int spanCount = getSpanCount2();
        int nativeInterval;
        if (lastAdPosition == -1) {
            nativeInterval = getStartInsertPosition();
        } else {
            nativeInterval = lastAdPosition + (AdRules.getInstance().getNativeInterval(adType) * spanCount) + 1;
        }
        // Applies only after the first ad, so the start position is never pushed off screen.
        if (nativeInterval <= last && lastAdPosition != -1) {
            nativeInterval = last + 1;
        }
        if (nativeInterval > getAvailableItemCount() || last < 0) {
            return lastAdPosition;
        }
        return nativeInterval;
    }

    /**
     * Returns 0 for a finished host, which zeroes every interval multiplied by it; paused forces 1
     * whatever the layout.
     */
    public final int getSpanCount2() {
        if (isHostFinished()) {
            return 0;
        }
        int spanCount = 1;
        if (container instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) container).getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof GridLayoutManager) {
                    spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                }
            }
        }
        if (paused) {
            return 1;
        }
        return spanCount;
    }

    /**
     * True when at least one full interval of rows fits after the last ad and the last ad sits
     * above the last visible item. For example, 50 items with interval 5 and span 2 require
     * lastAdPosition below 40.
     */
    public final boolean canInsertMore() {
        if (startPosition == -1) {
            return false;
        }
        int interval = AdRules.getInstance().getNativeInterval(adType);
        return lastAdPosition < getAvailableItemCount() - (interval * getSpanCount2()) && lastAdPosition < getLastVisiblePosition();
    }

    /**
     * The listener call and the ad_show log run on the UI thread through bolts Task, whatever
     * thread calls this.
     */
    public final void notifyAdShown(int position, AdItem adItem, boolean flag) {
        if (listener != null) {
            Task.call(() -> {
                listener.onAdShown(position, adItem, flag);
                String placementId = PlacementHelper.getPlacementId(adItem.getPlacementId());
                logEvent(placementId, KeyMapper.getInstance().toKey(placementId), "ad_show", adItem.getAd(), null);
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * The first display is always due, and a configured interval of 0 turns refresh off. For
     * example, an ad shown at uptime 5000 with interval 30000 is due for refresh from 35000.
     */
    public final boolean isRefreshDue() {
        if (lastAdShownTime == 0) {
            return true;
        }
        long nativeBannerRefreshInterval = AdRules.getInstance().getNativeBannerRefreshInterval(placementId);
        if (nativeBannerRefreshInterval == 0) {
            return false;
        }
        return SystemClock.uptimeMillis() >= lastAdShownTime + nativeBannerRefreshInterval;
    }

    /**
     * Drops idle events that arrive within 100 ms of wall-clock time; abs also covers a clock set
     * backwards.
     */
    public final void onScrollIdle() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastActionTime) < 100) {
            return;
        }
        lastActionTime = now;
        // Room is checked first, so no cache entry is taken when nothing can be placed.
        if (canInsertMore() && isNativeAdEnabled()) {
            NativeAd takeCachedAd = takeCachedAd();
            if (takeCachedAd != null) {
                handleLoadedAd(takeCachedAd, true);
            }
        }
    }

    /**
     * Adapter count minus itemOffset; 0 when there is no RecyclerView, no adapter or no items.
     */
    public final int getAvailableItemCount() {
        if (container instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) container;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 0) {
                return adapter.getItemCount() - itemOffset;
            }
        }
        return 0;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void preloadSlotAd() {
        preloadAdCache(slotName);
    }

    /**
     * The unit feed uses the minimum display interval minus one, and slot ads use the native
     * interval, both in rows of span size. For example, startPosition 2 with minimum interval 4
     * and span 2 gives 2 + 3 × 2 = 8.
     */
    public int getStartInsertPosition() {
        int itemCount = isUnitEnabled() ? AdRules.getInstance().getNewMinDisplayInterval(placementId) - 1 :
                AdRules.getInstance().getNativeInterval(adType);
        return startPosition + (itemCount * getSpanCount2());
    }

    /**
     * Ignores loads reported for other placements.
     */
    public void onUnitLoaded(int loadedPlacementId) {
        if (loadedPlacementId == placementId) {
            unitLoaded = true;
        }
    }

    /**
     * Fetches a unit ad only when the unit is enabled, the start is known, a load was marked
     * pending, this placement hasn't loaded yet and the refresh interval has passed.
     */
    public final void loadIfPending() {
        if (isUnitEnabled() && startPosition != -1 && loadPending && !unitLoaded && isRefreshDue()) {
            fetchNewAd();
        }
    }

    /**
     * Every event goes under operation_native_ad with type native; ad info is attached only when
     * an ad is given.
     */
    public final void logEvent(String adUnit, String adKey, String eventType, NativeAd nativeAd, String code) {
        EventTracker.track("operation_native_ad", null, eventType, adUnit,
                            adKey, null, "native", null,
                            code, nativeAd == null ? null : nativeAd.getAdInfo());
    }

    /**
     * Places a slot ad or returns it to the cache; an ad that is not placed goes back under
     * slotKey unless it is already used.
     */
    public final synchronized void handleLoadedAd(NativeAd nativeAd, boolean flag) {
        if (nativeAd == null) {
            return;
        }
        // Assigns pendingStart as a side effect, but only when enabled is true, because &&
        // short-circuits. An unknown start sets the flag so setStartPosition replays a load, and a
        // known start clears it. While the list is scrolling, the ad goes back to the cache.
        if (enabled && !(pendingStart = (startPosition == -1))) {
            if (isHostFinished()) {
                return;
            }
            if (listener == null) {
                return;
            }
            int nextAdPosition = getNextAdPosition();
            // A negative index, or one already in insertedPositions, means there is no room, so
            // the ad is cached for later.
            if (nextAdPosition < 0 || !isPositionFree(nextAdPosition)) {
                if (!nativeAd.isUsed()) {
                    AdCache3.put(slotKey, nativeAd);
                }
            } else {
                notifyAdShown(nextAdPosition, new AdItem(adType, nativeAd), flag);
                // Recording the index makes the next call count one interval past it and blocks
                // reuse of the index.
                lastAdPosition = nextAdPosition;
                if (insertedPositions != null) {
                    insertedPositions.add(nextAdPosition);
                }
            }

        } else if (!nativeAd.isUsed()) {
            AdCache3.put(slotKey, nativeAd);
        }
    }

    public final void removeScrollListener() {
        if (container == null) {
            return;
        }
        if (container instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) container;
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Requests one native ad with AdLoader under slotKey and the request key mapped from adUnitId,
     * and returns without a request when the host is finished. On success the ad goes to displayAd
     * with the placement id captured here.
     */
    public final void requestAd(int placementId, String adUnitId, String unitKey) {
        if (isHostFinished()) {
            return;
        }
        String requestKey = KeyMapper.getInstance().toRequestKey(adUnitId);
        AdLoadConfig.Builder builder = new AdLoadConfig.Builder(AdType.NATIVE);
        builder.setAdCount(1);
        builder.setTimeout(40);
        AdLoadConfig config = builder.build();
        AdLoader adLoader = new AdLoader(context.getApplicationContext(), slotKey, requestKey, config);
        adLoader.setListener(new AdLoaderCallback() {
            @Override
            public void onAdFailed(@NonNull KeyValue keyValue, @Nullable AdInfo adInfo) {
                // The failure code is the KeyValue's key, or -1 when none is given.
                String code = keyValue == null ? "-1" : keyValue.key;
                logEvent(adUnitId, unitKey, "ad_fill_code", null, code);
            }

            @Override
            public void onAdLoaded(@NonNull NativeAd nativeAd, boolean fromCache) {
                displayAd(nativeAd, placementId);
                logEvent(adUnitId, unitKey, "ad_fill_code", nativeAd, "200");
            }

            @Override
            public void onNoAd(@Nullable AdInfo adInfo) {
            }
        });
        adLoader.load();
        logEvent(adUnitId, unitKey, "ad_request", null, null);
    }

    /**
     * Returns false when the list is null, so nothing is placed after destroy; each comparison
     * unboxes an Integer.
     */
    public final boolean isPositionFree(int position) {
        if (insertedPositions == null) {
            return false;
        }
        for (int i = 0; i < insertedPositions.size(); i++) {
            if (position == insertedPositions.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replays, exactly once, a request parked by requestLoad or handleLoadedAd.
     */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        if (pendingStart) {
            pendingStart = false;
            requestLoad("setRecyclerViewDataStartPosition");
        }
    }

    /**
     * Moves the last ad one index up and also marks the new index as taken. The old index stays
     * recorded, and a negative result is not stored.
     */
    public void decrementLastAdPosition() {
        lastAdPosition--;
        if (insertedPositions != null && lastAdPosition >= 0)
            insertedPositions.add(lastAdPosition);
    }

    /**
     * onAdInserted serves the placeholder path of displayAd; onAdShown serves slot ads and the
     * other unit path.
     */
    public interface AdListener {
        void onAdInserted(int position, AdItem adItem);

        void onAdShown(int position, AdItem adItem, boolean flag);
    }

    /**
     * FLOW enables the scroll listener; createAdItem marks its items as GALLERY.
     */
    public enum DisplayMode {
        FLOW, GALLERY
    }

    public DisplayMode displayMode = DisplayMode.FLOW;

    public NativeAdController(Context context, int placementId, String adUnitId, int adType, String slotName, String extra, AdListener adListener, ViewGroup container) {
        this.context = context;
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.slotName = slotName;
        this.adType = adType;
        this.listener = adListener;
        this.container = container;
        insertedPositions = new ArrayList<>();
        this.unitKey = KeyMapper.getInstance().toKey(adUnitId);
        this.slotKey = KeyMapper.getInstance().toKey(slotName);
        initialize();
    }

    /**
     * Stamps lastAdShownTime for isRefreshDue and keeps the ad in cachedAd. When placeholders are
     * on, or an ad was kept before, the host is told to insert at the start insert position;
     * otherwise it is told to show the ad there.
     */
    public final void displayAd(NativeAd nativeAd, int adId) {
        if (nativeAd == null) {
            return;
        }
        if (isHostFinished()) {
            return;
        }
        String placementId = PlacementHelper.getPlacementId(adId);
        registerAdListener(nativeAd, placementId, KeyMapper.getInstance().toKey(placementId));
        lastAdShownTime = SystemClock.uptimeMillis();
        if (hasCachedAd() || cachedAd != null) {
            cachedAd = nativeAd;
            AdItem adItem = new AdItem(adId, nativeAd);
            notifyAdInserted(getStartInsertPosition(), adItem);
        } else {
            cachedAd = nativeAd;
            AdItem adItem = new AdItem(adId, nativeAd);
            notifyAdShown(getStartInsertPosition(), adItem, true);
        }
    }

    public final void notifyAdInserted(int position, AdItem adItem) {
        if (listener != null) {
            Task.call(() -> {
                listener.onAdInserted(position, adItem);
                String placementId = PlacementHelper.getPlacementId(adItem.getPlacementId());
                logEvent(placementId, KeyMapper.getInstance().toKey(placementId), "ad_show", adItem.getAd(), null);
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Any non-idle state disables placement, so ads arriving mid-scroll return to the cache.
     * Reaching idle re-enables placement and tries to place another ad.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                enabled = true;
                onScrollIdle();
            } else {
                enabled = false;
            }
        }
    };
}
