/*
 * Keeps one loaded native ad for a list and hands it to its listener at startPosition plus
 * itemOffset. load asks the primary unit for one ad and, on failure, tries the fallback unit once;
 * a success stores it as cachedAd and marks it pending. deliver passes a pending ad to
 * onAdInserted only while not paused, so pauseLoading holds it back and resumeLoading releases it.
 * cachedAdUsed records whether the ad was handed out, by deliver or getAd, and decides whether
 * clearCachedAd drops it.
 */
package minomex;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

/**
 * Loads the native ad of a list row (the first ad unit, else the second) and tells where it goes:
 * at the start position plus the item offset. While paused a loaded ad waits for resume.
 */
public class AdSlot {
    public interface AdListener {
        void onAdInserted(int position, AdHolder adHolder);

        void onAdShown(int position, AdHolder adHolder, boolean shown);
    }

    public final Context context;
    public final int type;
    public final String adUnitId;
    public final int fallbackType;
    public final String fallbackAdUnitId;
    public final String placementId;
    public final AdListener listener;
    public final RecyclerView recyclerView;
    public int startPosition;
    public int itemOffset;
    public boolean paused;
    public AdHolder cachedAd;
    public boolean cachedAdUsed;
    public boolean pending;

    public AdSlot(Context context, int type, String adUnitId, int fallbackType, String fallbackAdUnitId,
                  String placementId, AdListener listener, RecyclerView recyclerView) {
        this.context = context;
        this.type = type;
        this.adUnitId = adUnitId;
        this.fallbackType = fallbackType;
        this.fallbackAdUnitId = fallbackAdUnitId;
        this.placementId = placementId;
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    public void reloadAd() {
        load(type, adUnitId, true);
    }

    public void load(final int adType, String unitId, final boolean fallback) {
        // Loading needs an Activity; with any other context the call does nothing and no callback
        // fires.
        if (!(context instanceof Activity)) {
            return;
        }
        // Asks for a single ad; if more arrive, only the first is kept.
        GMAdSlotNative slot = new GMAdSlotNative.Builder().setAdStyleType(1).setAdCount(1).build();
        new GMUnifiedNativeAd((Activity) context, unitId).loadAd(slot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // An empty result neither stores an ad nor tries the fallback unit.
                if (ads.isEmpty()) {
                    return;
                }
                cachedAd = new AdHolder(adType, new AdInfo(context, ads.get(0)));
                cachedAdUsed = false;
                pending = true;
                deliver();
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // The fallback load passes false, so a second failure stops: reloadAd tries
                // adUnitId, then fallbackAdUnitId, then gives up.
                if (fallback) {
                    load(fallbackType, fallbackAdUnitId, false);
                }
            }
        });
    }

    public void deliver() {
        // Each pending ad is delivered once; pending is cleared before the listener runs, so a
        // re-entrant deliver returns early.
        if (paused || !pending || cachedAd == null) {
            return;
        }
        pending = false;
        cachedAdUsed = true;
        listener.onAdInserted(getInsertPosition(), cachedAd);
    }

    public void clearCachedAd() {
        // An ad not yet handed out survives clearing, so it can still be delivered or read through
        // getAd.
        if (cachedAdUsed) {
            cachedAd = null;
        }
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setItemOffset(int itemOffset) {
        this.itemOffset = itemOffset;
    }

    /**
     * For example, startPosition 3 and itemOffset 2 put the ad row at index 5.
     */
    public int getInsertPosition() {
        return startPosition + itemOffset;
    }

    public boolean canInsert() {
        return cachedAd != null && !paused;
    }

    public AdInfo getAd() {
        if (cachedAd == null) {
            return null;
        }
        cachedAdUsed = true;
        return cachedAd.getAdInfo();
    }

    /**
     * A removed ad row of this slot's kinds takes its ad with it.
     */
    public void adjustForRemoval(int removedType) {
        // Both types are matched because the held ad may have come from either the primary or the
        // fallback unit.
        if (cachedAd != null && (removedType == type || removedType == fallbackType)) {
            cachedAd = null;
        }
    }

    public void notifyChanged() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void pauseLoading() {
        paused = true;
    }

    public void resumeLoading() {
        paused = false;
        deliver();
    }
}
