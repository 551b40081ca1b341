/*
 * A zero-argument function object that closes the given dialog and then runs the callback. The
 * unsubscribe flow passes it as the last argument of showRewarded, next to ConfigureWithDismiss.
 */
package com.l.camera.lite.business.newcomer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class DismissAndCallback extends Lambda implements Function0 {
   public final NewcomerGuideAdsManager.DialogHandle dialog;
   public final Function0<Unit> callback;

   public DismissAndCallback(NewcomerGuideAdsManager.DialogHandle dialog, Function0<Unit> callback) {
      super(0);
      this.dialog = dialog;
      this.callback = callback;
   }

   @Override
   public Object invoke() {
      dismissAndCallback();
      return Unit.INSTANCE;
   }

   public final void dismissAndCallback() {
      // The dismiss call comes first, so the callback always runs with the dialog already closed.
      dialog.dismiss();
      callback.invoke();
   }

}
