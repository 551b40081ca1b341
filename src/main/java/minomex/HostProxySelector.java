/*
 * A ProxySelector that sends connections to one host and port directly and defers everything else
 * to the selector it wraps. install captures the current default before replacing it. Installing
 * twice therefore chains a new selector around the previous one.
 */
package minomex;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

public class HostProxySelector extends ProxySelector {
    public static final List<Proxy> NO_PROXY_LIST = Arrays.asList(Proxy.NO_PROXY);
    public final ProxySelector delegate;
    public final String host;
    public final int port;

    // Installs a default selector that connects directly to the given host and port.
    public static void install(String host, int port) {
        // Must be read before setDefault, or the wrapper would delegate to itself.
        ProxySelector delegate = ProxySelector.getDefault();
        ProxySelector.setDefault(new HostProxySelector(delegate, host, port));
    }

    public HostProxySelector(ProxySelector delegate, String host, int port) {
        Preconditions3.checkNotNull(delegate);
        this.delegate = delegate;
        Preconditions3.checkNotNull(host);
        this.host = host;
        this.port = port;
    }

    @Override // java.net.ProxySelector
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        this.delegate.connectFailed(uri, sa, ioe);
    }

    @Override // java.net.ProxySelector
    public List<Proxy> select(URI uri) {
        boolean bypass = this.host.equals(uri.getHost()) && this.port == uri.getPort();
        return bypass ? NO_PROXY_LIST : this.delegate.select(uri);
    }
}
