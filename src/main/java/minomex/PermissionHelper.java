/*
 * Runs runtime permission requests through PermissionRequester, forwards outcomes to a
 * PermissionListener and logs each step to Analytics. requestPermissions flattens the permission
 * names held in every NetworkConfig's hosts array and asks only when the first name was not asked
 * for in the last 24 hours, stamping that time in shared preferences; otherwise it shows a toast.
 * requestPermission asks for one config's names with no such throttle. When the system will no
 * longer prompt, a dialog or a ContextAction can point the user to app settings.
 */
package minomex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("LongLogTag")
public class PermissionHelper {

    /**
     * Names come from each config's bufferSize, read as a string resource id and joined with
     * commas, or from the camera and storage subtitles when configs is null or empty. Cancel
     * reports onDenied(null); confirm logs a click, opens app settings and reports onGranted(null)
     * at once, before any setting changes.
     */
    public static TipDialog showPermissionDialog(final Context context, List<NetworkConfig> configs, final PermissionListener permissionRequestCallback) {
        String title = context.getResources().getString(StringRes2.tips);
        String permissionName = null;
        if (configs != null && configs.size() != 0) {
            StringBuilder msgName = new StringBuilder();
            for (NetworkConfig config : configs) {
                if (msgName.length() > 0) {
                    msgName.append(",");
                }
                msgName.append(context.getString(config.bufferSize));
            }
            permissionName = msgName.toString();
        } else {
            permissionName = context.getResources().getString(StringRes2.permission_camera_title_sub) + "，" + context.getResources().getString(StringRes2.permission_storage_title_sub);
        }

        String msg = String.format(context.getResources().getString(StringRes2.no_permission_tip), permissionName);
        TipDialog confirmDialog = new TipDialog(context, title, msg, new TipDialog.Callback() {
            @Override
            public void onCancel() {
                if (permissionRequestCallback != null) {
                    permissionRequestCallback.onDenied(null);
                }
            }

            @Override
            public void onConfirm() {
                String event = "access_permission_done";
                String from = "settings";
                Analytics.getInstance().logClick(event, from);
                PermissionRequester.with(context).openSettings(context, 1100);
                if (permissionRequestCallback != null) {
                    permissionRequestCallback.onGranted(null);
                }

            }
        });
        confirmDialog.show();
        return confirmDialog;
    }

    /**
     * reqFrom is the caller's source tag, logged with each name; a null array logs nothing.
     */
    public static void recordPermissionAction(String[] permissions, String reqFrom) {
        if (permissions != null) {
            for (int i = 0; i < permissions.length; ++i) {
                Analytics.getInstance().logPermission(permissions[i], "permission_action_request", reqFrom, "");
            }
        }
    }

    /**
     * Debug builds, per Analytics.isDebug, never count as recent, which turns the throttle off.
     * With nothing stored the time defaults to 0, so the gap is huge and the result false.
     * Example: a request 2 hours ago gives 7,200,000 ms, which is within 86,400,000, so true; 25
     * hours ago gives 90,000,000, so false.
     */
    public static boolean isRequestedRecently(String permission) {
        boolean debug = Analytics.isDebug(AppSdk.getContext());
        if (debug) return false;

        // The key matches the one recordPermissionRequest writes: the fixed prefix plus the
        // permission name.
        long lastRequestTime = CommonSharedPrefs.getLong("request_permission_file_name",
                AppSdk.getContext(), "request_permission_file_key_pre" + permission, 0L);
        long now = System.currentTimeMillis();
        // requested within the last 24 hours
        return (now - lastRequestTime) <= 86400000L;
    }

    /**
     * Supplies the label used in the toast of requestPermissions; an unknown name gives an empty
     * label, and a null name makes the string switch throw NullPointerException.
     */
    public static String getPermissionLabel(String permission) {
        switch (permission) {
            case "android.permission.CAMERA":
                return "相机";
            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.READ_EXTERNAL_STORAGE":
                return "存储";
            default:
                return "";
        }
    }

    /**
     * The permission argument is never requested; it is only the source tag in logs, while
     * config.hosts supplies the names to ask for. This path neither checks nor stamps the 24-hour
     * request time.
     */
    public static void requestPermission(String permission, Context context, NetworkConfig config, final PermissionListener permissionRequestCallback) {
        final NetworkConfig finalConfig = config;
        final Context finalContext = context;
        recordPermissionAction(config.hosts, permission);
        PermissionRequester requester = PermissionRequester.with(context);
        requester.setPermissions(config.hosts);
        requester.setCallback(new RequestCallback() {
            @Override
            public void onDenied(String[] permissionDenieds) {
                if (permissionRequestCallback != null) {
                    permissionRequestCallback.onDenied(permissionDenieds);
                }
                if (permissionDenieds != null) {
                    for (int i = 0; i < permissionDenieds.length; ++i) {
                        Analytics.getInstance().logPermission(permissionDenieds[i], "permission_action_denied", permission, "");
                    }
                }
            }

            @Override
            public void onGranted(String[] permissionAcceptds) {
                if (permissionRequestCallback != null) {
                    permissionRequestCallback.onGranted(permissionAcceptds);
                }
            }

            @Override
            public void onNeverAskAgain(String[] permissionNoRemindDenieds) {
                super.onNeverAskAgain(permissionNoRemindDenieds);
                // A config with enabled false is reported denied at once; an enabled one is
                // reported only through the dialog's cancel button, so it gets no callback if the
                // SDK is not initialized or ReminderPolicy.shouldSkip is true.
                if (!finalConfig.enabled) {
                    if (permissionRequestCallback != null) {
                        permissionRequestCallback.onDenied(permissionNoRemindDenieds);
                    }
                }
                // Returning here also skips the show and denied logging at the end of this
                // callback.
                if (!AppSdk.isInitialized()) return;

                String title = finalContext.getResources().getString(StringRes2.tips);
                String msg = finalContext.getResources().getString(StringRes2.permission_reject_no_remind);

                boolean notNoRemindCheck = ReminderPolicy.shouldSkip(finalContext);
                if (notNoRemindCheck) return;

                TipDialog confirmDialog = new TipDialog(finalContext, title, msg, new TipDialog.Callback() {
                    @Override
                    public void onCancel() {
                        if (permissionRequestCallback != null) {
                            permissionRequestCallback.onDenied(permissionNoRemindDenieds);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        String event = "access_permission_done";
                        String from = "settings";
                        Analytics.getInstance().logClick(event, from);

                        // Confirm opens settings but sends the listener no callback.
                        PermissionRequester.with(finalContext).openSettings(finalContext, 1100);
                    }
                });
                confirmDialog.show();

                String event = "access_permission";
                String from = "settings";
                Analytics.getInstance().logShow(event, from);

                if (permissionNoRemindDenieds != null) {
                    for (int i = 0; i < permissionNoRemindDenieds.length; ++i) {
                        Analytics.getInstance().logPermission(permissionNoRemindDenieds[i], "permission_action_denied", permission, "");
                    }
                }
            }
        });

        requester.request();
    }

    public interface ContextAction {
        void onResult(Context context);
    }

    /**
     * configs and every config's hosts array must be non-null, or these loops throw
     * NullPointerException.
     */
    public static void requestPermissions(String permission, Context context, List<NetworkConfig> configs, ContextAction contextAction, final PermissionListener permissionRequestCallback) {
        List<String> requestPermissionHosts = new ArrayList<>();
        for (int i = 0; i < configs.size(); ++i) {
            NetworkConfig config = configs.get(i);
            for (int j = 0; j < config.hosts.length; ++j) {
                requestPermissionHosts.add(config.hosts[j]);
            }
        }
        String[] permissions = requestPermissionHosts.toArray(new String[requestPermissionHosts.size()]);
        recordPermissionAction(permissions, permission);

        // Only the first name gates the request and is stamped, so other names in the batch can be
        // asked again while it is throttled. Example: [CAMERA, STORAGE] with CAMERA stamped an
        // hour ago skips the request and shows the toast with the camera label.
        if ((permissions.length > 0) && !isRequestedRecently(permissions[0])) {
            recordPermissionRequest(permissions[0]);
            final Context finalContext = context;
            PermissionRequester requester = PermissionRequester.with(context);
            requester.setPermissions(permissions);
            final ContextAction contextAction1 = contextAction;
            requester.setCallback(new RequestCallback() {
                @Override
                public void onDenied(String[] permissionDenieds) {
                    if (permissionRequestCallback != null) {
                        permissionRequestCallback.onDenied(permissionDenieds);
                    }
                    if (permissionDenieds != null) {
                        for (int i = 0; i < permissionDenieds.length; ++i) {
                            Analytics.getInstance().logPermission(permissionDenieds[i], "permission_action_denied", permission, "");
                        }
                    }
                }
                @Override
                public void onGranted(String[] permissionAcceptds) {
                    if (permissionRequestCallback != null) {
                        permissionRequestCallback.onGranted(permissionAcceptds);
                    }
                    if (permissionAcceptds != null) {
                        for (int i = 0; i < permissionAcceptds.length; ++i) {
                            Analytics.getInstance().logPermission(permissionAcceptds[i], "permission_action_accepted", permission, "");
                        }
                    }
                }

                @Override
                public void onNeverAskAgain(String[] permissionNoRemindDenieds) {
                    super.onNeverAskAgain(permissionNoRemindDenieds);
                    // Before SDK initialization the listener hears that all were denied, a short
                    // toast points to system settings, and nothing is logged.
                    boolean isInitialized = AppSdk.isInitialized();
                    if (!isInitialized) {
                        if (permissionRequestCallback != null) {
                            permissionRequestCallback.onDenied(permissionNoRemindDenieds);
                        }
                        Toast.makeText(finalContext, "请在系统设置中获取相应权限", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (permissionRequestCallback != null) {
                        // onDenied fires once per match between a never-ask name and the first
                        // host of an enabled config, each time with the whole array; two enabled
                        // configs whose first names were both refused give two calls, and no match
                        // gives none.
                        for (int i = 0; i < configs.size(); ++i) {
                            NetworkConfig config = configs.get(i);
                            if (config.enabled) {
                                for (int j = 0; j < permissionNoRemindDenieds.length; ++j) {
                                    if (permissionNoRemindDenieds[j].equals(config.hosts[0])) {
                                        permissionRequestCallback.onDenied(permissionNoRemindDenieds);
                                    }
                                }
                            }
                        }
                    }
                    // The ContextAction runs after the listener checks, whether or not any
                    // onDenied fired.
                    if (contextAction1 != null) {
                        contextAction1.onResult(finalContext);
                    }
                    String event = "access_permission";
                    String from = "settings";
                    Analytics.getInstance().logShow(event, from);

                    if (permissionNoRemindDenieds != null) {
                        for (int i = 0; i < permissionNoRemindDenieds.length; ++i) {
                            Analytics.getInstance().logPermission(permissionNoRemindDenieds[i], "permission_action_no_remind", permission, "");
                        }
                    }
                }
            });
            requester.request();
        } else if (permissions.length > 0) {
            ToastUtil.show(context, "您若使用完整功能，请到系统为本应用中打开" + getPermissionLabel(permissions[0]) + "权限", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Stamps the current time for one name, which isRequestedRecently later compares against.
     */
    public static void recordPermissionRequest(String permission) {
        CommonSharedPrefs.putLong("request_permission_file_name", AppSdk.getContext(),
                "request_permission_file_key_pre" + permission, System.currentTimeMillis());
    }

}
