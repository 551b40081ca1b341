/*
 * Adapts a LoadingDialog to the DialogHandle interface by forwarding show, dismiss and isShowing
 * unchanged, so the ad flows work only against that interface.
 */
package com.l.camera.lite.business.newcomer;

import minomex.LoadingDialog;

public final class DialogWrapper implements NewcomerGuideAdsManager.DialogHandle {
   public final LoadingDialog dialog;

   public DialogWrapper(LoadingDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void dismiss() {
      this.dialog.dismiss();
   }
   @Override
   public boolean isShowing() {
      return this.dialog.isShowing();
   }
   @Override
   public void show() {
      this.dialog.show();
   }

}
