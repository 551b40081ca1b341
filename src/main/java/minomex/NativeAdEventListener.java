/*
 * Relays click and show events of a non-express native ad. Each event is logged with its price and
 * network, recorded on the adapter, then forwarded to the adapter's interaction listener when one
 * is set.
 */
package minomex;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;

public final class NativeAdEventListener implements GMNativeAdListener {

    public final NativeAdAdapter adapter;

    public NativeAdEventListener(NativeAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClick() {
        AdLog.INSTANCE.log(adapter.getPlacementId(), adapter.logPrefixOf(adapter) + StringDecoder.decode("") + adapter.getPrice() + StringDecoder.decode("") + adapter.getNetworkName());
        // The click is recorded before the listener check, so counting does not depend on a
        // listener being present.
        adapter.handleClick(adapter);
        AdInteractionListener listener = adapter.getAdListener();
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow() {
        AdLog.INSTANCE.log(adapter.getPlacementId(), adapter.logPrefixOf(adapter) + StringDecoder.decode("") + adapter.getPrice() + StringDecoder.decode("") + adapter.getNetworkName() + ".");
        adapter.handleShow(adapter);
        AdInteractionListener listener = adapter.getAdListener();
        if (listener != null) {
            listener.onAdImpression();
        }
    }
}
