// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.api.v2.ad.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * A splash ad that loads for any ad unit id. Shown, it fills the container with a placeholder and
 * a "Skip" button; it dismisses itself after five seconds unless skipped or clicked.
 */
public class GMSplashAd extends TTLoadBase {
    public static final long SHOW_MILLIS = 5000L;

    private GMSplashAdListener listener;
    private boolean closed;

    public GMSplashAd(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo fallback, final GMSplashAdLoadCallback callback) {
        load(callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(final ViewGroup container) {
        if (!isReady()) {
            if (listener != null) listener.onAdShowFail(new AdError(40021, "ad not ready"));
            return;
        }
        FrameLayout panel = placeholder(container.getContext(), "Ad", "Skip", () -> close(container, true));
        panel.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        container.removeAllViews();
        container.addView(panel, new FrameLayout.LayoutParams(-1, -1));
        MAIN.post(() -> {
            if (listener != null && !destroyed) listener.onAdShow();
        });
        MAIN.postDelayed(() -> close(container, false), SHOW_MILLIS);
    }

    private void close(ViewGroup container, boolean skipped) {
        if (closed || destroyed) return;
        closed = true;
        container.removeAllViews();
        if (listener != null) {
            if (skipped) listener.onAdSkip();
            else listener.onAdDismiss();
        }
    }
}
