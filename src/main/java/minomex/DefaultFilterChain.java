/*
 * Constructs a chain in mode 1 holding IndexedFilter(2), NoopFilter, then IndexedFilter(1).
 */
package minomex;

public class DefaultFilterChain extends FilterChainBase {

    public DefaultFilterChain() {
        setupFilters();
    }

    public final void setupFilters() {
        setMode(1);
        addFilter(new IndexedFilter(2));
        addFilter(new NoopFilter());
        addFilter(new IndexedFilter(1));
    }

}
