/*
 * Runs a lottery offer screen. On creation it loads a large native ad into a container and starts
 * a pulse on the participate label. Tapping the background plays a reward ad; once the reward is
 * granted, the screen opens LuckyDrawActivity and finishes. The close icon instead opens a give-up
 * dialog and sets a flag that onDestroy reads to decide whether to log a close event. One reward
 * key links the preload, show and cancel calls. Opening, taps, loading and closing are reported to
 * AdAnalytics under VIP_lottery names.
 */
package cn.minomex.userguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.filter.camera.lite.R.id;
import com.rouandroid.gprojects.R;

import minomex.AdAnalytics;
import minomex.AdError;
import minomex.AdPlacement;
import minomex.BaseActivity;
import minomex.CircleProgressBar;
import minomex.AppSdk;
import minomex.GiveUpBenefitsDialog;
import minomex.InterstitialAd;
import minomex.NativeAdLoader;
import minomex.PermissionChecker2;
import minomex.RewardAdManager;
import minomex.ToastUtils;
import minomex.VipManager;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserBenefitsActivity extends BaseActivity{
    /**
     * Computed from VipManager.isVip on the first isEligible call and then reused, so a VIP change
     * while the screen is open is not seen.
     */
    public final Lazy eligibility = LazyKt.lazy(Eligibility.instance);
    public NativeAdLoader adLoader;
    public ScaleAnimation pulseAnimation;
    public boolean gaveUp;
    public boolean isFromHome;
    /**
     * Created on the first lottery tap and reused by later taps; it stays null until then, which
     * is why the back and destroy paths check it.
     */
    public InterstitialAd rewardLoader;
    /**
     * The same key is passed to preload, show and cancel, so all three refer to one reward
     * request.
     */
    public final String rewardAdKey = "LOTTERY_Reward";
    /**
     * Serves both as the native ad slot and as the key for looking up its placement id.
     */
    public final int adSlotId = 108;


    @Override
    public int getLayoutId() {
        return R.layout.bl;
    }

    @Override
    public void initStatusBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.hideBar(BarHide.FLAG_HIDE_BAR);
        bar.fitsSystemWindows(false);
        bar.init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the source label logged below: main_interface when true, VIP_pay_decline
        // otherwise, with false used when the extra is absent.
        isFromHome = getIntent().getBooleanExtra("isfromhome", false);
            showAd();
        ((ImageView) findViewById(id.ivClose)).setOnClickListener((v) -> onCloseClick(this, v));
        ((ImageView) findViewById(id.ivBg)).setOnClickListener((v) -> onImageClick(this, v));
        // The reward ad is preloaded only for users who are not VIP.
        if (!isEligible()) {
            RewardAdManager.preloadAd(rewardAdKey);
        }

        AdAnalytics.logShow("VIP_lottery", isFromHome ? "main_interface" : "VIP_pay_decline", null,
                null,
                null, null, null, null, null,
                null, null, 2044, null);

        startPulse((TextView) findViewById(id.tvParticipate));
    }

    /**
     * Builds the pulse once and reuses it. The view scales from full size to 90% about its centre
     * over 600 ms, then reverses (repeat mode 2) and repeats without end (repeat count -1). A null
     * view is ignored.
     */
    public final void startPulse(View view) {
        if (view == null) {
            return;
        }
        if (pulseAnimation == null) {
            pulseAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF,
                            0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            ScaleAnimation pulse = pulseAnimation;
            if (pulse != null) {
                pulse.setDuration(600L);
            }
            ScaleAnimation pulse2 = pulseAnimation;
            if (pulse2 != null) {
                pulse2.setRepeatMode(2);
            }
            ScaleAnimation pulse3 = pulseAnimation;
            if (pulse3 != null) {
                pulse3.setRepeatCount(-1);
            }
        }
        view.startAnimation(pulseAnimation);
    }

    public final boolean isEligible() {
        return (Boolean) eligibility.getValue();
    }

    public final void showAd() {
        ((FrameLayout) findViewById(id.fl_ad_container)).setVisibility(0);
        if (adLoader == null) {
            NativeAdLoader banner = new NativeAdLoader(
                    AppSdk.getContext(),
                    adSlotId,
                    AdPlacement.getPlacementId(adSlotId),
                    NativeAdLoader.AdSize.LARGE,
                    (FrameLayout) findViewById(id.fl_ad_container)
            );
            // The callback is a no-op, so load results do not change this screen.
            banner.setCallback(UserBenefitsActivity::noOp);
            adLoader = banner;
        }
        NativeAdLoader it = adLoader;
        if (it != null) {
            // Loads again on each call, under the VIP_lottery name.
            it.load("VIP_lottery");
        }
    }

    // Back only dismisses the loading indicator; otherwise it is ignored.
    @Override
    public void onBackPressed() {
        if (!((CircleProgressBar) findViewById(id.circle_progress_bar)).isShowing()) {
            return;
        }
        ((CircleProgressBar) findViewById(id.circle_progress_bar)).hide();
        // Also cancels the reward request under rewardAdKey, but only if a lottery tap has created
        // the ad.
        InterstitialAd interstitialAd = rewardLoader;
        if (interstitialAd != null) {
            interstitialAd.cancel(rewardAdKey);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // gaveUp is set only by onCloseClick, so leaving by any other route, including finish
        // after a reward, logs a close event.
        if (!gaveUp) {
            AdAnalytics.track("VIP_lottery", "close", null,
                    null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null, null, 131068, null);
        }
        NativeAdLoader nativeAdLoader = adLoader;
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
        // Cleared after destroy so the released loader is not used again.
        adLoader = null;
        InterstitialAd interstitialAd = rewardLoader;
        if (interstitialAd != null) {
            interstitialAd.cancel(rewardAdKey);
        }
    }

    public static final void onImageClick(UserBenefitsActivity activity, View view) {
        // Taps do nothing unless PermissionChecker2 allows them; the tap event is logged only
        // after the lottery has started.
        if (!PermissionChecker2.isAllowed()) {
            return;
        }
        activity.startLottery();
        AdAnalytics.track("VIP_lottery", null, null, null,
                null, null, null, null, null,
                null, null, null, null, "become",
                null, null, null, 122878, null);
    }

    public final void startLottery() {
        AdAnalytics.logShow("VIP_lottery_loading", null, null,
                null, null,
                null, null, null, null,
                null, null, 2046, null);
        ((CircleProgressBar) findViewById(id.circle_progress_bar)).show();
        // Reuses the ad from an earlier tap, but init below registers a fresh listener on each
        // call.
        InterstitialAd rewardAd2 = rewardLoader;
        if (rewardAd2 == null) {
            rewardAd2 = new InterstitialAd();
        }
        rewardLoader = rewardAd2;
        InterstitialAd rewardAd = rewardAd2;
        rewardAd.init(this, new InterstitialAd.RewardAdListener() {
            @Override
            public void onAdImpression() {
            }

            @Override
            public void onRewarded() {
                ((CircleProgressBar) findViewById(id.circle_progress_bar)).hide();
                // Only a granted reward leads to the draw, and this screen finishes so that back
                // does not return to it.
                startActivity(new Intent(UserBenefitsActivity.this, LuckyDrawActivity.class));
                finish();
            }

            @Override
            public void onFailed(AdError error) {
                ((CircleProgressBar) findViewById(id.circle_progress_bar)).hide();
                // A failure keeps the user on this screen with a message, and a close without
                // reward only hides the indicator.
                ToastUtils.show(UserBenefitsActivity.this, R.string.aip);
            }

            @Override
            public void onClosed() {
                ((CircleProgressBar) findViewById(id.circle_progress_bar)).hide();
            }
        });
        rewardAd.show("VIP_lottery", rewardAdKey);
    }

    public static final void onCloseClick(UserBenefitsActivity activity, View view) {
        GiveUpBenefitsDialog dialog = GiveUpBenefitsDialog.Companion.newInstance();
        dialog.setFromLottery(true);
        dialog.show(activity.getSupportFragmentManager(), "GiveUpUserBenefitsDialog");
        // Set as soon as the dialog is shown, whatever the user then picks, so onDestroy skips its
        // close event whenever the close icon was used.
        activity.gaveUp = true;
        AdAnalytics.track("VIP_lottery", null, null, null,
                null, null, null, null, null,
                null, null, null, null, "back",
                null, null, null, 122878, null);
    }

    public static final void noOp() {
    }

    /**
     * Wraps VipManager.isVip for the lazy holder. invoke returns it boxed as a Boolean.
     */
    public static final class Eligibility extends Lambda implements Function0 {
        /**
         * Single shared instance that is passed to LazyKt.lazy.
         */
        public static final Eligibility instance = new Eligibility();

        public final boolean check() {
            return VipManager.isVip();
        }

        @Override
        public Object invoke() {
            return check();
        }

        public Eligibility() {
            // 0 is the arity of this function, which takes no arguments.
            super(0);
        }
    }
}
