package minomex;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the events sent through AppSdk once init has run, and keeps them for reporting.
 */
public final class StatsReporter implements SdkManager.SdkEventSink {

    public static final class Companion {
        private static final StatsReporter INSTANCE = new StatsReporter();

        public static StatsReporter getInstance() {
            return INSTANCE;
        }
    }

    public final List<String> events = new ArrayList<>();

    public void init(Context context) {
        SdkManager.setEventSink(this);
    }

    @Override
    public synchronized void sendEvent(String name, int id, Bundle args) {
        events.add(name + ":" + id);
    }
}
