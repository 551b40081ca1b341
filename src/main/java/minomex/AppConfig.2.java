/*
 * Declares the configuration values an ad component reads: identifiers, host, key, user, sizes,
 * debug flag, environment, channel and extras.
 */
package minomex;

import android.os.Bundle;

public interface AppConfig {

    /**
     * Interface fields are implicitly static final, so initialize runs once, when the interface is
     * initialized.
     */
    boolean initialized = initialize();

    String getVersionName();

    static boolean initialize() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return true;
    }

    String getAppId();

    String getHost();

    String getAppKey();

    String getUserId();

    int[] getSizes();

    boolean isDebug();

    int getEnvironment();

    String getChannelId();

    Bundle getExtras();

}
