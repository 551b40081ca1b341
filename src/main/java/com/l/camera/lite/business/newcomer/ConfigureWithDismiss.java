package com.l.camera.lite.business.newcomer;

import minomex.Action;
import minomex.AdLoadRequest;
import minomex.Consumer;
import minomex.LambdaBase;
import minomex.Unit;

public final class ConfigureWithDismiss extends LambdaBase implements Consumer {
   public final NewcomerGuideAdsManager.DialogHandle dialog;
   public final Action<Unit> callback;

   public ConfigureWithDismiss(NewcomerGuideAdsManager.DialogHandle dialog, Action<Unit> callback) {
      super(1);
      this.dialog = dialog;
      this.callback = callback;
   }

   /**
    * The loading dialog is closed before the ad is shown, so it does not stay over the ad.
    */
   public final void configure(AdLoadRequest request) {
      dialog.dismiss();
      request.setAdListener(new CallbackAdListener(callback));
      // Shows the ad using the default value for its optional argument.
      AdLoadRequest.show$default(request, null, 1, null);
   }

   @Override
   public Object invoke(final Object p1) {
      configure((AdLoadRequest)p1);
      return Unit.INSTANCE;
   }

}
