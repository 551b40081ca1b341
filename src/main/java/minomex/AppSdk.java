/*
 * Static entry points that forward to the SdkManager singleton. initContext registers the
 * SdkHolder instance as the manager's holder and passes it the context; getContext, getApplication
 * and isInitialized then read back through SdkManager. sendEvent forwards to the manager's event
 * sink and drops the event when no sink is set.
 */
package minomex;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.util.Map;

public class AppSdk {

    public interface CloudFileListener {
        void onCloudFileUpdated(String key);
    }

    public static boolean isMainThread() {
        // True only on the thread that owns the main looper; Looper.myLooper() is null on threads
        // without a looper, so those get false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static Context getContext() {
        return SdkManager.getInstance().getContext();
    }

    public static void initContext(Context context) {
        SdkManager.setHolder(SdkHolder.getInstance());
        SdkHolder.getInstance().initContext(context);
    }

    public static Application getApplication() {
        return SdkManager.getInstance().getApplication();
    }

    public interface EventCallback {
        void onEvent(String event, Map<String, String> obj);
    }

    public static void sendEvent(String name, int id, Bundle args) {
        SdkManager.SdkEventSink eventSink = SdkManager.getEventSink();
        if (eventSink == null) {
            return;
        }
        eventSink.sendEvent(name, id, args);
    }

    public static boolean isInitialized() {
        return SdkManager.getInstance().isSdkReady();
    }
}
