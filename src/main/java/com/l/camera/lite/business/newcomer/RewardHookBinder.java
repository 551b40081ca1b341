package com.l.camera.lite.business.newcomer;

import minomex.Action;
import minomex.AdLoadRequest;
import minomex.Consumer;
import minomex.LambdaBase;
import minomex.Unit;

/**
 * Binder for the getting-younger flow. This flow has no loading dialog, so it goes straight to
 * showing the ad.
 */
public final class RewardHookBinder extends LambdaBase implements Consumer {
   public final Action<Unit> onDismissed;
   public final String groMorePosId;
   public final String amPosId;
   public final long timeout;
   public final Action<Unit> onFailed;
   public final Action<Unit> onShown;

   public RewardHookBinder(Action<Unit> onDismissed, String groMorePosId, String amPosId, long timeout,
           Action<Unit> onFailed, Action<Unit> onShown) {
      super(1);
      this.onDismissed = onDismissed;
      this.groMorePosId = groMorePosId;
      this.amPosId = amPosId;
      this.timeout = timeout;
      this.onFailed = onFailed;
      this.onShown = onShown;
   }

   /**
    * The listener receives the ids and timeout so that failure and impression can preload the next
    * rewarded ad.
    */
   public final void configure(AdLoadRequest request) {
      request.setAdListener(new RewardHookViewListener(onDismissed, groMorePosId, amPosId, timeout,
              onFailed, onShown));
      // Shows the ad using the default value for its optional argument.
      AdLoadRequest.show$default(request, null, 1, null);
   }

   @Override
   public Object invoke(final Object p1) {
      configure((AdLoadRequest)p1);
      return Unit.INSTANCE;
   }

}
