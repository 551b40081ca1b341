package minomex;

/**
 * Agreeing stores the face-service consent; refusing turns the settings switch back off.
 */
public class FaceAgreementListener implements FaceAgreementDialog.Listener {
    public final SettingsActivity activity;

    public FaceAgreementListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        PrefsHelper.putBoolean("agree_face_api_key", true);
    }

    @Override
    public void onRefuse() {
        activity.faceSwitch.setChecked(false);
    }
}
