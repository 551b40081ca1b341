/*
 * Adds the package name and the version code to a feed request's JSON object.
 */
package minomex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/** The fields every feed request carries: the app's package and version. */
public final class CommonParams {
    private CommonParams() {
    }

    public static void append(Context context, JSONObject json) throws JSONException {
        json.put("pkg", context.getPackageName());
        // A failed package lookup writes version 0 rather than leaving the field out, so the
        // request keeps both keys.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is the integer build number, not the version name.
            json.put("ver", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            json.put("ver", 0);
        }
    }
}
