/*
 * Turns the active network into one of three labels, working the label out once in get and keeping
 * it.
 */
package minomex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's current connection: "wifi", "mobile" or "none".
 */
public final class NetworkInfo2 {
    private final String type;

    private NetworkInfo2(String type) {
        this.type = type;
    }

    public static NetworkInfo2 get(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service and a network that is not connected both give "none".
        if (info == null || !info.isConnected()) {
            return new NetworkInfo2("none");
        }
        // Any connected type other than Wi-Fi, such as ethernet, is reported as "mobile".
        return new NetworkInfo2(info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile");
    }

    public String getType() {
        return type;
    }
}
