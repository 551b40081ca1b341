/*
 * Base state machine for a touch ripple. start resets it, sets the tween's start and end values
 * and moves to entering; update retargets the tween and can switch a fading ripple back to
 * entering. fadeOut and hardStop stop the tween and move to the fading states. Each new phase
 * start time is derived from the other phase: now minus the eased progress of that phase times the
 * new duration.
 */
package minomex;

import android.graphics.Color;
import android.graphics.Paint;

public abstract class Ripple implements Activatable {

    public final float enterDuration;
    public final float exitDuration;
    public final FloatInterpolator enterEasing;
    public final FloatInterpolator exitEasing;

    public long enterStart = 0L;
    public long exitStart = 0L;
    public long hardStopEnd = 0L;

    public int radius;
    public int color;

    public final RippleHost host;

    public Paint paint;

    public final FloatTween tween;

    public State state = State.STATE_INACTIVE;

    public Ripple(RippleHost host, Paint paint, float enterDuration, float exitDuration) {
        this.host = host;
        this.paint = paint;
        this.tween = new FloatTween();

        this.enterDuration = enterDuration;
        this.exitDuration = exitDuration;
        this.enterEasing = Easings.EASE_IN;
        // Enter and exit share EASE_IN; the two compute methods pass both easings to Easings.ease,
        // in swapped order.
        this.exitEasing = this.enterEasing;
        FloatInterpolator unusedEasing = Easings.EASE_OUT;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }


    /**
     * 在淡出状态下，若新值与当前值相差大于0.1，则重新进入 Enter 状态
     */
    public void update(long now, float value) {
        // E.g. with the tween at 0.5, a target of 0.65 re-enters and 0.55 stays fading; either way
        // the target becomes the tween's end value.
        if (state == State.STATE_FADE_OUT && Math.abs(tween.getValue() - value) > 0.1) {
            // 改到Enter动画状态
            state = State.STATE_ENTER;
            // 重新计算进入动画的起始时间
            enterStart = computeExitValue(now, enterDuration);
        }
        tween.setEndValue(value);

    }

    /**
     * 获取exit的当前进度
     *
     * @param now      当前时间
     * @param duration 持续时间
     */
    public final long computeExitValue(long now, float duration) {
        // Once the exit has run its full exitDuration the result is now itself, i.e. zero progress
        // carried over.
        if (exitStart + exitDuration <= now) {
            return now;
        } else {
            // (now - exitStart) / exitDuration is the exit progress, below 1 here; e.g. now 1000,
            // exitStart 900, exitDuration 200 gives 0.5, and if easing returns 0.5 with duration
            // 300 the result is 850.
            float value = Easings.ease(exitEasing, enterEasing, (now - exitStart) / exitDuration);
            return now - (long) (value * duration);
        }
    }

    /**
     * 获取enter的当前进度
     *
     * @param now      当前时间
     * @param duration 持续时间
     */
    public final long computeEnterValue(long now, float duration) {
        // Mirror of computeExitValue, measured against enterStart and enterDuration.
        if (enterStart + enterDuration <= now) {
            return now;
        } else {
            float value = Easings.ease(enterEasing, exitEasing, (now - enterStart) / enterDuration);
            return now - (long) (value * duration);
        }
    }

    // 将画笔颜色重置为白色
    public void resetPaintColor() {
        paint.setColor(Color.WHITE);
    }

    /**
     * fadeOut 状态
     */
    public void fadeOut(long now) {
        if (tween.isRunning()) {
            tween.stop();
        }
        // 改变成退出动画状态
        state = State.STATE_FADE_OUT;
        // A finished enter gives exitStart = now; fading out mid-enter places exitStart back by
        // the eased enter progress times exitDuration.
        exitStart = computeEnterValue(now, exitDuration);
    }

    public void hardStop(long now) {
        if (tween.isRunning()) {
            tween.stop();
        }
        state = State.STATE_HARD_STOP;
        // Uses a fixed 64 as the duration; e.g. at now 1000 with an eased enter progress of 0.5,
        // hardStopEnd is 968.
        hardStopEnd = computeEnterValue(now, 64);
    }

    public boolean isEntering() {
        return state == State.STATE_ENTER;
    }

    public boolean isFadingOut() {
        // A hard stop counts as fading out too.
        return state == State.STATE_FADE_OUT || state == State.STATE_HARD_STOP;

    }

    /**
     * 按住 Start 状态
     *
     * @param now      开始时间
     * @param currentX 动画开始值
     * @param currentY 动画结束值
     */
    public void start(long now, float currentX, float currentY) {
        // 重置状态
        state = State.STATE_INACTIVE;
        // 强制停止动画
        tween.stop();
        // 设置开始动画数据
        tween.setStartValue(currentX);
        tween.setEndValue(currentY);
        // Set to now directly, unlike update's derived start, so each start begins the enter at
        // zero progress.
        enterStart = now;
        // 动画状态更换
        state = State.STATE_ENTER;
        // 刷新
        host.invalidate();
    }

    @Override
    public boolean isActive() {
        // Every state but STATE_INACTIVE counts as active, the fading ones included.
        return state != State.STATE_INACTIVE;
    }

    public enum State {
        /**
         * Ripple is not active.
         */
        STATE_INACTIVE,

        /**
         * Ripple is growing in response to user input.
         */
        STATE_ENTER,

        /**
         * Ripple is fully visible after indicating user input.
         */
        STATE_ACTIVE,

        /**
         * Ripple is fading out from holding fully visible.
         */
        STATE_FADE_OUT,

        /**
         * Ripple is fading out quickly to make room for a higher-priority ripple.
         */
        STATE_HARD_STOP
    }
}
