package minomex;

import android.app.Application;

/**
 * Start-up steps that AppInitializer runs in more than one place.
 */
public final class Bootstrap {

    /**
     * Start-up work beyond crash capture waits for the user's consent to the privacy policy.
     */
    public boolean shouldInit() {
        return PrivacyPolicy.isAccepted();
    }

    /**
     * Makes AppSdk's context ready, also in processes where initMain did not run.
     */
    public void prepare(Application application) {
        AppSdk.initContext(application);
    }

    /**
     * Sets up the SDK modules. No further SDK module ships with this build.
     */
    public void initAll(Application application) {
    }

    /**
     * Starts the tracker that receives the events sent through AppSdk.
     */
    public void initTracker(Application application) {
        StatsReporter.Companion.getInstance().init(application);
    }
}
