package minomex;

/**
 * How PayCoordinator.pay tells its caller that WeChat Pay did not start: onDismiss when WeChat is
 * not installed, onShow when the check or the send failed.
 */
public interface PayLaunchCallback {
    void onDismiss();

    void onShow();
}
