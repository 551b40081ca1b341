/*
 * Loads one full-screen interstitial for an activity through the com.bytedance.msdk mediation SDK
 * and reports the outcome both to the base loader and to the caller's callback. loadAd stores the
 * SDK ad object in a field, builds a muted slot and registers a load callback; cancel destroys the
 * stored object and clears the field. Results that arrive after cancellation are handled
 * differently: a loaded ad goes to reportSuccess without the caller's callback, and a failure is
 * only logged. Scheduled work is deferred through AdHelper until config has loaded.
 */
package minomex;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InterstitialAdLoader extends AdLoaders.ActivityAdLoader<AdRequest, AdResult> {
   /**
    * Set by each loadAd so that cancel can destroy the ad from the latest load.
    */
   public GMInterstitialFullAd interstitialAd;

   // Static bridges that let the load callback reach the base loader's methods.
   public static final void reportLoadFailure(InterstitialAdLoader loader, AdRequest request, LoadError error) {
      loader.onLoadFailed(request, error);
   }

   public static final String describeSlot(InterstitialAdLoader loader, AdRequest request) {
      return loader.slotDescription(request);
   }

   public static final void reportLoaded(InterstitialAdLoader loader, AdRequest request, String networkRitId,
                                         Double preEcpm, boolean cancelled) {
      loader.onLoaded(request, networkRitId, preEcpm, cancelled);
   }

   @Override
   public Cancellable scheduleTask(Function0<Unit> action) {
      Preconditions3.checkNotNull(action, StringDecoder.decode(""));
      return AdHelper.runWhenConfigLoaded(action);
   }

   @Override
   public void loadAd(Activity activity, AdRequest request, LoadCallback<AdResult> callback) {
      Preconditions3.checkNotNull(activity, StringDecoder.decode(""));
      Preconditions3.checkNotNull(request, StringDecoder.decode(""));
      Preconditions3.checkNotNull(callback, StringDecoder.decode(""));
      // The ad is tied to this activity and to the unit id carried by the request.
      GMInterstitialFullAd ad = new GMInterstitialFullAd(activity, request.getAdUnitId());
      this.interstitialAd = ad;
      // The slot asks for 600x600 images, orientation 1 and bid notification; it is muted with
      // volume 0.0, and it uses the default Baidu and GDT option builders from GMAdOptionUtil.
      GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull.Builder()
              .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
              .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setImageAdSize(600, 600).setMuted(true)
              .setVolume(0.0F).setOrientation(1).setBidNotify(true).build();

      ad.loadAd(slot, new GMInterstitialFullAdLoadCallback() {
         @Override
         public void onInterstitialFullAdLoad() {
            // Cancellation is read when the callback fires, because the load finishes
            // asynchronously after loadAd has returned.
            boolean cancelled = InterstitialAdLoader.this.isCancelled();
            String networkRitId = AdHelper.getAdNetworkRitId(ad);
            Double preEcpm = AdHelper.getPreEcpmValue(ad);
            AdLog.INSTANCE.log(StringDecoder.decode(""),
                    describeSlot(InterstitialAdLoader.this, request) + StringDecoder.decode("") + networkRitId
                            + StringDecoder.decode("") + preEcpm + StringDecoder.decode("") + cancelled
                            + StringDecoder.decode("") + StringDecoder.decode(cancelled ? ""
                            : "") + '.');
            InterstitialAdWrapper wrapper = new InterstitialAdWrapper(ad, request);
            // After cancellation the wrapper still goes to reportSuccess, but onLoaded is not
            // reported and the caller's callback is not invoked.
            if (cancelled) {
               InterstitialAdLoader.this.reportSuccess(request, wrapper);
               return;
            }

            // The base loader records the network rit id and the pre-eCPM before the caller
            // receives the wrapper.
            reportLoaded(InterstitialAdLoader.this, request, networkRitId, preEcpm, false);
            callback.onSuccess(wrapper);
         }

         @Override
         public void onInterstitialFullLoadFail(AdError error) {
            Preconditions3.checkNotNull(error, StringDecoder.decode(""));
            boolean cancelled = InterstitialAdLoader.this.isCancelled();
            AdLog.logWithDefaults(AdLog.INSTANCE, StringDecoder.decode(""),
                    describeSlot(InterstitialAdLoader.this, request) + StringDecoder.decode("") + cancelled
                            + StringDecoder.decode("") + StringDecoder.decode(cancelled ? ""
                            : "") + StringDecoder.decode("") + error + '.',
                    null, 4, null);
            // A failure after cancellation is logged and reported nowhere else.
            if (cancelled) {
               return;
            }

            // The SDK's numeric code becomes a string inside an SdkError, wrapped with the
            // LOAD_FAILED category; onFailure then gets no error details.
            reportLoadFailure(InterstitialAdLoader.this, request,
                    new LoadError(ErrorCategory.LOAD_FAILED, new SdkError(String.valueOf(error.code), error.message)));
            callback.onFailure();
         }

         @Override
         public void onInterstitialFullCached() {
            boolean cancelled = InterstitialAdLoader.this.isCancelled();
            String networkRitId = AdHelper.getAdNetworkRitId(ad);
            Double preEcpm = AdHelper.getPreEcpmValue(ad);
            AdLog logger = AdLog.INSTANCE;
            String message = describeSlot(InterstitialAdLoader.this, request) + StringDecoder.decode("") + networkRitId
                    + StringDecoder.decode("") + preEcpm + StringDecoder.decode("") + cancelled
                    + StringDecoder.decode("");
            logger.log(StringDecoder.decode(""), message);
         }
      });
   }

   @Override
   public void cancel() {
      // After the base cancel runs, the stored ad is destroyed if present and the field is
      // cleared, so a repeated cancel only repeats the base call.
      super.cancel();
      GMInterstitialFullAd ad = this.interstitialAd;
      if (ad != null) {
         ad.destroy();
      }

      this.interstitialAd = null;
   }

   @Override
   public String getTag() {
      return StringDecoder.decode("");
   }

   @Override
   public String getName() {
      return StringDecoder.decode("");
   }
}
