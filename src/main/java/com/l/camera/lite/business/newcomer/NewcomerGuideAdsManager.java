/*
 * A singleton entry point for the newcomer-guide ads: the home interstitial, the native benefits
 * card, and three rewarded placements (unsubscribe, newcomer benefits and getting younger). Each
 * placement has a preload method and a show method. Both read the same AM and GroMore position ids
 * and timeout from RemoteConfig, do nothing when FeatureFlags.isHdrEnabled() is true, and stop
 * early when either id is null or empty. Each show method hands RecordRepository a one-argument
 * binder, which attaches a listener and shows the ad, plus a zero-argument function. The two
 * activity-bound rewarded flows also show a loading dialog and observe the activity lifecycle, so
 * that ON_DESTROY closes the dialog and cancels the request.
 */
package com.l.camera.lite.business.newcomer;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import minomex.RemoteConfig;
import minomex.Cancellable;
import minomex.FeatureFlags;
import minomex.LoadingDialog;
import minomex.RecordRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NewcomerGuideAdsManager {
    /**
     * A stateless singleton; every method reads its configuration fresh on each call.
     */
    public static final NewcomerGuideAdsManager INSTANCE = new NewcomerGuideAdsManager();

    // home 页插屏广告
    public final void preloadHomeInterstitialAd() {
        // When this flag is true, the method returns before reading any config, so no ad work
        // happens; every method here starts with the same check.
        if(FeatureFlags.isHdrEnabled()) {
            return;
        }
        String amPosId = RemoteConfig.INSTANCE.getString("adPosId.am.interstitialFull.home");
        String groMorePosId = RemoteConfig.INSTANCE.getString("adPosId.groMore.interstitialFull.home");
        // An id that is null or empty counts as unset, and both the AM id and the GroMore id must
        // be set before anything is preloaded.
        boolean isNotSet = amPosId == null || amPosId.length() == 0;
        if (isNotSet) {
            return;
        }
        isNotSet = groMorePosId == null || groMorePosId.length() == 0;
        if (isNotSet) {
            return;
        }

        Long timeout = RemoteConfig.INSTANCE.getLong("timeout.millis.interstitialFull.home");
        // A missing remote timeout falls back to 8 * 1000 = 8000 ms; a value that is present is
        // used as is, including 0 or a negative number.
        long t = timeout != null ? timeout.longValue() : 8 * 1000L;
         RecordRepository.INSTANCE.preloadInterstitial(groMorePosId, amPosId, groMorePosId, t);
    }

    /**
     * Reads the same keys as preloadHomeInterstitialAd, so the preload and the later show refer to
     * the same placement.
     */
    public final void showHomeInterstitialAd() {
        if(FeatureFlags.isHdrEnabled()) {
            return;
        }
        String amPosId = RemoteConfig.INSTANCE.getString("adPosId.am.interstitialFull.home");
        String groMorePosId = RemoteConfig.INSTANCE.getString("adPosId.groMore.interstitialFull.home");

        boolean isNotSet = amPosId == null || amPosId.length() == 0;
        if (isNotSet) {
            return;
        }
        isNotSet = groMorePosId == null || groMorePosId.length() == 0;
        if (isNotSet) {
            return;
        }

        Long timeout = RemoteConfig.INSTANCE.getLong("timeout.millis.interstitialFull.home");
        long t = timeout != null ? timeout.longValue() : 8 * 1000L;
        // AdLoadBinder attaches a listener that ignores events and shows the ad on the held
        // activity; NoOpCallback is the zero-argument function that does nothing.
        RecordRepository.INSTANCE.showInterstitial(groMorePosId, amPosId, groMorePosId, t, true,
                AdLoadBinder.INSTANCE, NoOpCallback.INSTANCE);
    }

    public final void preloadNativeBenefitsAd() {
        if(FeatureFlags.isHdrEnabled()) {
            return;
        }
        String amPosId = RemoteConfig.INSTANCE.getString("adPosId.am.native.newcomer_benefits_dialog");
        String groMorePosId = RemoteConfig.INSTANCE.getString("adPosId.groMore.native.newcomer_benefits_dialog");
        boolean isNotSet = amPosId == null || amPosId.length() == 0;
        if (isNotSet) {
            return;
        }
        isNotSet = groMorePosId == null || groMorePosId.length() == 0;
        if (isNotSet) {
            return;
        }

        Long timeout = RemoteConfig.INSTANCE.getLong("timeout.millis.native.newcomer_benefits_dialog");
        long t = timeout != null ? timeout.longValue() : 8 * 1000L;
        // The native calls add RemoteConfig's ad platform as the second argument, which the
        // interstitial and rewarded calls do not.
        RecordRepository.INSTANCE.preloadNative(groMorePosId, RemoteConfig.INSTANCE.getAdPlatform(),amPosId, groMorePosId, t);
    }

    /**
     * Always returns a Cancellable. It is Cancellable.Companion.empty() when the flag is set or an
     * id is missing, and otherwise the handle returned by showNative, which the caller can cancel.
     */
    public final Cancellable loadNativeBenefitsAd(ViewGroup container) {
        if(FeatureFlags.isHdrEnabled()) {
            return Cancellable.Companion.empty();
        }
        String amPosId = RemoteConfig.INSTANCE.getString("adPosId.am.native.newcomer_benefits_dialog");
        String groMorePosId = RemoteConfig.INSTANCE.getString("adPosId.groMore.native.newcomer_benefits_dialog");

        boolean isNotSet = amPosId == null || amPosId.length() == 0;
        if (isNotSet) {
            return Cancellable.Companion.empty();
        }
        isNotSet = groMorePosId == null || groMorePosId.length() == 0;
        if (isNotSet) {
            return Cancellable.Companion.empty();
        }

        Long timeout = RemoteConfig.INSTANCE.getLong("timeout.millis.native.newcomer_benefits_dialog");
        long t = timeout != null ? timeout.longValue() : 8 * 1000L;
        // AdViewBinder places the ad inside the container; this call passes false where the
        // interstitial call and the getting-younger call pass true.
        Cancellable cancellable =  RecordRepository.INSTANCE.showNative(groMorePosId, RemoteConfig.INSTANCE.getAdPlatform(),amPosId, groMorePosId, t, false,
                new AdViewBinder(container), NoOpSignal.INSTANCE);
        return cancellable;
    }

    /**
     * Uses the rewarded.unsubscribe keys, the same ones that showUnsubscribeRewardedAd reads.
     */
    public final void preloadUnsubscribeRewardedAd() {
        if(FeatureFlags.isHdrEnabled()) {
            return;
        }
        String amPosId = RemoteConfig.INSTANCE.getString("adPosId.am.rewarded.unsubscribe");
        String groMorePosId = RemoteConfig.INSTANCE.getString("adPosId.groMore.rewarded.unsubscribe");
        boolean isNotSet = amPosId == null || amPosId.length() == 0;
        if (isNotSet) {
            return;
        }
        isNotSet = groMorePosId == null || groMorePosId.length() == 0;
        if (isNotSet) {
            return;
        }

        Long timeout = RemoteConfig.INSTANCE.getLong("timeout.millis.rewarded.unsubscribe");
        long t = timeout != null ? timeout.longValue() : 8 * 1000L;
        RecordRepository.INSTANCE.preloadRewarded(groMorePosId, amPosId, groMorePosId, t);
    }

    /**
     * On each early exit (a null or destroyed activity, or a missing id), onDone runs once.
     * Otherwise it goes to both ConfigureWithDismiss and DismissAndCallback. When the HDR flag is
     * set, onDone does not run at all.
     */
    public final void showUnsubscribeRewardedAd(ComponentActivity activity, Function0<Unit> onDone) {
        if(FeatureFlags.isHdrEnabled()) {
            return;
        }
        // A null or destroyed activity cannot host the dialog, so the caller is released at once
        // through onDone.
        if (activity == null || activity.isDestroyed()) {
            onDone.invoke();
            return;
        }

        String amPosId = RemoteConfig.INSTANCE.getString("adPosId.am.rewarded.unsubscribe");
        String groMorePosId = RemoteConfig.INSTANCE.getString("adPosId.groMore.rewarded.unsubscribe");
        boolean isNotSet = amPosId == null || amPosId.length() == 0;
        if (isNotSet) {
            onDone.invoke();
            return;
        }
        isNotSet = groMorePosId == null || groMorePosId.length() == 0;
        if (isNotSet) {
            onDone.invoke();
            return;
        }
        Long timeout = RemoteConfig.INSTANCE.getLong("timeout.millis.rewarded.unsubscribe");
        long t = timeout != null ? timeout.longValue() : 8 * 1000L;

        // The dialog is shown before the request starts, and both functions passed below dismiss
        // it before doing their own work.
        DialogHandle dialog = DialogHandle.FACTORY.createDialog(activity);
        dialog.show();
        Cancellable cancellable =  RecordRepository.INSTANCE.showRewarded(groMorePosId, amPosId, groMorePosId, t,false,
                new ConfigureWithDismiss(dialog, onDone),
                new DismissAndCallback(dialog, onDone)
        );
        DialogHandle tDialog = dialog;
        // Ties the request to the activity. On ON_DESTROY, the observer removes itself, dismisses
        // the dialog if it is still showing, and cancels the handle that showRewarded returned.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The observer removes itself first, so the cleanup runs at most once for each
                    // call.
                    source.getLifecycle().removeObserver(this);
                    // The isShowing check skips a dialog that ConfigureWithDismiss or
                    // DismissAndCallback has already closed.
                    if(tDialog.isShowing()) {
                        tDialog.dismiss();
                    }
                    cancellable.cancel();
                }
            }
        });
    }

    // 新用户权益激励广告
    public final void preloadExperienceBenefitsRewardedAd() {
        if(FeatureFlags.isHdrEnabled()) {
            return;
        }
        String amPosId = RemoteConfig.INSTANCE.getString("adPosId.am.rewarded.experience_newcomer_benefits");
        String groMorePosId = RemoteConfig.INSTANCE.getString("adPosId.groMore.rewarded.experience_newcomer_benefits");
        boolean isNotSet = amPosId == null || amPosId.length() == 0;
        if (isNotSet) {
            return;
        }
        isNotSet = groMorePosId == null || groMorePosId.length() == 0;
        if (isNotSet) {
            return;
        }

        Long timeout = RemoteConfig.INSTANCE.getLong("timeout.millis.rewarded.experience_newcomer_benefits");
        long t = timeout != null ? timeout.longValue() : 8 * 1000L;
        RecordRepository.INSTANCE.preloadRewarded(groMorePosId, amPosId, groMorePosId, t);
    }

    /**
     * Has the same shape as showUnsubscribeRewardedAd, but uses the experience_newcomer_benefits
     * keys, passes true as the fifth showRewarded argument, and uses ShowHookViewBinder and
     * DismissAndNotify, so an impression also slides in the hook banner.
     */
    public final void showExperienceNewcomerBenefitsRewardedAd(ComponentActivity activity, Function0<Unit> onDone) {
        if(FeatureFlags.isHdrEnabled()) {
            return;
        }
        if (activity == null || activity.isDestroyed()) {
            onDone.invoke();
            return;
        }
        String amPosId = RemoteConfig.INSTANCE.getString("adPosId.am.rewarded.experience_newcomer_benefits");
        String groMorePosId =  RemoteConfig.INSTANCE.getString("adPosId.groMore.rewarded.experience_newcomer_benefits");
        boolean isNotSet = amPosId == null || amPosId.length() == 0;
        if (isNotSet) {
            onDone.invoke();
            return;
        }
        isNotSet = groMorePosId == null || groMorePosId.length() == 0;
        if (isNotSet) {
            onDone.invoke();
            return;
        }
        Long timeout = RemoteConfig.INSTANCE.getLong("timeout.millis.rewarded.experience_newcomer_benefits");
        long t = timeout != null ? timeout.longValue() : 8 * 1000L;

        // As in the unsubscribe flow, the dialog is up before the request starts, and both
        // functions below dismiss it.
        DialogHandle dialog = DialogHandle.FACTORY.createDialog(activity);
        dialog.show();
        Cancellable cancellable = RecordRepository.INSTANCE.showRewarded(groMorePosId, amPosId, groMorePosId, t,true,
                new ShowHookViewBinder(dialog, onDone),
                new DismissAndNotify(dialog, onDone)
        );
        DialogHandle tDialog = dialog;
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // The same cleanup as the unsubscribe flow: unregister the observer, close the
                // dialog if it is still up, then cancel the request.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    if(tDialog.isShowing()) {
                        tDialog.dismiss();
                    }
                    cancellable.cancel();
                }
            }
        });
    }

    // 新用户体验中激励广告（看广告生成）
    public final void preloadGettingYoungerRewardedAd() {
        if(FeatureFlags.isHdrEnabled()) {
            return;
        }
        String amPosId = RemoteConfig.INSTANCE.getString("adPosId.am.rewarded.getting_younger");
        String groMorePosId = RemoteConfig.INSTANCE.getString("adPosId.groMore.rewarded.getting_younger");
        boolean isNotSet = amPosId == null || amPosId.length() == 0;
        if (isNotSet) {
            return;
        }
        isNotSet = groMorePosId == null || groMorePosId.length() == 0;
        if (isNotSet) {
            return;
        }
        Long timeout = RemoteConfig.INSTANCE.getLong("timeout.millis.rewarded.getting_younger");
        long t = timeout != null ? timeout.longValue() : 8 * 1000L;
        RecordRepository.INSTANCE.preloadRewarded(groMorePosId, amPosId, groMorePosId, t);
    }

    /**
     * A callback-driven variant that uses no activity, dialog or lifecycle observer. The caller
     * gets progress through beforeLoad, onFailed, onShown and onDismissed.
     */
    public final void showGettingYoungerRewardedAd(Function0<Unit> beforeLoad, Function0<Unit> onFailed, Function0<Unit> onShown, Function0<Unit> onDismissed) {
        if(FeatureFlags.isHdrEnabled()) {
            return;
        }
        // beforeLoad runs before the id checks, so onFailed can follow it at once when an id is
        // missing. When the HDR flag is set, none of the four callbacks run.
        beforeLoad.invoke();
        String amPosId = RemoteConfig.INSTANCE.getString("adPosId.am.rewarded.getting_younger");
        String groMorePosId = RemoteConfig.INSTANCE.getString("adPosId.groMore.rewarded.getting_younger");

        boolean isNotSet = amPosId == null || amPosId.length() == 0;
        if (isNotSet) {
            onFailed.invoke();
            return;
        }
        isNotSet = groMorePosId == null || groMorePosId.length() == 0;
        if (isNotSet) {
            onFailed.invoke();
            return;
        }
        Long timeout = RemoteConfig.INSTANCE.getLong("timeout.millis.rewarded.getting_younger");
        long t = timeout != null ? timeout.longValue() : 8 * 1000L;
        // RewardHookBinder gets every value, so its listener can preload again and report a shown,
        // failed or dismissed ad; LoadThenCallback also preloads and then runs onFailed.
        RecordRepository.INSTANCE.showRewarded(groMorePosId, amPosId, groMorePosId, t, true,
                new RewardHookBinder(onDismissed, groMorePosId, amPosId, t, onFailed, onShown),
                new LoadThenCallback(groMorePosId, amPosId, t, onFailed));
    }

    /**
     * 统一的 Dialog 操作接口，用于包装项目的 LoadingDialog
     */
    public interface DialogHandle {
        void show();
        void dismiss();
        boolean isShowing();

        /**
         * Builds the loading dialogs that the activity-bound rewarded flows show.
         */
        final class DialogFactory {
            public static final DialogFactory INSTANCE = new DialogFactory();

            /**
             * Sets cancelable, cancel-on-outside-touch and dim-behind all to false on the builder,
             * then wraps the built dialog in a DialogWrapper.
             */
            public final DialogHandle createDialog(Activity activity) {
                LoadingDialog.Builder builder = new LoadingDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setDimBehind(false);
                LoadingDialog dialog = builder.build();
                return new DialogWrapper(dialog);
            }
        }

        /**
         * The shared factory instance that the manager's show methods call.
         */
        DialogFactory FACTORY = DialogFactory.INSTANCE;
    }
}
