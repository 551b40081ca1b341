/*
 * Hosts a web page inside a fragment and links it to in-app purchase, rewarded ads and image
 * sharing. onInitView creates the purchaser, decides reward mode and the ad placement, builds
 * pageUrl from pageSource and then calls setupWebView. setupWebView wires a JSBuilder bridge and
 * registers a GoodsApi, whose buyGoods, customActions and freeTrial methods serve the page through
 * the IAP plugin. Results leave the fragment through the closeCallback, successCallback and
 * failCallback functions that the host sets. RecognizerHolder holds share, image and download
 * callbacks that onDestroy clears again, and ProgressWebViewClient drives the spinner, cancel
 * button and retry layout as pages load or fail.
 */
package minomex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.credit.account.login.PhoneLoginActivity;
import cn.minomex.userguide.GuideDialog;

import com.bumptech.glide.Glide;
import com.chaos.engine.js.builder.JSBuilder;
import com.chaos.plugin.iap.IAPPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.lite.utils.VipGoods;
import com.l.camera.lite.business.newcomer.NewcomerGuideAdsManager;
import com.rouandroid.gprojects.R;

import java.util.List;

import org.alex.alexplugin.AlexChaosPlugin;
import org.json.JSONException;
import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RewardWebFragment extends BaseWebFragment implements RewardPageCallbacks, PayPage {
    /**
     * Static, so one timestamp is shared by every instance of this fragment; ClickDebouncer reads
     * and rewrites it on each check.
     */
    public static long lastClickTime;
    /**
     * The single debouncer that customActions uses to drop taps arriving within a second of the
     * previous one.
     */
    public static final ClickDebouncer clickGuard;
    public String imageUrl;
    public TercelWebView webView;
    public String pageUrl;
    /**
     * Host-supplied finishing actions. Wherever both are checked (customActions,
     * SetFlagAndContinue, onCancelClick), close wins over success. failCallback runs when a
     * rewarded interstitial closes or fails, or when freeTrial takes its last branch.
     */
    public Function0<Unit> closeCallback;
    public String shareTitle;
    /**
     * The host sets this before onInitView; it turns on rewardMode only together with the
     * auto-reward flag and a ready session.
     */
    public boolean rewardAllowed;
    public Function0<Unit> successCallback;
    public JSBuilder bridge;
    public String shareLink;
    /**
     * Created in onInitView before setupWebView, so the purchase listener and the GoodsApi methods
     * can find it; every caller tests it for null.
     */
    public VipPurchaser vipPresenter;
    public String channelId;
    public String subtitle;
    /**
     * Set to true when a purchase starts and after some reward-ad and login paths complete; no
     * path in this class sets it back to false.
     */
    public boolean purchaseFlag;
    public Function0<Unit> failCallback;
    /**
     * The target path that the image callbacks resolve just before saving; ShareDialog reads it
     * later in onShare.
     */
    public String imageSaveDir;
    /**
     * Decided in onInitView. When true, the reward container shows first and the page loads only
     * after the unlock button is tapped.
     */
    public boolean rewardMode;
    /**
     * Created on the first loadRewardAd call and reused after that; onDestroy cancels its
     * placement.
     */
    public InterstitialAd adHelper;
    /**
     * Must be set through setPageSource before onInitView. It is joined into pageUrl there and
     * switched on in setupWebView, so a later change affects neither.
     */
    public String pageSource = "";
    /**
     * Identifies the permission request started in onDownload when its result comes back through
     * onActivityResult.
     */
    public final int requestCode;
    /**
     * A kotlin.Lazy over LoggedInCheck: the session is checked on the first isFeatureEnabled call,
     * and that result is kept afterwards.
     */
    public final kotlin.Lazy featureEnabled;
    /**
     * The placement used for preload, show and cancel calls. onInitView replaces this default with
     * one of two placements when isFeatureEnabled is false.
     */
    public String adPlacement;

    static {
        StringDecoder.decode("");
        // The constructor that takes a marker only delegates to the plain constructor.
        clickGuard = new ClickDebouncer(null);
    }

    public RewardWebFragment() {
        requestCode = 100000;
        featureEnabled = LazyHelper.lazy(LoggedInCheck.INSTANCE);
        adPlacement = StringDecoder.decode("");
    }

    /**
     * Static accessors like this one let the anonymous classes and ProgressWebViewClient read and
     * write the fragment's fields through a plain static call.
     */
    public static final VipPurchaser getVipPresenter(RewardWebFragment fragment) {
        return fragment.vipPresenter;
    }

    public static final void setLastClickTime(long lastClickTime) {
        RewardWebFragment.lastClickTime = lastClickTime;
    }

    /**
     * Handler for the watch-video button wired in onViewCreated: it records an event, then starts
     * the interstitial flow in loadRewardAd.
     */
    public static final void onWatchVideoClick(RewardWebFragment fragment, View view) {
        AdAnalytics.track(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, 131070, null);
        fragment.loadRewardAd();
    }

    public static final void setImageUrl(RewardWebFragment fragment, String imageUrl) {
        fragment.imageUrl = imageUrl;
    }

    public static final String getPageUrl(RewardWebFragment fragment) {
        return fragment.pageUrl;
    }

    /**
     * Handler for the unlock button. It preloads the ad for the current placement, hides the
     * reward container (8 is View.GONE) and loads the page. In reward mode this is the only place
     * the page gets loaded.
     */
    public static final void onVipUnlockClick(RewardWebFragment fragment, View view) {
        AdAnalytics.track(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, 131070, null);
        RewardAdManager.preloadAd(fragment.adPlacement);
        View rootView = fragment.getView();
        ((ConstraintLayout) (rootView == null ? null : rootView.findViewById(R.id.clRewardContainer))).setVisibility(8);
        TercelWebView webView = fragment.webView;
        if (webView != null) {
            String pageUrl = fragment.pageUrl;
            if (pageUrl == null) {
                // pageUrl acts like an unset Kotlin lateinit: reading it before onInitView assigns
                // it throws here instead of passing null to loadUrl.
                Preconditions3.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                throw null;
            }
            webView.loadUrl(pageUrl);
        }
    }

    public static final boolean callShowAdByType(RewardWebFragment fragment, String adType, String scene) {
        return fragment.showAdByType(adType, scene);
    }

    public static final void setSubtitle(RewardWebFragment fragment, String subtitle) {
        fragment.subtitle = subtitle;
    }

    public static final void callLoadRewardAd(RewardWebFragment fragment) {
        fragment.loadRewardAd();
    }

    public static final void setShareTitle(RewardWebFragment fragment, String shareTitle) {
        fragment.shareTitle = shareTitle;
    }

    public static final void setShareLink(RewardWebFragment fragment, String shareLink) {
        fragment.shareLink = shareLink;
    }

    public static final String getImageSaveDir(RewardWebFragment fragment) {
        return fragment.imageSaveDir;
    }

    public static final void setImageSaveDir(RewardWebFragment fragment, String imageSaveDir) {
        fragment.imageSaveDir = imageSaveDir;
    }

    public static final void setChannelId(RewardWebFragment fragment, String channelId) {
        fragment.channelId = channelId;
    }

    public static final TercelWebView getWebView(RewardWebFragment fragment) {
        return fragment.webView;
    }

    public static final long getLastClickTime() {
        return lastClickTime;
    }

    public static final int getRequestCode(RewardWebFragment fragment) {
        return fragment.requestCode;
    }

    public static final void setPurchaseFlag(RewardWebFragment fragment, boolean purchaseFlag) {
        fragment.purchaseFlag = purchaseFlag;
    }

    public final Function0<Unit> getSuccessCallback() {
        return successCallback;
    }

    public final void setSuccessCallback(Function0<Unit> successCallback) {
        this.successCallback = successCallback;
    }

    /**
     * Shows one of three rewarded ads chosen by adType and returns what
     * RewardAdManager.loadAndShow returns, so customActions can answer the page with success or
     * failure. A null or unmatched adType returns false and shows nothing. Each branch marks its
     * own LeaverTracker stage and, when the ad is dismissed, records that stage's state and may
     * run the success callback.
     */
    public final boolean showAdByType(String adType, String scene) {
        if (adType != null) {
            // hashCode only narrows the choice; the equals check in each case confirms it. A
            // string that merely shares a hash breaks out to the final false.
            switch (adType.hashCode()) {
                case 49:
                    if (adType.equals(StringDecoder.decode(""))) {
                        return RewardAdManager.loadAndShow(scene, StringDecoder.decode(""), new AdCallback() {
                            @Override
                            public void onAdRewarded(RewardResult result) {
                                // Once the reward is granted, the first stage is marked shown and
                                // an ad for another placement is preloaded.
                                RewardAdManager.preloadAd(StringDecoder.decode(""));
                                LeaverTracker.INSTANCE.setFirstLeaveShown(true);
                            }

                            @Override
                            public void onAdLoading() {
                                ProgressOverlay.INSTANCE.showWithText(StringDecoder.decode(""));
                            }

                            @Override
                            public void onAdDismissed() {
                                // Dismissing the first stage always records the event, moves
                                // LeaverTracker to SECOND_LEAVER and runs the success callback,
                                // whatever the shown flag says.
                                AdAnalytics.track(StringDecoder.decode(""), StringDecoder.decode(""),
                                        null, null, null, null, String.valueOf(LeaverTracker.INSTANCE.getFirstLeaveState()), null, null,
                                        null, null, null, null, null, null, 32700, null);
                                PromoLogger.logEvent(AppSdk.getContext(), StringDecoder.decode(""));
                                LeaverTracker.INSTANCE.setLeaverType(LeaverType.SECOND_LEAVER);
                                // RewardWebFragment.this reaches the fragment from inside the
                                // anonymous callback. The callback is read at dismissal time, so a
                                // setSuccessCallback made after the ad started still applies.
                                Function0<Unit> action = RewardWebFragment.this.getSuccessCallback();
                                if (action != null) {
                                    action.invoke();
                                }
                            }

                            @Override
                            public void onAdClicked() {
                            }
                        });
                    }
                    break;
                case 50:
                    if (adType.equals(StringDecoder.decode(""))) {
                        return RewardAdManager.loadAndShow(scene, StringDecoder.decode(""), new AdCallback() {
                            @Override
                            public void onAdRewarded(RewardResult result) {
                                RewardAdManager.preloadAd(StringDecoder.decode(""));
                                LeaverTracker.INSTANCE.setSecondLeaveShown(true);
                            }

                            @Override
                            public void onAdLoading() {
                                ProgressOverlay.INSTANCE.showWithText(StringDecoder.decode(""));
                            }

                            @Override
                            public void onAdDismissed() {
                                AdAnalytics.track(StringDecoder.decode(""), StringDecoder.decode(""),
                                        null, null, null, null, String.valueOf(LeaverTracker.INSTANCE.getSecondLeaveState()), null, null, null,
                                        null, null, null, null, null, 32700, null);
                                // The second stage goes further only when LeaverTracker reports
                                // its state as true; otherwise dismissal just records the event.
                                if (LeaverTracker.INSTANCE.getSecondLeaveState()) {
                                    LeaverTracker.INSTANCE.setLeaverType(LeaverType.THIRED_LEAVER);
                                    // The full-screen modal needs an attached activity. When the
                                    // fragment is detached the modal is skipped, but the success
                                    // callback and purchase flag still run.
                                    if (RewardWebFragment.this.getActivity() instanceof Activity) {
                                        LeaverTracker.INSTANCE.setLeaverHandled(true);
                                        ModalLauncher.Companion launcher = ModalLauncher.DEFAULT;
                                        FragmentActivity activity = RewardWebFragment.this.getActivity();
                                        if (activity == null) {
                                            throw new NullPointerException(StringDecoder.decode(""));
                                        }
                                        ModalConfig.Builder builder = new ModalConfig.Builder();
                                        builder.setCancelable(true);
                                        builder.setCanceledOnTouchOutside(true);
                                        builder.setHeader(new ModalHeader(StringDecoder.decode(""), false, 2, null));
                                        builder.setTitle(StringDecoder.decode(""));
                                        builder.setFullScreen(true);
                                        builder.setListener(new ModalListener());
                                        builder.setAdController(new AdListController());
                                        builder.setEventCallback(new ModalCallbacks());
                                        builder.setStyle(4);
                                        launcher.open(activity, builder.build());
                                    }
                                    Function0<Unit> action = RewardWebFragment.this.getSuccessCallback();
                                    if (action != null) {
                                        action.invoke();
                                    }
                                    RewardWebFragment.setPurchaseFlag(RewardWebFragment.this, true);
                                }
                            }

                            @Override
                            public void onAdClicked() {
                            }
                        });
                    }
                    break;
                case 51:
                    if (adType.equals(StringDecoder.decode(""))) {
                        return RewardAdManager.loadAndShow(scene, StringDecoder.decode(""), new AdCallback() {
                            @Override
                            public void onAdRewarded(RewardResult result) {
                                LeaverTracker.INSTANCE.setThirdLeaveShown(true);
                            }

                            @Override
                            public void onAdLoading() {
                                ProgressOverlay.INSTANCE.showWithText(StringDecoder.decode(""));
                            }

                            @Override
                            public void onAdDismissed() {
                                AdAnalytics.track(StringDecoder.decode(""), StringDecoder.decode(""),
                                        null, null, null, null, String.valueOf(LeaverTracker.INSTANCE.getThirdLeaveState()), null, null, null,
                                        null, null, null, null, null, 32700, null);
                                // Third stage: when its state is true, it opens GuideDialog as an
                                // activity if the fragment is attached, runs the success callback,
                                // sets the purchase flag and clears the handled flag that the
                                // second stage set.
                                if (LeaverTracker.INSTANCE.getThirdLeaveState()) {
                                    if (RewardWebFragment.this.getActivity() != null) {
                                        Fragment fragment = RewardWebFragment.this;
                                        fragment.startActivity(new Intent(fragment.getActivity(), GuideDialog.class));
                                    }
                                    Function0<Unit> action = RewardWebFragment.this.getSuccessCallback();
                                    if (action != null) {
                                        action.invoke();
                                    }
                                    RewardWebFragment.setPurchaseFlag(RewardWebFragment.this, true);
                                    LeaverTracker.INSTANCE.setLeaverHandled(false);
                                }
                            }

                            @Override
                            public void onAdClicked() {
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    public final void setRewardAllowed(boolean rewardAllowed) {
        this.rewardAllowed = rewardAllowed;
    }

    public final boolean isFeatureEnabled() {
        return (Boolean) featureEnabled.getValue();
    }

    /**
     * Requires webView and pageUrl to be assigned first, as onInitView does. It stamps a
     * LeaverTracker time chosen by pageSource, installs the progress client and builds the JS
     * bridge with the IAP and Alex plugins. It then routes purchase results back to the page and
     * registers the GoodsApi. The page is loaded here only outside reward mode.
     */
    public final void setupWebView() {
        TercelWebView webView = this.webView;
        Preconditions3.checkNotNull(webView);
        String pageSource = this.pageSource;
        // Each case stamps a different LeaverTracker time (stop, resume or start) for one
        // pageSource value; any other value stamps nothing.
        switch (pageSource.hashCode()) {
            case 639024093:
                if (pageSource.equals(StringDecoder.decode(""))) {
                    LeaverTracker.INSTANCE.setPageStopTime(System.currentTimeMillis());
                }
                break;
            case 1948404263:
                if (pageSource.equals(StringDecoder.decode(""))) {
                    LeaverTracker.INSTANCE.setPageResumeTime(System.currentTimeMillis());
                }
                break;
            case 1961295070:
                if (pageSource.equals(StringDecoder.decode(""))) {
                    LeaverTracker.INSTANCE.setPageStartTime(System.currentTimeMillis());
                }
                break;
            default:
                break;
        }
        FragmentActivity activity = getActivity();
        ProgressWebViewClient client;
        // With no attached activity the client is null, and null is what setBrowserCallback
        // receives.
        if (activity == null) {
            client = null;
        } else {
            String pageUrl = this.pageUrl;
            if (pageUrl == null) {
                Preconditions3.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                throw null;
            }
            client = new ProgressWebViewClient(activity, pageUrl);
        }
        webView.setBrowserCallback(client);
        // Lets the page start media playback without a user gesture.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A new bridge replaces any earlier one in the field. It receives the web view, the
        // activity and both clients, and the two plugins are registered before buider() is called
        // last.
        JSBuilder webBridge = bridge = new JSBuilder();
        webBridge.setWebView(webView);
        webBridge.setActivity(getActivity());
        webBridge.setWebViewClient(webView.getTercelWebViewCient());
        webBridge.setWebViewChrome(webView.getTercelWebChromeClient());
        webBridge.registerChaosPlugIn(StringDecoder.decode(""), IAPPlugin.class);
        webBridge.registerChaosPlugIn(StringDecoder.decode(""), AlexChaosPlugin.class);
        webBridge.buider();
        VipPurchaser vipPresenter = this.vipPresenter;
        if (vipPresenter != null) {
            // The listener sends payment results to the page through this same bridge, so it can
            // only be created once the bridge exists.
            vipPresenter.setListener(new PayResultBridge(webView, webBridge));
        }
        // The anonymous GoodsApi captures this fragment and answers the page's IAP calls through
        // the IAPCallback it is given.
        IAPPlugin.registerApi(new GoodsApi() {
            // Helper that freeTrial posts: runs the host's fail callback if one is set.
            public final void notifyFailCallback(RewardWebFragment fragment) {
                Function0<Unit> action = fragment.getFailCallback();
                if (action != null) {
                    action.invoke();
                }
            }

            // Helper that freeTrial posts: restarts the interstitial flow.
            public final void reloadAd(RewardWebFragment fragment) {
                RewardWebFragment.callLoadRewardAd(fragment);
            }

            // Starts a purchase for a goods id and sku. A logged-in session first records an event
            // whose source label depends on id. If the device is logged out and tracking is
            // enabled, the login page opens and no purchase starts. Otherwise the success callback
            // becomes the purchaser's on-purchased action, the purchase flag is set and the
            // purchaser runs with the page's callback.
            @Override
            public void buyGoods(int id, String sku, IAPCommonApi.IAPCallback callback) {
                if (Preconditions3.areEqual(UserSession.INSTANCE.isLoggedIn(), Boolean.TRUE)) {
                    // id is compared as a string against two values: a match with either picks the
                    // second label, and anything else picks the first.
                    String source = !Preconditions3.areEqual(String.valueOf(id), StringDecoder.decode(""))
                            && !Preconditions3.areEqual(String.valueOf(id), StringDecoder.decode(""))
                            ? StringDecoder.decode("") : StringDecoder.decode("");
                    AdAnalytics.track(StringDecoder.decode(""), null, null, sku, null, null, source, null, null,
                            null, null, null, null, null, null, null, null, 130998, null);
                }
                if (!DeviceChecker.INSTANCE.isLoggedIn() && FeatureFlags.isTrackingEnabled()) {
                    FragmentActivity activity = RewardWebFragment.this.getActivity();
                    if (activity != null) {
                        // isUnnatural supplies the login screen's second argument; customActions
                        // opens login the same way.
                        PhoneLoginActivity.startActivity(activity,
                                Boolean.valueOf(AttributionTracker.INSTANCE.isUnnatural(activity)));
                    }
                    return;
                }
                FragmentActivity activity = RewardWebFragment.this.getActivity();
                if (activity != null) {
                    RewardWebFragment fragment = RewardWebFragment.this;
                    VipPurchaser purchaser = RewardWebFragment.getVipPresenter(fragment);
                    if (purchaser != null) {
                        purchaser.setOnPurchased(fragment.getSuccessCallback());
                    }
                    // The flag is set before the purchase call, whether or not a purchaser exists.
                    RewardWebFragment.setPurchaseFlag(fragment, true);
                    VipPurchaser buyer = RewardWebFragment.getVipPresenter(fragment);
                    if (buyer != null) {
                        buyer.purchase(activity, id, sku, callback);
                    }
                }
            }

            // Dispatches named page actions by scene; a null or unknown scene does nothing. Each
            // case narrows by hashCode and confirms with equals, then opens pages, shows ads or
            // checks login. Four of the six branches answer through callback; the newcomer-ad
            // branch and the login-mode branch finish through the host callbacks instead.
            @Override
            public void customActions(String scene, JSONObject jsonObject, IAPCommonApi.IAPCallback callback) {
                if (scene != null) {
                    String source = "";
                    switch (scene.hashCode()) {
                        case -1667015793:
                            {
                                if (!scene.equals(StringDecoder.decode(""))) {
                                    break;
                                }
                                // Taps within a second of the previous one return at once (see
                                // ClickDebouncer), so a double tap starts the newcomer ad only
                                // once.
                                if (ClickDebouncer.isRapidClick(RewardWebFragment.clickGuard)) {
                                    return;
                                }
                                if (Preconditions3.areEqual(UserSession.INSTANCE.isLoggedIn(), Boolean.TRUE)) {
                                    NewcomerGuideAdsManager.INSTANCE.preloadExperienceBenefitsRewardedAd();
                                    // SetFlagAndContinue is handed to the ad manager together with
                                    // the activity; it marks the session and finishes through
                                    // close or success.
                                    NewcomerGuideAdsManager.INSTANCE.showExperienceNewcomerBenefitsRewardedAd(RewardWebFragment.this.getActivity(),
                                            new SetFlagAndContinue(RewardWebFragment.this));
                                    break;
                                }
                                // A logged-out user skips the ad. Close is preferred over success,
                                // the same order SetFlagAndContinue uses.
                                if (RewardWebFragment.this.getCloseCallback() != null) {
                                    Function0<Unit> closeAction = RewardWebFragment.this.getCloseCallback();
                                    if (closeAction == null) {
                                        break;
                                    }
                                    closeAction.invoke();
                                    break;
                                }
                                Function0<Unit> successAction = RewardWebFragment.this.getSuccessCallback();
                                if (successAction == null) {
                                    break;
                                }
                                successAction.invoke();
                                break;
                            }
                        case -1064646974:
                            {
                                if (!scene.equals(StringDecoder.decode(""))) {
                                    break;
                                }
                                // Reads an ad type and a scene name from the payload. A missing
                                // type key leaves source as the empty string, and a missing scene
                                // key gives a fallback string. A null payload makes both null, and
                                // a null scene is replaced by a fallback before showAdByType.
                                String result = null;
                                if (jsonObject == null) {
                                    source = null;
                                } else {
                                    try {
                                        source = jsonObject.getString(StringDecoder.decode(""));
                                    } catch (Exception e) {
                                    }
                                }
                                if (jsonObject != null) {
                                    try {
                                        result = jsonObject.getString(StringDecoder.decode(""));
                                    } catch (Exception e) {
                                        result = StringDecoder.decode("");
                                    }
                                }
                                AdAnalytics.track(StringDecoder.decode(""), null, null, null, null, null, source,
                                        null, null, null, null, null, null, null, null, 32702, null);
                                // Example: with a null payload, source is null, so showAdByType
                                // returns false, the page receives a failure and LeaverTracker is
                                // reset.
                                if (RewardWebFragment.callShowAdByType(RewardWebFragment.this, source,
                                        result == null ? StringDecoder.decode("") : result)) {
                                    callback.onResult(IAPResult.success());
                                    break;
                                }
                                callback.onResult(IAPResult.fail(StringDecoder.decode("")));
                                LeaverTracker.INSTANCE.reset();
                                break;
                            }
                        case -660582174:
                            {
                                if (!scene.equals(StringDecoder.decode(""))) {
                                    break;
                                }
                                // Opens one of two pages depending on the face-detect flag;
                                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. The page is told
                                // success even when no context was available to open anything.
                                Context context = RewardWebFragment.this.getContext();
                                if (context != null) {
                                    Fragment fragment = RewardWebFragment.this;
                                    if (FeatureFlags.isFaceDetectEnabled()) {
                                        PageLauncher.openPage(context);
                                    } else {
                                        Intent intent = new Intent(fragment.getContext(), DetailActivity.class);
                                        intent.addFlags(268435456);
                                        intent.putExtra(StringDecoder.decode(""), false);
                                        intent.putExtra(StringDecoder.decode(""), false);
                                        intent.putExtra(StringDecoder.decode(""), false);
                                        intent.putExtra(StringDecoder.decode(""), FeatureFlags.getEntryType());
                                        fragment.startActivity(intent);
                                    }
                                }
                                callback.onResult(IAPResult.success());
                                break;
                            }
                        case -423303348:
                            {
                                if (!scene.equals(StringDecoder.decode(""))) {
                                    break;
                                }
                                // A device that is already logged in gets success at once.
                                // Otherwise the page gets a failure first, and the login screen
                                // opens if a context exists.
                                if (DeviceChecker.INSTANCE.isLoggedIn()) {
                                    callback.onResult(IAPResult.success());
                                    break;
                                }
                                callback.onResult(IAPResult.fail(""));
                                Context context = RewardWebFragment.this.getContext();
                                if (context == null) {
                                    break;
                                }
                                PhoneLoginActivity.startActivity(context,
                                        Boolean.valueOf(AttributionTracker.INSTANCE.isUnnatural(context)));
                                break;
                            }
                        case 63284083:
                            {
                                // Acts only in login mode 2: it opens login when the device is
                                // logged out, then sets the purchase flag and runs the success
                                // callback.
                                if (!scene.equals(StringDecoder.decode(""))
                                        || FeatureFlags.getLoginMode() != 2) {
                                    break;
                                }
                                Context context = RewardWebFragment.this.getContext();
                                if (context != null && !DeviceChecker.INSTANCE.isLoggedIn()) {
                                    PhoneLoginActivity.startActivity(context,
                                            Boolean.valueOf(AttributionTracker.INSTANCE.isUnnatural(context)));
                                }
                                RewardWebFragment.setPurchaseFlag(RewardWebFragment.this, true);
                                Function0<Unit> action = RewardWebFragment.this.getSuccessCallback();
                                if (action == null) {
                                    break;
                                }
                                action.invoke();
                                break;
                            }
                        case 191722137:
                            {
                                if (!scene.equals(StringDecoder.decode(""))) {
                                    break;
                                }
                                // Opens DetailActivity in a new task with the survey URL from
                                // FeatureFlags and reports success straight away.
                                Intent intent = new Intent(RewardWebFragment.this.getContext(), DetailActivity.class);
                                intent.addFlags(268435456);
                                intent.putExtra(StringDecoder.decode(""), false);
                                intent.putExtra(StringDecoder.decode(""), FeatureFlags.getSurveyUrl());
                                RewardWebFragment.this.startActivity(intent);
                                callback.onResult(IAPResult.success());
                                break;
                            }
                        default:
                            break;
                    }
                }
            }

            // Branches on one string field of the payload. The first match posts reloadAd to the
            // progress bar, the second answers success or failure from the premium flag, and any
            // other value posts notifyFailCallback. getString throws JSONException when the key is
            // absent, which is why the method declares it; a null payload is compared as null.
            @Override
            public void freeTrial(JSONObject jsonObject, IAPCommonApi.IAPCallback callback) throws JSONException {
                String expected = StringDecoder.decode("");
                View fallback = null;
                if (Preconditions3.areEqual(expected, jsonObject == null ? null : jsonObject.getString(StringDecoder.decode("")))) {
                    View rootView = RewardWebFragment.this.getView();
                    FrameLayout progressBar = (CircleProgressBar) (rootView != null ? rootView.findViewById(R.id.circle_progress_bar) : fallback);
                    RewardWebFragment fragment = RewardWebFragment.this;
                    // View.post runs the reload on the UI thread after the current call returns.
                    progressBar.post(() -> reloadAd(fragment));
                } else if (Preconditions3.areEqual(StringDecoder.decode(""),
                        jsonObject == null ? null : jsonObject.getString(StringDecoder.decode("")))) {
                    if (FeatureFlags.isPremiumEnabled()) {
                        callback.onResult(IAPResult.success());
                    } else {
                        callback.onResult(IAPResult.fail(StringDecoder.decode("")));
                    }
                } else {
                    View rootView = RewardWebFragment.this.getView();
                    FrameLayout progressBar = (CircleProgressBar) (rootView != null ? rootView.findViewById(R.id.circle_progress_bar) : fallback);
                    RewardWebFragment fragment = RewardWebFragment.this;
                    progressBar.post(() -> notifyFailCallback(fragment));
                }
            }

            @Override
            public void godsList(JSONObject jsonObject, IAPCommonApi.IAPCallback callback) {
                // The page's callback is set as the restore callback before pending orders are
                // checked, so a result found by that check can reach the page.
                VipPurchaser purchaser = RewardWebFragment.getVipPresenter(RewardWebFragment.this);
                if (purchaser != null) {
                    purchaser.setRestoreCallback(callback);
                }
                VipPurchaser pendingChecker = RewardWebFragment.getVipPresenter(RewardWebFragment.this);
                if (pendingChecker != null) {
                    pendingChecker.checkPendingOrder();
                }
            }

            // Hands the page's callback to startPayment, with false as its first argument.
            @Override
            public void vipStatus(JSONObject jsonObject, IAPCommonApi.IAPCallback callback) {
                VipPurchaser purchaser = RewardWebFragment.getVipPresenter(RewardWebFragment.this);
                if (purchaser != null) {
                    purchaser.startPayment(false, callback);
                }
            }

            // Both checks return true unconditionally, so the page always sees IAP as installed
            // and supported.
            @Override
            public boolean isInstalled() {
                return true;
            }

            @Override
            public boolean isSupport() {
                return true;
            }
        });
        // In reward mode, loading the page is left to onVipUnlockClick.
        if (!rewardMode) {
            String pageUrl = this.pageUrl;
            if (pageUrl == null) {
                Preconditions3.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                throw null;
            }
            webView.loadUrl(pageUrl);
        }
    }

    /**
     * Goes back in the web history when possible. Otherwise, or when there is no web view, it
     * records a close event with pageSource. It then runs a script in the page on every call, as
     * long as a web view exists.
     */
    public final void goBackOrClose() {
        TercelWebView webView = this.webView;
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                AdAnalytics.track(StringDecoder.decode(""), pageSource, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, 131068, null);
            }
        } else {
            AdAnalytics.track(StringDecoder.decode(""), pageSource, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, 131068, null);
        }
        // evaluateJavascript exists from API 19 (KitKat); older devices skip the script.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView currentWebView = this.webView;
            if (currentWebView != null) {
                currentWebView.evaluateJavascript(StringDecoder.decode(""), new JsEvaluateCallback());
            }
        }
    }

    /**
     * When goods arrive, the spinner is hidden and any pending leaver is flushed; onLoadError does
     * the same when loading fails.
     */
    @Override
    public void onGoodsLoaded(List<VipGoods> list) {
        View rootView = getView();
        CircleProgressBar progressBar = (CircleProgressBar) (rootView == null ? null : rootView.findViewById(R.id.circle_progress_bar));
        if (progressBar != null) {
            progressBar.hide();
        }
        if (LeaverTracker.INSTANCE.hasPendingLeaver()) {
            LeaverTracker.INSTANCE.flushLeaver();
        }
    }

    public final void setCloseCallback(Function0<Unit> closeCallback) {
        this.closeCallback = closeCallback;
    }

    public final void setFailCallback(Function0<Unit> failCallback) {
        this.failCallback = failCallback;
    }

    /**
     * Needs an attached activity. It shows the spinner, reuses or creates the interstitial helper,
     * registers a listener and shows the ad for adPlacement. Closing the ad and failing to load
     * both run the fail callback, a failure also shows a toast, and the reward event itself does
     * nothing here.
     */
    public final void loadRewardAd() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View rootView = getView();
        ((CircleProgressBar) (rootView == null ? null : rootView.findViewById(R.id.circle_progress_bar))).show();
        InterstitialAd adHelper = this.adHelper;
        if (adHelper == null) {
            adHelper = new InterstitialAd();
        }
        // Keeping the helper lets later calls reuse it and lets onDestroy cancel its placement.
        this.adHelper = adHelper;
        adHelper.init(activity, new InterstitialAd.RewardAdListener() {
            @Override
            public void onClosed() {
                View view = RewardWebFragment.this.getView();
                ((CircleProgressBar) (view == null ? null : view.findViewById(R.id.circle_progress_bar))).hide();
                Function0<Unit> action = RewardWebFragment.this.getFailCallback();
                if (action != null) {
                    action.invoke();
                }
            }

            @Override
            public void onFailed(AdError adResult) {
                View view = RewardWebFragment.this.getView();
                ((CircleProgressBar) (view == null ? null : view.findViewById(R.id.circle_progress_bar))).hide();
                Function0<Unit> action = RewardWebFragment.this.getFailCallback();
                if (action != null) {
                    action.invoke();
                }
                ToastUtils.showToast(activity, R.string.a1d);
            }

            @Override
            public void onRewarded() {
            }

            // The spinner hides as soon as the ad is on screen, and is hidden again on close or
            // failure.
            @Override
            public void onAdImpression() {
                View view = RewardWebFragment.this.getView();
                ((CircleProgressBar) (view == null ? null : view.findViewById(R.id.circle_progress_bar))).hide();
            }
        });
        adHelper.show(StringDecoder.decode(""), adPlacement);
    }

    public final Function0<Unit> getFailCallback() {
        return failCallback;
    }

    /**
     * When the result carries requestCode and ImageSaver reports a non-negative permission status,
     * the image is saved with the fields that onDownload stored earlier, each asserted non-null
     * first. Every result is also passed on to the web view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && ImageSaver.INSTANCE.getPermissionStatus() > -1) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ImageSaver imageSaver = ImageSaver.INSTANCE;
                String shareTitle = this.shareTitle;
                Preconditions3.checkNotNull(shareTitle);
                String subtitle = this.subtitle;
                Preconditions3.checkNotNull(subtitle);
                String imageUrl = this.imageUrl;
                Preconditions3.checkNotNull(imageUrl);
                String shareLink = this.shareLink;
                Preconditions3.checkNotNull(shareLink);
                String channelId = this.channelId;
                Preconditions3.checkNotNull(channelId);
                imageSaver.saveImage(activity, shareTitle, subtitle, imageUrl, shareLink, channelId);
            }
        }
        TercelWebView webView = this.webView;
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clears the four RecognizerHolder callbacks installed in onInitView, because they capture
     * this fragment and its activity. It then destroys the bridge and the web view and cancels the
     * ad placement.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RecognizerHolder.INSTANCE.setPermissionChecker((LocationChecker) null);
        RecognizerHolder.INSTANCE.setShareCallback((ShareCallback) null);
        RecognizerHolder.INSTANCE.setImageCallback((ImageCallback) null);
        RecognizerHolder.INSTANCE.setDownloadCallback((DownloadCallback) null);
        JSBuilder bridge = this.bridge;
        if (bridge != null) {
            bridge.destroy();
            // Setting the field to null keeps a second destroy from reaching the released bridge.
            this.bridge = null;
        }
        TercelWebView webView = this.webView;
        if (webView != null) {
            webView.destroy();
        }
        InterstitialAd adHelper = this.adHelper;
        if (adHelper != null) {
            adHelper.cancel(adPlacement);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TercelWebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * For a logged-in user whose pageUrl contains a marker string, a show event is recorded on
     * every resume; pageUrl must already be set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Preconditions3.areEqual(UserSession.INSTANCE.isLoggedIn(), Boolean.TRUE)) {
            String pageUrl = this.pageUrl;
            if (pageUrl == null) {
                Preconditions3.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                throw null;
            }
            if (pageUrl.contains(StringDecoder.decode(""))) {
                AdAnalytics.logShow(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null,
                        null, 2046, null);
            }
        }
        TercelWebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * In reward mode it logs a show event and makes the reward container visible (0 is
     * View.VISIBLE). In both modes it wires the unlock and watch-video buttons.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean rewardMode = this.rewardMode;
        View fallback = null;
        if (rewardMode) {
            AdAnalytics.logShow(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null,
                    null, 2046, null);
            View rootView = getView();
            ((ConstraintLayout) (rootView == null ? null : rootView.findViewById(R.id.clRewardContainer))).setVisibility(0);
        }
        View rootView = getView();
        ((LinearLayout) (rootView == null ? null : rootView.findViewById(R.id.ll_vip_unlock)))
                .setOnClickListener(v -> onVipUnlockClick(this, v));
        View currentView = getView();
        ((LinearLayout) (currentView != null ? currentView.findViewById(R.id.ll_watch_video) : fallback))
                .setOnClickListener(v -> onWatchVideoClick(this, v));
    }

    @Override
    public void onLoadError() {
        View rootView = getView();
        CircleProgressBar progressBar = (CircleProgressBar) (rootView == null ? null : rootView.findViewById(R.id.circle_progress_bar));
        if (progressBar != null) {
            progressBar.hide();
        }
        if (LeaverTracker.INSTANCE.hasPendingLeaver()) {
            LeaverTracker.INSTANCE.flushLeaver();
        }
    }

    /**
     * Order matters here. The purchaser and rewardMode are set before anything reads them,
     * adPlacement is chosen from rewardMode, and pageUrl and webView are assigned before
     * setupWebView uses them. When an activity is attached, the RecognizerHolder callbacks for
     * permission, sharing, image saving and download are installed afterwards.
     */
    @Override
    public void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        setLayoutRes(R.layout.an);
        VipPurchaser purchaser = new VipPurchaser();
        bindViewModel(purchaser);
        vipPresenter = purchaser;
        // Reward mode needs all three conditions. With && short-circuiting, a false rewardAllowed
        // gives false without checking the other two.
        rewardMode = rewardAllowed && FeatureFlags.isAutoRewardEnabled() && SessionChecker.isSessionReady();
        // When isFeatureEnabled is false, the placement follows rewardMode and its ad is
        // preloaded; otherwise the constructor's placement stays.
        if (!isFeatureEnabled()) {
            String placement;
            if (rewardMode) {
                placement = StringDecoder.decode("");
            } else {
                placement = StringDecoder.decode("");
            }
            adPlacement = placement;
            RewardAdManager.preloadAd(placement);
        }
        pageUrl = HostConfig.vipH5Host() + StringDecoder.decode("") + pageSource
                + StringDecoder.decode("");
        webView = (TercelWebView) findViewById(R.id.a37);
        setupWebView();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            RecognizerHolder.INSTANCE.setPermissionChecker(new PermissionChecker(activity));
            RecognizerHolder.INSTANCE.setShareCallback(new ShareCallback() {
                @Override
                public void onShare(String s1, String s2, String s3, String s4, String s5) {
                    // imageSaveDir is read when sharing happens, so it reflects whichever image
                    // save last set it.
                    new ShareDialog(s1, RewardWebFragment.getImageSaveDir(RewardWebFragment.this), s2, s3, s4, s5).show(activity);
                }
            });
            RecognizerHolder.INSTANCE.setImageCallback(new ImageCallback() {
                // Saves a cached bitmap. When nothing is cached it returns false without touching
                // imageSaveDir; any exception also gives false.
                @Override
                public boolean saveFromCache(String link) {
                    try {
                        Bitmap bitmap = ImageCache.INSTANCE.getBitmap(link);
                        if (bitmap == null) {
                            return false;
                        }
                        RewardWebFragment.setImageSaveDir(RewardWebFragment.this, ImageFiles.resolvePath(activity, StringDecoder.decode("")));
                        ImageCache.INSTANCE.saveBitmap(activity, bitmap, RewardWebFragment.getImageSaveDir(RewardWebFragment.this));
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }

                // Fetches through Glide at original size (Integer.MIN_VALUE is Glide's
                // SIZE_ORIGINAL) and blocks on get(), which Glide rejects on the main thread, so
                // this must run on a background thread. Unlike saveFromCache, it sets the
                // directory before fetching.
                @Override
                public boolean saveFromUrl(String link) {
                    try {
                        RewardWebFragment.setImageSaveDir(RewardWebFragment.this, ImageFiles.resolvePath(activity, StringDecoder.decode("")));
                        Bitmap bitmap = (Bitmap) Glide.with(activity).asBitmap().load(link)
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        if (bitmap == null) {
                            return false;
                        }
                        ImageCache.INSTANCE.saveBitmap(activity, bitmap, RewardWebFragment.getImageSaveDir(RewardWebFragment.this));
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
            RecognizerHolder.INSTANCE.setDownloadCallback(new DownloadCallback() {
                // Stores the share fields first so that onActivityResult can save with them later.
                // With a negative permission status it returns false, and either opens
                // AuthNavigator when AppSdk is not initialized or requests two permissions with
                // requestCode. Otherwise it saves the image at once and returns that result.
                @Override
                public boolean onDownload(String shareUrl, String subtitle, String imageUrl, String channelId, String profileUrl) {
                    RewardWebFragment.setShareLink(RewardWebFragment.this, profileUrl);
                    RewardWebFragment.setSubtitle(RewardWebFragment.this, subtitle);
                    RewardWebFragment.setImageUrl(RewardWebFragment.this, imageUrl);
                    RewardWebFragment.setChannelId(RewardWebFragment.this, channelId);
                    RewardWebFragment.setShareTitle(RewardWebFragment.this, shareUrl);
                    if (ImageSaver.INSTANCE.getPermissionStatus() < 0) {
                        if (!AppSdk.isInitialized()) {
                            FragmentActivity currentActivity = RewardWebFragment.this.getActivity();
                            if (currentActivity != null) {
                                AuthNavigator.navigate(currentActivity, 4, "", true);
                            }
                        } else {
                            PermissionRequester.get(activity)
                                    .requestPermissions(activity,
                                    new String[]{StringDecoder.decode(""),
                                    StringDecoder.decode("")}, RewardWebFragment.getRequestCode(RewardWebFragment.this));
                        }
                        return false;
                    }
                    return ImageSaver.INSTANCE.saveImage(activity, shareUrl, subtitle, imageUrl, profileUrl, channelId);
                }

                @Override
                public void onShareImage(String url, String username, String avatarUrl) {
                    // Uses a bundled mipmap as the bitmap and passes a ShowToastAction along with
                    // the share request.
                    Bitmap bitmap = BitmapFactory.decodeResource(RewardWebFragment.this.getResources(), R.mipmap.b);
                    ImageShareHelper.INSTANCE.getService()
                            .saveImage(activity, ShareRequest.create(false, avatarUrl, bitmap, url, username),
                            new ShowToastAction(activity));
                }

                @Override
                public void onShareLink(String shareUrl, String subtitle, String imageUrl, String channelId, String profileUrl,
                        String extra1, String extra0, String extra) {
                    // Starts a payment with three fixed fields plus the share details, and a
                    // SaveCallback that shows a toast on show and on dismiss.
                    PayCoordinator.instance.pay(activity,
                            new PayOrder(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), subtitle, imageUrl, channelId, profileUrl, extra1, extra0, extra),
                            new SaveCallback(activity));
                }
            });
        }
        // For logged-in users, both newcomer ads are preloaded before customActions can show the
        // rewarded one.
        if (Preconditions3.areEqual(UserSession.INSTANCE.isLoggedIn(), Boolean.TRUE)) {
            NewcomerGuideAdsManager.INSTANCE.preloadNativeBenefitsAd();
            NewcomerGuideAdsManager.INSTANCE.preloadExperienceBenefitsRewardedAd();
        }
    }

    public final void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public final Function0<Unit> getCloseCallback() {
        return closeCallback;
    }

    @Override
    public void onRewardClicked() {
    }

    // The page hears how a purchase ended through the bridge callback of its buy call.
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onPayError() {
    }

    @Override
    public void onRewardDismissed() {
    }

    @Override
    public void onRewardShown() {
    }

    /**
     * Rejects repeated calls by using the fragment's static lastClickTime, so its state is shared
     * across every fragment instance.
     */
    public static final class ClickDebouncer {
        public ClickDebouncer() {
        }

        public static final boolean isRapidClick(ClickDebouncer debouncer) {
            return debouncer.checkRapidClick();
        }

        // True when called again within one second of the previous call.
        public final boolean checkRapidClick() {
            long now = System.currentTimeMillis();
            // Example: with lastClickTime at 5000 and now at 5800, the gap is 800, which is at
            // most 1000, so the click counts as rapid. The stamp still moves to 5800, so taps
            // every 900 ms keep being rejected.
            boolean isRapid = now - RewardWebFragment.getLastClickTime() <= 1000L;
            RewardWebFragment.setLastClickTime(now);
            return isRapid;
        }

        public ClickDebouncer(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * A web client that shows the spinner while loading and offers a cancel button on the first
     * navigation only. When loading fails it shows a retry layout with three actions, and deep
     * links go to DeepLinkRouter instead of the web view.
     */
    public final class ProgressWebViewClient extends AdWebClient {
        public Context context;
        /**
         * Stays true until the first onUrlLoading; onRetryClick sets it again so the cancel button
         * comes back on the reload.
         */
        public boolean first;

        public ProgressWebViewClient(Context context, String url) {
            this.context = context;
            first = true;
        }

        /**
         * Close button on the error screen: runs the success callback and hides the retry layout
         * (8 is View.GONE).
         */
        public final void onErrorCloseClick(RewardWebFragment fragment, View view) {
            Function0<Unit> action = fragment.getSuccessCallback();
            if (action != null) {
                action.invoke();
            }
            View rootView = fragment.getView();
            FrameLayout retryLayout = (FrameLayout) (rootView == null ? null : rootView.findViewById(R.id.retry_layout));
            if (retryLayout != null) {
                retryLayout.setVisibility(8);
            }
            if (Preconditions3.areEqual(UserSession.INSTANCE.isLoggedIn(), Boolean.TRUE)) {
                UserSession.INSTANCE.setLoggedIn(true);
            }
        }

        /**
         * Cancel button during the first load: runs the close callback if one is set, otherwise
         * the success callback.
         */
        public final void onCancelClick(RewardWebFragment fragment, View view) {
            if (fragment.getCloseCallback() != null) {
                Function0<Unit> closeAction = fragment.getCloseCallback();
                if (closeAction != null) {
                    closeAction.invoke();
                }
            } else {
                Function0<Unit> successAction = fragment.getSuccessCallback();
                if (successAction != null) {
                    successAction.invoke();
                }
            }
            if (Preconditions3.areEqual(UserSession.INSTANCE.isLoggedIn(), Boolean.TRUE)) {
                UserSession.INSTANCE.setLoggedIn(true);
            }
        }

        /**
         * Takes the client as an argument so the lambda in onReceivedError resets this client's
         * first flag before pageUrl is reloaded.
         */
        public final void onRetryClick(ProgressWebViewClient client, RewardWebFragment fragment, View view) {
            client.first = true;
            TercelWebView webView = RewardWebFragment.getWebView(fragment);
            View fallback = null;
            if (webView != null) {
                String pageUrl = RewardWebFragment.getPageUrl(fragment);
                if (pageUrl == null) {
                    Preconditions3.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                    throw null;
                }
                webView.loadUrl(pageUrl);
            }
            View rootView = fragment.getView();
            FrameLayout retryLayout = (FrameLayout) (rootView != null ? rootView.findViewById(R.id.retry_layout) : fallback);
            if (retryLayout != null) {
                retryLayout.setVisibility(8);
            }
        }

        /**
         * The same steps as onErrorCloseClick, bound to the second error button.
         */
        public final void onErrorActionClick(RewardWebFragment fragment, View view) {
            Function0<Unit> action = fragment.getSuccessCallback();
            if (action != null) {
                action.invoke();
            }
            View rootView = fragment.getView();
            FrameLayout retryLayout = (FrameLayout) (rootView == null ? null : rootView.findViewById(R.id.retry_layout));
            if (retryLayout != null) {
                retryLayout.setVisibility(8);
            }
            if (Preconditions3.areEqual(UserSession.INSTANCE.isLoggedIn(), Boolean.TRUE)) {
                UserSession.INSTANCE.setLoggedIn(true);
            }
        }

        @Override
        public void onUrlLoading(WebView view, String url) {
            super.onUrlLoading(view, url);
            boolean first = this.first;
            View fallback = null;
            // Only the first navigation shows the spinner and the cancel button; later ones hide
            // the cancel button and leave the spinner to onPageStarted.
            if (first) {
                View rootView = RewardWebFragment.this.getView();
                CircleProgressBar progressBar = (CircleProgressBar) (rootView == null ? null : rootView.findViewById(R.id.circle_progress_bar));
                if (progressBar != null) {
                    progressBar.show();
                }
                this.first = false;
                View currentView = RewardWebFragment.this.getView();
                TextView cancelView = (TextView) (currentView != null ? currentView.findViewById(R.id.cancel_accident) : fallback);
                if (cancelView != null) {
                    RewardWebFragment fragment = RewardWebFragment.this;
                    cancelView.setVisibility(0);
                    cancelView.setOnClickListener(v -> onCancelClick(fragment, v));
                }
            } else {
                View rootView = RewardWebFragment.this.getView();
                TextView cancelView = (TextView) (rootView != null ? rootView.findViewById(R.id.cancel_accident) : fallback);
                if (cancelView != null) {
                    cancelView.setVisibility(8);
                }
            }
        }

        public final Context getContext() {
            return context;
        }

        /**
         * Hides the spinner and the cancel button whenever a page finishes.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            View rootView = RewardWebFragment.this.getView();
            View fallback = null;
            CircleProgressBar progressBar = (CircleProgressBar) (rootView == null ? null : rootView.findViewById(R.id.circle_progress_bar));
            if (progressBar != null) {
                progressBar.hide();
            }
            View currentView = RewardWebFragment.this.getView();
            TextView cancelView = (TextView) (currentView != null ? currentView.findViewById(R.id.cancel_accident) : fallback);
            if (cancelView != null) {
                cancelView.setVisibility(8);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            View rootView = RewardWebFragment.this.getView();
            CircleProgressBar progressBar = (CircleProgressBar) (rootView == null ? null : rootView.findViewById(R.id.circle_progress_bar));
            if (progressBar != null) {
                progressBar.show();
            }
        }

        /**
         * On an error the spinner hides, the retry layout becomes visible and its three views get
         * new listeners: retry reloads, and the other two run the success callback.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            View rootView = RewardWebFragment.this.getView();
            View fallback = null;
            CircleProgressBar progressBar = (CircleProgressBar) (rootView == null ? null : rootView.findViewById(R.id.circle_progress_bar));
            if (progressBar != null) {
                progressBar.hide();
            }
            View layoutRoot = RewardWebFragment.this.getView();
            FrameLayout retryLayout = (FrameLayout) (layoutRoot == null ? null : layoutRoot.findViewById(R.id.retry_layout));
            if (retryLayout != null) {
                retryLayout.setVisibility(0);
            }
            View byHandRoot = RewardWebFragment.this.getView();
            TextView byHandView = (TextView) (byHandRoot == null ? null : byHandRoot.findViewById(R.id.tv_by_hand));
            if (byHandView != null) {
                RewardWebFragment fragment = RewardWebFragment.this;
                byHandView.setOnClickListener(v -> onRetryClick(this, fragment, v));
            }
            View indicateRoot = RewardWebFragment.this.getView();
            TextView indicateView = (TextView) (indicateRoot == null ? null : indicateRoot.findViewById(R.id.tv_to_indicate));
            if (indicateView != null) {
                RewardWebFragment fragment = RewardWebFragment.this;
                indicateView.setOnClickListener(v -> onErrorActionClick(fragment, v));
            }
            View closeRoot = RewardWebFragment.this.getView();
            ImageView closeView = (ImageView) (closeRoot != null ? closeRoot.findViewById(R.id.iv_close) : fallback);
            if (closeView != null) {
                RewardWebFragment fragment = RewardWebFragment.this;
                closeView.setOnClickListener(v -> onErrorCloseClick(fragment, v));
            }
        }

        /**
         * A URL that DeepLinkRouter recognises is opened through it, and returning true keeps the
         * web view from loading it; other URLs go to the superclass.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String link = DeepLinkRouter.isDeepLink(url) ? url : null;
            if (!TextUtils.isEmpty(link)) {
                DeepLinkRouter.open(link, context, null);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
