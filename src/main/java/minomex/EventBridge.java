package minomex;

import android.os.Bundle;

/**
 * Hands events of the watchdog and other start-up parts to the handler set at start-up.
 */
public final class EventBridge {

    public interface Handler {
        void onEvent(int eventId, Bundle params);
    }

    public static volatile Handler handler;

    public static void setHandler(Handler eventHandler) {
        handler = eventHandler;
    }
}
