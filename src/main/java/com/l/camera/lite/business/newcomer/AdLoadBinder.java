/*
 * A Kotlin one-argument function object that takes an AdResult, attaches a listener that ignores
 * every event, and shows the ad on the activity held by ActivityHolder.
 */
package com.l.camera.lite.business.newcomer;

import minomex.ActivityHolder;
import minomex.AdResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdLoadBinder extends Lambda implements Function1 {
   public static final AdLoadBinder INSTANCE = new AdLoadBinder();
   public AdLoadBinder() {
      super(1);
   }
   public final void configure(AdResult result) {
      result.setAdListener(new NoOpAdListener2());
      result.show(ActivityHolder.getActivity());
   }
   @Override
   public Object invoke(final Object p1) {
      // The untyped argument is cast to AdResult, so an argument of any other type throws
      // ClassCastException.
      configure((AdResult)p1);
      return Unit.INSTANCE;
   }

}
