package minomex;

import org.greenrobot.eventbus.EventBus;

/** The app's event bus: hosts register for typed events that other parts post. */
public final class Registry {

    private Registry() {}

    public static void register(Object host) {
        if (!EventBus.getDefault().isRegistered(host)) {
            EventBus.getDefault().register(host);
        }
    }

    public static void unregister(Object host) {
        EventBus.getDefault().unregister(host);
    }

    public static void post(Event<?> event) {
        EventBus.getDefault().post(event);
    }

    /** A host that registers itself receives the events on the main thread. */
    public interface EventBusHost {
        void onEventMainThread(Event<?> event);
    }

    public static final class Event<T> {
        private final int type;
        private final T data;

        public Event(int type) {
            this(type, null);
        }

        public Event(int type, T data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public T getData() {
            return data;
        }
    }
}
