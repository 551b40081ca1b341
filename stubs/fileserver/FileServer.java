package fileserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.LoopbackServer;

/**
 * Stand-in for the resource host that serves template zips and their resources (the template host
 * of HostConfig), on this machine's loopback: a GET of a path answers the bytes put there, any other
 * path 404.
 */
public final class FileServer extends LoopbackServer {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();

    public void put(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        requests.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
        byte[] body = files.get(exchange.getRequestURI().getPath());
        if (body == null || !"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** How many requests a path got. */
    public int requests(String path) {
        return requests.getOrDefault(path, 0);
    }
}
