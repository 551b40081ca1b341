/*
 * Hosts the home feed: a two-column staggered RecyclerView driven by a FeedAdapter and a
 * HomeViewModel. onCreate creates and binds the view model, registers with Registry and logs a
 * show event. onViewCreated then calls initViews, which builds the adapter only if the view model
 * exists and wires its retry, load-more and click callbacks back to the view model. The PageHost
 * callbacks onDataLoaded, onItemUpdate, onResult and onLoadingChanged push view-model results into
 * the adapter. onResume reloads the templates on every resume.
 */
package minomex;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.filter.camera.lite.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeTemplateFragment extends BaseFragment implements PageHost, Registry.EventBusHost {
    /**
     * Tag shared by every debug log call in this class.
     */
    public final String TAG = StringDecoder.decode("");

    // 调试日志开关
    public boolean debug;
    /**
     * The settings icon; its click listener is detached in onDestroyView.
     */
    public ImageView topButton;
    /**
     * Set in onCreate, before onViewCreated runs, so initViews can see it; every use is still
     * null-checked.
     */
    public HomeViewModel viewModel;
    public RecyclerView recyclerView;
    /**
     * Assigned at the end of the adapter setup in initViews, and stays null if initViews returned
     * early because viewModel was null.
     */
    public FeedAdapter adapter;

    @Override
    public void onLayoutCreated(Bundle savedInstanceState) {
        super.onLayoutCreated(savedInstanceState);
        setContentLayout(com.rouandroid.gprojects.R.layout.gw);
    }

    @Override
    public void setupPage() {
        PageHost.Defaults.setup(this);
        PageHelper.Companion.onPageShown(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View root = getView();
        // Passes null when the fragment has no root view yet.
        ImmersionBar.setTitleBar(this, root == null ? null : root.findViewById(R.id.rltop));
        // Must follow super.onViewCreated, because initViews reads getView() and the cached views.
        initViews();
        setAutoLoad(true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        // This stays null until initViews has run; the value passes through
        // Preconditions3.checkNotNull before being returned.
        RecyclerView recyclerView = this.recyclerView;
        Preconditions3.checkNotNull(recyclerView);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            // Each resume reloads the templates, and all three outcomes end in
            // adapter.setTemplates.
            viewModel.loadTemplates(new HomeViewModel.LoadCallback<TemplateEntity>() {
                @Override
                public void onSuccess(List<TemplateEntity> list) {
                    if (debug) Log.d(TAG, Preconditions3.stringPlus(StringDecoder.decode(""), list));
                    // True only for a non-null empty list, which clears the templates with an
                    // empty list and a count of 0.
                    if (Preconditions3.areEqual(list == null ? null : list.isEmpty(), true)) {
                        if (adapter != null) adapter.setTemplates(CollectionsKt.emptyList(), 0);
                        return;
                    }
                    // Otherwise the adapter receives the list together with its size, for example
                    // 6 items and a count of 6.
                    if (adapter != null) adapter.setTemplates(list, list.size());
                }

                @Override
                public void onCancel() {
                    // A cancelled load clears the templates exactly as an empty result does.
                    if (debug) Log.d(TAG, StringDecoder.decode(""));
                    if (adapter != null) adapter.setTemplates(CollectionsKt.emptyList(), 0);
                }

                @Override
                public void onError(ApiException error) {
                    if (debug) Log.d(TAG, StringDecoder.decode(""));
                    if (adapter != null) adapter.setTemplates(CollectionsKt.emptyList(), 0);
                }
            });
        }
        // Assumes the view exists; the purchase-records icon is made visible again on every
        // resume.
        View viewById = getView().findViewById(R.id.iv_purchase_records);
        viewById.setVisibility(View.VISIBLE);
        // The calls before init() only configure the builder, and init() applies them to the
        // window.
        final ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(false);
        statusBar.navigationBarDarkIcon(false);
        statusBar.barColor(org.lorvaria.mediation.ssp.R.color.white);
        statusBar.init();
    }

    private void initViews() {
        // May be null; only the listener setup is skipped then.
        topButton = (ImageView) findCachedViewById(R.id.iv_setting);
        if (topButton != null) {
            topButton.setOnClickListener(this::openSettings);
        }
        getView().findViewById(R.id.iv_purchase_records).setOnClickListener(this::onPurchaseRecordsClick);
        recyclerView = (RecyclerView) findCachedViewById(com.rouandroid.gprojects.R.id.aiy);

        // 初始化 RecyclerView（锁定两列）
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        // Without a view model no adapter is built, and the title-bar styling and scroll listener
        // below are skipped as well.
        if (viewModel == null) {
            return;
        }

        FeedAdapter adapter = new FeedAdapter(viewModel, getChildFragmentManager(), null);
        // The retry callback shows TipsDialog, but only while a fragment manager is available, so
        // nothing happens after detaching.
        adapter.setRetryCallback(new Function0() {
            @Override
            public Object invoke() {
                showDialog();
                return Unit.INSTANCE;
            }

            private void showDialog() {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    TipsDialog.newInstance().show(fragmentManager, StringDecoder.decode(""));
                }
            }

        });
        adapter.setOnLoadMore(new Function0() {
            @Override
            public Object invoke() {
                loadMore();
                return Unit.INSTANCE;
            }

            private void loadMore() {
                if (viewModel != null) viewModel.loadMore();
            }

        });

        // Issues the same reload call that onRefresh uses.
        adapter.setOnRetry(new Function0() {
            @Override
            public Object invoke() {
                refresh();
                return Unit.INSTANCE;
            }

            private void refresh() {
                if (viewModel != null) HomeViewModel.reload(viewModel, false, 1, null);
            }

        });
        // 设置回调
        adapter.setOnUrlClick(new TemplateItemClick(adapter, this));

        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        // Starts with one entry built from 4096 and null; onDataLoaded keeps the same entry at
        // index 0 on every refresh.
        ArrayList<PageEntry> items = new ArrayList<>();
        items.add(new PageEntry(4096, null));
        adapter.setItems(items);

        this.adapter = adapter;
        // Below, the title is hidden and the settings drawable is tinted white and set back on the
        // icon.
        getView().findViewById(R.id.titleBarBg).setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        ((TextView) getView().findViewById(R.id.tvTitle)).setVisibility(View.GONE);
        ImageView settingsBtn = getView().findViewById(R.id.iv_setting);
        Drawable drawable = settingsBtn.getDrawable();
        DrawableCompat.setTint(drawable, Color.WHITE);
        settingsBtn.setImageDrawable(drawable);

        RecyclerView rec = this.recyclerView;
        if (rec != null) {
            // Scroll distance, 48 dp measured through DensityUtils, after which the title bar
            // background becomes visible.
            final int threshold = (int) DensityUtils.dpToPx(requireContext(), 48f);
            rec.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Running sum of vertical scroll deltas since the listener was added, positive
                // when scrolling down.
                private int totalDy = 0;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalDy += dy;
                    if (debug) Log.d(TAG, String.valueOf(totalDy));
                    // The alpha switches between 0 and 1 with no fade. With a threshold of 144,
                    // scrolls of 100 and 50 reach 150, which is opaque; scrolling back 10 gives
                    // 140, which is transparent again.
                    if (totalDy > threshold) {
                        getView().findViewById(R.id.titleBarBg).setAlpha(1);
                    } else {
                        getView().findViewById(R.id.titleBarBg).setAlpha(0);
                    }
                }

            });
        }
    }

    @Override
    public void onDataLoaded(List<PageEntry> items, boolean append) {
        if (debug) {
            Log.d(TAG, StringDecoder.decode("") + append + StringDecoder.decode("") + items);
        }

        // Appending keeps the current list. A refresh replaces it with the header entry followed
        // by the new items, and a null or empty list leaves only the header.
        if (append) {
            // 加载更多：追加到现有列表
            if (adapter != null) {
                adapter.addItems(items);
            }
        } else {
            // 刷新：头部条目加上新数据
            ArrayList<PageEntry> dataItems = new ArrayList<>();
            dataItems.add(new PageEntry(4096, null));
            if (!(items == null ? true : items.isEmpty())) {
                dataItems.addAll(items);
            }
            if (adapter != null) {
                adapter.setItems(dataItems);
            }
        }
    }

    @Override
    public void onItemUpdate(PageEntry item, int position, int viewType) {
        if (debug) {
            Log.d(TAG, StringDecoder.decode("") + item + StringDecoder.decode("") + position + StringDecoder.decode("") + viewType + "]");
        }

        FeedAdapter adapter = this.adapter;
        if (adapter == null) return;

        // Valid positions run from 0 to count minus 1, so an empty adapter, whose maxIndex is -1,
        // rejects every position, including an insert at the end.
        int maxIndex = adapter.getItemCount() - 1;

        // 判断位置是否有效
        if (position < 0 || position > maxIndex) {
            if (debug) {
                ToastUtils.showShort(requireContext(), StringDecoder.decode(""));
            }
            return;
        }

        // A viewType of 1 inserts a new item; any other value replaces the item already at that
        // position.
        if (viewType == 1) {
            adapter.insertAt(item, position);
        } else {
            adapter.replaceAt(item, position);
        }
    }

    @Override
    public void onResult(Boolean success, String errorMessage) {
        // A null result means an error. The state is reset and a toast is shown only when the
        // message is not blank, so a null result with a blank message changes nothing.
        if (success == null) {
            // 错误响应
            boolean isErrorMessageEmpty = errorMessage == null || kotlin.text.StringsKt.isBlank(errorMessage);
            if (!isErrorMessageEmpty) {
                if (adapter != null) adapter.setState(LoadState.NONE);
                ToastUtils.showShort(requireContext(), errorMessage);
            }
        } else {
            // True marks the list COMPLETE, and false marks it NO_DATA.
            if (Preconditions3.areEqual(success, true)) {
                if (adapter != null) adapter.setState(LoadState.COMPLETE);
            } else if (Preconditions3.areEqual(success, false)) {
                if (adapter != null) adapter.setState(LoadState.NO_DATA);
            }
        }
    }

    @Override
    public void showToast(String message, boolean isError) {
        // The isError flag is ignored, so both kinds of message show the same short toast.
        ToastUtils.showShort(requireContext(), message);
    }

    @Override
    public void onRefresh() {
        if (viewModel != null) {
            HomeViewModel.reload(viewModel, false, 1, null);
        }
    }

    @Override
    public String getPageName() {
        return PageHost.Defaults.getPageName(this);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // While loading, item 0 is rebound with a payload, which lets the adapter update that row
        // partially instead of fully.
        if (isLoading) {
            showToast(getString(com.rouandroid.gprojects.R.string.yf), false);
            if (adapter != null) adapter.notifyItemChanged(0, StringDecoder.decode(""));
        } else {
            showToast(getString(com.rouandroid.gprojects.R.string.ic), true);
        }
    }

    // 设置按钮点击事件
    private void openSettings(View v) {
        // The settings screen and the purchase records open only when
        // PermissionChecker2.isAllowed() passes; otherwise the tap does nothing.
        if (PermissionChecker2.isAllowed()) {
            Intent intent = new Intent(requireContext(), SettingsActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            startActivity(intent);
        }
    }

    private void onPurchaseRecordsClick(View v) {
        if (PermissionChecker2.isAllowed()) {
            PurchaseRecords.open(requireContext());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can still arrive while the view
        // is destroyed and rebuilt.
        Registry.register(this);
        HomeViewModel homeViewModel = new HomeViewModel();
        // Binding happens before the field is set, and both precede onViewCreated, which initViews
        // depends on.
        bindViewModel(homeViewModel);
        viewModel = homeViewModel;
        AdAnalytics.logShow(StringDecoder.decode(""), null, null, null,
                null, null, null, null, null, null,
                null, 2046, null);
    }

    @Override
    public void onDestroyView() {
        // Drops the adapter's URL-click, retry and load-more listeners, which refer back to this
        // fragment; the adapter field itself is kept.
        super.onDestroyView();
        if (topButton != null) {
            topButton.setOnClickListener(null);
        }
        if (adapter != null) {
            adapter.setOnUrlClick(null);
            adapter.setOnRetry(null);
            adapter.setOnLoadMore(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Registry.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Registry.Event<?> event) {
        Integer eventType = event == null ? null : event.getType();
        if (eventType != null && eventType == 6) {
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearFindViewByIdCache() {}
}
