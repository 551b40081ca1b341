/*
 * A one-argument function object that the unsubscribe flow passes to showRewarded. It closes the
 * loading dialog, attaches a CallbackAdListener that wraps the caller's callback, and shows the ad
 * on the activity held by ActivityHolder.
 */
package com.l.camera.lite.business.newcomer;

import minomex.ActivityHolder;
import minomex.AdPlacement;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfigureWithDismiss extends Lambda implements Function1 {
   public final NewcomerGuideAdsManager.DialogHandle dialog;
   public final Function0<Unit> callback;

   public ConfigureWithDismiss(NewcomerGuideAdsManager.DialogHandle dialog, Function0<Unit> callback) {
      super(1);
      this.dialog = dialog;
      this.callback = callback;
   }

   public final void configure(AdPlacement request) {
      // The dialog is dismissed before show runs, so the loading dialog is already closed when the
      // ad is asked to appear.
      dialog.dismiss();
      request.setAdListener(new CallbackAdListener(callback));
      request.show(ActivityHolder.getActivity());
   }

   @Override
   public Object invoke(final Object p1) {
      configure((AdPlacement)p1);
      return Unit.INSTANCE;
   }

}
