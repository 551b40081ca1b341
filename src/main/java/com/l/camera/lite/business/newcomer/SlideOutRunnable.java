/*
 * A Runnable that HookViewAdListener posts 6 s after the banner finishes sliding in. It animates
 * the banner from translation 0 to a full screen width to the left over 3 s with an accelerating
 * curve, and SlideOutEndListener removes the banner when the animation ends.
 */
package com.l.camera.lite.business.newcomer;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import minomex.ScreenMetrics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class SlideOutRunnable implements Runnable {
   public final ObjectRef<View> hookViewRef;
   public final ViewGroup container;

   public SlideOutRunnable(ObjectRef<View> hookViewRef, ViewGroup container) {
      this.hookViewRef = hookViewRef;
      this.container = container;
   }
   @Override
   public final void run() {
      // On a 1080 px wide screen, for example, translationX goes from 0 to -1080.
      ObjectAnimator animator = ObjectAnimator.ofFloat(hookViewRef.element, "translationX",
              new float[]{0.0F, -(float) ScreenMetrics.getScreenWidth()});
      animator.setDuration(3000L);
      animator.setInterpolator(new AccelerateInterpolator());
      animator.addListener(new SlideOutEndListener(container, hookViewRef));
      animator.start();
   }
}
