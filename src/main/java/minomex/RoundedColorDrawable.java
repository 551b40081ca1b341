/*
 * Fills its area with a solid color and can draw another drawable centered on top of it. The fill
 * is a rounded rectangle when cornerRadius is positive and a plain color fill otherwise. Color
 * changes go through setColor2, which also recolors the anti-aliased paint once setSize has
 * created it.
 */
package minomex;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class RoundedColorDrawable extends BaseDrawable {
    /**
     * Null when the one-argument constructor is used, in which case only the color is drawn.
     */
    public final Drawable drawable;
    @ColorInt
    public int color;
    public android.graphics.Paint paint;
    public int width;
    public int height;

    public RoundedColorDrawable(@ColorInt int color) {
        this(null, color);
    }

    public RoundedColorDrawable(Drawable drawable, @ColorInt int color) {
        this.drawable = drawable;
        setColor2(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The rounded branch draws with paint, which only setSize creates, so the size must be set
        // before a positive radius is drawn. The other branch, drawColor, fills the whole clip
        // with no paint.
        if (this.cornerRadius > 0) {
            canvas.drawRoundRect(
                    rect,
                    this.cornerRadius, this.cornerRadius, paint);
        } else {
            canvas.drawColor(color);
        }

        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    public RoundedColorDrawable setSize(int width, int height) {
        super.resize(width, height);
        // The paint is made once, on the first call with a positive width, and takes the current
        // color. Later calls keep the same paint.
        if (paint == null && width > 0) {
            paint = new android.graphics.Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
        }
        return this;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Always reports the drawable as opaque, even when the color has alpha.
        return PixelFormat.OPAQUE;
    }

    @Override
    public BaseDrawable resize(int width, int height) {
        // setSize calls super.resize rather than this method, so the two do not call each other in
        // a loop.
        setSize(width, height);
        return this;
    }

    public void setColor2(@ColorInt int color) {
        this.color = color;
        if (paint != null) {
            paint.setColor(this.color);
        }
        // Asks for a redraw, so the new color shows on either draw branch.
        invalidateSelf();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (drawable != null) {
            // The width and height fields win when positive. Otherwise the inner drawable's
            // intrinsic size is used, and that can be -1 when it has none.
            int width = this.width > 0 ? this.width : drawable.getIntrinsicWidth();
            int height = this.height > 0 ? this.height : drawable.getIntrinsicHeight();

            int boundsWidth = bounds.width();
            int boundsHeight = bounds.height();

            // Center the inner drawable only when it fits inside the bounds.
            if (width < boundsWidth
                    && height < boundsHeight) {
                // Example: bounds of 100x80 and an inner size of 40x20 give left 30 and top 30, so
                // the inner bounds shrink by 30 on every side to 40x20. If the inner size is not
                // strictly smaller in both directions, its bounds are left as they were.
                int left = (boundsWidth - width) / 2;
                int top = (boundsHeight - height) / 2;
                drawable.setBounds(
                        bounds.left + left,
                        bounds.top + top,
                        bounds.right - left,
                        bounds.bottom - top);
            }
        }
    }
}
