package minomex;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;

/**
 * Image address helpers for Glide.
 */
public final class ImageLoader2 {
    private ImageLoader2() {
    }

    /**
     * A scheme-relative address ("//host/a.png") gets https; a blank one gives null, which Glide
     * treats as no image.
     */
    public static String resolveUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        return url.startsWith("//") ? "https:" + url : url;
    }

    /** Loads url into the view with Glide; circle crops it round, skipMemory keeps it out of the memory cache. */
    public static void load(ImageView view, String url, int placeholder, int error, DiskCacheStrategy strategy,
                            boolean circle, boolean skipMemory) {
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(view).load(resolveUrl(url))
                .placeholder(placeholder).error(error).diskCacheStrategy(strategy).skipMemoryCache(skipMemory);
        (circle ? request.circleCrop() : request).into(view);
    }

    /** Kotlin default form: bits 5 and 6 of mask leave circle and skipMemory false. */
    public static void load(ImageView view, String url, int placeholder, int error, DiskCacheStrategy strategy,
                            boolean circle, boolean skipMemory, int mask, Object marker) {
        load(view, url, placeholder, error, strategy, (mask & 32) == 0 && circle, (mask & 64) == 0 && skipMemory);
    }
}
