package minomex;

import android.app.Application;

/**
 * Sets up push messages. No push SDK ships with this build, so there is nothing to set up.
 */
public final class PushSetup {

    public static void init(Application application) {
    }
}
