/*
 * Computes once, at class load, whether the running Android version has ACTION_OPEN_DOCUMENT_TREE.
 */
package minomex;

import android.os.Build;

public final class SdkInfo {
    /**
     * ACTION_OPEN_DOCUMENT_TREE exists from Android 5.0.
     */
    public static final boolean supportsDocumentTree = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
}
