/*
 * Each preview touch goes first to the listener's own onTouchEvent, then to a pinch detector and a
 * tap, scroll and fling detector, and their results become listener calls. The shared scaling flag
 * is set between scale begin and scale end, and it keeps drags and flings from firing during a
 * pinch. A null listener is allowed, and events are still consumed.
 */
package minomex;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns touches on the preview into taps, drags, swipes (0 left, 1 right, 2 up, 3 down) and
 * pinches (phase 0 begin, 1 scale, 2 end).
 */
public final class GestureHandler {
    public interface Listener {
        void onFocusTap(int x, int y);

        void onBrightnessDrag(float dx, float dy);

        void onEdgeSwipe(int edgeDir);

        void onScaleGesture(int phase, ScaleGestureDetector detector);

        boolean onTouchEvent(MotionEvent event);
    }

    public Listener listener;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    /**
     * True from onScaleBegin until onScaleEnd; onScroll and onFling read it to stay quiet while a
     * pinch is going on.
     */
    public boolean scaling;

    public GestureHandler(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onFocusTap((int) e.getX(), (int) e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (listener != null && !scaling) {
                    // Scroll distances are the previous position minus the current one, so
                    // negating gives the finger's own movement. A drag 30px to the right arrives
                    // as distanceX -30 and is passed on as +30.
                    listener.onBrightnessDrag(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener == null || scaling) {
                    return false;
                }
                // The axis with the larger speed wins. With vx -800 and vy 200 the swipe is 0
                // (left); with vx 100 and vy 900 it is 3 (down). Equal speeds fall through to the
                // vertical branch.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    listener.onEdgeSwipe(velocityX < 0 ? 0 : 1);
                } else {
                    listener.onEdgeSwipe(velocityY < 0 ? 2 : 3);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                if (listener != null) {
                    listener.onScaleGesture(0, detector);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (listener != null) {
                    listener.onScaleGesture(1, detector);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                scaling = false;
                if (listener != null) {
                    listener.onScaleGesture(2, detector);
                }
            }
        });
    }

    /**
     * The listener can take an event whole by returning true, and then neither detector sees it.
     * The scale detector runs before the gesture detector, so scaling is already set when the same
     * event is handled as a scroll or fling. The result is always true.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null && listener.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
