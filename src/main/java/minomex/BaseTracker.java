package minomex;

import android.os.Bundle;

/**
 * An analytics event under a numeric id, filled by the subclass and sent by send().
 */
public abstract class BaseTracker {
    public final int eventId;
    public final Bundle params = new Bundle();

    public BaseTracker(int eventId) {
        this.eventId = eventId;
    }

    public abstract void dispatch();

    public void send() {
        EventReporter.report(eventId, params);
        dispatch();
    }
}
