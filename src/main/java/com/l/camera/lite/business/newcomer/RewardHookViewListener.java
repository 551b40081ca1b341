/*
 * An ad listener for the getting-younger rewarded ad. On failure or impression, it first preloads
 * the next rewarded ad with the same ids and timeout, then reports through onFailed or onShown;
 * dismissal only runs onDismissed. An impression also posts showHookView onto the current
 * activity's content view. That method adds a tagged banner and slides it in from the left over 4
 * s; after a 6 s wait, SlideOutHookRunnable slides it out over 3 s and removes it. An ObjectRef
 * holds the banner, so the animation listener, the runnable and the end listener act on the same
 * view, and the tag stops a second banner while one is attached.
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
import minomex.RecordRepository;
import minomex.ScreenMetrics;
import minomex.TextBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class RewardHookViewListener implements AdListener {
   public final Function0<Unit> onDismissed;
   public final String groMorePosId;
   public final String amPosId;
   /**
    * The timeout in milliseconds, as read from the timeout.millis key, forwarded unchanged to each
    * preload call.
    */
   public final long timeout;
   public final Function0<Unit> onFailed;
   public final Function0<Unit> onShown;

   public RewardHookViewListener(Function0<Unit> onDismissed, String groMorePosId, String amPosId, long timeout,
           Function0<Unit> onFailed, Function0<Unit> onShown) {
      this.onDismissed = onDismissed;
      this.groMorePosId = groMorePosId;
      this.amPosId = amPosId;
      this.timeout = timeout;
      this.onFailed = onFailed;
      this.onShown = onShown;
   }

   // 在页面顶部滑入提示条，停留后再滑出移除
   public static final void showHookView(ViewGroup container) {
      ObjectRef<View> hookViewRef = new ObjectRef<>();
      // If a banner with this tag is still attached, the method logs a warning and returns, so
      // repeated impressions do not stack banners.
      if ((hookViewRef.element = container.findViewWithTag("<tag_hookview>")) != null) {
         Log.w("AdsManager", "hookView is present!");
         return;
      }
      // For example, a 1080 px wide screen gives a width of about 722.5 px, which is cast to 722
      // for the layout params.
      float width = ScreenMetrics.getScreenWidth() * 0.6690141F;
      TextView view = new TextView(AppSdk.getContext());
      view.setBackgroundColor(-65536);
      GradientDrawable drawable = new GradientDrawable();
      drawable.setStroke(DensityUtils.dp2px(1.0F), -3355444);
      drawable.setColor(Color.argb(190, 255, 255, 255));
      // Radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left corners,
      // so only the right-hand corners are rounded by 20 dp.
      drawable.setCornerRadii(new float[]{0.0F, 0.0F, DensityUtils.dp2px(20.0F), DensityUtils.dp2px(20.0F),
              DensityUtils.dp2px(20.0F), DensityUtils.dp2px(20.0F), 0.0F, 0.0F});
      view.setBackground(drawable);
      view.setX(-width);
      view.setTextSize(2, 14.0F);
      view.setGravity(17);
      // A single segment is appended and styled at size 14, and create() runs after the styling
      // calls.
      TextBuilder builder = TextBuilder.with(view);
      builder.append("\u89c2\u770b\u5b8c\u6574\u89c6\u9891\u53ef\u67e5\u770b\u751f\u6210\u7684\u56fe\u7247");
      builder.setForegroundColor(-12303292);
      builder.setFontSize(14, true);
      builder.create();
      // Only the top and bottom padding change, to 10 dp; the horizontal padding is kept.
      view.setPadding(view.getPaddingLeft(), DensityUtils.dp2px(10.0F), view.getPaddingRight(), DensityUtils.dp2px(10.0F));
      hookViewRef.element = view;
      // The presence check at the top of the method finds the banner by this tag.
      view.setTag("<tag_hookview>");
      ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) width, -2);
      params.topMargin = DensityUtils.dp2px(40.0F);
      container.addView(hookViewRef.element, params);
      // Raised above its siblings so the banner draws over the page content.
      hookViewRef.element.bringToFront();
      // Slides from a full screen width to the left to translation 0, for example from -1080 to 0
      // on a 1080 px screen, over 4 s with an ease-in-out curve.
      ObjectAnimator animator = ObjectAnimator.ofFloat(hookViewRef.element, "translationX",
              new float[]{-(float) ScreenMetrics.getScreenWidth(), 0.0F});
      animator.setDuration(4000L);
      animator.addListener(new Animator.AnimatorListener() {
         @Override
         public void onAnimationEnd(Animator animation) {
            // The slide-out starts 6 s after the slide-in ends, for a total on-screen life of
            // about 4 + 6 + 3 = 13 s.
            hookViewRef.element.postDelayed(new SlideOutHookRunnable(hookViewRef, container), 6000L);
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
      // Dismissal only reports back to the caller; unlike failure and impression, it starts no
      // preload.
      onDismissed.invoke();
   }
   @Override
   public void onAdFailed() {
      // The preload starts before the caller hears of the failure.
      RecordRepository.INSTANCE.preloadRewarded(groMorePosId, amPosId, groMorePosId, timeout);
      onFailed.invoke();
   }
   @Override
   public void onAdImpression() {
      // The next rewarded load starts while this ad is being shown, before onShown runs.
      RecordRepository.INSTANCE.preloadRewarded(groMorePosId, amPosId, groMorePosId, timeout);
      onShown.invoke();
      // The activity is read at impression time, so the banner goes on whichever activity is
      // current.
      Activity activity = ActivityHolder.getActivity();
      if (activity != null) {
         Log.i("AdsManager", "topActivity is " + activity);
         ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
         if (content != null) {
            // Posting runs showHookView on the content view's UI thread after this callback
            // returns.
            content.post(() -> showHookView(content));
         } else {
            // With no content view or no activity, the code only logs, and no banner appears.
            Log.i("AdsManager", "content is null");
         }
      } else {
         Log.i("AdsManager", "topActivity is null");
      }
   }
}
