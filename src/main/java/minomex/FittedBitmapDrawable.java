/*
 * Draws a bitmap inside an ImageView with a cached scale-and-translate matrix, so it fills the
 * view width minus padding, and sets the view's layout height to match. The target height comes
 * from scaledHeight: view width times scaleFactor, or times the bitmap's own height-to-width ratio
 * when scaleFactor is Float.MAX_VALUE. computeMatrix centres the bitmap horizontally when it is
 * relatively wider than the target area, and otherwise fills the width and shifts it vertically by
 * calcVerticalOffset. The constructor sets the view to MATRIX scale type and sizes it once, and
 * each draw sizes it again until an update completes with fixed set.
 */
package minomex;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class FittedBitmapDrawable extends BitmapDrawable {

    /**
     * Zero turns off matrix drawing, and Float.MAX_VALUE means the bitmap's aspect ratio is used
     * instead.
     */
    public float scaleFactor;
    /**
     * Float.MAX_VALUE selects the aspect-based vertical offset; any other value f gives the
     * fraction (1 - f) / 2, so 0 centres the image.
     */
    public float offsetFactor;
    public Matrix scaleMatrix;
    /**
     * Bitmap width the cached matrix was built for; a new width makes computeMatrix build a fresh
     * matrix.
     */
    public int cachedWidth;
    /**
     * Weak, so the drawable does not keep the view alive; once the reference is cleared, draw
     * falls back to plain bitmap drawing.
     */
    public WeakReference<ImageView> imageViewRef;
    /**
     * Once true, draw stops resizing the view.
     */
    public boolean heightFixed;

    public FittedBitmapDrawable(Resources resources, Bitmap bitmap, ImageView imageView,
        float scaleFactor, float offsetFactor) {
        super(resources, bitmap);
        this.imageViewRef = new WeakReference<>(imageView);
        this.scaleFactor = scaleFactor;
        this.offsetFactor = offsetFactor;
        // The identity image matrix means the view adds no transform of its own on top of the one
        // draw applies.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(new Matrix());
        updateHeight(imageView, bitmap, false);
    }

    @Override
    public void draw(Canvas canvas) {
        ImageView imageView = imageViewRef != null ? imageViewRef.get() : null;
        // A scale factor of zero or a lost view falls back to the default BitmapDrawable drawing.
        if (scaleFactor != 0 && imageView != null) {
            drawImage(canvas, imageView, getBitmap());
        } else {
            super.draw(canvas);
        }
    }

    public final Matrix computeMatrix(ImageView imageView, Bitmap bitmap) {
        int w = bitmap.getWidth();
        // The cache is keyed only on bitmap width, so repeated draws of the same bitmap reuse the
        // matrix.
        if (scaleMatrix != null && w == cachedWidth) {
            return scaleMatrix;
        }
        int h = bitmap.getHeight();
        int viewWidth = getViewWidth(imageView);
        int scaledHeight = scaledHeight(w, h, viewWidth);
        // Returning null skips drawing, for example before layout while the view width is still 0.
        if (w <= 0 || h <= 0 || viewWidth <= 0 || scaledHeight <= 0) {
            return null;
        }
        if (scaleMatrix == null || w != cachedWidth) {
            scaleMatrix = new Matrix();
            float scale, dx = 0, dy = 0;
            // Cross-multiplied comparison of w/h with viewWidth/scaledHeight. Example: bitmap
            // 200x100, view 300 wide, scaledHeight 100 gives 20000 < 30000, so scale = 1.5, the
            // image is 150 tall, and with offsetFactor 0 the offset is 0.5, so dy = (100 - 150) *
            // 0.5 = -25, which centres it.
            if (w * scaledHeight >= viewWidth * h) {
                scale = (float) scaledHeight / h;
                dx = (viewWidth - w * scale) * 0.5f;
            } else {
                scale = viewWidth / (float) w;
                dy = (scaledHeight - h * scale) * calcVerticalOffset(w, h);
            }
            scaleMatrix.setScale(scale, scale);
            scaleMatrix.postTranslate(dx, dy);
            cachedWidth = w;
        }
        return scaleMatrix;
    }

    public final void drawImage(Canvas canvas, ImageView imageView, Bitmap bitmap) {
        Matrix matrix = computeMatrix(imageView, bitmap);
        if (matrix != null) {
            int pt = imageView.getPaddingTop();
            int pb = imageView.getPaddingBottom();
            int pl = imageView.getPaddingLeft();
            int pr = imageView.getPaddingRight();
            int vdPadding = pt + pb;
            int hdPadding = pl + pr;
            // The clip starts at the canvas origin and spans the view size minus the total padding
            // on each axis.
            if (vdPadding > 0 || hdPadding > 0) {
                int left = 0;
                int top = 0;
                int right = imageView.getWidth() - hdPadding;
                int bottom = imageView.getHeight() - vdPadding;
                canvas.clipRect(left, top, right, bottom);
            }
            canvas.drawBitmap(bitmap, matrix, getPaint());
        }
        // The layout height is synced again on every draw until an update completes with fixed
        // true.
        if (!heightFixed) {
            updateHeight(imageView, bitmap, true);
        }
    }

    /**
     * Sets the layout height to the scaled content height plus vertical padding, for example 300
     * wide at factor 0.5 with 20 padding gives 170. Params are written only when the height
     * changes, and the method returns early without fixing when the width or the params are
     * missing.
     */
    public final void updateHeight(ImageView imageView, Bitmap bitmap, boolean fixed) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int viewWidth = getViewWidth(imageView);
        if (viewWidth <= 0) {
            return;
        }

        int scaledHeight = scaledHeight(w, h, viewWidth);
        int paddingTop = imageView.getPaddingTop();
        int paddingBottom = imageView.getPaddingBottom();
        int verticalPadding = paddingTop + paddingBottom;
        int targetHeight = scaledHeight + verticalPadding;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (targetHeight != layoutParams.height) {
            layoutParams.height = targetHeight;
            imageView.setLayoutParams(layoutParams);
        }
        if (fixed) {
            heightFixed = true;
        }
    }

    /**
     * Prefers a positive explicit layout width and otherwise uses the measured width, since
     * MATCH_PARENT and WRAP_CONTENT are negative. Horizontal padding is subtracted only from a
     * positive width, so the result is 0 when nothing usable is found.
     */
    public final int getViewWidth(ImageView imageView) {
        int viewWidth = 0;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            viewWidth = layoutParams.width;
        }
        if (viewWidth <= 0) {
            viewWidth = imageView.getWidth();
        }
        if (viewWidth > 0) {
            viewWidth = viewWidth - imageView.getPaddingLeft() - imageView.getPaddingRight();
        }
        return viewWidth;
    }

    /**
     * With no fixed offset, the height-to-width ratio is clamped to [1, 1.5] and mapped linearly
     * from 0.5 down to 0.25; for example a ratio of 1.2 gives 0.15 + 0.25 = 0.4.
     */
    public final float calcVerticalOffset(int width, int height) {
        if (offsetFactor != Float.MAX_VALUE) {
            return (1.0f - offsetFactor) / 2;
        }
        float ratio = Math.max(1f, Math.min(1.5f, height / (float) width));
        return (1.5f - ratio) / 2 + 0.25f;
    }

    /**
     * Truncates toward zero; for example a view 300 wide showing a 4:3 bitmap (ratio 0.75) gives
     * 225.
     */
    public final int scaledHeight(int width, int height, int viewWidth) {
        float factor = scaleFactor != Float.MAX_VALUE ? scaleFactor : height / (float) width;
        return (int) (viewWidth * factor);
    }

}
