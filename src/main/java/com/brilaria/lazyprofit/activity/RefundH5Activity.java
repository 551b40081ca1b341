/*
 * Hosts a refund web page in a pooled WebView. In non-zero channel modes it also bridges the page
 * to native code through a JSBuilder, whose custom actions handleJsAction dispatches onto the UI
 * thread. Refresh and load-more actions fetch order pages from the order service, append them to
 * one lazily created list and push the whole list back to the page as JSON. A refund submission
 * looks up its order in that cached list, reports an event and calls the service, and the
 * submitting flag blocks repeats until a result arrives. onBindingCreated must run initViews
 * before initWebView, because initViews picks the URL that initWebView loads.
 */
package com.brilaria.lazyprofit.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chaos.engine.js.builder.JSBuilder;
import com.chaos.library.CallbackContext;
import com.chaos.library.PluginResult;
import com.google.gson.Gson;
import com.brilaria.lazyprofit.bean.ReturnPageData;
import com.filter.camera.lite.utils.VipOrder;
import com.brilaria.lazyprofit.view.WhiteProgressBar;
import com.brilaria.lazyprofit.web.LpWebView;

import java.util.Iterator;
import java.util.List;

import org.alex.alexplugin.AlexChaosPlugin;
import org.json.JSONObject;

import minomex.ActivityRefundH5Binding;
import minomex.AppSdk;
import kotlin.Unit;
import minomex.BaseBindingActivity;
import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import minomex.ChannelConfig;
import minomex.LazyHelper;
import minomex.LogUtil;
import minomex.LpWebChromeClient;
import minomex.LpWebViewClient;
import minomex.OrderListService;
import minomex.PageEvent;
import minomex.RefundEvent;
import minomex.RefundOrderService;
import minomex.RefundOrderServiceImpl;
import minomex.RemoteConfig;
import minomex.StringDecoder;
import minomex.Preconditions3;
import minomex.Strings;
import minomex.UrlConfig;
import minomex.ViewIds;
import minomex.VipInfoManager;
import minomex.WebLoadListener;
import minomex.WebViewPool;
import kotlin.jvm.internal.Lambda;

public final class RefundH5Activity extends BaseBindingActivity<ActivityRefundH5Binding> {
    public static final String TAG = StringDecoder.decode("");

    // JS actions
    public static final String APP_NAME_ACTION;
    public static final String ACTION_REFRESH_ORDERS;
    public static final String ACTION_SUBMIT_REFUND;
    public static final String ACTION_GO_BACK;
    public static final String ACTION_COPY_ORDER;
    public static final String ACTION_LOAD_MORE;

    /**
     * Acquired from WebViewPool in initWebView and null before that, so every use checks it first.
     */
    public LpWebView webView;
    public TextView titleText;
    /**
     * Native bridge to the page. It is built only when the channel mode is non-zero and is set
     * back to null in onDestroy, so callbacks that arrive later skip pushing data to the page.
     */
    public JSBuilder jsBuilder;
    /**
     * Created together with jsBuilder in non-zero modes. While it is null, the refresh, load-more
     * and refund service calls are skipped.
     */
    public RefundOrderService orderService;

    public RelativeLayout titleBarLayout;
    public WhiteProgressBar progressBar;
    public TextView loadingText;
    /**
     * True from the moment handleJsAction accepts a refund submission until the service result
     * arrives or the order lookup fails. While it is true, further submit actions are dropped.
     */
    public boolean submitting;

    /**
     * One listener instance, shared by the WebViewClient of both channel modes, that drives the
     * loading indicator.
     */
    public final WebViewCallbackListener webViewCallbackListener = new WebViewCallbackListener();

    /**
     * Creates the cached order list on first access through getOrders. That same list is then
     * cleared and refilled, never replaced.
     */
    public final Lazy orderList$delegate = LazyHelper.lazy(OrderListFactory.INSTANCE);

    /**
     * Default URL, which initViews replaces before initWebView loads it.
     */
    public String url = UrlConfig.INSTANCE.getDefaultUrl();
    /**
     * Posts to the main looper, so work delayed on it, such as the VIP refresh after a successful
     * refund, still runs after the activity has finished.
     */
    public Handler handler;

    static {
        StringDecoder.decode("");
        // The action constants are assigned once at class load and compared with equals in
        // handleJsAction. APP_NAME_ACTION is the one action sent from native code to the page
        // rather than received from it.
        APP_NAME_ACTION = StringDecoder.decode("");
        StringDecoder.decode("");
        ACTION_REFRESH_ORDERS = StringDecoder.decode("");
        ACTION_SUBMIT_REFUND = StringDecoder.decode("");
        ACTION_GO_BACK = StringDecoder.decode("");
        ACTION_COPY_ORDER = StringDecoder.decode("");
        ACTION_LOAD_MORE = StringDecoder.decode("");
    }

    public RefundH5Activity() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * No-op ValueCallback target used by every callJsCustomAction call in this class, since
     * replies from the page are not used.
     */
    public static final void ignoreResult(String result) {
    }

    /**
     * Static accessors that let the local callback classes below read and write the activity's
     * fields through an explicit activity argument.
     */
    public static final JSBuilder access$getJsBuilder$p(RefundH5Activity activity) {
        return activity.jsBuilder;
    }

    public static final List access$getOrders(RefundH5Activity activity) {
        return activity.getOrders();
    }

    public static final Handler access$getHandler$p(RefundH5Activity activity) {
        return activity.handler;
    }

    public static final TextView access$getLoadingText$p(RefundH5Activity activity) {
        return activity.loadingText;
    }

    public static final WhiteProgressBar access$getProgressBar$p(RefundH5Activity activity) {
        return activity.progressBar;
    }

    public static final void access$setSubmitting$p(RefundH5Activity activity, boolean submitting) {
        activity.submitting = submitting;
    }

    /**
     * Caches the title bar and loading views and chooses the URL. Mode 0 takes the remote refund
     * URL, falls back to an empty string when RemoteConfig returns null, and shows the title bar.
     * Other modes use the default URL and keep the title bar hidden.
     */
    public final void initViews() {
        this.titleText = findViewById(ViewIds.titlebar_text);
        this.titleBarLayout = findViewById(ViewIds.title_bar_layout);
        this.progressBar = findViewById(ViewIds.circle_progress_bar);
        this.loadingText = findViewById(ViewIds.tv_loading);

        ImageView leftBtn = findViewById(ViewIds.titlebar_left);
        if (leftBtn != null) {
            // The left title button goes through goBack, so it follows the same
            // web-history-then-finish logic as the system back key.
            leftBtn.setOnClickListener((view) -> onBackButtonClick(this, view));
        }

        if (this.titleBarLayout != null) {
            this.titleBarLayout.setVisibility(View.GONE);
        }

        if (ChannelConfig.INSTANCE.getMode() == 0) {
            String remoteUrl = RemoteConfig.getRefundUrl();
            this.url = remoteUrl != null ? remoteUrl : "";
            if (this.titleBarLayout != null) {
                this.titleBarLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.url = UrlConfig.INSTANCE.getDefaultUrl();
            if (this.titleBarLayout != null) {
                this.titleBarLayout.setVisibility(View.GONE);
            }
        }

    }

    public static final void onBackButtonClick(RefundH5Activity activity, View view) {
        activity.goBack();
    }

    @Override
    public ActivityRefundH5Binding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityRefundH5Binding.inflate(layoutInflater);
    }

    @Override
    public void initData(Bundle bundle) {
    }

    /**
     * Delegates to onBackPressed, which clears the cached orders before navigating.
     */
    public final void goBack() {
        this.onBackPressed();
    }

    @Override
    public void onBindingCreated(ActivityRefundH5Binding binding, Bundle savedInstanceState) {
        // Order matters: initViews sets url and caches the progress views that the load listener
        // uses, and initWebView then loads that url.
        initViews();
        initWebView();
        PageEvent pageEvent = new PageEvent();
        pageEvent.setPage(StringDecoder.decode(""));
        // Reports a page event once each time the binding is created.
        pageEvent.build().report();
    }

    /**
     * Builds the bridge after initWebView has assigned webView. It attaches the activity, the
     * shared load listener, a chrome client and a plugin, and registers handleJsAction for every
     * custom action the page sends.
     */
    public final void initJsBuilder() {

        this.jsBuilder = new JSBuilder();

        if (this.jsBuilder != null) {
            JSBuilder builder = this.jsBuilder;
            if (builder != null) {
                builder.setWebView(this.webView);
            }

            if (this.jsBuilder != null) {
                builder = this.jsBuilder;
                if (builder != null) {
                    builder.setActivity(RefundH5Activity.this);
                }
            }

            if (this.jsBuilder != null) {
                builder = this.jsBuilder;
                if (builder != null) {
                    builder.setWebViewClient(new LpWebViewClient(webViewCallbackListener))
                            .setWebViewChrome(new LpWebChromeClient(null, 1, null))
                            .registerChaosPlugIn(StringDecoder.decode(""), AlexChaosPlugin.class)
                            .addCustomActionListener((action, data, callbackContext) -> {
                                return handleJsAction(this, action, data, callbackContext);
                            }).buider();
                }
            }
        }
    }

    /**
     * Selects a case by the action's hash code and then confirms it with equals, so only exact
     * action names match, and unmatched or null actions fall to default. Every recognized action
     * runs on the UI thread through runOnUiThread. Whatever the action, a non-null callbackContext
     * receives an OK result and the same decoded string is returned.
     */
    public static final String handleJsAction(RefundH5Activity activity, String action, JSONObject data, CallbackContext callbackContext) {
        switch (action != null ? action.hashCode() : -1) {
            case -1326349497:
                if (action.equals(ACTION_GO_BACK)) {
                    activity.runOnUiThread(() -> goBackFromJs(activity));
                }
                break;
            case -1852246256:
                if (action.equals(ACTION_REFRESH_ORDERS)) {
                    activity.runOnUiThread(() -> refreshOrders(activity));
                }
                break;
            case -97883237:
                if (action.equals(ACTION_LOAD_MORE)) {
                    activity.runOnUiThread(() -> loadMoreOrders(activity));
                }
                break;
            case 1527777674:
                if (action.equals(ACTION_COPY_ORDER)) {
                    activity.runOnUiThread(() -> copyOrderFromJs(data, activity));
                }
                break;
            case 2060016590:
                if (action.equals(ACTION_SUBMIT_REFUND)) {
                    // The flag is set here, before posting, so a second submit that arrives before
                    // submitRefund runs is already rejected, though it still receives the OK
                    // reply. Only submitRefund's lookup-failure path or its result callback clears
                    // the flag.
                    if (!activity.submitting) {
                        activity.submitting = true;
                        activity.runOnUiThread(() -> submitRefund(data, activity));
                    }
                }
            default:
                break;
        }
        if (callbackContext != null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, StringDecoder.decode("")));
        }
        return StringDecoder.decode("");
    }

    public static final void goBackFromJs(RefundH5Activity activity) {
        LogUtil.debug(StringDecoder.decode(""), TAG);
        activity.goBack();
    }

    /**
     * Clears the cached list first, so the first page replaces what the page showed rather than
     * extending it. sendAppName runs right after the fetch starts, not when it returns, and it
     * runs even when no service exists.
     */
    public static final void refreshOrders(RefundH5Activity activity) {
        LogUtil.debug(StringDecoder.decode(""), TAG);
        activity.getOrders().clear();
        OrderListService service = activity.orderService;
        if (service != null) {
            // Success callback: appends the page, sends the whole accumulated list as one JSON
            // string under a single key, and shows a toast when the page came back empty.
            final class FirstPageCallback extends Lambda implements Function1 {
                public FirstPageCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    onOrders((ReturnPageData<VipOrder>) o);
                    return Unit.INSTANCE;
                }

                public final void onOrders(ReturnPageData<VipOrder> data) {
                    try {
                        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                        access$getOrders(activity).addAll(data.getDataList());
                        // Because refreshOrders cleared the list, it holds only this first page
                        // when it is serialized here.
                        String ordersJson = (new Gson()).toJson(access$getOrders(activity));
                        JSBuilder builder = access$getJsBuilder$p(activity);
                        if (builder != null) {
                            JSONObject payload = (new JSONObject()).put(StringDecoder.decode(""), ordersJson);
                            ValueCallback<String> callback = RefundH5Activity::ignoreResult;
                            builder.callJsCustomAction(StringDecoder.decode(""), payload, callback);
                        }

                        // An empty first page still pushes an empty JSON array to the page before
                        // the toast appears.
                        if (data.getDataList().isEmpty()) {
                            // Posted to the UI thread because the callback may run on another
                            // thread.
                            activity.runOnUiThread(() -> {
                                Toast.makeText((Context) activity, (CharSequence) StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                            });
                        }

                    } catch (Throwable e) {
                        // rethrow passes checked exceptions such as JSONException through
                        // unchanged, without wrapping them.
                        throw rethrow(e);
                    }
                }
            }
            // Error callback: shows the service's message as a long toast, and the cached list
            // stays cleared.
            final class FirstPageErrorCallback extends Lambda implements Function1 {
                public FirstPageErrorCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    onError((String) o);
                    return Unit.INSTANCE;
                }

                public final void onError(String msg) {
                    Toast.makeText((Context) activity, (CharSequence) msg, Toast.LENGTH_LONG).show();
                }
            }
            service.fetchFirstPage(new FirstPageCallback(), new FirstPageErrorCallback());
        }
        activity.sendAppName();
    }

    /**
     * Sends the app's display name to the page under APP_NAME_ACTION, and does nothing when the
     * bridge was never built or has been destroyed.
     */
    public final void sendAppName() {
        try {
            JSBuilder builder = this.jsBuilder;
            if (builder != null) {
                JSONObject object = new JSONObject();
                String appName = this.getResources().getString(Strings.app_name);
                JSONObject payload = object.put(StringDecoder.decode(""), appName);
                ValueCallback<String> callback = RefundH5Activity::ignoreResult;
                builder.callJsCustomAction(APP_NAME_ACTION, payload, callback);
            }

        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Empties the cached orders every time, even when only the web history steps back, so a later
     * submit finds no order until the page refreshes the list. With no web history left, the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        this.getOrders().clear();
        LpWebView currentView = this.webView;
        boolean canGoBack = currentView != null && currentView.canGoBack();
        if (canGoBack) {
            if (this.webView != null) {
                WebView view = this.webView;
                if (view != null) {
                    view.goBack();
                }
            }
        } else {
            this.finish();
        }

    }

    /**
     * Destroys the bridge and clears the reference, so late service callbacks see null and skip
     * calling into the page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.jsBuilder != null) {
            JSBuilder builder = this.jsBuilder;
            if (builder != null) {
                Preconditions3.checkNotNull(builder);
                builder.destroy();
                this.jsBuilder = null;
            }
        }

    }

    /**
     * The first call creates the list through OrderListFactory, and every later call returns that
     * same shared list.
     */
    public final List<VipOrder> getOrders() {
        return (List) this.orderList$delegate.getValue();
    }

    /**
     * Fetches the next page and appends it to the existing list without clearing it, then pushes
     * the combined list. An empty page shows the no-more-orders string resource instead of the
     * message used for an empty first page.
     */
    public static final void loadMoreOrders(RefundH5Activity activity) {
        LogUtil.debug(StringDecoder.decode(""), TAG);
        OrderListService service = activity.orderService;
        if (service != null) {
            final class MoreOrdersCallback extends Lambda implements Function1 {
                public MoreOrdersCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    onOrders((ReturnPageData<VipOrder>) o);
                    return Unit.INSTANCE;
                }

                public final void onOrders(ReturnPageData<VipOrder> data) {
                    try {
                        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                        access$getOrders(activity).addAll(data.getDataList());
                        // Example: with 20 orders already cached and 10 arriving, the list grows
                        // to 30 and all 30 are serialized and sent.
                        String ordersJson = (new Gson()).toJson(access$getOrders(activity));
                        JSBuilder builder = access$getJsBuilder$p(activity);
                        if (builder != null) {
                            JSONObject payload = (new JSONObject()).put(StringDecoder.decode(""), ordersJson);
                            ValueCallback<String> callback = RefundH5Activity::ignoreResult;
                            builder.callJsCustomAction(StringDecoder.decode(""), payload, callback);
                        }

                        if (data.getDataList().isEmpty()) {
                            activity.runOnUiThread(() -> {
                                Toast.makeText((Context) activity, (CharSequence) AppSdk.getContext().getString(Strings.cm_vip_order_no_more), Toast.LENGTH_LONG).show();
                            });
                        }

                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                }
            }
            final class MoreOrdersErrorCallback extends Lambda implements Function1 {
                public MoreOrdersErrorCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    onError((String) o);
                    return Unit.INSTANCE;
                }

                public final void onError(String msg) {
                    Toast.makeText((Context) activity, (CharSequence) msg, Toast.LENGTH_LONG).show();
                }
            }
            service.fetchNextPage(new MoreOrdersCallback(), new MoreOrdersErrorCallback());
        }

    }

    /**
     * getJSONObject throws when the nested object is missing, and that exception is rethrown.
     * optString returns a default value instead of throwing when the id key is absent, and that
     * value is copied as is.
     */
    public static final void copyOrderFromJs(JSONObject data, RefundH5Activity activity) {
        try {
            JSONObject orderData = data.getJSONObject(StringDecoder.decode(""));
            String orderId = orderData.optString(StringDecoder.decode(""));
            activity.copyToClipboard((Context) activity, orderId);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The system service is checked for null before the cast. The copied text gets a label, and a
     * success toast follows.
     */
    public final void copyToClipboard(Context context, String text) {
        Object systemService = context.getSystemService(StringDecoder.decode(""));
        Preconditions3.checkNotNull(systemService, StringDecoder.decode(""));
        ClipboardManager clipboard = (ClipboardManager) systemService;
        ClipData clip = ClipData.newPlainText(StringDecoder.decode(""), text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText((Context) this, AppSdk.getContext().getString(Strings.cm_vip_order_copy_success), Toast.LENGTH_LONG).show();
    }

    /**
     * Runs on the UI thread after handleJsAction has set submitting. Missing fields read as
     * defaults (optInt gives 0). The order used is the first cached one whose id equals the id the
     * page sent.
     */
    public static final void submitRefund(JSONObject data, RefundH5Activity activity) {
        try {
            LogUtil.debug(StringDecoder.decode(""), TAG);
            JSONObject refundData = data.getJSONObject(StringDecoder.decode(""));
            String orderId = refundData.optString(StringDecoder.decode(""));
            String refundType = refundData.optString(StringDecoder.decode(""));
            String refundReason = refundData.optString(StringDecoder.decode(""));
            int daysSincePurchase = refundData.optInt(StringDecoder.decode(""));
            String bankAccount = refundData.optString(StringDecoder.decode(""));
            String contactInfo = refundData.optString(StringDecoder.decode(""));
            LogUtil.debug(StringDecoder.decode("") + data + StringDecoder.decode("") + orderId
                    + StringDecoder.decode("") + activity.getOrders().size(), TAG);

            // first order whose id matches the one sent by the page
            VipOrder order = null;
            Iterator<VipOrder> iterator = activity.getOrders().iterator();
            while (iterator.hasNext()) {
                VipOrder candidate = iterator.next();
                if (Preconditions3.areEqual(candidate.getOrderId(), orderId)) {
                    order = candidate;
                    break;
                }
            }

            // No match occurs when the list was never filled because no refresh ran, or when it
            // was cleared, for example by onBackPressed. The flag is then reset so the page can
            // submit again.
            if (order == null) {
                LogUtil.error(StringDecoder.decode(""), TAG);
                activity.submitting = false;
                activity.runOnUiThread(() -> showNetErrorToast(activity));
                return;
            }

            // The event is reported with the cached order's price before the request is made, so
            // it fires whether or not the refund later succeeds.
            RefundEvent refundEvent = new RefundEvent();
            refundEvent.setType(StringDecoder.decode(""));
            refundEvent.setPrice(order.getPrice());
            refundEvent.build().report();
            RefundOrderService service = activity.orderService;
            if (service != null) {
                // Result callback. UI changes are posted to the UI thread, while the outcome flag
                // is sent to the page directly from the callback's thread, so the page may receive
                // the result before the toast appears.
                final class RefundResultCallback extends Lambda implements Function2 {
                    public RefundResultCallback() {
                        super(2);
                    }

                    @Override
                    public Object invoke(Object o, Object o1) {
                        onResult((Boolean) o, (String) o1);
                        return Unit.INSTANCE;
                    }

                    public final void onResult(boolean success, String msg) {
                        try {
                            LogUtil.info(StringDecoder.decode("") + success, StringDecoder.decode(""));
                            activity.runOnUiThread(() -> {
                                if (success) {
                                    // Success path: the VIP refresh waits 1000 ms on the
                                    // main-looper handler, so it runs after finish() has closed
                                    // this screen. The cached orders are cleared before finishing.
                                    access$getHandler$p(activity).postDelayed(() -> {
                                        VipInfoManager.refreshDefault(VipInfoManager.INSTANCE, null, false, 3, null);
                                    }, 1000L);
                                    Toast.makeText((Context) activity, (CharSequence) StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                                    access$setSubmitting$p(activity, false);
                                    access$getOrders(activity).clear();
                                    activity.finish();
                                } else {
                                    // Failure only clears the flag and keeps both the screen and
                                    // the cached orders, so the user can submit again.
                                    Toast.makeText((Context) activity, (CharSequence) AppSdk.getContext().getString(Strings.cm_vip_net_not_ok), Toast.LENGTH_LONG).show();
                                    access$setSubmitting$p(activity, false);
                                }

                            });
                            // The page receives the success flag in both outcomes unless onDestroy
                            // has already nulled the bridge.
                            JSBuilder builder = access$getJsBuilder$p(activity);
                            if (builder != null) {
                                JSONObject payload = (new JSONObject()).put(StringDecoder.decode(""), success);
                                ValueCallback<String> callback = RefundH5Activity::ignoreResult;
                                builder.callJsCustomAction(StringDecoder.decode(""), payload, callback);
                            }

                        } catch (Throwable e) {
                            throw rethrow(e);
                        }
                    }
                }
                service.requestRefund(order, refundType, refundReason, bankAccount, daysSincePurchase, contactInfo, new RefundResultCallback());
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static final void showNetErrorToast(RefundH5Activity activity) {
        Toast.makeText((Context) activity, (CharSequence) AppSdk.getContext().getString(Strings.cm_vip_net_not_ok), Toast.LENGTH_LONG).show();
    }

    /**
     * Takes a WebView from the shared pool, binds it to this activity's lifecycle and fills the
     * container with it. Media may play without a user gesture. Non-zero modes get the JS bridge
     * and the refund service. Mode 0 only installs the load and chrome clients directly, so its
     * page has no native actions and orderService stays null.
     */
    public final void initWebView() {
        this.webView = WebViewPool.Companion.getInstance().acquire(this);
        if (this.webView != null) {
            LpWebView view = this.webView;
            if (view != null) {
                view.setLifecycleOwner(this);
            }
        }

        ((ActivityRefundH5Binding) this.getBinding()).webContainer.addView((View) this.webView, new RelativeLayout.LayoutParams(-1, -1));
        LpWebView currentView = this.webView;
        WebSettings settings;
        if (currentView != null) {
            settings = currentView.getSettings();
        } else {
            settings = null;
        }

        if (settings != null) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (ChannelConfig.INSTANCE.getMode() != 0) {
            this.initJsBuilder();
            this.orderService = new RefundOrderServiceImpl();
        } else {
            if (this.webView != null) {
                LpWebView view = this.webView;
                if (view != null) {
                    view.setCustomWebViewClient(new LpWebViewClient(webViewCallbackListener));
                }
            }

            if (this.webView != null) {
                LpWebView view = this.webView;
                if (view != null) {
                    view.setCustomWebChromeClient(new LpWebChromeClient(null, 1, null));
                }
            }
        }

        LogUtil.debug(StringDecoder.decode("") + this.url + StringDecoder.decode("") + ChannelConfig.INSTANCE.getMode(), TAG);
        if (this.webView != null) {
            WebView view = this.webView;
            if (view != null) {
                view.loadUrl(this.url);
            }
        }

    }

    /**
     * Throws any Throwable without wrapping it, and the unchecked cast lets checked exceptions
     * leave methods that do not declare them. The RuntimeException return type only lets callers
     * write throw rethrow(e) so that the statement visibly ends the path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Shared load listener that shows the spinner and loading text when a page starts and hides
     * both after it finishes. Other events are ignored or passed to the interface default.
     */
    private final class WebViewCallbackListener implements WebLoadListener {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public boolean shouldOverrideUrl(String url) {
            return false;
        }

        @Override
        public void onConsoleMessage(ConsoleMessage cm) {
            WebLoadListener.DefaultImpls.onConsoleMessage(this, cm);
        }

        @Override
        public void onPageStarted(String urlPath, WebView view) {
            if (progressBar != null) {
                progressBar.show();
            }
            if (loadingText != null) {
                loadingText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressBar != null) {
                // Hiding waits 1000 ms after the finish event and is posted through progressBar,
                // so nothing is scheduled while progressBar is null.
                progressBar.postDelayed(() -> hideLoading(RefundH5Activity.this), 1000L);
            }
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {

        }

        private void hideLoading(RefundH5Activity activity) {
            WhiteProgressBar progess = access$getProgressBar$p(activity);
            if (progess != null) {
                progess.hide();
            }

            TextView loading = access$getLoadingText$p(activity);
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
        }

    }
}
