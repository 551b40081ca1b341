/*
 * Keeps static slots for the current SdkHolder, which starts as SdkHolder's singleton and can be
 * replaced, and for an event sink. Readers get whatever was last set.
 */
package minomex;

import android.os.Bundle;

/**
 * AppSdk 背后的注册表：当前的 SdkHolder 与接收事件的 SdkEventSink。
 */
public final class SdkManager {

    private static SdkHolder holder = SdkHolder.getInstance();
    /**
     * Null until setEventSink is called, so callers must check for null before sending events.
     */
    private static SdkEventSink eventSink;

    public interface SdkEventSink {
        void sendEvent(String name, int id, Bundle args);
    }

    public static SdkHolder getInstance() {
        return holder;
    }

    public static void setHolder(SdkHolder sdkHolder) {
        holder = sdkHolder;
    }

    public static SdkEventSink getEventSink() {
        return eventSink;
    }

    public static void setEventSink(SdkEventSink sink) {
        eventSink = sink;
    }
}
