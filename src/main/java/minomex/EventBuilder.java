/*
 * Collects an event name, label and duration and joins them into one line, such as "open
 * label=home duration=3". send writes that line to the info log. Unset fields print as null or 0.
 */
package minomex;

import android.util.Log;

/** Builds one stats event (name, duration, label); send writes it to the log. */
public final class EventBuilder {
    private String eventName;
    private int duration;
    private String label;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Event build() {
        return new Event(eventName + " label=" + label + " duration=" + duration);
    }

    public static final class Event {
        private final String line;

        Event(String line) {
            this.line = line;
        }

        public void send() {
            Log.i("EventBuilder", line);
        }
    }
}
