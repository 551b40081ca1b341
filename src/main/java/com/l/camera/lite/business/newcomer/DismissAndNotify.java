package com.l.camera.lite.business.newcomer;

import minomex.Action;
import minomex.LambdaBase;
import minomex.Unit;

public final class DismissAndNotify extends LambdaBase implements Action {
   public final NewcomerGuideAdsManager.DialogHandle dialog;
   public final Action<Unit> callback;

   public DismissAndNotify(NewcomerGuideAdsManager.DialogHandle dialog, Action<Unit> callback) {
      super(0);
      this.dialog = dialog;
      this.callback = callback;
   }

   @Override
   public Object invoke() {
      dismissAndNotify();
      return Unit.INSTANCE;
   }

   /**
    * The dialog is closed before notifying, so the caller's callback never runs while the loading
    * dialog is still on screen.
    */
   public final void dismissAndNotify() {
      dialog.dismiss();
      callback.invoke();
   }

}
