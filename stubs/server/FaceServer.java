package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the AI face server (HostConfig's tricks.host, set in prefs
 * "camera_common_host.prop"), on this machine's loopback. "v1/camera/changeface/appearance/score"
 * takes a multipart photo ("file"), keeps it under its MD5 checksum and answers the faces it finds:
 * each run of columns holding pixels unlike the background (the top-left pixel's colour) is one
 * face, boxed by those pixels (reply scores[{id, gender, age, real_age, score, desc, location
 * {x1, y1, x2, y2}, rate}], originSize, checksum, id = checksum). "v1/camera/changeface/baby" takes
 * the checksum of a kept photo, its face_locations and the coeffs ("-1,1"), and blends the first
 * two faces into one image per coeff (-1 leans to the first face, 1 to the second), served under
 * "files/"; reply {id, changeImages[{url, coeff}]}. "v2/camera/changeface/magicface" (2D),
 * "3D_magicface" and "portrait_magicface" (sketch) take the checksum of a kept photo and make the
 * style's image from it, pixel by pixel: 2D inverts the colours, sketch greys them, 3D does both;
 * reply {id}. "v2/camera/changeface/record/result" takes that id and answers {id,
 * changeImages[{url, coeff 0}]} with the image served under "files/". Other paths answer 404, a bad
 * request 400.
 */
public final class FaceServer extends LoopbackServer {
    private final Map<String, BufferedImage> photos = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(exchange, 200, "image/png", files.get(path.substring(7)));
            } else if (path.equals("/v1/camera/changeface/appearance/score")) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                byte[] photo = type != null && type.contains("boundary=") ? filePart(body, type.substring(type.indexOf("boundary=") + 9)) : null;
                BufferedImage image = photo == null ? null : ImageIO.read(new ByteArrayInputStream(photo));
                if (image == null) {
                    send(exchange, 400, "text/plain", "no photo".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                sendJson(exchange, score(image, md5(photo)));
            } else if (path.equals("/v1/camera/changeface/baby")) {
                JSONObject reply = baby(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                if (reply == null) {
                    send(exchange, 400, "text/plain", "unknown photo".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                sendJson(exchange, reply);
            } else if (path.startsWith("/v2/camera/changeface/") && path.endsWith("magicface")) {
                String style = path.substring("/v2/camera/changeface/".length());
                JSONObject reply = magicFace(style, new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("checksum"));
                if (reply == null) {
                    send(exchange, 400, "text/plain", "unknown photo".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                sendJson(exchange, reply);
            } else if (path.equals("/v2/camera/changeface/record/result")) {
                String id = new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("id");
                if (!files.containsKey(id + ".png")) {
                    send(exchange, 400, "text/plain", "unknown id".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                sendJson(exchange, new JSONObject().put("id", id).put("changeImages",
                        new JSONArray().put(new JSONObject().put("url", url() + "files/" + id + ".png").put("coeff", 0))));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JSONObject score(BufferedImage image, String checksum) throws Exception {
        photos.put(checksum, image);
        int background = image.getRGB(0, 0);
        JSONArray scores = new JSONArray();
        int start = -1;
        for (int x = 0; x <= image.getWidth(); x++) {
            boolean filled = x < image.getWidth() && columnBox(image, x, background) != null;
            if (filled && start < 0) {
                start = x;
            } else if (!filled && start >= 0) {
                int top = image.getHeight();
                int bottom = 0;
                for (int c = start; c < x; c++) {
                    int[] rows = columnBox(image, c, background);
                    top = Math.min(top, rows[0]);
                    bottom = Math.max(bottom, rows[1]);
                }
                JSONObject location = new JSONObject().put("x1", start).put("y1", top).put("x2", x - 1).put("y2", bottom);
                scores.put(new JSONObject().put("id", scores.length()).put("gender", "unknown").put("age", 0)
                        .put("real_age", 0).put("score", 0).put("desc", "").put("rate", "").put("location", location));
                start = -1;
            }
        }
        return new JSONObject().put("scores", scores).put("checksum", checksum).put("id", checksum)
                .put("originSize", new JSONObject().put("width", image.getWidth()).put("height", image.getHeight()));
    }

    /** First and last row of the column whose pixel is unlike the background, or null. */
    private static int[] columnBox(BufferedImage image, int x, int background) {
        int first = -1;
        int last = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            if (distance(image.getRGB(x, y), background) > 60) {
                if (first < 0) {
                    first = y;
                }
                last = y;
            }
        }
        return first < 0 ? null : new int[]{first, last};
    }

    private static int distance(int a, int b) {
        return Math.abs((a >> 16 & 255) - (b >> 16 & 255)) + Math.abs((a >> 8 & 255) - (b >> 8 & 255)) + Math.abs((a & 255) - (b & 255));
    }

    private synchronized JSONObject baby(JSONObject request) throws Exception {
        BufferedImage photo = photos.get(request.optString("checksum"));
        JSONArray faces = request.optJSONArray("face_locations");
        if (photo == null || faces == null || faces.length() < 2) {
            return null;
        }
        BufferedImage first = crop(photo, faces.getJSONObject(0));
        BufferedImage second = crop(photo, faces.getJSONObject(1));
        String id = request.optString("checksum") + "-" + request.optString("age");
        JSONArray images = new JSONArray();
        for (String coeff : request.optString("coeff").split(",")) {
            float weight = (Integer.parseInt(coeff.trim()) + 2) / 4f;
            BufferedImage blend = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 128; y++) {
                for (int x = 0; x < 128; x++) {
                    int a = first.getRGB(x, y);
                    int b = second.getRGB(x, y);
                    int rgb = 0;
                    for (int shift = 0; shift <= 16; shift += 8) {
                        rgb |= Math.round((a >> shift & 255) * (1 - weight) + (b >> shift & 255) * weight) << shift;
                    }
                    blend.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(blend, "png", out);
            String name = id + "_" + coeff.trim() + ".png";
            files.put(name, out.toByteArray());
            images.put(new JSONObject().put("url", url() + "files/" + name).put("coeff", Integer.parseInt(coeff.trim())));
        }
        return new JSONObject().put("id", id).put("changeImages", images);
    }

    /** The style's image of a kept photo (2D inverts, portrait greys, 3D both), kept under its id; null for an unknown photo. */
    private synchronized JSONObject magicFace(String style, String checksum) throws Exception {
        BufferedImage photo = photos.get(checksum);
        if (photo == null) {
            return null;
        }
        boolean invert = !style.equals("portrait_magicface");
        boolean grey = !style.equals("magicface");
        BufferedImage image = new BufferedImage(photo.getWidth(), photo.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                int rgb = photo.getRGB(x, y) & 0xffffff;
                if (grey) {
                    int level = ((rgb >> 16 & 255) * 299 + (rgb >> 8 & 255) * 587 + (rgb & 255) * 114) / 1000;
                    rgb = level << 16 | level << 8 | level;
                }
                image.setRGB(x, y, invert ? ~rgb & 0xffffff : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        String id = checksum + "-" + style;
        files.put(id + ".png", out.toByteArray());
        return new JSONObject().put("id", id);
    }

    /** The box's part of the photo, scaled to 128 x 128. */
    private static BufferedImage crop(BufferedImage photo, JSONObject box) {
        int x1 = Math.max(0, Math.min(box.optInt("x1"), box.optInt("x2")));
        int y1 = Math.max(0, Math.min(box.optInt("y1"), box.optInt("y2")));
        int x2 = Math.min(photo.getWidth() - 1, Math.max(box.optInt("x1"), box.optInt("x2")));
        int y2 = Math.min(photo.getHeight() - 1, Math.max(box.optInt("y1"), box.optInt("y2")));
        BufferedImage face = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 128; y++) {
            for (int x = 0; x < 128; x++) {
                face.setRGB(x, y, photo.getRGB(x1 + x * (x2 - x1) / 127, y1 + y * (y2 - y1) / 127));
            }
        }
        return face;
    }

    /** The content of the multipart body's part named "file". */
    private static byte[] filePart(byte[] body, String boundary) {
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new ArrayList<>();
        for (int i = 0; i + marker.length <= body.length; i++) {
            boolean match = true;
            for (int j = 0; j < marker.length && match; j++) {
                match = body[i + j] == marker[j];
            }
            if (match) {
                starts.add(i);
            }
        }
        for (int k = 0; k + 1 < starts.size(); k++) {
            String part = new String(body, starts.get(k), starts.get(k + 1) - starts.get(k), StandardCharsets.ISO_8859_1);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"file\"")) {
                int from = starts.get(k) + headersEnd + 4;
                int to = starts.get(k + 1) - 2;
                byte[] content = new byte[to - from];
                System.arraycopy(body, from, content, 0, content.length);
                return content;
            }
        }
        return null;
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, JSONObject reply) throws IOException {
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
