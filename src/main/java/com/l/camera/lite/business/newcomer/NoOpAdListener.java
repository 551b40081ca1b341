/*
 * An ad listener whose four callbacks all do nothing; AdViewBinder attaches it to the native ad.
 */
package com.l.camera.lite.business.newcomer;

import minomex.AdListener;

public final class NoOpAdListener implements AdListener {
   @Override
   public void onAdClicked() {
   }
   @Override
   public void onAdDismissed() {
   }
   @Override
   public void onAdFailed() {
   }
   @Override
   public void onAdImpression() {
   }

}
