/*
 * Runs a promotion list screen with a countdown label and a floating ad banner. The presenter
 * sends list results through the ListListener callbacks, and each one passes its batch on to the
 * embedded list fragment when that fragment exists. Once tags load, either the current ad is sized
 * and its image fetched, or the countdown targets are synced and a one-second tick refreshes the
 * label until the target passes; a failed image load also falls back to the countdown. mainHandler
 * drives the tick, uiHandler delays the banner slide-in after tab and idle events, and onDestroy
 * clears both and cancels the animations.
 */
package minomex;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.gyf.immersionbar.ImmersionBar;

import minomex.AdManager.AdItem;

public class PromotionFragment extends BaseFragment implements ListListener, Registry.EventBusHost, TabListener, RefreshListener {
    static {
        StringDecoder.decode("");
    }
    /**
     * Built in onCreate, so it exists before onViewCreated calls initPresenter and before any list
     * callback can arrive.
     */
    public Presenter presenter;
    /**
     * Carries only the countdown tick chain; onDestroy removes everything pending on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean debugEnabled = false;

    public TextView countdownText;

    /**
     * Epoch milliseconds the label counts down to, copied from TimeUtil target A in syncTimers; it
     * stays zero until then.
     */
    public long targetTime;

    /**
     * Null until initViews runs, which is why every list callback checks it before forwarding.
     */
    public ListFragment listFragment = null;



    public void setListener(OnVisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the visibility changes passed on by onToggle; it may be unset, and onToggle then
     * does nothing.
     */
    public OnVisibilityListener listener;

    @Override
    public void onRefresh() {
        refreshList();
    }

    /**
     * Reposts itself through schedule, so it runs once a second until isTimeUp turns true, and
     * then the chain stops because nothing is posted.
     */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            reschedule(PromotionFragment.this, this);
        }
    };
    /**
     * Strictly past only: with targetTime 10000 and now 10000 the result is false, so one more
     * tick runs.
     */
    public final boolean isTimeUp() {
        long now = System.currentTimeMillis();
        long remaining = targetTime - now;
        return remaining < 0;
    }

    /**
     * Sets loading to true on the presenter; onRefresh reaches the list reload through this.
     */
    public final void refreshList() {
        setLoading(true);
    }
    /**
     * Updates the label before posting, so the current value shows right away; once the target
     * passes, the label keeps its last text and nothing else is posted.
     */
    public final void schedule(Runnable runnable) {
        if (!isTimeUp()) {
            updateCountdownText();
            mainHandler.postDelayed(runnable, 1000);
        }
    }
    /**
     * Static bridge that lets the anonymous tickRunnable call schedule on its enclosing fragment.
     */
    public static void reschedule(PromotionFragment fragment, Runnable runnable){
        fragment.schedule(runnable);
    }
    /**
     * Reads the clock again instead of reusing the value from schedule, then joins the hour,
     * minute and second parts that TimeUtil formats from the remaining milliseconds.
     */
    public final void updateCountdownText() {
        long remaining = (targetTime - System.currentTimeMillis());
        String hs = TimeUtil.formatHours(remaining);
        String ms = TimeUtil.formatMinutes(remaining);
        String ss = TimeUtil.formatSeconds(remaining);
        String time = hs + StringDecoder.decode("") + ms + StringDecoder.decode("") + ss;
        countdownText.setText(time);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new Presenter();
        // The debug flag is read and handed to the presenter before bindViewModel, so the
        // presenter is configured when it gets bound.
        debugEnabled = FeatureFlags.isDebugMode();
        presenter.setDebugEnabled(debugEnabled);
        bindViewModel(presenter);
        // Registration makes this fragment receive Registry events such as onEventMainThread;
        // onDestroy unregisters it.
        Registry.register(this);
    }

    @Override
    public void onLayoutCreated(Bundle savedInstanceState) {
        super.onLayoutCreated(savedInstanceState);
        setContentLayout(com.rouandroid.gprojects.R.layout.h_);
    }

    public ViewGroup menuView;

    public ImageView menuIcon;

    /**
     * Called from onViewCreated before initPresenter, so every view and the list fragment exist
     * before any data callback arrives.
     */
    public final void initViews(View root) {
        FrameLayout list = root.findViewById(com.rouandroid.gprojects.R.id.pe);
        listFragment = ListFragmentFactory.create(root.getContext());
        listFragment.setFragmentManager(getChildFragmentManager());
        listFragment.setListener(this);
        list.addView(listFragment);
        countdownText = root.findViewById(com.rouandroid.gprojects.R.id.axf);
        menuView = root.findViewById(com.rouandroid.gprojects.R.id.a9h);
        menuIcon = root.findViewById(com.rouandroid.gprojects.R.id.a0n);
        // A menu tap enables the device checker first and then opens the gallery picker.
        menuView.setOnClickListener(v -> {
            DeviceChecker.checker.setEnabled(true);
            openDialog();
        });
        container = root.findViewById(com.rouandroid.gprojects.R.id.ag5);
        adImage = root.findViewById(com.rouandroid.gprojects.R.id.vd);
        adCloseButton = root.findViewById(com.rouandroid.gprojects.R.id.vc);
        container.setOnClickListener(v -> {
            // Ignores the tap when isAllowed(2000) returns false, and also when no current ad
            // exists.
            if (!PermissionChecker2.isAllowed(2000)) return;
            AdItem adItem = AdManager.instance.getProvider().getCurrentAd();
            if (adItem == null) return;
            Reporter.reportSource(StringDecoder.decode(""), StringDecoder.decode(""), adItem.getUrl());
            // Action type 0 hands both the deep link and the URL to AdNavigator, 1 sends only the
            // URL through DeepLinkRouter, and any other value is only reported.
            switch (adItem.getActionType()) {
                case 0: {
                    AdNavigator.instance.openLink(v.getContext(),adItem.getDeepLink(),adItem.getUrl());
                    break;
                }
                case 1:{
                    DeepLinkRouter.open(adItem.getUrl(),v.getContext(),StringDecoder.decode(""));
                    break;
                }

            }

        });
        // When there is no current ad, the close button does nothing at all.
        adCloseButton.setOnClickListener(v -> {
            if (container != null) {
                AdItem adItem = AdManager.instance.getProvider().getCurrentAd();
                if (adItem == null) {
                    return;
                }
                Reporter.reportSource(StringDecoder.decode(""), StringDecoder.decode(""), adItem.getUrl());
                // Drops any pending delayed showAnimated, so the banner cannot slide back after
                // being closed; the animation is then cleared and the container hidden.
                uiHandler.removeCallbacksAndMessages(null);
                container.clearAnimation();
                container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets loading to false before loadData, unlike refreshList, which sets it to true.
     */
    public final void initPresenter() {
        setLoading(false);
        presenter.loadData();
    }

    public final void setLoading(boolean loading) {
        presenter.setLoading(loading);
    }

    /**
     * The tags go to the list first; a valid ad then takes priority, and syncTimers runs here only
     * when there is none.
     */
    @Override
    public void onListLoaded(ArrayList<TagItem> tags) {
        if (listFragment != null) {
            listFragment.setTags(tags);
        }
        AdItem adItem = AdManager.instance.getProvider().getCurrentAd();
        if (adItem != null && adItem.hasAd()) {
                bindAd(adItem);
        } else {
            syncTimers();
        }
    }

    @Override
    public void onItemSelected(@Nullable ListItem item, int index) {
        if (presenter != null) {
            presenter.onItemClick(item, index);
        }
    }
    public void addItems(List<ListItem> items) {
        if (listFragment != null) {
            listFragment.addItems(items);
        }
    }

    public void showResetBar(){
        if (listFragment != null) {
            listFragment.setResetBarStatus(true);
        }
    }

    /**
     * The list is reset before the reset bar is hidden.
     */
    public void hideResetBar(){
        if (listFragment != null) {
            listFragment.onReset();
            listFragment.setResetBarStatus(false);
        }
    }

    @Override
    public void onListFetched(@Nullable List<PromotionInfo> promotions) {
        if (listFragment != null) {
            listFragment.setListData(promotions);
        }
    }
    @Override
    public void onListRefresh(List<PromotionInfo> promotions) {
        if (listFragment != null) {
            listFragment.refreshPromotions(promotions);
        }
    }

    @Override
    public void onListMore(@Nullable List<PromotionInfo> promotions) {
        if (listFragment != null) {
            listFragment.loadMore(promotions);
        }
    }
    @Override
    public void onItemsAdded(List<ListItem> items) {
        addItems(items);
    }

    @Override
    public void onExtraListLoaded(@Nullable List<ExtraItem> extraItemList) {
        if (listFragment != null) {
            listFragment.addExtra(extraItemList);
        }
    }


    @Override
    public void onPromotionsChanged(@Nullable List<PromotionInfo> promotions) {
        if (listFragment != null) {
            listFragment.setPromotions(promotions);
        }
    }

    /**
     * Besides releasing the list and unregistering, this empties both handlers so no tick or
     * delayed show runs after destruction, and drops the animations so any later use would build
     * new ones.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listFragment != null) {
            listFragment.release();
        }
        Registry.unregister(this);
        mainHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        if (container != null) {
            container.clearAnimation();
        }
        if (showAnimation != null) {
            showAnimation.cancel();
            showAnimation = null;
        }
        if (hideAnimation != null) {
            hideAnimation.cancel();
            hideAnimation = null;
        }
    }

    /**
     * Used only for the banner's delayed show; it is kept apart from mainHandler, so clearing it
     * never stops the countdown.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Same strict rule as isTimeUp, but measured against TimeUtil target B.
     */
    public final boolean isTargetBReached() {
        long now = System.currentTimeMillis();
        long remaining = TimeUtil.getTargetB() - now;
        return remaining < 0;
    }

    // Sets both countdown targets on first run and shifts them when the configured step changes.
    public final void syncTimers() {
        // A stored target of 0 means no target yet, so it is set to now plus the step. For
        // example, a stored target A of 1,000,000 with a previous step of 60,000 and a new step of
        // 90,000 becomes 1,030,000: the deadline moves by the difference instead of restarting
        // from now.
        long now = System.currentTimeMillis();
        long stepA = TimeUtil.getStepA();
        long lastStepA = TimeUtil.getPrevStepA();
        if (TimeUtil.getTargetA() == 0L) {
            TimeUtil.setTargetA(now + stepA);
            TimeUtil.setPrevStepA(stepA);
        } else if (stepA != lastStepA) {
            long updatedA = TimeUtil.getTargetA() + (stepA - lastStepA);
            TimeUtil.setTargetA(updatedA);
            TimeUtil.setPrevStepA(stepA);
        }
        // Target B follows the same rules as A, but only target A drives the label.
        long stepB = TimeUtil.getStepB();
        long lastStepB = TimeUtil.getPrevStepB();
        if (TimeUtil.getTargetB() == 0L) {
            TimeUtil.setTargetB(now + TimeUtil.getStepB());
            TimeUtil.setPrevStepB(stepB);
        } else if (stepB != lastStepB) {
            long updatedB = TimeUtil.getTargetB() + (stepB - lastStepB);
            TimeUtil.setTargetB(updatedB);
            TimeUtil.setPrevStepB(stepB);
        }
        // Copies target A into targetTime before schedule, because isTimeUp and the label both
        // read targetTime.
        targetTime = TimeUtil.getTargetA();
        schedule(tickRunnable);
        if (TimeUtil.isCounting()) {
            isTargetBReached();
        }
    }
    /**
     * Each resume refreshes the list, notifies the presenter and sets the menu visibility again
     * from the premium flag; menuView must already be set by initViews.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listFragment != null) {
            listFragment.refresh();
        }
        if (presenter != null) presenter.onResume();
        if (FeatureFlags.isPremiumEnabled()) {
            menuView.setVisibility(View.VISIBLE);
        } else {
            menuView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (listFragment != null) {
            listFragment.pause();
        }
    }

    /**
     * Returns when the fragment is detached; otherwise builds a single-select config with camera
     * and cropping, adds the cutout handler, filter and list controller, and starts
     * GalleryActivity with it.
     */
    public final void openDialog() {
        if (getActivity() == null){
            return;
        }
        GalleryActivity.Companion dispatcher = GalleryActivity.Companion;
        FragmentActivity activity = getActivity();
        GalleryConfig.Builder builder = new GalleryConfig.Builder();
        builder.setShowCamera(true);
        builder.setSingleSelect(true);
        builder.setHandler(new CutoutHandler(StringDecoder.decode(""),false));
        builder.setSource(StringDecoder.decode(""));
        builder.setCropEnabled(true);
        builder.setFilter(new CutoutFilter());
        builder.setListController(new AdListController());
        dispatcher.start(activity, builder.build());
    }
    /**
     * Dark status-bar text and dark navigation icons are used only when the running app is one of
     * the two listed editor apps, over white bars. Views are then built before the presenter
     * starts loading.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar themeBuilder = ImmersionBar.with(this);
        themeBuilder.statusBarDarkFont(EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.NIPAI, EditorAppHelper.EditorApp.HUAHAI));
        themeBuilder.navigationBarDarkIcon(EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.NIPAI, EditorAppHelper.EditorApp.HUAHAI));
        themeBuilder.barColor(org.lorvaria.mediation.ssp.R.color.white);
        themeBuilder.init();

        initViews(view);
        initPresenter();
    }
    @Override
    public void onTabUnselected() {
        uiHandler.removeCallbacksAndMessages(null);
        hideAnimated();
        uiHandler.postDelayed(this::showAnimated, 1000);
    }
    @Override
    public void onIdleResume() {
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(this::showAnimated, 1000);


    }

    @Override
    public void onIdleStop() {
        uiHandler.removeCallbacksAndMessages(null);
        hideAnimated();

    }

    @Override
    public void onToggle(boolean visible) {
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }

    public interface OnVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
    /**
     * Only the payload's type is checked, so a Boolean of either value on event type 5 makes the
     * classify tab visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Registry.Event event) {
        if (event.getType() == 5){
            if (event.getData() instanceof Boolean) {
                if (listFragment != null) {
                    listFragment.setTabClassifyVisible(true);
                }
            }
        }
    }
    public ImageView adImage;

    /**
     * Both animations are built on first use and then reused. animating is true from a
     * hideAnimated call until the next showAnimated, so hides and shows take turns and repeated
     * calls of the same kind do nothing.
     */
    public Animation showAnimation = null;
    public Animation hideAnimation = null;
    public boolean animating = false;

    public RelativeLayout container;

    /**
     * For example, with a screen 1080 by 2000, a height scale of 0 falls back to 0.123, giving
     * 246; with 50dp equal to 150px the bottom margin is 96. A width scale of 0.3 gives 324px, and
     * a ratio of 3 by 4 gives a height of 4*324/3 = 432. A zero ratio part makes the image square.
     * The container stays hidden until the image loads.
     */
    public final void bindAd(@NonNull AdItem adItem) {
        if (container == null || adImage == null) return;
        float screenWidth = DisplayUtils.getScreenWidth(container.getContext());
        float screenHeight = DisplayUtils.getScreenHeight(container.getContext());
        int containerBottom = DisplayUtils.dp2px(container.getContext(), 50.0F);
        float adToHeightRatio = adItem.getHeightScale() == 0 ? 0.123f : adItem.getHeightScale();
        float adBottom = adToHeightRatio * screenHeight;
        int finalBottomMargin = (int) (adBottom - containerBottom);
        // An ad bottom that lies below the 50dp offset would give a negative margin, so it is
        // clamped to 0.
        if (finalBottomMargin < 0) {
            finalBottomMargin = 0;
        }
        float widthRatio = adItem.getWidthScale();
        int containerWidth = (int) (screenWidth * widthRatio);
        int imageWidth = containerWidth;
        int imageHeight;
        int imageRatioWidth = adItem.getRatioWidth();
        int imageRatioHeight = adItem.getRatioHeight();
        if (imageRatioWidth != 0 && imageRatioHeight != 0) {
            // Integer division, so the height is rounded toward zero.
            imageHeight = (imageRatioHeight * imageWidth) / imageRatioWidth;
        } else {
            imageHeight = imageWidth;
        }
        RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        if (containerLayoutParams == null) {
            containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        containerLayoutParams.bottomMargin = finalBottomMargin;
        containerLayoutParams.width = imageWidth;
        container.setLayoutParams(containerLayoutParams);
        RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
        if (adLayoutParams == null) {
            adLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        adLayoutParams.width = imageWidth;
        adLayoutParams.height = imageHeight;
        adImage.setLayoutParams(adLayoutParams);
        // Loaded with the application context, so the request is not tied to this fragment's
        // lifecycle; DATA caches the source bytes on disk.
        Glide.with(AppSdk.getContext())
                .load(adItem.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Reporter.reportSimple(StringDecoder.decode(""), StringDecoder.decode(""));
                        onImageFailed(PromotionFragment.this);
                        // A failed image falls back to the countdown through onImageFailed, so the
                        // screen shows either the ad or the timer.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Reporter.reportSimple(StringDecoder.decode(""), StringDecoder.decode(""));
                        if (getContainer(PromotionFragment.this) != null) {
                            getContainer(PromotionFragment.this).setVisibility(View.VISIBLE);
                        }
                        if (getImageView(PromotionFragment.this) != null) {
                            getImageView(PromotionFragment.this).setImageDrawable(resource);
                        }
                        // Returning false lets Glide also deliver the drawable to adImage itself.
                        return false;
                    }
                }).into(adImage);
    }

    /**
     * Static accessors that let the anonymous Glide listener reach this fragment's state.
     */
    public static void onImageFailed(PromotionFragment fragment){
        fragment.syncTimers();
    }
    public static RelativeLayout getContainer(PromotionFragment fragment) {
        return fragment.container;
    }

    public static ImageView getImageView(PromotionFragment fragment) {
        return fragment.adImage;
    }

    public ImageView adCloseButton;

    /**
     * The flag is set even when the container is not visible, so a later showAnimated still clears
     * it. A visible banner is dimmed to half alpha, loses its close button and slides 50dp right
     * over 300ms, then holds that position because of fillAfter.
     */
    public final void hideAnimated() {
        if (animating) return;
        animating = true;
        if (container != null && container.getVisibility() == View.VISIBLE) {
            container.setAlpha(0.5f);
            adCloseButton.setVisibility(View.INVISIBLE);
            container.clearAnimation();
            Rect outRect = new Rect();
            container.getGlobalVisibleRect(outRect);
            if (hideAnimation == null) {
                hideAnimation = new TranslateAnimation(
                        0, DisplayUtils.dp2px(container.getContext(), 50.0F), 0, 0);
                hideAnimation.setDuration(300);
                hideAnimation.setFillEnabled(true);
                hideAnimation.setFillAfter(true);
            }
            container.startAnimation(hideAnimation);

        }
    }

    /**
     * Restores full alpha and the close button, then slides the banner back to its layout
     * position. The starting offset, the container's global left minus 50dp, is worked out only
     * when the animation is first built, so later shows reuse that first offset.
     */
    public final void showAnimated() {
        if (!animating) return;
        animating = false;
        if (container != null && container.getVisibility() == View.VISIBLE) {
            container.setAlpha(1.0f);
            adCloseButton.setVisibility(View.VISIBLE);
            container.clearAnimation();
            Rect outRect = new Rect();
            container.getGlobalVisibleRect(outRect);
            if (showAnimation == null) {
                showAnimation = new TranslateAnimation(
                        outRect.left - DisplayUtils.dp2px(container.getContext(), 50.0F),
                        0, 0, 0);
                showAnimation.setDuration(300);
                showAnimation.setFillEnabled(true);
                showAnimation.setFillAfter(true);
            }
            container.startAnimation(showAnimation);
        }
    }
}
