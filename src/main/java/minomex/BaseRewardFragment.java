/*
 * Base for fragments that read launch arguments, load a source bitmap and a blurred copy off the
 * UI thread, and unlock a feature through a rewarded ad. readArguments fills the public fields
 * from the Bundle. loadAsync then loads the bitmaps in the background and, on the UI thread,
 * passes them to showBlurredBitmap and onImageReady, or presses back on failure. setupRewardAd
 * forwards ad events to the abstract reward hooks and shows the ad for the current extraType and
 * rewardPlacement. The activity field, set in onAttach and cleared in onRelease, is checked before
 * ads are shown or preloaded and before loading starts.
 */
package minomex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;

public abstract class BaseRewardFragment extends BaseCameraFragment {
    public String formSource;
    public String keyStr;
    /**
     * readArguments replaces a missing value for these three with an empty string.
     */
    public String extraType = "";
    public String extraId = "";
    public String imagePath = "";
    public boolean hasExtraArg1;
    public boolean hasExtraArg2;
    public boolean hasExtraArg3;
    public boolean hasCategory;
    public boolean exchangeGender;
    /**
     * Also the fallback readArguments uses when face_count is absent.
     */
    public int faceCount = 1;
    /**
     * Null when the attached context is not an Activity, and cleared in onRelease.
     */
    public Activity activity;
    /**
     * Main-thread handler; onRelease removes all its pending callbacks and messages.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Both bitmaps are filled by loadBitmapsAndBlur on a background thread, then recycled and
     * nulled in onRelease.
     */
    public Bitmap blurredBitmap;
    public Bitmap bitmap;

    public AdCacheController adDialog;

    public String extraAge = "";
    public String extraIncrease = "0";
    public NativeAdLoader adHelper;

    /**
     * Placement name used until refreshPlacement replaces it with the one from AdManager.
     */
    public String rewardPlacement = "PICKU2_CARTOON_FACE_Reward_VC8";
    public InterstitialAd rewardAd;

    public boolean isYounger;

    public final InterstitialAd getRewardAd() {
        return rewardAd;
    }

    public final void setRewardAd(InterstitialAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    public abstract boolean onCheckResult(boolean downloadsResult);

    // 子类实现：拿到模糊图后的 UI 展示逻辑
    public abstract void showBlurredBitmap(Bitmap blurred);

    // 子类实现：bitmap 与 blurred 都准备好了
    public abstract void onImageReady();


    public final void refreshPlacement() {
        // Depends on extraType and isYounger, so readArguments must run first; the same type is
        // then prepared and preloaded.
        rewardPlacement = AdManager.INSTANCE.getRewardPlacement(extraType, isYounger);
        AdManager.INSTANCE.prepareType(extraType);
        AdManager.INSTANCE.preloadType(extraType);
    }

    public abstract void onAdLoaded();

    public abstract void onRewardImpression();

    public abstract void onRewardClosed();

    // The video was watched to its end: the feature unlocks (onRewardClosed follows).
    public abstract void onRewardEarned();

    public abstract void onRewardFailed();

    public final void showAdInternal(int type) {
        Activity activity = this.activity;
        if (activity == null) return;

        AdCacheController dialog = this.adDialog;
        // Reuses the existing controller or creates one, and keeps it in adDialog so onRelease can
        // detach its listener.
        if (dialog == null) {
            dialog = new AdCacheController();
        }
        this.adDialog = dialog;

        if (dialog != null) {
            dialog.showAd(activity, type, false);
        }
    }

    public final void preloadAdIfReady(int type) {
        // Skips preloading when the activity is gone or the UI is unavailable.
        if (!isReadyToDisplay()) return;

        Activity ac = this.activity;
        if (ac == null) return;

        AdCacheController.preloadAd(ac, type);
    }


    public final void setupRewardAd() {
        Activity ac = this.activity;
        if (ac == null) return;

        // The ad object is reused across calls, but init runs again each time with a fresh
        // listener.
        InterstitialAd rewardAd = getRewardAd();
        if (rewardAd == null) {
            rewardAd = new InterstitialAd();
        }
        setRewardAd(rewardAd);

        // Each ad event calls the matching abstract hook; a failure drops the AdError and only
        // calls onRewardFailed.
        rewardAd.init(ac, new InterstitialAd.RewardAdListener() {
            @Override
            public void onRewarded() {
                onRewardEarned();
            }

            @Override
            public void onClosed() {
                onRewardClosed();
            }

            @Override
            public void onFailed(AdError status) {
                onRewardFailed();
            }

            @Override
            public void onLoaded() {
                onAdLoaded();
            }

            @Override
            public void onAdImpression() {
                onRewardImpression();
            }
        });
        // Uses whatever rewardPlacement holds now, which is the default name unless
        // refreshPlacement has run.
        rewardAd.show(extraType, rewardPlacement);
    }

    public void readArguments() {
        Bundle arguments = getArguments();
        // With no arguments Bundle, every field keeps its current value.
        if (arguments != null) {
            formSource = arguments.getString("form_source");
            keyStr = arguments.getString("key_str");
            String type = arguments.getString("extra_type");
            // getString gives null for a missing key, which is mapped to an empty string here;
            // formSource and keyStr keep the null.
            extraType = type == null ? "" : type;
            hasExtraArg1 = arguments.getBoolean("extra_arg1");
            hasExtraArg2 = arguments.getBoolean("extra_arg2");
            String id = arguments.getString("extra_id");
            extraId = id == null ? "" : id;
            String path = arguments.getString("image_path");
            imagePath = path == null ? "" : path;
            hasExtraArg3 = arguments.getBoolean("extra_arg3");
            hasCategory = arguments.getBoolean("hasCate");
            exchangeGender = arguments.getBoolean("exchange_gender");
            faceCount = arguments.getInt("face_count", 1);
            extraAge = arguments.getString("extra_age", "");
            extraIncrease = arguments.getString("extra_increase", "0");
            isYounger = arguments.getBoolean("is_younger");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A non-Activity context leaves activity null, which turns the ad and loading methods into
        // no-ops.
        activity = (context instanceof Activity) ? (Activity) context : null;


    }




    /**
     * 是否可以安全操作 UI
     */
    public final boolean isReadyToDisplay() {
        // A live activity is required first, then isUiAvailable must also pass.
        if (isActivityGone()) return false;
        return isUiAvailable();
    }

    public final boolean isActivityGone() {
        Activity activity = this.activity;
        if (activity == null) return true;
        // A finishing or destroyed activity counts as gone, just as a null one does.
        return activity.isFinishing() || activity.isDestroyed();
    }

    public final void loadAsync() {
        Activity activity = this.activity;
        if (activity == null) return;

        // Loading runs in the background, and the continuation runs on the UI thread so
        // handleLoadResult can touch views.
        Task.callInBackground(() -> loadBitmapsAndBlur(this, activity)).continueWith(task -> {
            onLoadComplete(this, task);
            return Unit.INSTANCE;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        NativeAdLoader adHelper = this.adHelper;
        if (adHelper != null) {
            adHelper.destroy();
        }
        AdCacheController adDialog = this.adDialog;
        if (adDialog != null) {
            adDialog.setListener(null);
        }
        this.adDialog = null;
        // Drops pending posts so none run after release.
        handler.removeCallbacksAndMessages(null);
        isLoading.set(false);
        // Clears the listener and callback held by the shared AdManager instance.
        AdManager.INSTANCE.setListener(null);
        AdManager.INSTANCE.setCallback(null);

        // Bitmaps are recycled and then nulled so later code finds null rather than a recycled
        // bitmap.
        Bitmap there = this.bitmap;
        if (there != null) {
            there.recycle();
        }
        this.bitmap = null;

        Bitmap blurredBitmap = this.blurredBitmap;
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
        }
        this.blurredBitmap = null;
        // With activity null, every activity-guarded method returns early from here on.
        this.activity = null;
    }

    public static final Boolean loadBitmapsAndBlur(BaseRewardFragment fragment, Activity activity) {
        try {
            Bitmap bmp = null;
            // With hasExtraArg3 the image comes from imagePath through Glide and is downscaled;
            // otherwise the AdManager provider supplies it by keyStr.
            if (fragment.hasExtraArg3) {
                Bitmap raw = fragment.loadBitmapSync();
                bmp = ChangeFaceApi.INSTANCE.downscaleBitmap(raw);
            } else {
                AdManager.Provider provider = AdManager.INSTANCE.getProvider();
                bmp = (provider == null) ? null : provider.getBitmap(activity, fragment.keyStr);
            }

            fragment.bitmap = bmp;
            AdManager.Provider provider = AdManager.INSTANCE.getProvider();
            // Called with 25 as the third argument; a missing provider leaves blurredBitmap null.
            fragment.blurredBitmap = (provider == null) ? null : provider.blur(activity, fragment.bitmap, 25);
            // True only when both bitmaps exist; any exception, including one from the blocking
            // Glide load, returns false.
            return fragment.bitmap != null && fragment.blurredBitmap != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static final Unit onLoadComplete(BaseRewardFragment fragment, Task<Boolean> task) {
        // loadBitmapsAndBlur catches its own exceptions, so the task ends with a Boolean result,
        // which is unboxed here.
        fragment.handleLoadResult(task.getResult());
        return Unit.INSTANCE;
    }

    public final void handleLoadResult(boolean success) {
        // Ignores results that arrive after the activity is gone or the UI is unavailable.
        if (!isReadyToDisplay()) return;

        if (success) {
            Bitmap blurred = blurredBitmap;
            if (blurred != null) {
                showBlurredBitmap(blurred);
            }
            onImageReady();
        } else {
            Activity ac = activity;
            if (ac != null) {
                // On failure the fragment is closed by sending a back press to the activity.
                ac.onBackPressed();
            }
        }
    }

    public final Bitmap loadBitmapSync() throws InterruptedException, ExecutionException {
        // Blocks until Glide delivers the full-size image, so it must run off the main thread, as
        // it does inside loadBitmapsAndBlur.
        return Glide.with(this).asBitmap().load(imagePath).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
    }
}
