// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One loaded native ad. An express one renders its own placeholder view (render, then
 * getExpressView); a self-rendered one fills the app's layout and reports a show once registered.
 * A click on the ad's views reports onAdClick.
 */
public class GMNativeAd extends TTLoadBase implements GMNativeAdInfo {
    private final boolean express;
    private GMNativeAdListener listener;
    private View expressView;
    private Context context;

    public GMNativeAd(Context context, String adUnitId, boolean express) {
        super(adUnitId);
        this.context = context;
        this.express = express;
        this.loaded = true;
    }

    public boolean isExpressAd() {
        return express;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GMVideoListener listener) {
        // The placeholder has no video.
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        // Only the activity is kept and the callback is ignored, so a dislike choice never reaches
        // it here, unlike the real SDK, which reports the user's choice to this callback.
        this.context = activity;
    }

    public void render() {
        if (!express) return;
        expressView = placeholder(context, "Ad", null, null);
        expressView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        if (listener instanceof GMNativeExpressAdListener) {
            ((GMNativeExpressAdListener) listener).onRenderSuccess(-1f, -2f);
        }
        if (listener != null) listener.onAdShow();
    }

    public View getExpressView() {
        return expressView;
    }

    /**
     * This getter and those below return fixed values, null or an empty list in this stub, unlike
     * the real SDK, where they come from the loaded ad's own content.
     */
    @Override
    public int getAdImageMode() { return 3; }

    @Override
    public String getTitle() { return "Ad"; }

    @Override
    public String getDescription() { return "Placeholder ad"; }

    @Override
    public String getSource() { return null; }

    @Override
    public String getIconUrl() { return null; }

    @Override
    public String getImageUrl() { return null; }

    @Override
    public List<String> getImageList() { return new ArrayList<>(); }

    @Override
    public String getActionText() { return null; }

    @Override
    public int getInteractionType() { return 3; }

    @Override
    public TTNativeAdAppInfo getNativeAdAppInfo() { return null; }

    @Override
    public boolean hasDislike() { return true; }

    @Override
    public GMAdDislike getDislikeDialog(Activity activity) {
        return new GMAdDislike(activity);
    }

    @Override
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        List<View> all = new ArrayList<>(clickViews);
        if (creativeViews != null) all.addAll(creativeViews);
        for (View view : all) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick();
            });
        }
        MAIN.post(() -> {
            if (listener != null && !destroyed) listener.onAdShow();
        });
    }
}
