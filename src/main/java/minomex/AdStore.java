package minomex;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Loaded ads of one kind by ad position (the host): save preloads one into the cache, subscribe
 * hands the cached one to the callback or, when mustCreate, loads a new one for it. Each loaded
 * ad is handed out once.
 */
public abstract class AdStore<R, A> {
    private static final Map<String, Object> READY = new HashMap<>();

    protected abstract void load(R request, ResultCallback<A> callback);

    protected abstract boolean isReady(A ad);

    private String key(Object host) {
        return getClass().getName() + "/" + host;
    }

    public boolean contains(Object host) {
        synchronized (READY) {
            A ad = (A) READY.get(key(host));
            return ad != null && isReady(ad);
        }
    }

    public A get(Object host) {
        synchronized (READY) {
            return (A) READY.remove(key(host));
        }
    }

    private void keep(Object host, A ad) {
        synchronized (READY) {
            READY.put(key(host), ad);
        }
    }

    public void save(final Object host, Function0<? extends R> factory) {
        if (contains(host)) {
            return;
        }
        load(factory.invoke(), new ResultCallback<A>() {
            @Override
            public void onSuccess(A ad) {
                keep(host, ad);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public Cancellable subscribe(final Object host, Function0<? extends R> factory, boolean mustCreate,
                                 final ResultCallback<? super A> callback) {
        if (contains(host)) {
            callback.onSuccess(get(host));
            return Cancellable.empty();
        }
        if (!mustCreate) {
            callback.onFailure();
            return Cancellable.empty();
        }
        final boolean[] cancelled = {false};
        load(factory.invoke(), new ResultCallback<A>() {
            @Override
            public void onSuccess(A ad) {
                if (cancelled[0]) {
                    // Nobody waits any more: keep the ad for the next request.
                    keep(host, ad);
                } else {
                    callback.onSuccess(ad);
                }
            }

            @Override
            public void onFailure() {
                if (!cancelled[0]) {
                    callback.onFailure();
                }
            }
        });
        return () -> cancelled[0] = true;
    }
}
