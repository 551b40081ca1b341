/*
 * Wraps one native ad from the ad SDK as a view-based loader for an AdSlot. renderInto picks a
 * renderer by ad type, attaches the matching event listeners when the renderer calls back, and
 * puts the resulting view into the caller's container. Those listeners route clicks and shows back
 * through handleClick and handleShow, and destroy detaches the SDK listener before destroying the
 * ad.
 */
package minomex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import kotlin.Unit;

public final class NativeAdAdapter extends AdLoader.ViewAdLoader<AdSlot> {

    public final GMNativeAd nativeAd;

    public NativeAdAdapter(GMNativeAd gmNativeAd, AdSlot AdSlot) {
        super(AdSlot);
        Preconditions3.checkNotNull(gmNativeAd, StringDecoder.decode(""));
        Preconditions3.checkNotNull(AdSlot, StringDecoder.decode(""));
        nativeAd = gmNativeAd;
    }

    public static final String logPrefixOf(NativeAdAdapter adapter) {
        return adapter.getLogPrefix();
    }

    @Override
    public String getPlacementId() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isReady() {
        return nativeAd.isReady();
    }

    public final GMNativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public void destroy() {
        AdLog.logWithLevel(AdLog.INSTANCE, getPlacementId(), Preconditions3.concat(getLogPrefix(), StringDecoder.decode("")), null, 4, null);
        // Clearing the listener first keeps the SDK from delivering events to this adapter after
        // the ad is destroyed.
        nativeAd.setNativeAdListener(null);
        nativeAd.destroy();
    }

    @Override
    public Double getPrice() {
        // Price and network name are read from the ad on each call, not cached.
        return AdUtils.getNativePreEcpmValue(nativeAd);
    }

    @Override
    public String getNetworkName() {
        return AdUtils.getNativeAdNetworkRitId(nativeAd);
    }

    @Override
    public void renderInto(ViewGroup viewGroup, Activity activity) {
        Preconditions3.checkNotNull(viewGroup, StringDecoder.decode(""));
        Preconditions3.checkNotNull(activity, StringDecoder.decode(""));
        View rootView;
        View finalView;
        // Express ads render through NativeAdItem, whose callback hands over the container the
        // express view goes into; that callback wires the video listener and
        // ExpressAdEventListener. Other ads render in image mode through NativeAdRenderer and only
        // get NativeAdEventListener.
        if (nativeAd.isExpressAd()) {
            rootView = new NativeAdItem(nativeAd, this::getPlacementId, () -> logPrefixOf(this)).renderInto(activity, viewGroup, o -> {
                ViewGroup container = (ViewGroup) o;
                Preconditions3.checkNotNull(container, StringDecoder.decode(""));
                getNativeAd().setVideoListener(new VideoEventListener(this));
                ExpressAdEventListener listener = new ExpressAdEventListener(this, activity, container);
                getNativeAd().setNativeAdListener(listener);
                return Unit.INSTANCE;
            });
            finalView = rootView;
        } else {
            rootView = new NativeAdRenderer(NativeAdWrapperFactory.create(nativeAd), this::getPlacementId, () -> logPrefixOf(this)).renderByImageMode(activity, viewGroup, () -> {
                NativeAdEventListener listener = new NativeAdEventListener(this);
                getNativeAd().setNativeAdListener(listener);
                return Unit.INSTANCE;
            });
            finalView = rootView;
        }

        // A null view from either renderer is reported as onAdFailed, and the container is left
        // untouched.
        if (finalView == null) {
            AdInteractionListener listener = getAdListener();
            if (listener != null) {
                listener.onAdFailed();
            }
        } else {
            // A ViewGroup holds one hierarchy listener, so this replaces any earlier one. Removing
            // the old children below cannot signal a dismissal, because only finalView counts.
            viewGroup.setOnHierarchyChangeListener(new ChildRemovalListener(viewGroup, finalView, this));
            // -1 is MATCH_PARENT, so the ad view fills the container in both directions.
            finalView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            viewGroup.removeAllViews();
            viewGroup.addView(finalView);
        }
    }

    public static final void handleClick(NativeAdAdapter adapter) {
        adapter.recordClick();
    }

    public static final void handleShow(NativeAdAdapter adapter) {
        adapter.recordShow();
    }
}
