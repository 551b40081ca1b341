/*
 * Receives express-ad events from the ad SDK for one NativeAdAdapter and relays them. Clicks and
 * shows are logged, recorded on the adapter and forwarded to its interaction listener. A failed
 * render is forwarded as onAdFailed, and a successful one places the SDK's express view into the
 * container.
 */
package minomex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

public final class ExpressAdEventListener implements GMNativeExpressAdListener {

    public final NativeAdAdapter adapter;
    public final Activity activity;
    public final ViewGroup container;

    public ExpressAdEventListener(NativeAdAdapter adapter, Activity activity, ViewGroup container) {
        this.adapter = adapter;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdClick() {
        AdLog.INSTANCE.log(adapter.getPlacementId(), adapter.logPrefixOf(adapter) + StringDecoder.decode("") + adapter.getPrice() + StringDecoder.decode("") + adapter.getNetworkName());
        // The click is recorded before the listener is checked, so it is counted even when no
        // listener is set; shows follow the same order.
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

    @Override
    public void onRenderFail(View view, String message, int code) {
        AdLog.logWithLevel(AdLog.INSTANCE, adapter.getPlacementId(), adapter.logPrefixOf(adapter) + StringDecoder.decode("") + adapter.getPrice() + StringDecoder.decode("") + adapter.getNetworkName() + StringDecoder.decode("") + code + StringDecoder.decode("") + message, null, 4, null);
        // Only the failure is reported; the container is left as it was.
        AdInteractionListener listener = adapter.getAdListener();
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void onRenderSuccess(float width, float height) {
        AdLog.logWithLevel(AdLog.INSTANCE, adapter.getPlacementId(), adapter.logPrefixOf(adapter) + StringDecoder.decode("") + adapter.getPrice() + StringDecoder.decode("") + adapter.getNetworkName() + StringDecoder.decode("") + width + StringDecoder.decode("") + height, null, 4, null);
        View nativeAd = adapter.getNativeAd().getExpressView();

        int resolvedWidth;
        int resolvedHeight;
        // -1 x -2 is passed through as MATCH_PARENT x WRAP_CONTENT; otherwise scale to the screen width
        if (width == -1.0F && height == -2.0F) {
            resolvedWidth = -1;
            resolvedHeight = -2;
        } else {
            resolvedWidth = UIUtils.getScreenWidth(activity);
            // Keeps the reported aspect ratio at full screen width: a 360 x 200 report on a
            // 1080-pixel screen gives 1080 * 200 / 360 = 600. The cast truncates the float result.
            resolvedHeight = (int) (resolvedWidth * height / width);
        }

        // Without an express view nothing is added, and no failure is reported.
        if (nativeAd != null) {
            // A view that still has a parent cannot be added to another ViewGroup, so it is
            // detached first. Clearing the container then leaves the ad as its only child.
            UIUtils.removeFromParent(nativeAd);
            container.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(resolvedWidth, resolvedHeight);
            container.addView(nativeAd, layoutParams);
        }
    }

}
