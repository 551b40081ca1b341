/*
 * A zero-argument function object that asks RecordRepository to preload a rewarded ad for the
 * stored ids and timeout, then runs the callback. The getting-younger flow passes it to
 * showRewarded with onFailed as that callback.
 */
package com.l.camera.lite.business.newcomer;

import minomex.RecordRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadThenCallback extends Lambda implements Function0 {
   public final String groMorePosId;
   public final String amPosId;
   public final long timeout;
   public final Function0<Unit> callback;

   public LoadThenCallback(String groMorePosId, String amPosId, long timeout, Function0<Unit> callback) {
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

   public final void preloadThenNotify() {
      // The GroMore id goes in the first and third positions with the AM id second, the same order
      // every RecordRepository call in this package uses.
      RecordRepository.INSTANCE.preloadRewarded(groMorePosId, amPosId, groMorePosId, timeout);
      callback.invoke();
   }

}
