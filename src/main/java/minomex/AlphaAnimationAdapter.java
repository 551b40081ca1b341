/*
 * Wraps another RecyclerView adapter so that each item view animates its alpha from a chosen
 * starting value up to fully opaque.
 */
package minomex;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AlphaAnimationAdapter extends AnimatedAdapter
{
    public final float startAlpha;


    public AlphaAnimationAdapter(RecyclerView.Adapter adapter)
    {
        // The default start alpha of 0 makes items fade in from fully transparent.
        this(adapter, 0);
    }

    public AlphaAnimationAdapter(RecyclerView.Adapter adapter, float startAlpha)
    {
        super(adapter);
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View view)
    {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1)};
    }
}
