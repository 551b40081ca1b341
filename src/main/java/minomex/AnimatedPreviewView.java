package minomex;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/** The music photo's preview: the photo, shown in a Lottie view. */
public class AnimatedPreviewView extends LottieAnimationView {
    public AnimatedPreviewView(Context context) {
        super(context);
    }

    public AnimatedPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
