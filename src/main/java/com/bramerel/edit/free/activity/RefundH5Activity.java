/*
 * Hosts a web page for refund requests on VIP orders and links its script to a refund presenter.
 * onCreate binds views, installs a web client and a JS bridge, attaches the presenter, then loads
 * refundUrl. Calls from the page pass through dispatchJsCall, which runs the matching action on
 * the UI thread. A refund request from the page is matched by order id against a lazily built
 * order cache. Results arriving through the RefundCallback methods go back to the page through
 * jsBridge.callJs. The cache is shared state: it is filled by onVipOrdersLoaded and cleared by a
 * successful refund, by a close call and by back navigation.
 */
package com.bramerel.edit.free.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.filter.camera.lite.utils.VipOrder;
import com.google.gson.Gson;
import com.rouandroid.gprojects.R;

import java.util.ArrayList;
import java.util.List;

import org.alex.alexplugin.AlexChaosPlugin;
import org.json.JSONException;
import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;

import minomex.AdStateCallback;
import minomex.AdWebClient;
import minomex.BaseMvpActivity;
import minomex.BridgeCallback;
import minomex.BridgeResult;
import minomex.CaptureButton2;
import minomex.DeepLinkUtil;
import minomex.JsBridge;
import minomex.LazyHelper;
import minomex.Preconditions3;
import minomex.RefundCallback;
import minomex.RefundPresenter;
import minomex.RefundPresenterImpl;
import minomex.RefundState;
import minomex.StringDecoder;
import minomex.TaskScope;
import minomex.TaskScopes;
import minomex.ToastUtil;
import minomex.UrlConfig;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefundH5Activity extends BaseMvpActivity implements RefundCallback {

    /**
     * Event names for the bridge, used both as outgoing callJs names and as incoming names matched
     * in dispatchJsCall.
     */
    public static final String orderListEvent = StringDecoder.decode("");
    public static final String appNameEvent = StringDecoder.decode("");
    public static final String payStatusEvent = StringDecoder.decode("");
    public static final String closeEvent = StringDecoder.decode("");
    public static final String refundResultEvent = StringDecoder.decode("");
    public static final String bridgeBackEvent = StringDecoder.decode("");
    public static final String copyEvent = StringDecoder.decode("");
    public static final String statusEvent = StringDecoder.decode("");

    /**
     * The TaskScope from TaskScopes.createMainScope, built on the first getService call and
     * cancelled in onDestroy.
     */
    public final Lazy serviceHolder = LazyHelper.lazy(ServiceFactory.instance);
    public final String refundUrl = UrlConfig.refundHost();
    /**
     * Cache of orders the page can refer to, an empty ArrayList built on first access; every read
     * and clear goes through getOrders.
     */
    public final Lazy orderListHolder = LazyHelper.lazy(OrderListFactory.instance);

    public TercelWebView webView;
    public TextView titleView;
    public RelativeLayout rootLayout;
    public CaptureButton2 progressBar;
    public TextView progressText;
    /**
     * Null until setupWebView runs and again after onDestroy, so each callJs site checks it first.
     */
    public JsBridge jsBridge;

    /**
     * Set in onCreate after the bridge is ready; actions that reach it while it is null skip the
     * presenter step.
     */
    public RefundPresenter presenter;

    public final TaskScope getService() {
        return (TaskScope) serviceHolder.getValue();
    }

    public final List<VipOrder> getOrders() {
        return (List) orderListHolder.getValue();
    }

    @Override
    public void onRefundError(boolean subscribed) {
        // Shows the same error toast whatever the flag is; the toast is posted to the UI thread.
        runOnUiThread(() -> showErrorToast(this));
    }

    @Override
    public void onRefundResult(boolean success) {
        try {
            if (success) {
                // On success the refund is recorded in the shared RefundState and the cache is
                // emptied, so an order that was refunded cannot be matched again.
                RefundState.INSTANCE.setRefunded(true);
                runOnUiThread(() -> showSuccessToast(this));
                getOrders().clear();
            } else {
                runOnUiThread(() -> showFailToast(this));
            }
            JsBridge jsBridge = this.jsBridge;
            if (jsBridge != null) {
                // The page hears the outcome in both cases, as a JSON object holding one boolean.
                jsBridge.callJs(payStatusEvent, new JSONObject().put(StringDecoder.decode(""), success), RefundH5Activity::onPayStatusSent);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * No-op reply handler; the page's response to the status event is ignored.
     */
    public static final void onPayStatusSent(String response) {
    }

    @Override
    public void onVipOrdersLoaded(boolean needRefresh, boolean canQuery, List<VipOrder> orders) throws JSONException {
        // Appends rather than replaces, so the page receives the whole cumulative list; for
        // example, two loads of two and one orders with no clear in between send three orders.
        getOrders().addAll(orders);
        // The list is serialized by Gson to a JSON string and then nested as a string value inside
        // the JSONObject.
        String json = new Gson().toJson(getOrders());
        JsBridge jsBridge = this.jsBridge;
        if (jsBridge != null) {
            jsBridge.callJs(orderListEvent, new JSONObject().put(StringDecoder.decode(""), json), RefundH5Activity::onOrdersSent);
        }
        // The empty toast depends only on this batch, so it still shows when earlier orders remain
        // cached.
        if (orders.isEmpty()) {
            runOnUiThread(() -> showEmptyToast(this));
        }
    }

    public static final void onOrdersSent(String response) {
    }

    /**
     * Must run before setupWebView, which reads webView and hands it to the bridge and the web
     * client.
     */
    public final void bindViews() {
        this.webView = findViewById(R.id.a37);
        this.titleView = findViewById(R.id.apn);
        this.rootLayout = findViewById(R.id.ape);
        this.progressBar = findViewById(R.id.hm);
        this.progressText = findViewById(R.id.avx);

        View backButton = findViewById(R.id.apm);
        backButton.setOnClickListener(v -> onBackClicked(this, v));

        RelativeLayout layout = this.rootLayout;
        if (layout != null) {
            // The root layout starts hidden; nothing here makes it visible again.
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Goes through onBackPressed so that web history and the cache clear apply to the on-screen
     * back button as well.
     */
    public final void performBack() {
        onBackPressed();
    }

    /**
     * Sends the app_name string resource to the page; a JSONException from put is rethrown
     * unchecked.
     */
    public final void sendAppName() {
        try {
            JsBridge jsBridge = this.jsBridge;
            if (jsBridge != null) {
                jsBridge.callJs(appNameEvent,
                        new JSONObject().put(StringDecoder.decode(""), getResources().getString(com.qq.e.R.string.app_name)),
                        RefundH5Activity::onAppNameSent);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void onAppNameSent(String response) {
    }

    public final void setupWebView() {
        TercelWebView tercelWebView = this.webView;
        if (tercelWebView != null) {
            // The web client drives the loading indicator and intercepts deep links.
            tercelWebView.setBrowserCallback(new RefundWebClient(this));
        }
        TercelWebView tercelWebView2 = this.webView;
        WebSettings settings = tercelWebView2 == null ? null : tercelWebView2.getSettings();
        if (settings != null) {
            // Lets media on the page start playing without a user tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        JsBridge bridge = new JsBridge();
        this.jsBridge = bridge;
        if (bridge != null) {
            bridge.setWebView(this.webView);
            bridge.setActivity(this);
            TercelWebView webView = this.webView;
            // The bridge gets the web view's existing clients, so it works alongside the callback
            // set above.
            bridge.setWebViewClient(webView == null ? null : webView.getTercelWebViewCient());
            TercelWebView webView2 = this.webView;
            bridge.setWebChromeClient(webView2 == null ? null : webView2.getTercelWebChromeClient());
            bridge.registerPlugin(StringDecoder.decode(""), AlexChaosPlugin.class);
            // Every call from the page ends in dispatchJsCall, with this activity bound in.
            bridge.setHandler((name, args, response) -> dispatchJsCall(this, name, args, response));
            // init comes last, after the web view, clients, plugin and handler are set.
            bridge.init();
        }
    }

    // Routes calls from the page's script to the matching action, then acknowledges the call.
    public static final String dispatchJsCall(RefundH5Activity activity, String name, JSONObject payload, BridgeCallback callback) {
        // A null name triggers no action but is still acknowledged below.
        if (name != null) {
            // Each case label must equal the hashCode of its constant; equals then confirms the
            // match against collisions. If a constant changes without its label, the call is
            // ignored silently.
            switch (name.hashCode()) {
                case -1852246256:
                    if (name.equals(closeEvent)) {
                        // Actions are posted to the UI thread, so the acknowledgement below goes
                        // out before the action has run.
                        activity.runOnUiThread(() -> onCloseRequested(activity));
                    }
                    break;
                case -1326349497:
                    if (name.equals(bridgeBackEvent)) {
                        activity.runOnUiThread(() -> closeOnBridgeCall(activity));
                    }
                    break;
                case -97883237:
                    if (name.equals(statusEvent)) {
                        activity.runOnUiThread(() -> onStatusChanged(activity));
                    }
                    break;
                case 1527777674:
                    if (name.equals(copyEvent)) {
                        activity.runOnUiThread(() -> handleCopy(payload, activity));
                    }
                    break;
                case 2060016590:
                    if (name.equals(refundResultEvent)) {
                        activity.runOnUiThread(() -> handleRefundResult(payload, activity));
                    }
                    break;
            }
        }
        if (callback != null) {
            // The acknowledgement is always OK, including for unknown names and actions that later
            // throw.
            callback.onResult(new BridgeResult(BridgeResult.Status.OK, StringDecoder.decode("")));
        }
        return StringDecoder.decode("");
    }

    public static final void onStatusChanged(RefundH5Activity $this) {
        // Treats the presenter as an AdStateCallback and reports the status event as onAdReady.
        AdStateCallback presenter = $this.presenter;
        if (presenter != null) {
            presenter.onAdReady();
        }
    }

    public static final void onCloseRequested(RefundH5Activity $this) {
        // A close empties the cache first, then notifies the presenter and sends the app name back
        // to the page.
        $this.getOrders().clear();
        AdStateCallback presenter = $this.presenter;
        if (presenter != null) {
            presenter.onAdClosed();
        }
        $this.sendAppName();
    }

    public static final void closeOnBridgeCall(RefundH5Activity $this) {
        $this.performBack();
    }

    public final void copyToClipboard(Context context, String code) {
        // Fetches the system service by name and casts it; a null service ends in a
        // NullPointerException instead of a silent skip.
        Object clipboardManager = context.getSystemService(StringDecoder.decode(""));
        if (clipboardManager == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        ClipboardManager manager = (ClipboardManager) clipboardManager;
        manager.setPrimaryClip(ClipData.newPlainText(StringDecoder.decode(""), code));
        // Confirms the copy with a short toast.
        ToastUtil.show(context, StringDecoder.decode(""), 0);
    }

    public static final void handleCopy(JSONObject params, RefundH5Activity activity) {
        try {
            // getJSONObject throws JSONException when the nested object is missing, and rethrow
            // lets it escape the posted runnable; optString yields an empty string for a missing
            // key.
            JSONObject obj = params.getJSONObject(StringDecoder.decode(""));
            String code = obj.optString(StringDecoder.decode(""));
            activity.copyToClipboard(activity, code);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void handleRefundResult(JSONObject params, RefundH5Activity activity) {
        try {
            // All refund fields come from one nested object; optInt gives 0 for a missing amount,
            // and that value is passed on unchanged.
            JSONObject info = params.getJSONObject(StringDecoder.decode(""));
            String orderId = info.optString(StringDecoder.decode(""));
            String oUserId = info.optString(StringDecoder.decode(""));
            String currency = info.optString(StringDecoder.decode(""));
            int amount = info.optInt(StringDecoder.decode(""));
            String orderType = info.optString(StringDecoder.decode(""));
            String token = info.optString(StringDecoder.decode(""));

            List<VipOrder> orders = activity.getOrders();
            VipOrder matched = null;
            // Linear search for the first cached order with an equal id; for example, with cached
            // ids A and B, a page id of B matches the second order. After a clear or back press
            // nothing matches.
            for (VipOrder order : orders) {
                if (Preconditions3.areEqual(order.getOrderId(), orderId)) {
                    matched = order;
                    break;
                }
            }

            if (matched != null) {
                RefundPresenter presenter = activity.presenter;
                // The matched cached order goes to the presenter, with every other value taken
                // from the page.
                if (presenter != null) {
                    presenter.requestRefund(matched, oUserId, currency, orderType, amount, token);
                }
            } else {
                // An id that is not in the cache only shows a toast; the page gets no refund
                // result for it.
                activity.runOnUiThread(() -> showNotFoundToast(activity));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void onBackClicked(RefundH5Activity $this, View view) {
        $this.performBack();
    }

    public static final void showSuccessToast(RefundH5Activity activity) {
        ToastUtil.show(activity, StringDecoder.decode(""), 0);
    }

    public static final void showFailToast(RefundH5Activity activity) {
        ToastUtil.show(activity, StringDecoder.decode(""), 0);
    }

    public static final void showErrorToast(RefundH5Activity activity) {
        ToastUtil.show(activity, StringDecoder.decode(""), 0);
    }

    public static final void showNotFoundToast(RefundH5Activity activity) {
        ToastUtil.show(activity, StringDecoder.decode(""), 0);
    }

    public static final void showEmptyToast(RefundH5Activity activity) {
        ToastUtil.show(activity, StringDecoder.decode(""), 0);
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by BaseMvpActivity.
        return R.layout.an;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views first, then the bridge, then the presenter, and the URL load last, so a page call
        // always finds the bridge installed.
        bindViews();
        setupWebView();

        RefundPresenterImpl newPresenter = new RefundPresenterImpl();
        // The presenter is attached to the base activity before it is stored in the field used by
        // the bridge actions.
        attachPresenter(newPresenter);
        Unit unit = Unit.INSTANCE;
        this.presenter = newPresenter;

        TercelWebView view = this.webView;
        if (view != null) {
            view.loadUrl(this.refundUrl);
        }
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded so the page follows the activity lifecycle.
        super.onPause();
        TercelWebView view = this.webView;
        if (view != null) {
            Preconditions3.checkNotNull(view);
            view.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TercelWebView view = this.webView;
        if (view != null) {
            Preconditions3.checkNotNull(view);
            view.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the scope built by getService; calling getService here creates it if it was
        // never used.
        TaskScopes.cancelDefault(getService(), null, 1, null);
        JsBridge bridge = this.jsBridge;
        if (bridge != null) {
            Preconditions3.checkNotNull(bridge);
            // Clearing the field after destroy means later callbacks see null and skip callJs.
            bridge.destroy();
            this.jsBridge = null;
        }
        TercelWebView view = this.webView;
        if (view != null) {
            Preconditions3.checkNotNull(view);
            view.iowodijs();
        }
    }

    @Override
    public void onBackPressed() {
        // The cache is cleared even when back only moves through web history, so the page must
        // reload orders before a refund can match.
        getOrders().clear();
        TercelWebView webView = this.webView;
        // areEqual against true treats a null web view as unable to go back, so the activity
        // finishes.
        boolean canGoBack = Preconditions3.areEqual(webView == null ? null : webView.canGoBack(), true);
        if (canGoBack) {
            TercelWebView current = this.webView;
            if (current != null) {
                current.goBack();
            }
        } else {
            finish();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at call sites, so checked
        // exceptions pass without a throws clause. The return type lets callers write throw
        // rethrow(...) to satisfy flow analysis.
        throw (T) th;
    }

    /**
     * Reaches the outer activity through RefundH5Activity.this for the progress views.
     */
    public final class RefundWebClient extends AdWebClient {

        /**
         * The activity passed in setupWebView, used to open deep links.
         */
        public Context context;

        public RefundWebClient(Context context) {
            this.context = context;
        }

        /**
         * Stops the indicator and hides its text; each view is checked for null on its own.
         */
        public static final void hideLoading(RefundH5Activity activity) {
            CaptureButton2 progress = RefundH5Activity.getProgressBar(activity);
            if (progress != null) {
                progress.stop();
            }
            TextView loadingText = RefundH5Activity.getProgressText(activity);
            if (loadingText != null) {
                loadingText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CaptureButton2 progress = RefundH5Activity.getProgressBar(RefundH5Activity.this);
            if (progress != null) {
                RefundH5Activity activity = RefundH5Activity.this;
                // Hiding waits 1000 ms after the page finishes and is scheduled only when the
                // progress view exists.
                progress.postDelayed(() -> hideLoading(activity), 1000L);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            CaptureButton2 progress = RefundH5Activity.getProgressBar(RefundH5Activity.this);
            if (progress != null) {
                // Each page start restarts the indicator and shows the loading text, including
                // when the page navigates within the web view.
                progress.start();
            }
            TextView loadingText = RefundH5Activity.getProgressText(RefundH5Activity.this);
            if (loadingText != null) {
                loadingText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A non-empty parse result is opened as a deep link and true stops the web view from
            // loading it; otherwise loading follows the base client.
            String deepLink = DeepLinkUtil.parseDeepLink(url);
            if (!TextUtils.isEmpty(deepLink)) {
                DeepLinkUtil.openDeepLink(this.context, deepLink);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        public final Context getContext() {
            return this.context;
        }
    }

    /**
     * Static accessors the inner web client uses to reach the progress views.
     */
    public static final CaptureButton2 getProgressBar(RefundH5Activity activity) {
        return activity.progressBar;
    }

    public static final TextView getProgressText(RefundH5Activity activity) {
        return activity.progressText;
    }

    /**
     * Shared factory for serviceHolder; each lazy holder invokes it at most once.
     */
    public static final class ServiceFactory extends Lambda<TaskScope> implements Function0<TaskScope> {
        public static final ServiceFactory instance = new ServiceFactory();

        public ServiceFactory() {
            super(0);
        }

        @Override
        public final TaskScope invoke() {
            return TaskScopes.createMainScope();
        }
    }

    /**
     * Factory for orderListHolder, returning a new mutable list so each activity gets its own
     * cache.
     */
    public static final class OrderListFactory extends Lambda<List<VipOrder>> implements Function0<List<VipOrder>> {
        public static final OrderListFactory instance = new OrderListFactory();

        public OrderListFactory() {
            super(0);
        }

        @Override
        public final List<VipOrder> invoke() {
            return new ArrayList<VipOrder>();
        }
    }

    static {
        StringDecoder.decode("");
    }
}
