/*
 * A zero-argument function object that closes the given dialog and then runs the callback. The
 * newcomer-benefits flow passes it as the last argument of showRewarded, next to
 * ShowHookViewBinder.
 */
package com.l.camera.lite.business.newcomer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class DismissAndNotify extends Lambda implements Function0 {
   public final NewcomerGuideAdsManager.DialogHandle dialog;
   public final Function0<Unit> callback;

   public DismissAndNotify(NewcomerGuideAdsManager.DialogHandle dialog, Function0<Unit> callback) {
      super(0);
      this.dialog = dialog;
      this.callback = callback;
   }

   @Override
   public Object invoke() {
      dismissAndNotify();
      return Unit.INSTANCE;
   }

   public final void dismissAndNotify() {
      // The dialog is closed before the caller's callback gets control, so the callback never sees
      // it on screen.
      dialog.dismiss();
      callback.invoke();
   }

}
