/*
 * Process-wide holder that forwards requests for a context and for host information to a
 * replaceable ContextProvider delegate. Both getters return null until delegate is assigned.
 */
package minomex;

import android.content.Context;

public class AdContextHolder implements ContextProvider {
    public ContextProvider delegate;
    public static AdContextHolder instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static AdContextHolder getInstance() {
        if (instance == null) {
            synchronized (AdContextHolder.class) {
                if (instance == null) {
                    instance = new AdContextHolder();
                }
            }
        }
        return instance;
    }

    @Override
    public Context getContext() {
        if (delegate == null) {
            return null;
        }
        return delegate.getContext();
    }

    @Override
    public HostInfo getHostInfo() {
        if (delegate == null) {
            return null;
        }
        return delegate.getHostInfo();
    }
}
