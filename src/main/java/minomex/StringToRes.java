/*
 * Exposes two string resource ids from the app's R class as constants.
 */
package minomex;

import com.rouandroid.gprojects.R;

/**
 * String ids.
 */
public final class StringToRes {
    public static final int no_network = R.string.no_network;
    public static final int store_load_failed = R.string.store_load_failed;
}
