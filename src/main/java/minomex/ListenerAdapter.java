/*
 * Adapts ConfirmDialog callbacks to a PrivacySettingsActivity: confirming refreshes the activity
 * through refreshAll, and cancelling hides ProgressState. Both ignore the code.
 */
package minomex;

public class ListenerAdapter implements ConfirmDialog.Listener {
    public final PrivacySettingsActivity activity;

    public ListenerAdapter(PrivacySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int code) {
        PrivacySettingsActivity.refreshAll(activity);
    }

    @Override
    public void onCancel(int code) {
        ProgressState.setVisible(false);
    }
}
