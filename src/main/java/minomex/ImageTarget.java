/*
 * Glide target for the card's promotion banner: each callback places the given drawable
 * (placeholder, error or result) into the ImageView. On success, it records an impression only
 * while the holder's imageLoaded flag is false, passing the URL and its deep-link path, and then
 * sets the flag.
 */
package minomex;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageTarget extends CustomTarget<Drawable> {

    public final ImageView imageView;

    public final FeedAdapter.CardViewHolder holder;

    public final String url;

    @Override
    public void onLoadCleared(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * A failed load leaves imageLoaded unchanged, so the holder's next bind starts the load again.
     */
    @Override
    public void onLoadFailed(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        imageView.setImageDrawable(drawable);
        if (!FeedAdapter.CardViewHolder.isImageLoaded(holder)) {
            String dlUrl = "";
            if (DeepLinkRouter.isDeepLink(url)) {
                dlUrl = DeepLinkRouter.companion.toPathAndQuery(url);
            }
            AdAnalytics.trackImpression(StringDecoder.decode(""), null, StringDecoder.decode(""), dlUrl, null, url, null, null, null, null, null, 2002, null);
        }
        FeedAdapter.CardViewHolder.setImageLoaded(holder, true);
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    public ImageTarget(ImageView imageView, FeedAdapter.CardViewHolder holder, String url) {
        this.imageView = imageView;
        this.holder = holder;
        this.url = url;
    }

}
