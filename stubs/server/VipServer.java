// Stand-in for the VIP server (HostConfig.vipHost(), not reachable here): a small HTTP server on
// this machine for the requests VipApi (OrderRepository) sends. It lists the goods groups put in
// its catalogue, creates prepay orders and answers a user's VIP state from the paid orders. It
// holds no signing key: requests that carry no signature are refused (401), and its replies carry
// an empty signature.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VipServer {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final ServerSocket socket;
    private final JSONArray catalogue = new JSONArray();
    private final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Each request as "path body", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private static final class Order {
        final String userId;
        final int days;
        long paidAt;

        Order(String userId, int days) {
            this.userId = userId;
            this.days = days;
        }
    }

    public VipServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "vip-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** The base URL, as the "vip.host" setting takes it. */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void addGroup(JSONObject group) {
        synchronized (catalogue) {
            catalogue.put(group);
        }
    }

    /** What the pay side reports: the prepay order has been paid now. */
    public void setPaid(String prepayId) {
        Order order = orders.get(prepayId);
        if (order != null) order.paidAt = System.currentTimeMillis();
    }

    public void close() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException | JSONException e) {
                // a broken connection ends that request only
            }
        }
    }

    private void handle(Socket client) throws IOException, JSONException {
        InputStream in = client.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString("UTF-8").endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) return;
            head.write(b);
        }
        String[] lines = head.toString("UTF-8").split("\r\n");
        String[] requestLine = lines[0].split(" ");
        int length = 0;
        for (String line : lines) {
            if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
        }
        byte[] buf = new byte[length];
        new DataInputStream(in).readFully(buf);
        String body = new String(buf, StandardCharsets.UTF_8);
        String path = requestLine.length > 1 ? requestLine[1] : "/";
        requests.add(path + " " + body);
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        int status = 200;
        Object reply;
        if (path.equals("/stream/v2/goods")) {
            synchronized (catalogue) {
                reply = new JSONArray(catalogue.toString());
            }
        } else if (!request.has("signature")) {
            status = 401;
            reply = new JSONObject().put("error", "unsigned request");
        } else if (path.equals("/stream/v2/buy") || path.equals("/stream/cycle/buy")) {
            String prepayId = UUID.randomUUID().toString().replace("-", "");
            orders.put(prepayId, new Order(request.optString("userId"), daysOf(request.optString("goodsId"))));
            reply = new JSONObject().put("timestamp", System.currentTimeMillis()).put("prepayid", prepayId).put("signature", "");
        } else if (path.startsWith("/stream/v3/has/")) {
            long endTime = endTimeOf(path.substring("/stream/v3/has/".length()));
            reply = new JSONObject().put("timestamp", System.currentTimeMillis())
                    .put("has", endTime > System.currentTimeMillis() ? 1 : 0).put("endTime", endTime).put("signature", "");
        } else {
            status = 404;
            reply = new JSONObject().put("error", "no such path");
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream os = client.getOutputStream();
        os.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json\r\nContent-Length: "
                + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        os.write(out);
        os.flush();
    }

    private int daysOf(String goodsId) {
        synchronized (catalogue) {
            for (int i = 0; i < catalogue.length(); i++) {
                JSONArray goods = catalogue.optJSONObject(i).optJSONArray("goods");
                for (int j = 0; goods != null && j < goods.length(); j++) {
                    if (goodsId.equals(goods.optJSONObject(j).optString("goodsId"))) return goods.optJSONObject(j).optInt("days");
                }
            }
        }
        return 0;
    }

    private long endTimeOf(String userId) {
        long end = 0;
        synchronized (orders) {
            for (Order order : orders.values()) {
                if (order.paidAt > 0 && order.userId.equals(userId)) end = Math.max(end, order.paidAt + order.days * DAY);
            }
        }
        return end;
    }
}
