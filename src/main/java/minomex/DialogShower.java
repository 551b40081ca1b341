/*
 * Shows a dialog only when the activity behind its context is not finishing. A context that is not
 * an activity never blocks the show.
 */
package minomex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/** Shows a dialog unless its activity is already going away. */
public final class DialogShower {
    private DialogShower() {
    }

    public static void show(Dialog dialog) {
        Context context = dialog.getContext();
        // Unwraps ContextWrapper layers, such as a themed wrapper, until an Activity or a plain
        // context is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }
}
