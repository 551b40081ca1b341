/*
 * A one-argument function object that takes an ad loader, sets a listener that ignores every
 * event, and shows the ad inside the ViewGroup given at construction.
 */
package com.l.camera.lite.business.newcomer;

import android.view.ViewGroup;

import minomex.AdLoader;
import minomex.SourcedRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdViewBinder extends Lambda implements Function1 {
   public final ViewGroup container;

   public AdViewBinder(ViewGroup container) {
      super(1);
      this.container = container;
   }

   public final void bindAd(AdLoader<SourcedRecord> loader) {
      loader.setAdListener(new NoOpAdListener());
      loader.show(container);
   }

   @Override
   public Object invoke(final Object p1) {
      // The cast expects an AdLoader, so any other argument type throws ClassCastException.
      bindAd((AdLoader<SourcedRecord>)p1);
      return Unit.INSTANCE;
   }

}
