/*
 * Glide target that puts a loaded bitmap on an ImageView, makes it visible and clickable to open
 * the select page, and can pop it in with a scale animation. A failed or cleared load empties the
 * image but leaves visibility and the click listener as they were.
 */
package minomex;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows the newest photo on the camera's thumbnail; a click opens it.
 */
public final class ThumbnailTarget extends CustomViewTarget<ImageView, Bitmap> {
    public final CameraActions fragment;
    public final boolean animate;

    public ThumbnailTarget(CameraActions fragment, ImageView view, boolean animate) {
        super(view);
        this.fragment = fragment;
        this.animate = animate;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        view.setImageBitmap(resource);
        view.setVisibility(View.VISIBLE);
        view.setClickable(true);
        view.setOnClickListener(v -> fragment.openSelectPage());
        if (animate) {
            // Grows from half size to full about the view's centre over 300 ms.
            ScaleAnimation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, view.getWidth() / 2f, view.getHeight() / 2f);
            animation.setDuration(300);
            view.startAnimation(animation);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        view.setImageDrawable(null);
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {
        view.setImageDrawable(null);
    }
}
