/*
 * A shared zero-argument function that does nothing and returns Unit; loadNativeBenefitsAd passes
 * it as the last argument of showNative.
 */
package com.l.camera.lite.business.newcomer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class NoOpSignal extends Lambda implements Function0 {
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
