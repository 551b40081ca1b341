/*
 * Sends POST requests through one lazily built OkHttpClient and reports each outcome on the main
 * thread. sendRequest builds the body from RequestParams, as raw bytes or as text in the given
 * charset. It then enqueues the call, records it in activeCalls under an id taken from requestIds,
 * and writes that id back into the params. Every asynchronous completion posts to mainHandler,
 * invokes the listener or the error callback, and then calls cancelRequest to drop the recorded
 * call. mainHandler is created inside getClient, so it stays null until the client is first built.
 */
package minomex;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpRequestManager {

    /**
     * Source of request ids, starting at 0 and rising by one per enqueued request.
     */
    public static AtomicInteger requestIds = new AtomicInteger(0);
    public static Handler mainHandler = null;
    /**
     * Volatile so the double-checked initialisation in getClient publishes a fully built client to
     * other threads.
     */
    public static volatile OkHttpClient client = null;
    public static MediaType byteBodyMediaType = MediaType.parse(StringDecoder.decode(""));
    public static final MediaType stringBodyMediaType = MediaType.parse(StringDecoder.decode(""));
    /**
     * Maps request id to its Call until cancelRequest removes it, after completion or on explicit
     * cancellation.
     */
    public static SparseArray<Call> activeCalls = new SparseArray<>();

    /**
     * Returns a non-negative request id, or -1 when the body or URL cannot be built; -1 makes
     * cancelRequest return false.
     */
    public static int sendRequest(final RequestParams params) {
        // Must run first: the body-error path below posts on mainHandler, which is only created
        // with the client.
        getHttpClient();
        final ResponseListener listener = params.getListener();
        final ErrorCallback callback = params.getErrorCallback();
        RequestBody body = null;
        String url = params.getUrl();
        try {
            byte[] data = params.getBody();
            // Binary bodies go out as bytes; others are decoded with the params charset, which
            // throws for an unknown charset name.
            if (params.isBinary()) {
                body = RequestBody.create(byteBodyMediaType, data);
            } else {
                body = RequestBody.create(stringBodyMediaType, new String(data, params.getCharset()));
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // Body errors are reported asynchronously on the main thread, matching network
            // failures.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(new ErrorWrapper(e));
                    }
                    cancelRequest(params.getRequestId());
                }
            });
            return -1;
        }
        Request.Builder builder = new Request.Builder();
        Headers headers = params.getHeaders();
        if (headers != null) {
            builder.headers(headers);
        }

        try {
            // An unparseable URL returns -1 without any callback being invoked.
            builder.url(url);
        }catch (Exception e){
            return -1;
        }

        builder.post(body);
        Request request = builder.build();
        Call call = client.newCall(request);
        // enqueue runs the call on OkHttp's own threads, so each callback hops back to the main
        // thread before touching listeners.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                HttpRequestManager.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(new ErrorWrapper(e));
                        }
                        cancelRequest(params.getRequestId());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    // The body is read on the background thread because string() performs I/O and
                    // can be consumed only once.
                    final String responseText = response.body().string();
                    final boolean successful = response.isSuccessful();
                    HttpRequestManager.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Success needs a 2xx status and a non-empty body; anything else goes
                            // to the error callback with a fixed message.
                            if (successful && !TextUtils.isEmpty(responseText)) {
                                try {
                                    String charset = params.getCharset();
                                    String responseMsg = responseText;
                                    // When the named header carries a value, it is used as the key
                                    // for CryptoUtils2 to decrypt the body bytes in the params
                                    // charset before JSON parsing.
                                    if (response.headers() != null && !TextUtils.isEmpty(response.headers().get(StringDecoder.decode(""))))
                                    {
                                        responseMsg = new String(CryptoUtils2.withKey(response.headers().get(StringDecoder.decode(""))).decrypt(responseText.getBytes(charset)), charset);
                                    }
                                    JSONObject rootJson = new JSONObject(responseMsg);
                                    ResponseResult result = new ResponseResult();
                                    result.json = rootJson;
                                    if (listener != null) {
                                        listener.onResponse(result, null);
                                    }
                                    cancelRequest(params.getRequestId());
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    if (callback != null) {
                                        callback.onError(new ErrorWrapper(e));
                                    }
                                    cancelRequest(params.getRequestId());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(new ErrorWrapper(StringDecoder.decode("")));
                                }
                                cancelRequest(params.getRequestId());
                            }
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Called back on the main thread, as a failed call is.
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                }
            }
        });
        // The id is assigned and the call recorded only after enqueue.
        int requestId = requestIds.getAndIncrement();
        putCall(requestId, call);
        params.setRequestId(requestId);
        return requestId;
    }

    /**
     * 使用系统默认的证书校验
     *
     * @param builder
     */
    public static void configureSsl(OkHttpClient.Builder builder) {
        X509TrustManager trustManager = null;
        SSLContext sslContext = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustManager != null) {
                sslContext = SSLContext.getInstance(StringDecoder.decode(""));
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // The socket factory and its trust manager are set together, only when the context was
        // built.
        if (sslContext != null) {
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        }
    }

    /**
     * Double-checked locking builds the client once, with 30-second connect, write and read
     * timeouts.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpRequestManager.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                            .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS);
                    // SSL setup must precede build() to take effect on the client.
                    configureSsl(builder);
                    builder.readTimeout(30 * 1000, TimeUnit.MILLISECONDS);
                    client = builder.build();
                    // The main-thread handler is created together with the client, which is why
                    // every path that posts first ensures the client exists.
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return client;
    }

    public static OkHttpClient getHttpClient() {
        return getClient();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Forgets all tracked calls without cancelling them, then ensures the client and handler
     * exist.
     */
    public static void reset() {
        if (activeCalls != null) {
            activeCalls.clear();
        }
        getClient();
    }

    public static void removeCall(int requestId) {
        activeCalls.remove(requestId);
    }

    public static void putCall(int requestId, Call call) {
        activeCalls.put(requestId, call);
    }

    public static Call getCall(int requestId) {
        return activeCalls.get(requestId);
    }

    /**
     * Returns false when the client was never built, nothing is tracked, the id is negative (such
     * as -1 from sendRequest) or the id is unknown. Otherwise it cancels the call if not already
     * cancelled, removes it and returns true.
     */
    public static boolean cancelRequest(int requestId) {
        if (client == null || activeCalls.size() <= 0 || requestId < 0) {
            return false;
        }
        Call call = getCall(requestId);
        if (call == null)
            return false;
        if (!call.isCanceled()) {
            call.cancel();
        }
        removeCall(requestId);
        return true;
    }
}
