package minomex;

import android.os.Handler;

/**
 * A photo notifier: handed the latest photo info with its show rule, it posts the notices the
 * rule allows.
 */
public interface NotifyCallback<T> {
    int getNotifyType();

    T process(Handler uiHandler, PhotoInfo info, int scopeHashCode);
}
