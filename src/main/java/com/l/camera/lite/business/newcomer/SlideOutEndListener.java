/*
 * An animator listener that SlideOutRunnable attaches to the banner's slide-out. It removes the
 * hook banner from its container when that animation ends, and ignores cancel, repeat and start.
 */
package com.l.camera.lite.business.newcomer;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Ref.ObjectRef;


public final class SlideOutEndListener implements Animator.AnimatorListener {
   public final ViewGroup container;
   public final ObjectRef<View> hookViewRef;

   public SlideOutEndListener(ViewGroup container, ObjectRef<View> hookViewRef) {
      this.container = container;
      this.hookViewRef = hookViewRef;
   }
   @Override
   public void onAnimationCancel(Animator animator) {
   }
   @Override
   public void onAnimationEnd(Animator animator) {
      // The view is read from the shared ObjectRef at end time. In Android's Animator, a canceled
      // animation also reaches onAnimationEnd, so the banner is removed then too.
      container.removeView(hookViewRef.element);
   }
   @Override
   public void onAnimationRepeat(Animator animator) {
   }
   @Override
   public void onAnimationStart(Animator animator) {
   }
}
