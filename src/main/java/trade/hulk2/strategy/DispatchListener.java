/*
 * Acts as the single ReLinker listener for loading the native library. On either outcome it
 * records the new load state in StrategyParser. Then, while holding sLoadListenersLock, it passes
 * the same outcome to each queued listener in order and removes it, so each listener is told once
 * and the queue ends empty.
 */
package trade.hulk2.strategy;

import com.getkeepsafe.relinker.ReLinker;

import java.util.Iterator;
import java.util.concurrent.locks.Lock;

public final class DispatchListener implements ReLinker.LoadListener {

    public DispatchListener() {
    }

    @Override
    public void success() {
        // The state is set before the drain. A loadLibrary caller that queues under the same lock
        // therefore either gets drained here or sees SUCCESS and calls its listener directly, and
        // no listener is stranded in the list.
        StrategyParser.Companion.updateLoadState(StrategyParser.NativeLoader.LoadState.SUCCESS);
        StrategyParser.sLoadListenersLock.lock();
        try {
            Iterator<ReLinker.LoadListener> iterator = StrategyParser.Companion.getListeners().iterator();
            while (iterator.hasNext()) {
                ReLinker.LoadListener listener = iterator.next();
                // If a listener throws, the finally still unlocks, but the listeners after it stay
                // queued.
                listener.success();
                iterator.remove();
            }
        } finally {
            StrategyParser.sLoadListenersLock.unlock();
        }
    }

    @Override
    public void failure(Throwable t) {
        // Mirrors success(): the same Throwable t is handed unchanged to every queued listener.
        StrategyParser.Companion.updateLoadState(StrategyParser.NativeLoader.LoadState.FAILURE);
        Lock l = StrategyParser.sLoadListenersLock;
        l.lock();
        try {
            Iterator<ReLinker.LoadListener> iterator = StrategyParser.Companion.getListeners().iterator();
            while (iterator.hasNext()) {
                ReLinker.LoadListener listener = iterator.next();
                listener.failure(t);
                iterator.remove();
            }
        } finally {
            l.unlock();
        }
    }
}
