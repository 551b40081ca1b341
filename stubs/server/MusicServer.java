package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the feed server's music list (HostConfig's feed.host, set in prefs
 * "camera_common_host.prop"), on this machine's loopback. A GET of "music/list" answers the tracks
 * added to it, in the order added, as a JSON array of {id, name, musicUrl}; "music/files/{id}.mp3"
 * (each track's musicUrl) answers that track's file. Other paths answer 404.
 */
public final class MusicServer extends LoopbackServer {
    private final List<byte[]> files = new CopyOnWriteArrayList<>();
    private final List<String> names = new CopyOnWriteArrayList<>();

    /** Adds a track with its name and file; returns its musicUrl. Call after start. */
    public String addTrack(String name, byte[] file) {
        names.add(name);
        files.add(file);
        return musicUrl(files.size());
    }

    private String musicUrl(int id) {
        return url() + "music/files/" + id + ".mp3";
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals("/music/list")) {
            JSONArray list = new JSONArray();
            try {
                for (int id = 1; id <= names.size(); id++) {
                    list.put(new JSONObject().put("id", String.valueOf(id)).put("name", names.get(id - 1)).put("musicUrl", musicUrl(id)));
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            body = list.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("/music/files/[1-9][0-9]*\\.mp3")) {
            int id = Integer.parseInt(path.substring("/music/files/".length(), path.length() - 4));
            body = id <= files.size() ? files.get(id - 1) : null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
