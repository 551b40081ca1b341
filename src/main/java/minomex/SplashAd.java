package minomex;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function1;

/**
 * A loaded splash ad together with the request it answers. The request's value is the ad position
 * id, its name the source position the ad was asked for under.
 */
public abstract class SplashAd<T extends AdResponse> {
    public final T response;
    private SplashAdListener listener;

    protected SplashAd(T response) {
        this.response = response;
    }

    public abstract String getAdType();

    public abstract boolean isReady();

    public abstract Double getEcpm();

    public abstract String getNetworkName();

    public abstract void show(ViewGroup container);

    public abstract void destroy();

    public final String getAdId() {
        return response.getValue();
    }

    public final String getAdPosId() {
        return response.getValue();
    }

    public final String getSourceName() {
        return response.getName();
    }

    public final <R> R mapResponse(Function1<? super T, ? extends R> mapper) {
        return mapper.invoke(response);
    }

    public final SplashAdListener getListener() {
        return listener;
    }

    public final void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public final void reportClick() {
        AdAnalytics.trackClick("splash_ad", null, "click", getNetworkName(), getAdPosId());
    }

    public final void reportImpression() {
        AdAnalytics.trackView("splash_ad", null, "show", getAdPosId(), getNetworkName());
    }
}
