package com.l.camera.lite.business.newcomer;

import minomex.Action;
import minomex.LambdaBase;
import minomex.Unit;

public final class DismissAndCallback extends LambdaBase implements Action {
   public final NewcomerGuideAdsManager.DialogHandle dialog;
   public final Action<Unit> callback;

   public DismissAndCallback(NewcomerGuideAdsManager.DialogHandle dialog, Action<Unit> callback) {
      super(0);
      this.dialog = dialog;
      this.callback = callback;
   }

   @Override
   public Object invoke() {
      dismissAndCallback();
      return Unit.INSTANCE;
   }

   /**
    * The dialog is closed before onDone runs, so the callback never sees the loading dialog still
    * showing.
    */
   public final void dismissAndCallback() {
      dialog.dismiss();
      callback.invoke();
   }

}
