package minomex;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import kotlin.jvm.functions.Function1;

/**
 * Posts a JSON body that the caller's writer fills, and hands the JSON value of the reply (an
 * object, an array, a number...) to the caller's parser, whose result is returned. A transport
 * failure, a non-2xx status or an unreadable reply throws ApiException.
 */
public final class ApiClient {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private ApiClient() {
    }

    public static <R> R request(String url, Function1 writer, Function1<Object, R> parser) throws ApiException {
        JSONObject body = new JSONObject();
        writer.invoke(body);
        return execute(url, RequestBody.create(JSON, body.toString()), parser);
    }

    /**
     * Like request; when filePath names a file, the body goes as a multipart form instead: the
     * writer's fields as form fields and the file as part "file".
     */
    public static <R> R postRequest(String url, String filePath, Function1 writer, ApiCallback callback, Function1<Object, R> parser, boolean gif) throws ApiException {
        if (filePath == null || filePath.length() == 0) {
            return request(url, writer, parser);
        }
        JSONObject fields = new JSONObject();
        writer.invoke(fields);
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Iterator<String> keys = fields.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            form.addFormDataPart(key, String.valueOf(fields.opt(key)));
        }
        File file = new File(filePath);
        form.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(gif ? "image/gif" : "image/jpeg"), file));
        return execute(url, form.build(), parser);
    }

    public static <R> R execute(String url, RequestBody body, Function1<Object, R> parser) throws ApiException {
        Request request;
        try {
            request = new Request.Builder().url(url).post(body).build();
        } catch (IllegalArgumentException e) {
            throw new ApiException(e.getMessage());
        }
        String reply;
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), response.message());
            }
            reply = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new ApiException(String.valueOf(e.getMessage()));
        }
        try {
            return parser.invoke(new JSONTokener(reply).nextValue());
        } catch (JSONException e) {
            throw new ApiException(e.getMessage());
        }
    }
}
