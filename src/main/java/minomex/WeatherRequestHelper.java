/*
 * Reports offline status as the inverse of the connectivity check, and starts a request either at
 * once or one second later, as NetworkState decides.
 */
package minomex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

@SuppressLint("LongLogTag")
public class WeatherRequestHelper {

    public static boolean isOffline(final Context context) {
        return !NetworkState.isConnected(context);
    }

    public static void requestWithDelay(final Context context, final RequestCallback listener) {

        // When deferral is needed, the deferred request runs 1000 ms later on the main looper;
        // otherwise the direct request runs at once with false.
        if (NetworkState.shouldDefer(context)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeferredRequest.run(context, listener);
                }
            }, 1000);
        } else {
            DirectRequest.run(context, listener, false);
        }
    }
}
