/*
 * Hides the owning request's ad view once an animation ends; start and repeat events do nothing.
 */
package minomex;

import android.view.animation.Animation;

public class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final AdRequest owner;

    public HideOnAnimationEndListener(AdRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the view also stops taking layout space.
        AdRequest.getAdView(this.owner).setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
