package com.l.camera.lite.business.newcomer;

import minomex.Action;
import minomex.LambdaBase;
import minomex.Unit;

/**
 * Stateless shared callback that ignores the event and returns Unit.
 */
public final class NoOpCallback extends LambdaBase implements Action {
   public static final NoOpCallback INSTANCE = new NoOpCallback();
   public NoOpCallback() {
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
