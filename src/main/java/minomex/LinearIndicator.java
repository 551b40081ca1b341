/*
 * Animates a linear progress drawable in a loop through the FRACTION property. An ObjectAnimator
 * runs fraction from 0 to 1 every 333 ms, and each set recomputes the segment bounds, may rotate
 * the colors, and redraws. start creates the animator once and resets state before starting it.
 * Each repeat advances indicatorIndex and flags a color shift, which shiftColors carries out on
 * the next frame that passes its segment test. segments, colors and drawable are inherited from
 * BaseIndicator.
 */
package minomex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.progressindicator.BaseProgressIndicatorSpec;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.Arrays;

/**
 * 线性进度指示器的循环动画：按动画进度更新各段位置，并在每次重复时轮换颜色。
 */
public final class LinearIndicator extends BaseIndicator<ObjectAnimator> {

    /**
     * Lets ObjectAnimator set and read fraction through a Property. set goes through setFraction,
     * so every animated frame updates the segments and colors.
     */
    public static final Property<LinearIndicator, Float> FRACTION =
            new Property<LinearIndicator, Float>(Float.class, "animationFraction") {
                @Override
                public void set(LinearIndicator drawingDelegate, Float value) {
                    drawingDelegate.setFraction((float) value);
                }

                @Override
                public Float get(LinearIndicator drawingDelegate) {
                    return drawingDelegate.getFraction();
                }
            };

    /**
     * True while a color shift is due. resetState and each repeat set it, and shiftColors clears
     * it after rotating.
     */
    public boolean restartPending;
    /**
     * Index into spec.indicatorColors of the next color to shift in. It starts at 1 because color
     * 0 already fills every slot after a reset.
     */
    public int indicatorIndex = 1;
    public final BaseProgressIndicatorSpec spec;
    public FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();

    public ObjectAnimator animator;

    @Override
    public void registerAnimationCallback(@Nullable Animatable2Compat.AnimationCallback callback) {
        // Empty implementation.
    }

    @Override
    public void unregisterAnimationCallbacks() {
        // Empty implementation.
    }

    public LinearIndicator(@NonNull LinearProgressIndicatorSpec spec) {
        super(3);
        this.spec = spec;
    }

    @VisibleForTesting
    public void resetState() {
        restartPending = true;
        indicatorIndex = 1;
        // Every slot of colors gets indicatorColors[0], combined by MaterialColors.idoelf with the
        // drawable's current alpha.
        Arrays.fill(colors, MaterialColors.idoelf(spec.indicatorColors[0], drawable.getAlpha()));
    }

    public float fraction;

    @VisibleForTesting
    public void setFraction(float fraction) {
        this.fraction = fraction;
        // Turns the 0..1 fraction into play time in ms for the 333 ms cycle, e.g. 0.5 gives 166
        // after truncation.
        updateSegments((int) (fraction * 333.0F));
        shiftColors();
        // Requests a redraw so the new segments and colors appear.
        drawable.invalidateSelf();
    }

    public final float getFraction() {
        return fraction;
    }

    @Override
    public void hideIndicator() {
        // Empty implementation.
    }

    @Override
    public void reset() {
        resetState();
    }

    @Override
    public void stop() {
        // animator is still null until start has run once.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void start() {
        // createAnimator does nothing after its first call, so every restart reuses one animator.
        createAnimator();
        // Reset before start so the first frame uses the first color and index 1.
        resetState();
        animator.start();
    }

    public final void shiftColors() {
        if (!restartPending) {
            return;
        }

        // The shift is held back while segments[3] is 1 or more. Because the test is negated, a
        // NaN value holds it back too.
        if (!(segments[3] < 1f)) {
            return;
        }
        // Colors move one slot along and the new one enters at index 0: [A, B, C] becomes [N, A,
        // B].
        colors[2] = colors[1];
        colors[1] = colors[0];
        colors[0] = MaterialColors.idoelf(spec.indicatorColors[indicatorIndex],
                drawable.getAlpha());
        restartPending = false;
    }

    public final void updateSegments(int curPlayTime) {

        // segments[0] and [5] are pinned to 0 and 1; [1] always equals [2], and [3] equals [4].
        segments[0] = 0.0f;
        // Play time is measured against a 667 ms window, about twice the 333 ms cycle.
        float segFraction = fractionInRange(curPlayTime, 0, 667);
        segments[1] = segments[2] = interpolator.getInterpolation(segFraction);
        // 后一段相对前一段偏移 333/667
        segments[3] = segments[4] = interpolator
                .getInterpolation(segFraction + 0.49925038F);
        segments[5] = 1f;
    }

    public final void createAnimator() {
        if (animator == null) {
            // 动画值从 0f 变化到 1f
            animator = ObjectAnimator.ofFloat(LinearIndicator.this, FRACTION, 0f, 1f);
            // 333 ms per cycle, the same 333 that setFraction scales by.
            animator.setDuration(333L);
            // A null interpolator gives linear timing, so fraction tracks elapsed time evenly;
            // easing is applied per segment in updateSegments instead.
            animator.setInterpolator(null);
            // 匀速运动
            animator
                    .setRepeatCount((ValueAnimator.INFINITE));
            // Runs at the end of each cycle. The index wraps modulo the color count, so with three
            // colors it goes 1, 2, 0, 1.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    // indicator 的index切换
                    indicatorIndex =
                            (indicatorIndex + 1) % spec.indicatorColors.length;
                    // 标记下一次需要移动颜色
                    restartPending = true;
                }
            });
        }
    }
}
