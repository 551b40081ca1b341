package minomex;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.PointF;

import java.lang.ref.WeakReference;

@TargetApi(14)
public abstract class PointValueAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public PointProperty property;
    public PointF point = new PointF();      // reuse the temp object
    public WeakReference targetRef;

    public PointValueAnimator(Object target, PointProperty property) {
        targetRef = new WeakReference(target);
        this.property = property;
        // Animate a plain 0..1 range; the fraction drives the point.
        setFloatValues(0, 1);
        addUpdateListener(this);
    }

    /**
     * Sets the point for the given animated fraction. The same PointF is passed
     * on every frame.
     *
     * @param pointF the PointF you should manipulate, do not create another
     *               new one!
     * @param offset Normalized offset for the PointF.
     */
    public abstract void applyFraction(PointF pointF, float offset);

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object target;
        if ((target = targetRef.get()) == null) {
            cancel();
            return;
        }
        float offset = animation.getAnimatedFraction();
        applyFraction(point, offset);
        property.set(target, point);
    }
}
