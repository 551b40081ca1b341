package minomex;

import android.content.Context;
import android.util.Log;

/**
 * Called when a purchase has gone through, before the VIP state is asked again.
 */
public final class ProfileInit {
    public static final ProfileInit INSTANCE = new ProfileInit();

    public final void init(Context context) {
        Log.i("ProfileInit", "purchase done for " + DeviceChecker.INSTANCE.getUserId());
    }
}
