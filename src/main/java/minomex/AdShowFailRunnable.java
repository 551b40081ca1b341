/*
 * Runnable that reports a show failure to a splash listener, with the code and message of
 * AdErrorCode.SHOW_TIMEOUT; SplashAdWrapper posts it on timeout.
 */
package minomex;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

public final class AdShowFailRunnable implements Runnable {

    public final GMSplashAdListener listener;

    public AdShowFailRunnable(GMSplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onAdShowFail(new AdError(AdErrorCode.SHOW_TIMEOUT.getCode(),AdErrorCode.SHOW_TIMEOUT.getMessage()));
    }
}
