/*
 * Schedules a permission request one second after a trigger. It does so only in the app's main
 * process, and only when auto-requesting is enabled. The enabled flag starts true and can be
 * changed by setAutoRequestPermission. On the first successful lookup it is also read from the
 * application's manifest meta-data. Both onPermissionChanged and delayAdjustPermission go through
 * isAutoRequestPermission, so that lookup happens lazily on the first request.
 */
package minomex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import bolts.Task;

public class AdjustPermissionHelper {
  /**
   * Set once the package lookup succeeds, whether or not the meta-data key exists; it stays false
   * after NameNotFoundException, so the next call retries the lookup.
   */
  public static boolean metaChecked;

  public static boolean autoRequestPermission = true;

  public static void onPermissionChanged(boolean showExtensionText, boolean checked, String secondsMood) {
    delayAdjustPermission(null);
  }

  public static void delayAdjustPermission(String from) {
    // A process name equal to the package name means the default process; other processes of the
    // app never schedule the request.
    if (ProcessUtils.getCurrentProcessName().equalsIgnoreCase(AppSdk.getContext().getPackageName())) {
      if (isAutoRequestPermission()) {
        (Task.delay(1000L))
          .continueWith(new Continuation<Void, Object>() {
              @Override
              public Object then(Task<Void> param1Task) throws Exception {
                // Reached 1000 ms after the call, on the UI thread executor; the continuation's
                // return value is ignored.
                PermissionRequester.requestPermission(true);
                return null;
              }
            }, Task.UI_THREAD_EXECUTOR);
      }
    }
  }

  // Reads the "Adjust.AutoRequestPermission" manifest meta-data once and caches it.
  public static final boolean isAutoRequestPermission() {

        if (!metaChecked) {
            try {
                Context res = AppSdk.getContext();

                PackageInfo metaData_bundle = res.getPackageManager().getPackageInfo(res.getPackageName(), 128);
                if (metaData_bundle != null) {
                    Bundle metaData = metaData_bundle.applicationInfo.metaData;

                    if (metaData != null) {
                        // The current value is used as the default, so a missing key keeps
                        // whatever setAutoRequestPermission stored, while a present key overrides
                        // it on the first check.
                        boolean value = metaData.getBoolean("Adjust.AutoRequestPermission", autoRequestPermission);
                        if (value != autoRequestPermission) {
                            autoRequestPermission = value;
                        }
                    }
                }
                metaChecked = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return autoRequestPermission;
    }

  /**
   * After the meta-data has been read, this value wins; before that, a manifest entry replaces it
   * on the next check.
   */
  public static void setAutoRequestPermission(boolean value) {
    autoRequestPermission = value;
  }
}
