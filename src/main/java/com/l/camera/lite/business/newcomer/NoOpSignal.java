package com.l.camera.lite.business.newcomer;

import minomex.Action;
import minomex.LambdaBase;
import minomex.Unit;

/**
 * Stateless shared signal for native ads; it does nothing and returns Unit.
 */
public final class NoOpSignal extends LambdaBase implements Action {
   public static final NoOpSignal INSTANCE = new NoOpSignal();
   public NoOpSignal() {
      super(0);
   }

   @Override
   public Object invoke() {
      doNothing();
      return Unit.INSTANCE;
   }

   public final void doNothing() {
   }

}
