/*
 * Wraps a GMSplashAd as a SplashAd of AdResponse and forwards readiness, eCPM and network name to
 * it. show installs a SplashAdBridge listener, shows the ad and starts a 4-second timer. If the
 * timer fires, the wrapper destroys the ad, cancels its timer and posts AdShowFailRunnable to the
 * main thread, so the listener gets a show failure.
 */
package minomex;

import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

import java.util.Timer;
import java.util.TimerTask;

public final class SplashAdWrapper extends SplashAd<AdResponse> {

    public final GMSplashAd splashAd;
    /**
     * Created lazily and cleared under this, and null before the first schedule and after
     * cancelTimeout.
     */
    public volatile Timer timeoutTimer;

    public SplashAdWrapper(GMSplashAd splashAd, AdResponse adResponse) {
        super(adResponse);
        Preconditions3.checkParameterNotNull(splashAd, StringDecoder.decode(""));
        Preconditions3.checkParameterNotNull(adResponse, StringDecoder.decode(""));
        this.splashAd = splashAd;
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isReady() {
        return splashAd.isReady();
    }

    public final GMSplashAd getSplashAd() {
        return splashAd;
    }

    @Override
    public Double getEcpm() {
        return MediationAdUtils.getPreEcpmValue(splashAd);
    }

    @Override
    public String getNetworkName() {
        return MediationAdUtils.getAdNetworkRitId(splashAd);
    }

    /**
     * Nulling the field lets getOrCreateTimer build a new timer later, because a cancelled
     * java.util.Timer rejects new tasks.
     */
    public final void cancelTimeout() {
        synchronized (this) {
            Timer timer = this.timeoutTimer;
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            this.timeoutTimer = null;
        }
    }

    @Override
    public void show(final ViewGroup container) {
        Preconditions3.checkParameterNotNull(container, StringDecoder.decode(""));
        final GMSplashAdListener listener = new SplashAdBridge(this);
        splashAd.setAdSplashListener(listener);

        // A detached container gets the show posted to its queue. In both branches the timeout
        // starts only after showAd.
        if (container.isAttachedToWindow()) {
            AdLog.logDefault(AdLog.INSTANCE, getAdType(), Preconditions3.concat(getAdId(), StringDecoder.decode("")), null, 4, null);
            splashAd.showAd(container);
            scheduleTimeout(listener);
        } else {
            container.post(() -> {
                Preconditions3.checkParameterNotNull(SplashAdWrapper.this, StringDecoder.decode(""));
                Preconditions3.checkParameterNotNull(container, StringDecoder.decode(""));
                Preconditions3.checkParameterNotNull(listener, StringDecoder.decode(""));

                AdLog.logDefault(AdLog.INSTANCE, getAdType(), Preconditions3.concat(getAdId(), StringDecoder.decode("")), null, 4, null);
                splashAd.showAd(container);
                scheduleTimeout(listener);
            });
        }

    }

    @Override
    public void destroy() {
        AdLog.logDefault(AdLog.INSTANCE, getAdType(), Preconditions3.concat(getAdId(), StringDecoder.decode("")), null, 4, null);
        splashAd.setAdSplashListener(null);
        splashAd.destroy();
    }

    /**
     * The timer thread is named with the identity hash, so each wrapper has its own thread, and
     * the field is read again after the lock because another thread may have set it.
     */
    public final Timer getOrCreateTimer() {
        if (this.timeoutTimer == null) {
            synchronized (this) {
                if (this.timeoutTimer == null) {
                    final String prefix = StringDecoder.decode("");
                    final String timerName = Preconditions3.concat(prefix, System.identityHashCode(this));
                    timeoutTimer = new Timer(timerName);
                }
            }
        }
        final Timer timer = this.timeoutTimer;
        Preconditions3.checkNotNull(timer);
        return timer;
    }

    // reports a show failure when the ad has not been shown within 4 seconds
    public final void scheduleTimeout(final GMSplashAdListener listener) {
        // The task runs on the timer thread, so destroy runs there too, and only the failure
        // callback moves to the main thread. Each call adds another task.
        getOrCreateTimer().schedule(new TimerTask() {
            @Override
            public void run() {
                SplashAdWrapper.this.destroy();
                SplashAdWrapper.this.cancelTimeout();
                MainThread.post(new AdShowFailRunnable(listener));
            }
        }, 4000L);
    }
}
