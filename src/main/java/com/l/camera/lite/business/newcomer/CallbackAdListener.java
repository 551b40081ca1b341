/*
 * An ad listener that runs one callback when the ad is dismissed and also when it fails, so
 * callers continue the same way after either outcome; clicks and impressions are ignored.
 */
package com.l.camera.lite.business.newcomer;

import minomex.AdListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackAdListener implements AdListener {
   public final Function0<Unit> callback;

   public CallbackAdListener(Function0<Unit> callback) {
      this.callback = callback;
   }

   @Override
   public void onAdClicked() {
   }
   @Override
   public void onAdDismissed() {
      callback.invoke();
   }
   @Override
   public void onAdFailed() {
      callback.invoke();
   }
   @Override
   public void onAdImpression() {
   }

}
