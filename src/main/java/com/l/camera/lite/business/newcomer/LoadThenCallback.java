package com.l.camera.lite.business.newcomer;

import minomex.Action;
import minomex.LambdaBase;
import minomex.RecordRepository;
import minomex.Unit;

/**
 * Second callback in the getting-younger flow. It reloads the rewarded ad with the same ids and
 * timeout, then reports through onFailed.
 */
public final class LoadThenCallback extends LambdaBase implements Action {
   public final String groMorePosId;
   public final String amPosId;
   public final long timeout;
   public final Action<Unit> callback;

   public LoadThenCallback(String groMorePosId, String amPosId, long timeout, Action<Unit> callback) {
      super(0);
      this.groMorePosId = groMorePosId;
      this.amPosId = amPosId;
      this.timeout = timeout;
      this.callback = callback;
   }

   @Override
   public Object invoke() {
      preloadThenNotify();
      return Unit.INSTANCE;
   }

   /**
    * The preload is started before the callback, so a retry from inside the callback already has a
    * load running.
    */
   public final void preloadThenNotify() {
      RecordRepository.INSTANCE.preloadRewarded(groMorePosId, amPosId, groMorePosId, timeout);
      callback.invoke();
   }

}
