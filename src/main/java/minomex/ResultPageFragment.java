/*
 * Runs a result screen that shows the items passed in the arguments, a banner ad, an on-demand
 * interstitial ad and a full-screen Lottie loading animation. User actions and ad failures are
 * forwarded to a ResultPresenterImpl created in onCreate. readArguments fills menuId, type, gender
 * and resultItems, and setupResultView and setupBannerAd then use these when onViewCreated builds
 * the list view and the banner. The overridden host methods, such as showLoading, hideLoading,
 * updateResult, showLeaveDialog and setupInterstitialAd, act on those views and ads when they are
 * called.
 */
package minomex;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.ImmersionBar;
import com.rouandroid.gprojects.R;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * 结果页面
 */
public final class ResultPageFragment extends BaseCameraFragment
        implements ResultPageHost, BackPressListener, ResultCallbacks {

    /**
     * Set by onBackClicked before it asks the activity to go back, so any later onBackPressed call
     * skips notifying the presenter.
     */
    public boolean closing;
    public boolean adShown;
    public BannerAd bannerAd;
    /**
     * Becomes true only after showLoading has configured the animation with a nonzero value from
     * the helper; from then on, showLoading just replays the animation.
     */
    public boolean loadingStarted;
    public InterstitialAd interstitialAd;
    public ResultListView resultList;
    public ResultPresenter presenter;
    public String menuId = "";
    public String type = "";
    public String gender = "";
    public List<Item> resultItems;

    /**
     * Always returns false, so the back press is never reported as handled here; its only effect
     * is notifying the presenter when the page is not already closing.
     */
    @Override
    public boolean onBackPressed() {
        // 如果正在关闭, 不处理
        if (closing) {
            return false;
        }
        // 通知presenter返回键被按下
        if (presenter != null) {
            presenter.onBackPressed();
        }
        return false;
    }

    public final void onEvent(EventData data) {
    }

    @Override
    public void showLoading() {
        // 显示加载容器
        View loadingContainer = getView() == null ? null : getView().findViewById(ViewIds.fl_loading_container);
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }

        // 如果加载动画已经开始
        if (loadingStarted) {
            LottieAnimationView loadingView = getView() == null ? null : getView().findViewById(ViewIds.full_screen_loading);
            if (loadingView != null) {
                loadingView.playAnimation();
            }
            return;
        }

        // 如果加载动画未开始, 则启动加载动画
        int minWidth = 0;
        // A missing helper or a zero value leaves loadingStarted false and the animation unset, so
        // the next showLoading call tries again; the container has already been made visible.
        ImageHelper helper = ImageHelperHolder.instance.getHelper();
        if (helper != null) {
            minWidth = helper.getMinWidth();
        }

        if (minWidth == 0) {
            return;
        }

        // 加载动画已经开始
        loadingStarted = true;
        LottieAnimationView loadingView = getView() == null ? null : getView().findViewById(ViewIds.full_screen_loading);
        if (loadingView != null) {
            loadingView.setImageAssetsFolder("anim");
            // The value from getMinWidth is handed straight to setAnimation, and the anim assets
            // folder set just above is where Lottie looks up the animation's images.
            loadingView.setAnimation(minWidth);
        }
    }

    @Override
    public void hideLoading() {
        // 隐藏加载容器
        View loadingContainer = getView() == null ? null : getView().findViewById(ViewIds.fl_loading_container);
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }

        // 停止加载动画
        LottieAnimationView loadingView = getView() == null ? null : getView().findViewById(ViewIds.full_screen_loading);
        if (loadingView != null) {
            loadingView.cancelAnimation();
        }
    }

    @Override
    public void updateResult(String result) {
        // 更新结果
        if (resultList != null) {
            resultList.updateResult(result);
        }
    }

    @Override
    public void showLeaveDialog() {
        // 显示离开对话框
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ConfirmDialog builder = ConfirmDialog.newInstance(activity, getString(R.string.result_leave_desc), getString(R.string.result_leave_title),
                0, getString(R.string.result_leave_stay), getString(R.string.result_leave_go), false, false);
        // Confirming asks the activity to go back, while cancelling calls the presenter's
        // onLeaveConfirmed, as wired in the two callbacks below.
        builder.setOnConfirm(() -> {
            // 如果用户确认离开, 则返回上一页
            ComponentActivity activityComponent = getActivity();
            if (activityComponent != null) {
                activityComponent.onBackPressed();
            }
            return Unit.INSTANCE;
        });
        builder.setOnCancel(() -> {
            // 通知presenter
            ResultPresenter presenter2 = getPresenter(ResultPageFragment.this);
            if (presenter2 != null) {
                presenter2.onLeaveConfirmed();
            }
            return Unit.INSTANCE;
        });
        builder.setStyle(TextStyler.INSTANCE);
        builder.show(activity.getSupportFragmentManager());
    }

    @Override
    public void setupInterstitialAd() {
        // 如果当前没有活动, 不处理
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // 加载广告时显示加载动画
        showLoading();

        // 初始化广告实例
        InterstitialAd ad = this.interstitialAd;
        // An interstitial kept from an earlier call is reused and given a fresh listener, so only
        // the first call creates one.
        if (ad == null) {
            ad = new InterstitialAd();
        }

        // Kept for reuse. The listener below hides the loader on impression or close, while a
        // failure only reaches the presenter's handleAdFailure through onAdFailed.
        this.interstitialAd = ad;

        // 显示插屏广告
        ad.init(activity, new InterstitialAd.RewardAdListener() {
            @Override
            public void onRewarded() {
            }

            @Override
            public void onFailed(AdError error) {
                // 广告展示失败
                onAdFailed();
            }

            @Override
            public void onClosed() {
                // 隐藏加载动画
                hideLoading();
            }

            @Override
            public void onAdImpression() {
                // 广告已展示, 隐藏加载动画
                hideLoading();
            }
        });

        // 加载插屏广告
        int placementId = AdManager.INSTANCE.getInterstitialPlacement(type);
        // The placement number chosen by type is mapped again through AdPlacementHelper before it
        // is passed to show along with the type.
        ad.show(type, AdPlacementHelper.getPlacementId(placementId));
    }

    @Override
    public void onAdFailed() {
        // 广告流程失败, 通知presenter广告流程失败
        if (presenter != null) {
            presenter.handleAdFailure();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化presenter
        ResultPresenterImpl resultPresenterImpl = new ResultPresenterImpl();
        // Created here so that readArguments can pass the arguments to presenter.init and the
        // views can forward events; the same instance goes to attachPresenter and to the field.
        attachPresenter(resultPresenterImpl);
        presenter = resultPresenterImpl;
    }

    @Override
    public void onCreated(Bundle bundle) {
        super.onCreated(bundle);
        // type, menuId and gender read here feed setupResultView and setupBannerAd, so this must
        // have run before onViewCreated uses them.
        setContentLayout(Layouts.fragment_preview_result);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置状态栏适配
        ImmersionBar.setStatusBarView(this,
                new View[]{getView() == null ? null : getView().findViewById(ViewIds.statusBar)});

        // 初始化结果展示视图
        setupResultView();

        // 设置广告
        setupBannerAd();

        // 埋点: 打开结果页
        AdAnalytics.logShow("fun_result_page", null, null, null, null, null, null, null, null, null, null, 2046, null);

        // 通知presenter视图已创建
        if (presenter != null) {
            presenter.onViewReady();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁广告
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;

        // 销毁结果列表
        if (resultList != null) {
            resultList.onDestroy();
        }
        if (resultList != null) {
            resultList.clear();
        }
    }

    @Override
    public void onPageReady() {
        // 通知presenter页面已就绪
        if (presenter != null) {
            presenter.onPageReady();
        }
    }

    @Override
    public void onLoadFailed(String error) {
        // 隐藏加载动画
        hideLoading();
    }

    @Override
    public void onPresenterError(String error) {
        // 隐藏加载动画
        hideLoading();
    }

    public final void readArguments() {
        // 读取传入的参数, 缺失时使用默认值
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys fall back to defaults (menuId to magic_cartoon, type and gender to
            // empty strings, resultItems to an empty list), so later code reads them without null
            // checks.
            menuId = arguments.getString("extra_menu_id", "magic_cartoon");
            arguments.getString("image_path");
            type = arguments.getString("extra_type", "");
            gender = arguments.getString("extra_gender", "");
            resultItems = arguments.getParcelableArrayList("extra_data");
            if (resultItems == null)
                resultItems = CollectionsKt.emptyList();
        } else {
            menuId = "magic_cartoon";
            type = "";
            gender = "";
            resultItems = CollectionsKt.emptyList();
        }
        // The presenter receives the raw arguments Bundle, which may be null.
        if (presenter != null) {
            presenter.init(getArguments());
        }
    }

    public final void setupResultView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        FrameLayout loaderContainer = getView() == null ? null : (FrameLayout) getView().findViewById(ViewIds.fl_loading_container);
        if (loaderContainer != null) {
            loaderContainer.setOnClickListener(ResultPageFragment::ignoreClick);
        }

        // The factory picks the list view from type, menuId and gender. The callbacks read the
        // presenter at call time through getPresenter rather than capturing it.
        ResultListView listView = ResultListFactory.create(activity, type, menuId, gender);
        listView.setListener(new ResultListener() {
            @Override
            public void onItemSelected(Item item) {
                ResultPresenter presenter2 = getPresenter(ResultPageFragment.this);
                if (presenter2 != null) {
                    presenter2.onItemSelected(item);
                }
            }

            @Override
            public void onError(String msg) {
                ResultPresenter presenter2 = getPresenter(ResultPageFragment.this);
                if (presenter2 != null) {
                    presenter2.onListError(msg);
                }
            }

            @Override
            public void onClosed() {
                ResultPresenter presenter2 = getPresenter(ResultPageFragment.this);
                if (presenter2 != null) {
                    presenter2.onListClosed();
                }
            }
        });
        listView.setData(resultItems);

        FrameLayout topContainer = getView() == null ? null : (FrameLayout) getView().findViewById(ViewIds.fl_top_container);
        if (topContainer != null) {
            topContainer.addView(listView);
        }
        // Kept so that updateResult and onDestroy can reach the list after it has been added to
        // the top container.
        resultList = listView;

        ImageView back = getView() == null ? null : (ImageView) getView().findViewById(ViewIds.ivResultBack);
        back.setOnClickListener(view -> onBackClicked(this, view));
    }

    /**
     * 设置广告
     */
    public final void setupBannerAd() {
        // 初始化广告
        int placementId = AdManager.INSTANCE.getPlacementId(type);
        // Only the first call builds the banner, placing it in the ad container and setting
        // adShown once it loads; every call then asks it to load.
        BannerAd ad = this.bannerAd;
        if (ad == null) {
            ad = new BannerAd(AppSdk.getContext(), placementId, AdPlacementHelper.getPlacementId(placementId),
                    BannerAd.Size.LARGE, getView() == null ? null : (FrameLayout) getView().findViewById(ViewIds.fl_ad_container));
            ad.setOnLoaded(() -> markAdShown(this));
            bannerAd = ad;
        }
        // 加载广告
        BannerAd ad2 = this.bannerAd;
        if (ad2 != null) {
            ad2.load();
        }
    }

    public static final void ignoreClick(View view) {
        // 拦截点击, 防止穿透到下层视图
    }

    /**
     * Marks the page as closing first, then tells the presenter it closed, then asks the activity
     * to go back.
     */
    public static final void onBackClicked(ResultPageFragment resultPageFragment, View view) {
        resultPageFragment.closing = true;
        if (resultPageFragment.presenter != null) {
            resultPageFragment.presenter.onClosed();
        }
        ComponentActivity activity = resultPageFragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * These static accessors let the listeners and lambdas above read the presenter and set
     * adShown through an explicit fragment reference.
     */
    public static final ResultPresenter getPresenter(ResultPageFragment result) {
        return result.presenter;
    }

    public static final void markAdShown(ResultPageFragment result) {
        result.adShown = true;
    }
}
