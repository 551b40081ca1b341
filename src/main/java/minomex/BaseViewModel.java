package minomex;

/** Loads a page's data and hands it to the page (the host) it is bound to. */
public abstract class BaseViewModel<V> {
    private V host;

    public void attach(V host) {
        this.host = host;
    }

    public final V getHost() {
        return host;
    }

    /** The page is gone: results that still arrive reach no one. */
    public void release() {
        host = null;
    }
}
