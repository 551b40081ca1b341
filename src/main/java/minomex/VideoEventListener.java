/*
 * Logs the video playback events of an express native ad; NativeAdAdapter.renderInto attaches it.
 * Each callback writes one log line under the adapter's placement id and log prefix. None of them
 * changes state or reaches the ad's interaction listener.
 */
package minomex;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;

public final class VideoEventListener implements GMVideoListener {

    public final NativeAdAdapter adapter;

    public VideoEventListener(NativeAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressUpdate(long currentPlayTime, long videoLength) {
        // Logs the current position and total length as the SDK reports them, without converting
        // units.
        AdLog.INSTANCE.log(adapter.getPlacementId(), adapter.logPrefixOf(adapter) + StringDecoder.decode("") + currentPlayTime + StringDecoder.decode("") + videoLength + ")");
    }

    @Override
    public void onVideoCompleted() {
        AdLog.INSTANCE.log(adapter.getPlacementId(), Preconditions3.concat(adapter.logPrefixOf(adapter), StringDecoder.decode("")));
    }

    @Override
    public void onVideoError(AdError adError) {
        // The error is null-checked before it is put into the message.
        Preconditions3.checkNotNull(adError, StringDecoder.decode(""));
        AdLog.INSTANCE.log(adapter.getPlacementId(), adapter.logPrefixOf(adapter) + StringDecoder.decode("") + adError + StringDecoder.decode(""));
    }

    @Override
    public void onVideoPause() {
        AdLog.INSTANCE.log(adapter.getPlacementId(), Preconditions3.concat(adapter.logPrefixOf(adapter), StringDecoder.decode("")));
    }

    @Override
    public void onVideoResume() {
        AdLog.INSTANCE.log(adapter.getPlacementId(), Preconditions3.concat(adapter.logPrefixOf(adapter), StringDecoder.decode("")));
    }

    @Override
    public void onVideoStart() {
        AdLog.INSTANCE.log(adapter.getPlacementId(), Preconditions3.concat(adapter.logPrefixOf(adapter), StringDecoder.decode("")));
    }
}
