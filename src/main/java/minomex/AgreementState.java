package minomex;

/**
 * The privacy agreement as the privacy settings page shows it.
 */
public final class AgreementState {
    public static boolean isAgreed() {
        return PrivacyPolicy.isAccepted();
    }

    public static boolean isSwitchVisible() {
        return PrefsHelper.getBoolean("agreement_switch_visible", true);
    }
}
