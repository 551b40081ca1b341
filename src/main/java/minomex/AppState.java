package minomex;

/** App-wide state the promotion grid reads. */
public final class AppState {
    private AppState() {
    }

    /** Until the user agrees to the privacy terms, opening an outside promotion asks first. */
    public static boolean shouldConfirmOpen() {
        return !AgreementState.isAgreed();
    }
}
