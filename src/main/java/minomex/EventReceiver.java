/*
 * Carries a change event as a broadcast limited to this app's package and hands it to one static
 * listener on the main thread. sendEvent builds an intent with a decoded action, a fixed extra and
 * the caller's event string. register attaches a new receiver whose onReceive runs on the
 * WorkerThread looper. onReceive checks the action and type, may track the type, turns the status
 * extra into a boolean and posts onNetworkChanged to the main looper.
 */
package minomex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class EventReceiver extends BroadcastReceiver {


    /**
     * Static, so every receiver instance that register creates shares it, and it is read when each
     * event is delivered.
     */
    public static NetworkListener listener;

    public Handler mainHandler;

    public EventReceiver() {
        // Bound to the main looper so listener callbacks move off the worker thread that onReceive
        // runs on.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void sendEvent(Context context, String event) {
        Intent intent = new Intent(StringDecoder.decode(""));
        // Limiting the intent to this app's own package keeps the broadcast away from other apps'
        // receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), event);
        context.sendBroadcast(intent);
    }

    public static void register(Context context) {
        try {
            IntentFilter filter = new IntentFilter(StringDecoder.decode(""));

            // Each call registers a fresh receiver instance, so calling register twice delivers
            // every matching broadcast twice.
            context.registerReceiver(new EventReceiver(), filter, null,
                    new Handler(WorkerThread.get().getLooper()));
        } catch (Exception e) {
        }
    }

    public static NetworkListener getListener() {
        return listener;
    }

    public static void setListener(NetworkListener listener) {
        EventReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        String action = intent.getAction();
        if (action == null)
            return;
        if (action.equals(StringDecoder.decode(""))) {
            String eventType = intent.getStringExtra(StringDecoder.decode(""));
            String netStatus = intent.getStringExtra(StringDecoder.decode(""));

            // A missing or empty type ends handling here.
            if (TextUtils.isEmpty(eventType))
                return;

            if (eventType.equals(StringDecoder.decode(""))) {

                if (AppSdk.isEnabled())
                    EventTracker.getInstance().track(eventType);

                // A missing status gives false, and only an exact match with the decoded value
                // gives true.
                boolean netState = netStatus != null && netStatus.equals(StringDecoder.decode(""));

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the runnable runs, so one cleared after
                        // posting receives nothing.
                        NetworkListener netEventListener = getListener();
                        if (netEventListener != null)
                            netEventListener.onNetworkChanged(netState);
                    }
                });

            }
        }

    }
}
