/*
 * A frame holding a centred spinner that appears and disappears as the frame's visibility is
 * toggled. start, stop and isRunning are aliases of show, hide and isShowing.
 */
package minomex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A round loading spinner over the page; shown while something loads, hidden when done. */
public class CircleProgressBar extends FrameLayout {
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -2 is WRAP_CONTENT for both sizes, which keeps the spinner at its natural size in the
        // middle.
        addView(new ProgressBar(context), new LayoutParams(-2, -2, Gravity.CENTER));
        // Starts hidden until show or start is called.
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void start() {
        show();
    }

    public void stop() {
        hide();
    }

    public boolean isRunning() {
        return isShowing();
    }
}
