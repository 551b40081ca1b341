/*
 * Lists the device's activities that accept ACTION_SEND with an image MIME type. Each one becomes
 * a ShareTarget of package, class name and label, served through one shared instance.
 */
package minomex;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/** The share apps of this device: the activities that take an image through ACTION_SEND. */
public final class FeatureFlagsHolder {
    private static final FeatureFlagsHolder INSTANCE = new FeatureFlagsHolder();

    public static FeatureFlagsHolder getInstance() {
        return INSTANCE;
    }

    public List<ShareTarget> loadShareTargets() {
        PackageManager pm = AppSdk.getContext().getPackageManager();
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        List<ShareTarget> targets = new ArrayList<>();
        // Flags 0 does not limit the query to default-category activities. An app with two
        // matching activities yields two entries.
        for (ResolveInfo info : pm.queryIntentActivities(send, 0)) {
            targets.add(new ShareTarget(info.activityInfo.packageName, info.activityInfo.name,
                    String.valueOf(info.loadLabel(pm))));
        }
        return targets;
    }
}
