/*
 * Forwards splash ad events from the mediation SDK's listener to a SplashAdWrapper. Each event is
 * logged with the ad's details and then passed on to the wrapper's SplashAdListener, if one is
 * set. Show and show failure also cancel the wrapper's timeout, and clicks and impressions are
 * reported to analytics through the wrapper.
 */
package minomex;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

public final class SplashAdBridge implements GMSplashAdListener {
    /**
     * The listener is read from the wrapper again on each event, so one set after loading still
     * receives the later events.
     */
    public final SplashAdWrapper owner;

    public SplashAdBridge(SplashAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        // Logs the ad id, eCPM and network name, then reports the click to analytics before the
        // listener hears of it.
        AdLog.INSTANCE.log(owner.getAdType(), owner.getAdId() + StringDecoder.decode("") + owner.getEcpm() + StringDecoder.decode("") + owner.getNetworkName());
        owner.reportClick();
        SplashAdListener listener = owner.getListener();
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdDismiss() {
        AdLog.INSTANCE.log(owner.getAdType(), owner.getAdId() + StringDecoder.decode("") + owner.getEcpm() + StringDecoder.decode("") + owner.getNetworkName());
        SplashAdListener callback = owner.getListener();
        if (callback != null) {
            callback.onAdDismissed();
            return;
        }
    }

    @Override
    public void onAdShow() {
        AdLog.INSTANCE.log(owner.getAdType(), owner.getAdId() + StringDecoder.decode("") + owner.getEcpm() + StringDecoder.decode("") + owner.getNetworkName() + "");
        // The timeout is cancelled first, then the impression is reported and passed on to the
        // listener.
        owner.cancelTimeout();
        owner.reportImpression();
        SplashAdListener callback = owner.getListener();
        if (callback != null) {
            callback.onAdImpression();
            return;
        }
    }

    @Override
    public void onAdShowFail(AdError adError) {
        // Fails at once on a null error from the SDK, before anything is logged.
        Preconditions3.checkParameterNotNull(adError, StringDecoder.decode(""));
        AdLog.logDefault(AdLog.INSTANCE, owner.getAdType(), owner.getAdId() + StringDecoder.decode("") + owner.getEcpm() + StringDecoder.decode("") + owner.getNetworkName() + StringDecoder.decode("") + adError, null, 4, null);
        // Cancelled here too, as in onAdShow, because the attempt to show has ended either way.
        owner.cancelTimeout();
        SplashAdListener callback = owner.getListener();
        if (callback != null) {
            callback.onAdFailedToShow();
            return;
        }
    }

    @Override
    public void onAdSkip() {
        // A skip logs only the ad id, with no eCPM or network name, and reports nothing to
        // analytics.
        AdLog.INSTANCE.log(owner.getAdType(), Preconditions3.concat(owner.getAdId(), StringDecoder.decode("")));
        SplashAdListener listener = owner.getListener();
        if (listener != null) {
            listener.onAdSkipped();
            return;
        }

    }
}
