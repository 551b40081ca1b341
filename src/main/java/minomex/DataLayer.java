package minomex;

import android.app.Application;

/**
 * Opens the app's local data at start-up. This build keeps its data in shared preferences, which need no opening.
 */
public final class DataLayer {

    public void init(Application application) {
    }
}
