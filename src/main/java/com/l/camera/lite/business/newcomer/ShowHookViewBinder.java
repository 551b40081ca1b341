package com.l.camera.lite.business.newcomer;

import minomex.Action;
import minomex.AdLoadRequest;
import minomex.Consumer;
import minomex.LambdaBase;
import minomex.Unit;

public final class ShowHookViewBinder extends LambdaBase implements Consumer {
   public final NewcomerGuideAdsManager.DialogHandle dialog;
   public final Action<Unit> callback;

   public ShowHookViewBinder(NewcomerGuideAdsManager.DialogHandle dialog, Action<Unit> callback) {
      super(1);
      this.dialog = dialog;
      this.callback = callback;
   }

   /**
    * Closes the loading dialog, then shows the ad. Its listener reports dismissal or failure
    * through the callback and adds the banner on impression.
    */
   public final void configure(AdLoadRequest request) {
      dialog.dismiss();
      request.setAdListener(new HookViewAdListener(callback));
      // Shows the ad using the default value for its optional argument.
      AdLoadRequest.show$default(request, null, 1, null);
   }

   @Override
   public Object invoke(final Object p1) {
      configure((AdLoadRequest)p1);
      return Unit.INSTANCE;
   }

}
