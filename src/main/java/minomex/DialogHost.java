/*
 * Contract for an object that builds a Dialog for an Activity from DialogOptions, reports a
 * timestamp, and lets callers add and remove cancel and dismiss listeners.
 */
package minomex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public interface DialogHost {
    void addCancelListener(Listener<Context> listener);

    void addDismissListener(Listener<Context> listener);

    Dialog createDialog(Activity activity, DialogOptions options);

    long getTimestamp();

    void removeCancelListener(Listener<Context> listener);

    void removeDismissListener(Listener<Context> listener);
}
