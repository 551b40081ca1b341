/*
 * Keeps at most one request and one ad. load first calls destroy, so starting a new load frees the
 * previous request and ad. Each callback checks that its own request is still the current one, so
 * replies to older or destroyed loads are ignored. The first ad of a load is rendered into the
 * container through AdLoader, and the failure callback runs only for the current request.
 */
package minomex;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

/**
 * A native ad in a container: load fetches an express ad for the placement id and renders it into
 * the container; the callback runs when no ad could be loaded. destroy drops the ad.
 */
public class NativeAdLoader {
    public enum AdSize {
        LARGE
    }

    private final Context context;
    private final String placementId;
    private final FrameLayout container;
    private Runnable callback;
    /**
     * The request in flight; it becomes null after destroy, so late replies fail the identity
     * check.
     */
    private GMUnifiedNativeAd request;
    private GMNativeAd ad;

    public NativeAdLoader(Context context, int slotId, String placementId, AdSize size, FrameLayout container) {
        this.context = context;
        this.placementId = placementId;
        this.container = container;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void load(final String scene) {
        destroy();
        final GMUnifiedNativeAd current = new GMUnifiedNativeAd(context, placementId);
        request = current;
        current.loadAd(new GMAdSlotNative.Builder().setAdStyleType(1).build(), new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // An empty list returns here without calling the failure callback, so the
                // container stays as it was.
                if (request != current || ads.isEmpty()) {
                    return;
                }
                // Only the first ad is kept; any others in the list are neither shown nor
                // destroyed here.
                ad = ads.get(0);
                new AdLoader<>(ad, scene).show(container);
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // A failure that arrives after a newer load, or after destroy, is dropped.
                if (request == current && callback != null) {
                    callback.run();
                }
            }
        });
    }

    public void destroy() {
        if (request != null) {
            request.destroy();
            request = null;
        }
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }
}
