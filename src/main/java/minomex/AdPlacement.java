package minomex;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

/** A loaded rewarded ad and the request it answers. */
public class AdPlacement {
    public final GMRewardAd ad;
    public final PlacementRecord request;

    public AdPlacement(GMRewardAd ad, PlacementRecord request) {
        this.ad = ad;
        this.request = request;
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show(Activity activity) {
        ad.showRewardAd(activity);
    }

    /**
     * Ad unit ids of the app's list placements, by placement number.
     */
    public static String getPlacementId(int placement) {
        return "placement_" + placement;
    }
}
