/*
 * Holds animation timing curves. The one exposed curve, easeOutQuint, maps progress x to 1 + (x -
 * 1)^5. It moves quickly at the start and flattens as it approaches 1, which makes it an ease-out
 * curve.
 */
package minomex;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class Interpolators {

    static {
        new LinearInterpolator();
        new FastOutSlowInInterpolator();
        new FastOutLinearInInterpolator();
        new LinearOutSlowInInterpolator();
        new DecelerateInterpolator();
        new AccelerateInterpolator();
        new AccelerateDecelerateInterpolator();
    }

    // 五次方缓出曲线：(x - 1)^5 + 1
    public static final Interpolator easeOutQuint = new Interpolator() {
        @Override
        public float getInterpolation(float x) {
            // The compound assignment shifts x down by 1 once, and the remaining factors then use
            // that shifted value. For example, x = 0.5 gives 1 + (-0.5)^5 = 0.96875, while x = 0
            // gives 0 and x = 1 gives 1.
            return 1f + ((x -= 1f) * x * x * x * x);
        }
    };
}
