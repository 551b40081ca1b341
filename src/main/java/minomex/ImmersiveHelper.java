package minomex;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/** Lets the launch screen draw under a transparent status bar. */
public final class ImmersiveHelper {
    public static void initImmersive(Activity activity) {
        ImmersionBar.with(activity).transparentStatusBar().init();
    }
}
