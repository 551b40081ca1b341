/*
 * A large, centred, white countdown text view driven by a Runnable that reposts itself on the
 * view's message queue. startCountdown shows the starting number and ticks once a second; when the
 * count falls to 0, the text is cleared and the listener is told the camera is ready.
 */
package minomex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The shutter countdown shown over the preview; when it reaches zero the camera is ready to shoot.
 */
public class CaptureButton extends TextView {
    public interface Listener {
        void onCameraReady();
    }

    public Listener listener;
    public int remaining;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: startCountdown(3) shows 3, then 2 and 1 a second apart; the third tick
            // resets and calls onCameraReady.
            remaining--;
            if (remaining > 0) {
                setText(String.valueOf(remaining));
                postDelayed(this, 1000);
                return;
            }
            // reset removes pending ticks and sets remaining to 0, so isBusy is already false when
            // the listener runs.
            reset();
            if (listener != null) {
                listener.onCameraReady();
            }
        }
    };

    public CaptureButton(Context context) {
        this(context, null);
    }

    public CaptureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(96);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isBusy() {
        return remaining > 0;
    }

    public void startCountdown(int seconds) {
        // Dropping a pending tick first keeps a restart from running two countdowns at once.
        removeCallbacks(tick);
        remaining = seconds;
        setText(String.valueOf(seconds));
        // A seconds value of 0 or less still waits one second before onCameraReady fires.
        postDelayed(tick, 1000);
    }

    public void reset() {
        removeCallbacks(tick);
        remaining = 0;
        setText("");
    }
}
