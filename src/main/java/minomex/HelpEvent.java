package minomex;

import android.app.Activity;

/**
 * Posted when the camera's help button is pressed.
 */
public final class HelpEvent {
    public final Activity activity;

    public HelpEvent(Activity activity) {
        this.activity = activity;
    }
}
