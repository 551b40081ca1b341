package com.l.camera.lite.business.newcomer;

import minomex.Action;
import minomex.AdListener;
import minomex.Unit;

/**
 * Dismissal and failure each end the flow by invoking the callback. Clicks and impressions are
 * ignored.
 */
public final class CallbackAdListener implements AdListener {
   public final Action<Unit> callback;

   public CallbackAdListener(Action<Unit> callback) {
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
