package minomex;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Posts bytes to a url and gives back the reply's status and body; null when no reply came. */
public final class HttpHelper {
    private static final HttpHelper INSTANCE = new HttpHelper();
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    /** Tries up to tries times until a reply comes; a bad url throws IllegalArgumentException. */
    public Response post(String url, byte[] body, int tries, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(OCTET_STREAM, body));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Request request = builder.build();
        for (int i = 0; i < tries; i++) {
            try (okhttp3.Response reply = ApiClient.client.newCall(request).execute()) {
                return new Response(reply.code(), reply.body() == null ? null : reply.body().bytes());
            } catch (IOException e) {
                // no reply: try again while tries are left
            }
        }
        return null;
    }

    public static final class Response {
        public final int code;
        public final byte[] body;

        public Response(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }
    }
}
