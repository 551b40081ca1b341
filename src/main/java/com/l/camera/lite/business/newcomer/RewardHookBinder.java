/*
 * A one-argument function object for the getting-younger rewarded ad. It attaches a
 * RewardHookViewListener built from all six stored values and shows the ad on the activity that
 * ActivityHolder holds. Unlike ShowHookViewBinder, it closes no dialog, because this flow shows
 * none.
 */
package com.l.camera.lite.business.newcomer;

import minomex.ActivityHolder;
import minomex.AdPlacement;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RewardHookBinder extends Lambda implements Function1 {
   public final Function0<Unit> onDismissed;
   public final String groMorePosId;
   public final String amPosId;
   public final long timeout;
   public final Function0<Unit> onFailed;
   public final Function0<Unit> onShown;

   public RewardHookBinder(Function0<Unit> onDismissed, String groMorePosId, String amPosId, long timeout,
           Function0<Unit> onFailed, Function0<Unit> onShown) {
      super(1);
      this.onDismissed = onDismissed;
      this.groMorePosId = groMorePosId;
      this.amPosId = amPosId;
      this.timeout = timeout;
      this.onFailed = onFailed;
      this.onShown = onShown;
   }

   /**
    * A new listener is built on each call, so every shown ad gets its own listener carrying the
    * same ids, timeout and callbacks.
    */
   public final void configure(AdPlacement request) {
      request.setAdListener(new RewardHookViewListener(onDismissed, groMorePosId, amPosId, timeout,
              onFailed, onShown));
      request.show(ActivityHolder.getActivity());
   }

   @Override
   public Object invoke(final Object p1) {
      configure((AdPlacement)p1);
      return Unit.INSTANCE;
   }

}
