package cutoutserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.LoopbackServer;

/**
 * Stand-in for the template store and collect server (the cutout host and the collect host of
 * HostConfig), on this machine's loopback. It holds a catalogue of templates per classify, pages
 * it for "cut/v4/cutout/template/list" (body classifyId, num, startFrom; reply templateList,
 * total, nextFrom, isEnd), pages all classifies one after another as the home feed for
 * "cut/v4/cutout/template/page" (body num, startFrom; same reply) and keeps the favourite marks set by "v1/collect/add" and
 * "v1/collect/clear" (body bizType, bizId), which show as each template's collectStatus. Replies
 * are the JSON the app's parsers read; an unknown path answers 404 and a bad body 400.
 */
public final class CutoutStoreServer extends LoopbackServer {
    private final Map<Long, List<JSONObject>> catalogue = new LinkedHashMap<>();
    private final Set<String> collected = new HashSet<>();
    private final JSONArray promotions = new JSONArray();

    /**
     * Adds a template ({"id": ..., "name": ..., "staticUrl": ...}) to a classify.
     */
    public synchronized void addTemplate(long classifyId, JSONObject template) {
        List<JSONObject> list = catalogue.get(classifyId);
        if (list == null) {
            list = new ArrayList<>();
            catalogue.put(classifyId, list);
        }
        list.add(template);
    }

    private final JSONArray tags = new JSONArray();

    /**
     * Adds a template tag for "cut/v4/cutout/template/tagList" (reply: the array of tags).
     */
    public synchronized void addTag(int tagId, String name, int numberOfChanges) throws JSONException {
        tags.put(new JSONObject().put("tagId", tagId).put("name", name).put("numberOfChanges", numberOfChanges));
    }

    /**
     * Adds a promotion ({"type": position type, "url", "name", "category", "link"}) that
     * "promotion/list" (HostConfig's promotion.host) lists.
     */
    public synchronized void addPromotion(JSONObject promotion) {
        promotions.put(promotion);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String reply;
        try {
            JSONObject body = new JSONObject(read(exchange.getRequestBody()));
            if (path.endsWith("/cut/v4/cutout/template/list")) {
                reply = page(body.getLong("classifyId"), body.optInt("num", -1), body.optLong("startFrom")).toString();
            } else if (path.endsWith("/cut/v4/cutout/template/page")) {
                reply = feed(body.optInt("num", -1), body.optLong("startFrom")).toString();
            } else if (path.endsWith("/cut/v4/cutout/template/tagList")) {
                synchronized (this) {
                    reply = tags.toString();
                }
            } else if (path.endsWith("/v1/collect/add")) {
                reply = collect(body, true).toString();
            } else if (path.endsWith("/promotion/list")) {
                synchronized (this) {
                    reply = new JSONObject().put("promotions", promotions).toString();
                }
            } else if (path.endsWith("/v1/collect/clear")) {
                reply = collect(body, false).toString();
            } else {
                status = 404;
                reply = "{}";
            }
        } catch (JSONException e) {
            status = 400;
            reply = "{}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * startFrom is the index of the first template; num of 0 or less means the rest of the list.
     */
    private synchronized JSONObject page(long classifyId, int num, long startFrom) throws JSONException {
        List<JSONObject> list = catalogue.get(classifyId);
        int total = list == null ? 0 : list.size();
        int from = (int) Math.min(Math.max(startFrom, 0), total);
        int to = num <= 0 ? total : Math.min(total, from + num);
        JSONArray templates = new JSONArray();
        for (int i = from; i < to; i++) {
            JSONObject template = new JSONObject(list.get(i).toString());
            template.put("classify", new JSONObject().put("id", classifyId));
            template.put("collectStatus", collected.contains("1:" + template.optString("id")) ? 1 : 0);
            templates.put(template);
        }
        return new JSONObject()
                .put("templateList", templates)
                .put("total", total)
                .put("nextFrom", to)
                .put("isEnd", to >= total ? 1 : 0);
    }

    /**
     * The home feed: all classifies' templates one after another, paged like page().
     */
    private synchronized JSONObject feed(int num, long startFrom) throws JSONException {
        List<JSONObject> all = new ArrayList<>();
        for (Map.Entry<Long, List<JSONObject>> classify : catalogue.entrySet()) {
            for (JSONObject template : classify.getValue()) {
                all.add(new JSONObject(template.toString()).put("classify", new JSONObject().put("id", classify.getKey())));
            }
        }
        int total = all.size();
        int from = (int) Math.min(Math.max(startFrom, 0), total);
        int to = num <= 0 ? total : Math.min(total, from + num);
        JSONArray templates = new JSONArray();
        for (int i = from; i < to; i++) {
            templates.put(all.get(i));
        }
        return new JSONObject()
                .put("templateList", templates)
                .put("total", total)
                .put("nextFrom", to)
                .put("isEnd", to >= total ? 1 : 0);
    }

    private synchronized JSONObject collect(JSONObject body, boolean add) throws JSONException {
        int bizType = body.getInt("bizType");
        int bizId = body.getInt("bizId");
        String key = bizType + ":" + bizId;
        if (add) {
            collected.add(key);
        } else {
            collected.remove(key);
        }
        return new JSONObject().put("bizType", bizType).put("bizId", bizId).put("collectStatus", add ? 1 : 0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        String text = out.toString("UTF-8");
        return text.isEmpty() ? "{}" : text;
    }
}
