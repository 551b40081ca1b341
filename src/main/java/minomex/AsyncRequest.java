/*
 * Runs JSON POST requests on a background executor and reports each outcome to a caller's callback
 * on the main thread. query takes a new request id, registers the callback in the shared map and
 * schedules execute. execute calls fetch, which builds the body from common params plus the
 * filler, signs it through the optional signer, posts it and unpacks the response envelope; the
 * parser then turns the payload into the result. deliverSuccess and deliverFailure both remove the
 * callback before posting, so each id gets at most one callback call. Negative codes mark local
 * failures; other failure codes come from the server envelope.
 */
package minomex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import bolts.Continuation;
import bolts.Task;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("LongLogTag")
public class AsyncRequest {
    static {
        StringDecoder.decode("");
    }

    /**
     * Captured once at class load; fetch uses it for the connectivity check.
     */
    public static Context context = AppSdk.getContext();
    /**
     * Bound to the main looper, so every onSuccess and onFail runs on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0 and query pre-increments, so the first id is 1; fetch reports nothing for ids of
     * 0 or below.
     */
    public static AtomicLong requestIds = new AtomicLong(0L);
    /**
     * An entry lives from query until the first delivery removes it; a missing entry means the
     * request is finished or unknown.
     */
    public static final ConcurrentMap<Long, Callback2> callbacks = new ConcurrentHashMap<>(4);
    /**
     * Volatile so a signer set on one thread is seen by background requests; null means no
     * signature header is added.
     */
    public static volatile Signer signer = null;

    public interface JsonFiller {
        void fill(@NonNull JSONObject json) throws JSONException;
    }

    public interface Parser<T> {
        @Nullable
        T parse(@NonNull Object data) throws JSONException;
    }

    public interface Callback2<T> {
        void onSuccess(@NonNull T result);

        void onFail(int code, @Nullable String message);
    }

    public interface Signer {
        @Nullable
        String sign(@NonNull String value);
    }

    /**
     * Returns the payload field of a successful envelope, or null; failures reach the callback
     * only when requestId is positive, so an id of 0 runs silently. Example: with no network and
     * id 5, callback 5 gets onFail(-992, …) and fetch returns null.
     */
    public static Object fetch(String url, JsonFiller jsonFiller, long requestId) {
        if (!NetworkUtils.isConnected(context)) {
            if (requestId > 0L)
                deliverFailure(-992, StringDecoder.decode(""), requestId);
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            CommonParams.append(AppSdk.getContext(), json);
            jsonFiller.fill(json);
        } catch (Exception e) {
            if (requestId > 0L)
                deliverFailure(-999, e.getMessage(), requestId);
            return null;
        }
        // The encoded body feeds both the signature and the URL suffix, while the POST body is the
        // plain JSON in UTF-8.
        String jsoS = Codec.encode(json.toString().getBytes());
        ArrayMap<String,String> headers = new ArrayMap<>();
        String signStr = sign(StringDecoder.decode("") + jsoS);
        if (!TextUtils.isEmpty(signStr))
            headers.put(StringDecoder.decode(""), signStr);
        // If the callback is already gone, the network call is skipped; the same check after the
        // post avoids parsing a response nobody waits for.
        if (requestId > 0L && callbacks.get(requestId) == null)
            return null;
        HttpHelper.Response response;
        try {
            String realUrl = url + StringDecoder.decode("") + jsoS;
            response = HttpHelper.getInstance().post(realUrl, json.toString().getBytes(StandardCharsets.UTF_8), 1, headers);
        } catch (IllegalArgumentException e) {
            if (requestId > 0L)
                deliverFailure(-998, StringDecoder.decode("") + e.getMessage(), requestId);
            return null;
        }
        if (requestId > 0L && callbacks.get(requestId) == null)
            return null;
        if (response == null) {
            if (requestId > 0L)
                deliverFailure(-996, StringDecoder.decode(""), requestId);
            return null;
        }
        // A non-200 status falls through to null without delivering here; execute then reports
        // -994.
        if (HttpURLConnection.HTTP_OK == response.code) {
            String responseStr = null;
            if (response.body != null)
                responseStr = new String(response.body, StandardCharsets.UTF_8);
            if (TextUtils.isEmpty(responseStr)) {
                if (requestId > 0L) {
                    deliverFailure(-997, StringDecoder.decode(""), requestId);
                }
                return null;
            }
            try {
                JSONObject object = new JSONObject(responseStr);
                int code = object.getInt(StringDecoder.decode(""));
                // The value is discarded; getLong only requires the field, and a missing or
                // non-numeric one throws and becomes -995.
                object.getLong(StringDecoder.decode(""));
                // Envelope code 1 means success; any other code and its message are passed to the
                // callback unchanged.
                if (1 != code) {
                    String message = object.optString(StringDecoder.decode(""));
                    if (requestId > 0L)
                        deliverFailure(code, message, requestId);
                    return null;
                }
                return object.get(StringDecoder.decode(""));
            } catch (JSONException e) {
                if (requestId > 0L)
                    deliverFailure(-995, StringDecoder.decode("") + e.getMessage(), requestId);
                return null;
            }
        }
        return null;
    }

    public static <T> void execute(String url, JsonFiller jsonFiller, Parser<T> parser, long requestId) {
        if (callbacks.get(requestId) == null)
            return;
        Object result = fetch(url, jsonFiller, requestId);
        // When fetch has already delivered a failure the callback is removed, so this -994 does
        // nothing; it reaches the callback only on silent null paths such as a non-200 status.
        if (result == null) {
            deliverFailure(-994, StringDecoder.decode(""), requestId);
            return;
        }
        try {
            T someone = parser.parse(result);
            if (someone != null) {
                deliverSuccess(someone, requestId);
            } else {
                deliverFailure(-994, StringDecoder.decode(""), requestId);
            }
        } catch (JSONException e) {
            deliverFailure(-995, StringDecoder.decode("") + e.getMessage(), requestId);
        }
    }

    public static <T> void deliverSuccess(T someone, long requestId) {
        // Removing before posting makes delivery at-most-once even if success and failure race for
        // the same id.
        final Callback2 callback = callbacks.remove(requestId);
        if (callback == null) {
            return;
        }
        try {
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(someone);
                        }
                    }
            );
        } catch (Exception ignore) {
        }
    }

    public static <T> void deliverFailure(int code, String message, long requestId) {

        // If posting throws, the callback has already been removed, so that outcome is dropped.
        final Callback2 callback = callbacks.remove(requestId);
        if (callback == null) {
            return;
        }
        try {
            handler.post(() -> callback.onFail(code, message));
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the id at once; the callback is stored before the task is scheduled, so execute
     * always finds it on its first check.
     */
    public static <T> long query(final String url, final JsonFiller jsonFiller, final Parser<T> parser, final Callback2<T> callback) {
        final long requestId = requestIds.incrementAndGet();
        callbacks.put(requestId, callback);
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                AsyncRequest.execute(url, jsonFiller, parser, requestId);
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) {
                // Catches exceptions that escape execute, such as runtime errors from the parser;
                // they become -991 unless a delivery already removed the callback.
                Exception e = task.getError();
                if (e != null) {
                    deliverFailure(-991, e.getMessage(), requestId);
                }
                return null;
            }
        });
        return requestId;
    }

    @Nullable
    public static String sign(@NonNull String param) {
        // Reads the volatile field once so a concurrent change cannot turn it null between the
        // check and the call.
        Signer current = signer;
        if (current != null)
            return current.sign(param);
        return null;
    }

}
