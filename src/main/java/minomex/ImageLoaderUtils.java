package minomex;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import android.graphics.drawable.Drawable;

/** Loads a picture from its url into an ImageView with Glide. */
public final class ImageLoaderUtils {
    private ImageLoaderUtils() {}

    /** A url without a scheme is taken as https. */
    public static String buildUrl(String url) {
        if (url == null || url.isEmpty() || url.contains("://")) {
            return url;
        }
        return url.startsWith("//") ? "https:" + url : "https://" + url;
    }

    /** Kotlin default form; mask and marker are the caller's left-out values. */
    public static void load(ImageView view, String url, int placeholder, int error, Object options,
            boolean circle, boolean noCache, int mask, Object marker) {
        RequestBuilder<Drawable> request = Glide.with(view).load(buildUrl(url)).placeholder(placeholder).error(error);
        if (circle) {
            request = request.circleCrop();
        }
        if (noCache) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        request.into(view);
    }

    /** Loads the picture at width x height, corners rounded by radius px. */
    public static void loadImage(ImageView view, int width, int height, String url, float radius,
            int placeholder, int error, Object options, Object listener, int mask, Object marker) {
        RequestBuilder<Drawable> request = Glide.with(view).load(buildUrl(url)).placeholder(placeholder).error(error);
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (radius > 0) {
            request = request.transform(new RoundedCorners((int) radius));
        }
        request.into(view);
    }
}
