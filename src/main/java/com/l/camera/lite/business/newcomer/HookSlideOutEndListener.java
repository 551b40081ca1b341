/*
 * An animator listener that SlideOutHookRunnable attaches to the banner's slide-out. When that
 * animation ends, the listener removes the hook banner from its container; the other three
 * callbacks do nothing.
 */
package com.l.camera.lite.business.newcomer;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Ref.ObjectRef;


public final class HookSlideOutEndListener implements Animator.AnimatorListener {
   public final ViewGroup container;
   public final ObjectRef<View> hookViewRef;

   public HookSlideOutEndListener(ViewGroup container, ObjectRef<View> hookViewRef) {
      this.container = container;
      this.hookViewRef = hookViewRef;
   }
   @Override
   public void onAnimationCancel(Animator animator) {
   }
   @Override
   public void onAnimationEnd(Animator animator) {
      // The view is read from the shared ObjectRef when the animation ends. In Android's Animator,
      // a canceled animation also reaches onAnimationEnd, so the banner is removed in that case
      // too.
      container.removeView(hookViewRef.element);
   }
   @Override
   public void onAnimationRepeat(Animator animator) {
   }
   @Override
   public void onAnimationStart(Animator animator) {
   }
}
