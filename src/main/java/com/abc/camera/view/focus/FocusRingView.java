/*
 * Draws a focus ring and a brightness slider over the camera preview and passes every touch to a
 * GestureHandler, whose listener is set together with this view's. showFocusAt makes both visible
 * and cancels any pending hide. startAutoHide, which setBrightness also runs, hides them 2 seconds
 * later through hideRunnable, and reset cancels that and restores brightness 50. onDraw draws
 * nothing while the ring is hidden.
 */
package com.abc.camera.view.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import minomex.GestureHandler;

/**
 * Lies over the preview: takes its touches, draws the focus ring where it was tapped and the
 * brightness level (0..100) beside it.
 */
public class FocusRingView extends View {
    public interface OnFocusListener extends GestureHandler.Listener {
    }

    public static final long AUTO_HIDE_DELAY = 2000;

    public final GestureHandler gestureHandler;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnFocusListener listener;
    public int brightness = 50;
    public boolean ringShown;
    public boolean brightnessShown;
    public int focusX;
    public int focusY;
    public int iconOrientation;
    /**
     * Posted by startAutoHide and removed before each new show, so at most one hide is pending at
     * a time.
     */
    public final Runnable hideRunnable = () -> {
        ringShown = false;
        brightnessShown = false;
        invalidate();
    };

    public FocusRingView(Context context) {
        this(context, null);
    }

    public FocusRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureHandler = new GestureHandler(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFD54F);
    }

    public void setListener(OnFocusListener listener) {
        this.listener = listener;
        gestureHandler.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureHandler.onTouchEvent(event);
    }

    /**
     * Shows the ring at (x, y) with the brightness level beside it; false when the point is off
     * the view.
     */
    public boolean showFocusAt(int x, int y, int level) {
        // Edges count as part of the view: x equal to getWidth() is accepted.
        if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) {
            return false;
        }
        focusX = x;
        focusY = y;
        brightness = level;
        ringShown = true;
        brightnessShown = true;
        // Cancels a pending hide so a new tap keeps the ring shown until startAutoHide is called
        // again.
        removeCallbacks(hideRunnable);
        invalidate();
        return true;
    }

    public void startAutoHide() {
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, AUTO_HIDE_DELAY);
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int level) {
        // Clamped to 0..100: 120 becomes 100 and -5 becomes 0.
        brightness = Math.max(0, Math.min(100, level));
        startAutoHide();
        invalidate();
    }

    public boolean isBrightnessShown() {
        return brightnessShown;
    }

    public void hideBrightness() {
        brightnessShown = false;
        invalidate();
    }

    public void reset() {
        removeCallbacks(hideRunnable);
        brightness = 50;
        ringShown = false;
        brightnessShown = false;
        invalidate();
    }

    public void rotateIcons(int angle) {
        iconOrientation = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ringShown) {
            return;
        }
        float radius = 36 * getResources().getDisplayMetrics().density;
        canvas.drawCircle(focusX, focusY, radius, paint);
        if (brightnessShown) {
            canvas.save();
            // The slider turns with the icons around the ring's centre.
            canvas.rotate(iconOrientation, focusX, focusY);
            float top = focusY - radius;
            float x = focusX + radius * 1.5f;
            canvas.drawLine(x, top, x, focusY + radius, paint);
            // Maps 0..100 from the bottom to the top of the ring's height: 50 puts the knob at
            // focusY, 100 at focusY - radius and 0 at focusY + radius.
            float level = focusY + radius - 2 * radius * brightness / 100f;
            canvas.drawCircle(x, level, radius / 6, paint);
            canvas.restore();
        }
    }
}
