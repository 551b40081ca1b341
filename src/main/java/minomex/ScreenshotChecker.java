package minomex;

/**
 * Tells a screenshot by the folder it was saved in.
 */
public final class ScreenshotChecker {

    public static boolean isScreenshot(AdItem3 item) {
        return NotifyManager.getInstance().isScreenshotName(item.getBucketName());
    }
}
