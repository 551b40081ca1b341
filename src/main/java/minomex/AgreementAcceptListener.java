package minomex;

/**
 * Turning the agreement switch back on: confirming the tip accepts the privacy policy again; either
 * way the switches are synced with the stored state.
 */
public class AgreementAcceptListener implements TipDialog.Callback {
    public final PrivacySettingsActivity activity;

    public AgreementAcceptListener(PrivacySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        PrivacySettingsActivity.refreshAll(activity);
    }

    @Override
    public void onConfirm() {
        PrivacyPolicy.accept(activity);
        PrivacySettingsActivity.refreshAll(activity);
    }
}
