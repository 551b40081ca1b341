/*
 * Runs the post-save screen: a RecyclerView of page entries whose data and actions are driven by a
 * SavedPageFragment presenter through the PageHost callbacks. onCreate creates the presenter
 * first, then readIntentExtras pushes the launch extras into it, then setupContent builds the
 * adapter and listeners; both of those skip their work while the presenter is null, so the order
 * matters. The presenter reports back through onDataLoaded, onItemUpdate and onResult, and the
 * activity forwards its lifecycle calls to the presenter. In FEED style, scrolling animates a
 * back-to-top button and, once scrolling stops, reports each visible MaterialItem a single time,
 * tracked in reportedIds.
 */
package minomex;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.filter.camera.lite.R;
import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 作品保存页
 */
public final class SavedPageActivity extends BaseActivity implements PageHost {

    /**
     * Set once in onCreate and null-checked at every use, so any call that runs before onCreate or
     * after the presenter is cleared does nothing.
     */
    public @Nullable SavedPageFragment presenter;
    public @Nullable SavedPageAdapter adapter;

    /**
     * Filled by readIntentExtras, which stores "" rather than null when the extra is missing.
     */
    public @Nullable String imagePath = "";
    /**
     * Deleted from disk in onDestroy, but only when it is non-empty.
     */
    public @Nullable String originalCachePath = "";
    /**
     * Scratch array reused by the layout manager's findFirst/LastVisibleItemPositions calls, which
     * write one slot per span; the layout manager rejects an array shorter than its span count.
     */
    public int[] visiblePositions = new int[2];
    public @Nullable ExitGuard exitGuard;
    public @Nullable AdSessionHost statistics;

    public @Nullable Drawable errorIcon;
    public @Nullable Drawable successIcon;
    /**
     * Ids already sent as exposure events. The set is never cleared, so each item is reported at
     * most once per activity instance.
     */
    public HashSet<Long> reportedIds = new HashSet<>();
    /**
     * The most recent show and hide animators; each animation method cancels the opposite one
     * while it is running.
     */
    public android.animation.AnimatorSet showAnimator;
    public android.animation.AnimatorSet hideAnimator;

    @Override public void onCreate(Bundle savedInstanceState) {
        // The transition is set before super.onCreate so that it applies to this activity's entry.
        overridePendingTransition(com.rouandroid.gprojects.R.anim.ah, com.rouandroid.gprojects.R.anim.ai);
        super.onCreate(savedInstanceState);
        // The presenter is attached and stored before readIntentExtras and setupContent, because
        // both of them hand data to it or return early without it.
        SavedPageFragment fragment = new SavedPageFragment();
        attachPresenter(fragment);
        presenter   = fragment;
        readIntentExtras();
        setupContent();
        SavedPageFragment presenter = this.presenter;
        // setupStyle runs after setupContent, so the adapter and listeners already exist when the
        // presenter styles the page.
        if (presenter != null) { presenter.setupStyle(); }
        // 上报内容保存事件
        AdSessionHost stc = statistics;
        if (stc != null) {
            // Skipped when the launch intent carried no extra_statistic, since the event fields
            // come from that object.
            AdAnalytics.reportEvent(
                    "content_saved", stc.pageType, stc.pageId, stc.pageSource,
                    "saved_page", stc.imagePath, stc.originalCachePath, "saved",
                    null, null);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every finish, including exitPage, ends with this exit
        // animation.
        overridePendingTransition(0, com.rouandroid.gprojects.R.anim.p);
    }

    /**
     * Back is handled in a fixed order: an open progress overlay consumes it first, then the exit
     * transition and watermark cleanup run, then an enabled ExitGuard may intercept, and only
     * after that does the default back run.
     */
    @Override public void onBackPressed() {
        // 弹窗观看广告中，阻止退出页面逻辑
        if (((CircleProgressBar) findViewById(R.id.circle_progress_bar)).isShowing()) {
            ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).hide();
            SavedPageFragment presenter = this.presenter;
            if (presenter != null) {
                // The overlay is only closed here; the page stays open and the reward tracking
                // event is recorded.
                presenter.trackReward("PickU2_ResSave_Rewarded");
            }
            return;
        }
        // The custom transition is only applied when another activity is below this one in the
        // task.
        if (!isTaskRoot()) {
            overridePendingTransition(com.rouandroid.gprojects.R.anim.o, com.rouandroid.gprojects.R.anim.p);
        }
        // The cached watermark.png is deleted before the ExitGuard check, so it is removed even
        // when the guard then keeps the page open.
        String path = getCacheDir() + File.separator + "watermark.png";
        FileUtils.delete(this, path);
        ExitGuard guard = this.exitGuard;
        // A null guard maps to null, which is not equal to true, so a missing guard falls through
        // to the normal back.
        if (Preconditions3.areEqual(guard == null ? null : guard.isEnabled(), true)) {
            guard = this.exitGuard;
            if (guard != null) guard.show(this, "");
            return;
        }
        super.onBackPressed();
    }

    @Override public void onStop() {
        super.onStop();
        SavedPageFragment presenter = this.presenter;
        if (presenter != null) { presenter.onStopped(); }
    }

    @Override public void onPause() {
        super.onPause();
        SavedPageFragment presenter = this.presenter;
        if (presenter != null) { presenter.onPause(); }
    }

    @Override public void onResume() {
        super.onResume();
        SavedPageFragment presenter = this.presenter;
        if (presenter != null) { presenter.onResume(); }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        SavedPageFragment presenter = this.presenter;
        if (presenter != null) { presenter.destroy(); }
        // Cleans up the original-bitmap cache file passed in through the intent.
        if (!StringUtils.isEmpty(originalCachePath)) {
            FileUtils.delete(this, originalCachePath);
        }
        // References are dropped after the presenter is destroyed, so later callbacks see null and
        // do nothing.
        adapter = null;
        exitGuard = null;
    }

    @Override public int getLayoutId() { return com.rouandroid.gprojects.R.layout.ac; }

    @Override public void onActivityResult(int t, int v, @Nullable Intent data) {
        super.onActivityResult(t, v, data);
        // Only request code 1021 with RESULT_OK is handled. The first item is rebound with the
        // "subscribe" payload so the adapter can update it in part instead of rebinding it in
        // full.
        if (t != 1021 || v != Activity.RESULT_OK) return;
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) adapter.notifyItemChanged(0, "subscribe");
    }

    /**
     * Returns without building anything when there is no presenter. Otherwise it creates the
     * ExitGuard and adapter, wires the FEED-only paging and scroll behaviour, and binds the title
     * bar, back-to-top and open-image clicks. It then shows one of two save-state layouts.
     */
    public final void setupContent() {
        final SavedPageFragment presenter = this.presenter;
        if (presenter == null) { return; }
        exitGuard = new ExitGuard(this);
        // The adapter passes a position number to this callback, which forwards it to the
        // presenter as its ad offset; the cast assumes a Number is passed.
        SavedPageAdapter adapter = new SavedPageAdapter(presenter, new Function1<Object, Object>() { @Override public Object invoke(Object position) { SavedPageFragment presenter1 = SavedPageActivity.this.presenter; if (presenter1 != null) { presenter1.setAdOffset(((Number) position).intValue()); } return Unit.INSTANCE; } });
        // Load-more and retry both call refresh, and they are only wired in FEED style.
        if (presenter.getPageStyle() == PageStyle.FEED) {
            adapter.setOnLoadMore(new ActionCallback() { @Override public Unit invoke() { SavedPageFragment presenter1 = SavedPageActivity.this.presenter; if (presenter1 != null) { presenter1.refresh(); } return Unit.INSTANCE; } });
            adapter.setOnRetry(new ActionCallback() { @Override public Unit invoke() { SavedPageFragment presenter1 = SavedPageActivity.this.presenter; if (presenter1 != null) { presenter1.refresh(); } return Unit.INSTANCE; } });
        }
        ((RecyclerView) findViewById(R.id.rv_content)).setAdapter(adapter);
        this.adapter = adapter;
        // The scroll listener is only added in FEED style, so the back-to-top button and exposure
        // reporting never work in any other style.
        if (presenter.getPageStyle() == PageStyle.FEED) {
            ((RecyclerView) findViewById(R.id.rv_content)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrolled(@NonNull RecyclerView v, int dx, int dy) {
                    super.onScrolled(v, dx, dy);
                    StaggeredGridLayoutManager layoutManager;
                    RecyclerView.LayoutManager lm = v.getLayoutManager();
                    layoutManager = lm instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) lm : null;
                    if (layoutManager == null) return;
                    // Only the first span's first visible position is checked. For example,
                    // position 6 shows the button and position 5 hides it.
                    int[] pos = layoutManager.findFirstVisibleItemPositions(visiblePositions);
                    int firstPos = pos[0];
                    if (firstPos > 5) {
                        showBackToTopButton();
                    } else {
                        hideBackToTopButton();
                    }
                }
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView v, int newState) {
                    super.onScrollStateChanged(v, newState);
                    // Exposure is reported only when scrolling settles, not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) reportExposure();
                }
            });
        }

        ((TitleBar) findViewById(R.id.title_bar)).setBackClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SavedPageFragment p = SavedPageActivity.this.presenter;
                // Both title-bar buttons log an event only when a presenter exists.
                if (p != null) { StatsLogger.logEvent("saved_page", "return(hp)", null); }
                onBackPressed();
            }
        });
        ((TitleBar) findViewById(R.id.title_bar)).setMenuClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SavedPageFragment p = SavedPageActivity.this.presenter;
                if (p != null) { StatsLogger.logEvent("saved_page", "back", null); }
                ExitGuard exitGuard = SavedPageActivity.this.exitGuard;
                // Same rule as back: an enabled ExitGuard shows its prompt instead of closing the
                // page.
                if (Preconditions3.areEqual(exitGuard == null ? null : exitGuard.isEnabled(), true)) {
                    exitGuard = SavedPageActivity.this.exitGuard;
                    if (exitGuard != null) exitGuard.show(SavedPageActivity.this, "");
                } else {
                    exitPage();
                }
            }
        });
        ((ImageView) findViewById(R.id.iv_back_to_above)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clicks rejected by ActionGuard are dropped, so rapid taps do not start repeated
                // scrolls.
                if (!ActionGuard.isClickAllowed()) return;
                scrollToTop();
            }
        });
        ((TextView) findViewById(R.id.tv_open_image)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final SavedPageFragment presenter = SavedPageActivity.this.presenter;
                if (presenter != null) { StatsLogger.logEvent("saved_page", "open", null); }
                // The presenter's getShareText(false) result is used as the single item to
                // preview; a null result cancels the click.
                String savePath = presenter == null ? null : presenter.getShareText(false);
                if (savePath == null) return;
                PreviewRequest.PreviewRequestBuilder builder = new PreviewRequest.PreviewRequestBuilder();
                builder.setType(3);
                builder.setSource("saved_page");
                builder.setContext(SavedPageActivity.this);
                builder.setItems(java.util.Collections.singletonList(savePath));
                builder.setShowMenu(false);
                builder.setCallback(new PreviewCallback());
                AlbumPreviewActivity.start(builder.build());
            }
        });
        // 切换新旧两种保存状态样式
        if (FeatureFlags.isAutoSaveEnabled()) {
            ((TextView) findViewById(R.id.tv_save_state_old)).setVisibility(View.GONE);
            // The two branches are mirror images: the auto-save flag picks the new save-state
            // views plus the open button, or else the old save-state text alone.
            findViewById(R.id.view_save_bg).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_save_state)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_open_image)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.tv_save_state_old)).setVisibility(View.VISIBLE);
            findViewById(R.id.view_save_bg).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_save_state)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_open_image)).setVisibility(View.GONE);
        }
    }

    /**
     * The view is made visible before the early exits so that a hidden button appears even when no
     * animation starts.
     */
    public final void showBackToTopButton() {
        ((ImageView) findViewById(R.id.iv_back_to_above)).setVisibility(View.VISIBLE);
        // A scale of 1 means the button is already fully shown, so nothing is animated.
        boolean toHide = ((ImageView) findViewById(R.id.iv_back_to_above)).getScaleX() == 1;
        if (toHide) return;
        // A show that is already running is left to finish rather than restarted.
        if (Preconditions3.areEqual(showAnimator == null ? null : Boolean.valueOf(showAnimator.isStarted()), true)) {
            return;
        }
        if (Preconditions3.areEqual(hideAnimator == null ? null : Boolean.valueOf(hideAnimator.isStarted()), true)) {
            if (hideAnimator != null) hideAnimator.cancel();
        }
        // The animation starts from the current scale, so an interrupted hide at 0.4 grows from
        // 0.4 to 1 instead of jumping back to 0.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_back_to_above), "scaleX", ((ImageView) findViewById(R.id.iv_back_to_above)).getScaleX(), 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_back_to_above), "scaleY", ((ImageView) findViewById(R.id.iv_back_to_above)).getScaleY(), 1);
        android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
        // The overshoot gives a brief scale above 1 before settling, over 480 ms.
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(480);
        animatorSet.start();
        showAnimator = animatorSet;
    }

    public final void hideBackToTopButton() {
        // A scale of 0 means the button is already hidden.
        boolean toShow = ((ImageView) findViewById(R.id.iv_back_to_above)).getScaleX() == 0;
        if (toShow) return;
        if (Preconditions3.areEqual(hideAnimator == null ? null : Boolean.valueOf(hideAnimator.isStarted()), true)) {
            return;
        }
        // A running show is cancelled so the two animators do not fight over the scale.
        if (Preconditions3.areEqual(showAnimator == null ? null : Boolean.valueOf(showAnimator.isStarted()), true)) {
            if (showAnimator != null) showAnimator.cancel();
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_back_to_above), "scaleX", ((ImageView) findViewById(R.id.iv_back_to_above)).getScaleX(), 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_back_to_above), "scaleY", ((ImageView) findViewById(R.id.iv_back_to_above)).getScaleY(), 0);
        android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(480);
        // Visibility becomes GONE only at the end, so the button stays visible while it shrinks.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(android.animation.Animator animation) {
                super.onAnimationEnd(animation);
                ((ImageView) findViewById(R.id.iv_back_to_above)).setVisibility(View.GONE);
            }
        });
        animatorSet.start();
        hideAnimator = animatorSet;
    }

    /**
     * The button is collapsed at once instead of animated. Because its scale is then 0, hide calls
     * during the smooth scroll return early, and a later show grows it from 0.
     */
    public final void scrollToTop() {
        ImageView backToAbove = (ImageView) findViewById(R.id.iv_back_to_above);
        backToAbove.setScaleX(0f);
        backToAbove.setScaleY(0f);
        backToAbove.setVisibility(View.GONE);
        ((RecyclerView) findViewById(R.id.rv_content)).smoothScrollToPosition(0);
    }

    @Override public RecyclerView getRecyclerView() {
        return (RecyclerView) findViewById(R.id.rv_content);
    }

    /**
     * Appended pages are added and exposure is reported afterwards. A non-append call replaces the
     * whole list without reporting.
     */
    @Override public void onDataLoaded(@NonNull List<PageEntry> items, boolean append) {
        if (append) {
            SavedPageAdapter adapter = this.adapter;
            if (adapter != null) adapter.addMoreItems(items);
            RecyclerView rv = (RecyclerView) findViewById(R.id.rv_content);
            if (rv != null) {
                // Posted so that it runs after the RecyclerView lays out the new items and the
                // visible range includes them.
                rv.post(new Runnable() { @Override public void run() { reportExposure(); } });
            }
        } else {
            BaseRecyclerAdapter adapter = this.adapter;
            if (adapter != null) adapter.setItems(items);
        }
    }

    @Override public String getPageName() {
        return PageHost.Defaults.getPageName(this);
    }

    /**
     * The index must be in 0..count-1. With 3 items, index 3 is rejected, and an empty adapter
     * rejects every index. An operate of 1 inserts and any other value replaces.
     */
    @Override public void onItemUpdate(@NonNull PageEntry item, int index, int operate) {
        SavedPageAdapter adapter = this.adapter;
        if (adapter == null) { return; }
        int maxIndex = adapter.getItemCount() - 1;
        if (index < 0 || index > maxIndex) return;
        if (operate == 1) {
            adapter.insertAt(item, index);
        } else {
            adapter.replaceAt(item, index);
        }
    }

    /**
     * A three-state result: null with a non-empty message means a network error with a toast, null
     * with an empty message does nothing, true marks loading complete, and false marks no data.
     */
    @Override public void onResult(@Nullable Boolean result, @Nullable String msg) {
        if (result == null) {
            if (msg != null && !StringUtils.isEmpty(msg)) {
                // Assumes the adapter is a LoadMoreAdapter; the cast would fail for any other
                // adapter type.
                LoadMoreAdapter adapter = (LoadMoreAdapter) this.adapter;
                if (adapter != null) adapter.setState(LoadState.NET_ERROR);
                ToastUtils.show(this, msg);
            }
        } else if (Preconditions3.areEqual(result, true)) {
            LoadMoreAdapter adapter = (LoadMoreAdapter) this.adapter;
            if (adapter != null) adapter.setState(LoadState.COMPLETE);
        } else if (Preconditions3.areEqual(result, false)) {
            LoadMoreAdapter adapter = (LoadMoreAdapter) this.adapter;
            if (adapter != null) adapter.setState(LoadState.NO_DATA);
        }
    }

    @Override public void showProgress() { ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).show(); }

    @Override public void hideProgress() { ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).hide(); }

    @Override public void onPageEvent() {
    }

    @Override public void setupPage() { PageHost.Defaults.setup(this); }

    @Override public void onRefresh() { if (presenter != null) presenter.refresh(); }

    @Override public void onLoadingChanged(boolean isLoading) { if (isLoading) showProgress(); else hideProgress(); }

    @Override public void closeWatermark() {
        // Uses the same tag that showRemoveWatermarkDialog uses. dismissAllowingStateLoss lets it
        // close even after the activity state has been saved.
        androidx.fragment.app.Fragment dialog = getSupportFragmentManager().findFragmentByTag("removeWaterMark");
        if (dialog instanceof RemoveWatermarkDialog) ((RemoveWatermarkDialog) dialog).dismissAllowingStateLoss();
    }

    @Override
    public void showToast(@NonNull String msg, boolean error) {
        // Each icon is loaded once, sized to 17dp square and cached. setCompoundDrawables draws
        // using the drawable's own bounds, so the setBounds call is needed for the icon to show.
        Drawable icon;
        if (error) {
            Drawable errorIcon = this.errorIcon;
            if (errorIcon == null) {
                errorIcon = ContextCompat.getDrawable(this, com.rouandroid.gprojects.R.drawable.acq);
                int size = (int) DensityUtils.dpToPx(this, 17);
                if (errorIcon != null) errorIcon.setBounds(0, 0, size, size);
                this.errorIcon = errorIcon;
            }
            icon = errorIcon;
            Preconditions3.checkNotNull(icon);
        } else {
            Drawable successIcon = this.successIcon;
            if (successIcon == null) {
                successIcon = ContextCompat.getDrawable(this, com.rouandroid.gprojects.R.drawable.acp);
                int size = (int) DensityUtils.dpToPx(this, 17);
                if (successIcon != null) successIcon.setBounds(0, 0, size, size);
                this.successIcon = successIcon;
            }
            icon = successIcon;
            Preconditions3.checkNotNull(icon);
        }
        ((TextView) findViewById(R.id.tv_toast)).setCompoundDrawables(icon, null, null, null);
        ((TextView) findViewById(R.id.tv_toast)).setText(msg);
        ((TextView) findViewById(R.id.tv_toast)).setVisibility(View.VISIBLE);
        // Fades in over 800 ms; a delayed task then hides the toast 3000 ms after this call.
        ObjectAnimator animator = ObjectAnimator.ofFloat((TextView) findViewById(R.id.tv_toast), "alpha", 0, 1);
        animator.setDuration(800);
        animator.start();
        ((TextView) findViewById(R.id.tv_toast)).postDelayed(new Runnable() {
            @Override public void run() { ((TextView) findViewById(R.id.tv_toast)).setVisibility(View.GONE); }
        }, 3000);
    }

    public final void exitPage() {
        if (!isTaskRoot()) {
            overridePendingTransition(com.rouandroid.gprojects.R.anim.o, com.rouandroid.gprojects.R.anim.p);
        }
        // The exit is marked before finish runs its own exit transition.
        ActivityHelper.markExit(this, true);
        finish();
    }

    @Override public void onWatermarkRemoveResult(boolean success) {
        // On success the first item is rebound with the "remove" payload so it can refresh its
        // watermark state; on failure only an error toast is shown.
        if (success) {
            showToast(getString(com.rouandroid.gprojects.R.string.yf), false);
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) adapter.notifyItemChanged(0, "remove");
        } else {
            showToast(getString(com.rouandroid.gprojects.R.string.ic), true);
        }
    }

    @Override
    public void showRemoveWatermarkDialog() {
        RemoveWatermarkDialog dialog = new RemoveWatermarkDialog();
        // The callbacks read presenter when they fire, not when the dialog is built, so they do
        // nothing if it has been cleared by then.
        dialog.setOnReward(new ActionCallback() { @Override public Unit invoke() { SavedPageFragment p = presenter; if (p != null) { p.trackRewardEarned("PickU2_ResSave_Rewarded"); } return Unit.INSTANCE; } });
        dialog.setOnRemoveWatermark(new ActionCallback() { @Override public Unit invoke() { SavedPageFragment p = presenter; if (p != null) { p.removeWatermark(); } return Unit.INSTANCE; } });
        // The tag is what closeWatermark later looks up.
        dialog.show(getSupportFragmentManager(), "removeWaterMark");
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        String it;
        String raw = intent.getStringExtra("image_path");
        // A missing extra becomes "", keeping the field non-null for later emptiness checks.
        it = raw == null ? "" : raw;
        imagePath = it;
        intent = getIntent();
        raw = intent.getStringExtra("no_market_original_bitmap_cache_file_path");
        it = raw == null ? "" : raw;
        originalCachePath = it;
        // This is null when the extra is absent, and onCreate then skips its content_saved event.
        statistics = (AdSessionHost) intent.getSerializableExtra("extra_statistic");
        intent.getStringExtra("puzzle_type");
        intent.getIntExtra("picture_count", 0);
        // 传入统计参数
        SavedPageFragment presenter = this.presenter;
        // Must run after the presenter is created in onCreate, or these values never reach it.
        if (presenter != null) { presenter.setPageInfo(this.statistics); }
        SavedPageFragment presenter1 = this.presenter;
        if (presenter1 != null) { presenter1.setSource(this.imagePath, this.originalCachePath); }
        // Premium is only ever switched on here; a false or missing extra leaves the presenter's
        // default.
        if (intent.getBooleanExtra("extra_tag", false)) {
            SavedPageFragment presenter2 = this.presenter;
            if (presenter2 != null) { presenter2.setPremium(true); }
        }
    }

    public final void reportExposure() {
        StaggeredGridLayoutManager layoutManager;
        RecyclerView.LayoutManager lm = ((RecyclerView) findViewById(R.id.rv_content)).getLayoutManager();        layoutManager = lm instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) lm : null;
        if (layoutManager == null) return;
        // first is -1 when nothing is laid out, which the guard below turns into no report.
        int first = layoutManager.findFirstVisibleItemPositions(visiblePositions)[0];
        int last = layoutManager.findLastVisibleItemPositions(visiblePositions)[1];
        SavedPageAdapter adapter = this.adapter;
        if (adapter == null) return;
        int maxIndex = adapter.getItemCount() - 1;
        // Nothing is reported when no item is laid out (first is -1). The range is capped at the
        // last adapter position, so a visible range ending at maxIndex is reported in full.
        if (first < 0) return;
        // Capping at maxIndex keeps getData inside the adapter. For example, a last value of 12
        // with 10 items is cut to 9.
        if (last > maxIndex) last = maxIndex;

        for (int i = first; i <= last; i++) {
            PageEntry entry = adapter.getData(i);
            Object item = entry == null ? null : entry.getData();
            // Entries that are null or not MaterialItem are skipped, so only material cards
            // produce events.
            if (item == null) continue;
            if (!(item instanceof MaterialItem)) continue;
            MaterialItem m = (MaterialItem) item;
            // An item already reported is skipped on later scrolls, so each id produces at most
            // one exposure event.
            if (reportedIds.contains(m.id)) continue;
            String remoteId = String.valueOf(m.getMaterialId());
            String title = String.valueOf(m.getMaterialName());
            // Sends the kind's enum name, or null when the kind is unset.
            String materialType = m.template.getKind() == null ? null : m.template.getKind().name();
            // The reported stream index is one less than the adapter position; for example,
            // position 3 is sent as "2".
            String streamIdx = String.valueOf(i - 1);
            String subId = m.getCategory();
            AdAnalytics.reportEvent("exposure",
                    remoteId, title, "material", materialType,
                    streamIdx, subId, "saved_page", m.getSource());
            // The id is recorded only after its event is sent, so skipped entries can still be
            // reported on a later pass.
            reportedIds.add(m.id);
        }
    }

}
