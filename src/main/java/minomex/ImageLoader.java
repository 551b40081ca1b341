/*
 * Abstract image-loading contract. Subclasses fetch a URL either for its own sake, into a
 * LoadCallback, or straight into an ImageView, and each form has an overload taking two extra
 * ints.
 */
package minomex;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract class ImageLoader {
    /**
     * Receives either the decoded Bitmap or a failure reason string.
     */
    public interface LoadCallback {
        void onFailure(String reason);
        void onSuccess(Bitmap bitmap);
    }

    public abstract void clear(Context context);
    public abstract void load(Context context, String url);
    public abstract void load(Context context, String url, int i, int i2);
    public abstract void load(Context context, String url, LoadCallback callback);
    public abstract void load(Context context, String url, LoadCallback callback, int i, int i2);
    public abstract void loadTo(Context context, String url, ImageView view);
    public abstract void loadTo(Context context, String url, ImageView view, int i, int i2);
}
