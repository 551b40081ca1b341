/*
 * An ad listener for the newcomer-benefits rewarded ad. Dismissal or failure runs the caller's
 * callback, and an impression posts showHookView onto the current activity's content view.
 * showHookView adds a tagged banner and slides it in from the left over 4 s; 6 s after that ends,
 * it posts a SlideOutRunnable, which slides the banner out over 3 s and removes it through
 * SlideOutEndListener. An ObjectRef holds the banner, so the animation listener, the runnable and
 * the end listener all act on the same view. The tag stops a second banner from being added while
 * one is still attached.
 */
package com.l.camera.lite.business.newcomer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import minomex.ActivityHolder;
import minomex.AdListener;
import minomex.AppSdk;
import minomex.DensityUtils;
import minomex.ScreenMetrics;
import minomex.TextBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class HookViewAdListener implements AdListener {
   /**
    * Runs on dismissal and on failure, never on a click or an impression.
    */
   public final Function0<Unit> callback;

   public HookViewAdListener(Function0<Unit> callback) {
      this.callback = callback;
   }

   // 在页面顶部滑入提示条，停留后再滑出移除
   public static final void showHookView(ViewGroup container) {
      ObjectRef<View> hookViewRef = new ObjectRef<>();
      // Looks up an existing banner by its tag. If one is still attached, for example while it is
      // sliding or waiting, the call logs a warning and returns, so repeated impressions do not
      // stack banners.
      if ((hookViewRef.element = container.findViewWithTag("<tag_hookview>")) != null) {
         Log.w("AdsManager", "hookView is present!");
         return;
      }
      // The banner width is a fixed fraction of the screen width. For example, a 1080 px screen
      // gives about 722.5 px, which becomes 722 when cast to int for the layout params below.
      float width = ScreenMetrics.getScreenWidth() * 0.6690141F;
      TextView view = new TextView(AppSdk.getContext());
      view.setBackgroundColor(-65536);
      GradientDrawable drawable = new GradientDrawable();
      drawable.setStroke(DensityUtils.dp2px(1.0F), -3355444);
      drawable.setColor(Color.argb(190, 255, 255, 255));
      // Radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left corners,
      // so only the two right-hand corners are rounded by 20 dp, the side that leads as the banner
      // enters from the left.
      drawable.setCornerRadii(new float[]{0.0F, 0.0F, DensityUtils.dp2px(20.0F), DensityUtils.dp2px(20.0F),
              DensityUtils.dp2px(20.0F), DensityUtils.dp2px(20.0F), 0.0F, 0.0F});
      view.setBackground(drawable);
      // Positions the view to the left of its slot before it is added and animated.
      view.setX(-width);
      view.setTextSize(2, 14.0F);
      view.setGravity(17);
      // Three segments are appended, each followed by its own color and size calls; the middle
      // segment also gets setBold and size 16, while the others use size 14.
      TextBuilder builder = TextBuilder.with(view);
      builder.append("\u89c2\u770b\u5b8c\u6574\u89c6\u9891\u89e3\u9501");
      builder.setForegroundColor(-12303292);
      builder.setFontSize(14, true);
      builder.append(" VIP ");
      builder.setBold();
      builder.setForegroundColor(-12303292);
      builder.setFontSize(16, true);
      builder.append("\u529f\u80fd");
      builder.setForegroundColor(-12303292);
      builder.setFontSize(14, true);
      builder.create();
      // Only the top and bottom padding are set to 10 dp; the left and right padding keep their
      // current values.
      view.setPadding(view.getPaddingLeft(), DensityUtils.dp2px(10.0F), view.getPaddingRight(), DensityUtils.dp2px(10.0F));
      hookViewRef.element = view;
      // This tag is what the presence check at the top of the method looks for.
      view.setTag("<tag_hookview>");
      // The width is the computed banner width, the height is -2, and the top margin is 40 dp.
      ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) width, -2);
      params.topMargin = DensityUtils.dp2px(40.0F);
      container.addView(hookViewRef.element, params);
      // Raises the banner above its siblings in the content view so it draws over the page.
      hookViewRef.element.bringToFront();
      // The banner slides from a full screen width to the left back to translation 0, for example
      // from -1080 to 0 on a 1080 px screen, over 4 s with an ease-in-out curve.
      ObjectAnimator animator = ObjectAnimator.ofFloat(hookViewRef.element, "translationX",
              new float[]{-(float) ScreenMetrics.getScreenWidth(), 0.0F});
      animator.setDuration(4000L);
      animator.addListener(new Animator.AnimatorListener() {
         @Override
         public void onAnimationEnd(Animator animation) {
            // The slide-out is posted 6 s after the slide-in ends, so a banner lives about 4 + 6 +
            // 3 = 13 s in all.
            hookViewRef.element.postDelayed(new SlideOutRunnable(hookViewRef, container), 6000L);
         }

         @Override
         public void onAnimationCancel(Animator animation) {
         }

         @Override
         public void onAnimationRepeat(Animator animation) {
         }

         @Override
         public void onAnimationStart(Animator animation) {
         }
      });
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      animator.start();
   }
   @Override
   public void onAdClicked() {
   }
   @Override
   public void onAdDismissed() {
      callback.invoke();
   }
   @Override
   public void onAdFailed() {
      callback.invoke();
   }
   @Override
   public void onAdImpression() {
      // The activity is read at impression time, not when the listener was built, so the banner
      // goes on whichever activity is current then.
      Activity activity = ActivityHolder.getActivity();
      if (activity != null) {
         Log.i("AdsManager", "topActivity is " + activity);
         ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
         if (content != null) {
            // Posting to the content view runs showHookView on that view's UI thread after this
            // callback returns.
            content.post(() -> showHookView(content));
         } else {
            // Without a content view or an activity, the code only logs, and no banner is shown;
            // the dismiss and fail callbacks are unaffected.
            Log.i("AdsManager", "content is null");
         }
      } else {
         Log.i("AdsManager", "topActivity is null");
      }
   }
}
