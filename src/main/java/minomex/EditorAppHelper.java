/*
 * Holds process-wide static state for an editor integration: an application context set once by
 * init, and an optional Listener for events, key lookups and notifications. resolvePackage maps
 * each EditorApp constant to an application package name. containsMinomex uses that mapping to
 * test whether MINOMEX is among the given apps.
 */
package minomex;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EditorAppHelper {
    public static Context appContext;
    public static Listener listener;

    public enum EditorApp {
        PICKU,
        BBPT,
        XINLV,
        XIUYING,
        QINGXIU,
        NIPAI,
        QINGHOU,
        MITIAN,
        HUAHAI,
        MINOMEX,
        TIANXIU,
    }

    public static String resolvePackage(@NonNull EditorApp editorApp) {
        switch (editorApp) {
            case PICKU:
                return "com.swifthawk.picku.free";
            case BBPT:
                return "com.ptu.photoeditor";
            case XINLV:
                return "cn.xinlv.photoeditor";
            case XIUYING:
                return "cn.xiuying.photoeditor.free";
            case QINGXIU:
                return "com.qingxiu.photo.editor";
            case NIPAI:
                return "com.nipai";
            case QINGHOU:
                return "cn.qinghou";
            case MITIAN:
                return "cn.mitian";
            case HUAHAI:
                return "cn.zzfx.huahai";
            case MINOMEX:
                return "com.rouandroid.gprojects";
            case TIANXIU:
                return "com.tianandroid.xprojects";
            default:
                // Every constant has its own case, so this branch is reached only by a constant
                // added without one, which then resolves to an empty string.
                return "";
        }
    }

    public static void setListener(Listener listener) {
        // Replaces any earlier listener; passing null clears it, and getListener then returns
        // null.
        EditorAppHelper.listener = listener;
    }

    public static void init(Context context) {
        // The first non-null context wins, and later calls are ignored even when they pass a
        // different context.
        if (appContext != null) return;
        if (context == null) return;
        // Falls back to the given context itself when it reports no application context.
        if (context.getApplicationContext() == null) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Nullable
    public static Listener getListener() {
        return listener;
    }

    /**
     * Matches by resolved package, so only MINOMEX counts. An empty argument list gives false.
     */
    public static boolean containsMinomex(@NonNull EditorApp... apps) {
        for (EditorApp app : apps) {
            if ("com.rouandroid.gprojects".equals(resolvePackage(app))) {
                return true;
            }
        }
        return false;
    }

    public interface Listener {
        void onEvent(int event, Bundle bundle);

        String resolveKey(@NonNull String key);

        void onNotify(int code, Bundle bundle);
    }
}
