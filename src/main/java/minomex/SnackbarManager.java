package minomex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class SnackbarManager {
    public interface Callback2 {
        void show();
        void onDismissed(int event);
    }

    public static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    /**
     * Pause a timeout for the given {@code callback}.
     */
    public void pauseTimeout(@NonNull SnackbarManager.Callback2 callback) {
        synchronized (lock) {
            if (isCurrent(callback) && !currentRecord.paused) {
                currentRecord.paused = true;
                handler.removeCallbacksAndMessages(currentRecord);
            }
        }
    }

    /**
     * Resume from a {@link #pauseTimeout}, with the given {@code callback}. If the given {@code
     * callback} is not currently paused, this method does nothing.
     */
    public void resume(@NonNull SnackbarManager.Callback2 callback) {
        synchronized (lock) {
            if (isCurrent(callback) && currentRecord.paused) {
                currentRecord.paused = false;
                scheduleTimeout(currentRecord);
            }
        }
    }

    public static class SnackbarRecord {
        public int duration;

        @NonNull
        public WeakReference<Callback2> callbackRef;
        public boolean paused;

        public boolean matches(@Nullable Callback2 callback) {
            return callback != null && callbackRef.get() == callback;
        }
    }

    public static SnackbarManager instance;
    @NonNull public final Object lock = new Object();
    @NonNull public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_TIMEOUT:
                    SnackbarManager.this.onTimeout((SnackbarRecord) message.obj);
                    return true;
            }
            return false;
        }
    });

    private static final int MSG_TIMEOUT = 0;

    @Nullable
    public SnackbarRecord nextRecord;
    @Nullable
    public SnackbarRecord currentRecord;

    public void dismiss(Callback2 callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                cancelSnackbarRecordLocked(currentRecord, event);
            } else if (isNext(callback)) {
                cancelSnackbarRecordLocked(nextRecord, event);
            }
        }
    }

    public final boolean cancelSnackbarRecordLocked(@NonNull SnackbarRecord record, int event) {
        final Callback2 callback = record.callbackRef.get();
        if (callback != null) {
            // Make sure we remove any timeouts for the SnackbarRecord
            handler.removeCallbacksAndMessages(record);
            callback.onDismissed(event);
            return true;
        }
        return false;
    }

    public void onTimeout(@NonNull SnackbarRecord record) {
        synchronized (lock) {
            if (currentRecord == record || nextRecord == record) {
                // Event 2: dismissed because the timeout elapsed
                cancelSnackbarRecordLocked(record, 2);
            }
        }
    }

    public void onDismissed(Callback2 callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // Set the snackbar to null, so that it doesn't hold a reference
                currentRecord = null;

                // Now lets show the next snackbar
                if (nextRecord != null) {
                    showNext();
                }
            }
        }
    }

    public void refresh(Callback2 callback) {
        // Lock and reschedule the current timeout.
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    public final boolean isCurrent(Callback2 callback) {
        return currentRecord != null && currentRecord.matches(callback);
    }

    public final boolean isNext(Callback2 callback) {
        return nextRecord != null && nextRecord.matches(callback);
    }

    public final void scheduleTimeout(@NonNull SnackbarRecord record) {
        if (record.duration == -2) {
            // A duration of -2 is indefinite, so we don't want to set a timeout
            return;
        }

        int durationMs = LONG_DURATION_MS;
        if (record.duration > 0) {
            durationMs = record.duration;
        } else if (record.duration == -1) {
            durationMs = SHORT_DURATION_MS;
        }
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), durationMs);
    }

    public boolean isCurrentOrNext(Callback2 callback) {
        synchronized (lock) {
            return isCurrent(callback) || isNext(callback);
        }
    }

    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;

    public final void showNext() {
        // Check that we have a next record
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;

            final Callback2 callback = currentRecord.callbackRef.get();
            if (callback != null) {
                // Now lets show it
                callback.show();
            } else {
                // The callback doesn't exist any more, so lets null our currentRecord
                currentRecord = null;
            }
        }
    }

}
