/*
 * Shows one category of resources in a grid, backed by a TabResourceRecyclerViewAdapter that
 * onCreate builds from the fragment arguments before any view exists. The adapter's load-state
 * callbacks call setPageState, which always stores the state and updates the ReloadView only when
 * a view exists, so onViewCreated can apply the stored state later. Paging comes from reaching the
 * bottom while scrolling, from the reload button and from the first auto load. On the cutout tab,
 * the visible template ids are reported when scrolling goes idle, on resume, after the list is
 * cleared and when the manager's index changes.
 */
package minomex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ClassifyFragment extends BaseFragment {
    /**
     * Registered with ResourceDisplayManager only for the cutout tab and removed in onDestroyView,
     * so the manager does not keep a listener once the fragment's view is gone.
     */
    public ResourceDisplayManager.Listener indexListener;
    /**
     * Boxed flag, so a null value counts as false; scheduleScrollToTop sets it and
     * scrollToTopAfterLayout consumes it.
     */
    public Boolean scrollToTopPending;
    public GridLayoutManager layoutManager;
    public String classifyName;
    public int classifyId;
    public int classifyType = 4;
    public ReloadView.LayoutState layoutState = ReloadView.LayoutState.LOADING;
    public TabResourceRecyclerViewAdapter adapter;
    /**
     * Only the adapter's onLoadMore callback clears this, and nothing in this class sets it back
     * to true, so after that scrolling no longer pages, while loadMore() called from reload or
     * refresh still does.
     */
    public boolean loadMoreEnabled = true;
    /**
     * Set in onCreate to the experiment flag; onPageShown uses it to refresh the list once if the
     * experiment is switched on after the fragment was created.
     */
    public boolean needsRefresh;

    public final void loadMore() {
        if (adapter != null) {
            adapter.requestPage();
        }
    }

    public final void scrollToTopAfterLayout() {
        if (!Preconditions3.areEqual(scrollToTopPending, true)) {
            return;
        }
        // The flag is cleared before the listener is added, so a second call before layout does
        // not register another listener.
        scrollToTopPending = false;
        // Waits for a global layout in which the list has a positive measured height, scrolls to
        // the top once, and then unregisters itself so later layouts are not affected.
        View view = getView();
        ((RecyclerView) (view == null ? null : view.findViewById(ViewIds.recyclerView))).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = getView();
                if ((view == null ? null : view.findViewById(ViewIds.recyclerView)) == null) {
                    return;
                }
                if (((RecyclerView) (view == null ? null : view.findViewById(ViewIds.recyclerView))).getMeasuredHeight() <= 0) {
                    return;
                }
                LinearLayoutManager layoutManager2 = ClassifyFragment.this.layoutManager;
                if (layoutManager2 != null) {
                    layoutManager2.scrollToPosition(0);
                }
                // The flag picks between removeOnGlobalLayoutListener and the older
                // removeGlobalOnLayoutListener.
                if (LayoutFlags.isNewApi) {
                    ((RecyclerView) (view == null ? null : view.findViewById(ViewIds.recyclerView))).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    ((RecyclerView) (view == null ? null : view.findViewById(ViewIds.recyclerView))).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    public final boolean isCutoutTab() {
        return classifyType == 0;
    }

    public final void setPageState(ReloadView.LayoutState state) {
        // The state is saved even when no view exists yet, so onViewCreated can apply it to the
        // ReloadView later.
        layoutState = state;
        View view = getView();
        ReloadView reloadView = (ReloadView) (view == null ? null : view.findViewById(ViewIds.resource_exception_layout));
        if (reloadView == null) {
            return;
        }
        reloadView.setLayoutState(state);
    }

    public final void bindAdapter(TabResourceRecyclerViewAdapter adapter2) {
        adapter = adapter2;
        if (adapter2 == null) {
            return;
        }
        adapter2.setLoadStateListener(new TabResourceRecyclerViewAdapter.LoadStateListener() {
            @Override
            public void onLoadMore() {
                // From here on, scroll-triggered paging is off (see loadMoreEnabled).
                loadMoreEnabled = false;
                setPageState(ReloadView.LayoutState.DATA);
            }

            @Override
            public void onLoadFinishedWithItems() {
                setPageState(ReloadView.LayoutState.DATA);
                if (isAdded()) {
                    ToastUtils.showToast(getContext(), StringToRes.no_network);
                }
            }

            @Override
            public void onFirstLoadStart() {
                setPageState(ReloadView.LayoutState.LOADING);
            }

            @Override
            public void onEmptyLoaded() {
                setPageState(ReloadView.LayoutState.EMPTY);
            }

            @Override
            public void onListCleared() {
                setPageState(ReloadView.LayoutState.DATA);
                if (!isFragmentActive()) {
                    return;
                }
                View view = getView();
                RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(ViewIds.recyclerView));
                if (recyclerView == null) {
                    return;
                }
                // Posted so the report runs after the RecyclerView has laid out the new contents,
                // when the visible positions are up to date.
                recyclerView.post(() -> reportVisibleItems());
            }

            @Override
            public void onLoadSuccess() {
                setPageState(ReloadView.LayoutState.DATA);
                if (isAdded()) {
                    ToastUtils.showToast(getContext(), StringToRes.store_load_failed);
                }
            }

            @Override
            public void onLoadEmpty() {
                setPageState(ReloadView.LayoutState.ERROR);
            }

            @Override
            public void onRefreshEmpty() {
                setPageState(ReloadView.LayoutState.NO_NET);
            }
        });
    }

    public final void reportVisibleItems() {
        // Reports only when this is the cutout tab, the manager's selected index is 0, the scale
        // factor is not 2, and the visible range lies within the adapter.
        if (!isCutoutTab()) {
            return;
        }
        boolean isSelectedCutout = ResourceDisplayManager.holder.getInstance().getSelectedIndex() == 0 && classifyType == 0;
        if (!isSelectedCutout) {
            return;
        }
        int viewMode = ResourceDisplayManager.holder.getInstance().getScaleFactor();
        if (viewMode == 2) {
            return;
        }
        if (layoutManager == null || adapter == null) {
            return;
        }
        Preconditions3.checkNotNull(layoutManager);
        int first = layoutManager.findFirstVisibleItemPosition();
        Preconditions3.checkNotNull(layoutManager);
        int last = layoutManager.findLastVisibleItemPosition();
        // findFirstVisibleItemPosition returns a negative value when nothing is laid out, and in
        // that case nothing is reported.
        if (first < 0 || first > last) {
            return;
        }
        Preconditions3.checkNotNull(adapter);
        if (last >= adapter.getItemCount()) {
            return;
        }
        String templateIds = "";
        int count = 0;
        if (first <= last) {
            while (true) {
                int pos = first++;
                Object item = (adapter == null) ? null : adapter.getItem(pos);
                boolean isTemplate = (item instanceof TemplateItem);
                if (isTemplate) {
                    count++;
                    // Only TemplateItem entries are counted and joined with commas. For example,
                    // visible positions 3 to 5 holding a template "a", another item, and a
                    // template "b" give "a,b" with a count of 2.
                    templateIds = templateIds.length() == 0 ? ((TemplateItem) item).getId() : templateIds + "," + ((TemplateItem) item).getId();
                }
                if (pos == last) {
                    break;
                }
            }
        }
        // The mode argument is 1 for any scale factor other than 0; factor 2 has already returned
        // earlier.
        MaterialDisplayReporter.reportMaterialDisplay(templateIds, "cutout_edit_page", viewMode != 0 ? 1 : 0, String.valueOf(count));
    }

    public final void scheduleScrollToTop() {
        // If no view exists yet, the pending flag is still consumed by the next onViewCreated
        // through scrollToTopAfterLayout.
        scrollToTopPending = true;
        View view = getView();
        RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(ViewIds.recyclerView));
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
    }

    public final void loadMoreIfEnabled() {
        if (!loadMoreEnabled) {
            return;
        }
        loadMore();
    }

    public void onLoadMoreRequested() {
        loadMore();
    }

    public boolean isFragmentActive() {
        return isAdded() && getView() != null;
    }

    /**
     * The first load of the tab, run by BaseFragment's auto load on the first onResume.
     */
    @Override
    public void onRefresh() {
        loadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageShown();
    }

    public void onPageShown() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0) {
            View view = getView();
            ((RecyclerView) (view == null ? null : view.findViewById(ViewIds.recyclerView))).post(() -> reportVisibleItems());
        }
        // For example, created with the experiment off sets needsRefresh to false; once the
        // experiment is on, the list is redrawn a single time and needsRefresh becomes true.
        if (!needsRefresh && ExperimentConfig.INSTANCE.isEnabled()) {
            RecyclerView.Adapter<?> adapter2 = this.adapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
            needsRefresh = ExperimentConfig.INSTANCE.isEnabled();
        }
        // Guards against reading classifyName before onCreate has assigned it.
        if (classifyName == null) {
            Preconditions3.throwUninitializedPropertyAccessException("mClassifyName");
        }
        String shortName = classifyName;
        // Reports a brief event carrying the category name each time the page is shown.
        EventReporter.reportBrief("\u4e8c\u7ea7\u5206\u7c7b\u70b9\u51fb", null, shortName, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This also seeds needsRefresh, which onPageShown checks.
        needsRefresh = ExperimentConfig.INSTANCE.isEnabled();
        Bundle args = getArguments();
        if (args != null) {
            classifyId = args.getInt("classify_id");
        }
        Bundle args2 = getArguments();
        String tempName = args2 == null ? null : args2.getString("classify_name");
        if (tempName == null) {
            tempName = "";
        }
        classifyName = tempName;
        Bundle args3 = getArguments();
        int tempType = args3 == null ? 0 : args3.getInt("classify_type");
        // Keeps types 0, 1, 2, 3, 4, 6 and 10 as they are and maps any other value to 5; for
        // example 7 becomes 5. A missing arguments bundle gives 0, the cutout tab.
        classifyType = tempType != 0 ? (tempType != 1 ? (tempType != 2 ? (tempType != 3 ? (tempType != 4 ? (tempType != 6 ? (tempType != 10 ? 5 : 10) : 6) : 4) : 3) : 2) : 1) : 0;
        // The adapter is bound here, before the view exists, so load callbacks that arrive early
        // only record layoutState.
        TabResourceRecyclerViewAdapter tabAdapter = new TabResourceRecyclerViewAdapter(classifyId, classifyName, false);
        tabAdapter.setItemListener(new TemplatePageLoader(requireContext(), tabAdapter));
        bindAdapter(tabAdapter);
        // Lets BaseFragment call onRefresh on the first onResume.
        setAutoLoad(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(Layouts.fragment_tab_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (indexListener != null) {
            ResourceDisplayManager.holder.getInstance().removeListener(indexListener);
            indexListener = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cutout tab and the other tabs use different dimension resources for the height of
        // the empty/error layout.
        if (classifyType == 0) {
            {
                ReloadView it = (ReloadView) (view == null ? null : view.findViewById(ViewIds.resource_exception_layout));
                ViewGroup.LayoutParams params = it.getLayoutParams();
                params.height = getResources().getDimensionPixelSize(Dimens.exception_cutout_tab_height);
            }
        } else {
            {
                ReloadView it = (ReloadView) (view == null ? null : view.findViewById(ViewIds.resource_exception_layout));
                ViewGroup.LayoutParams params = it.getLayoutParams();
                params.height = getResources().getDimensionPixelSize(Dimens.exception_sticker_tab_height);
            }
        }
        // Types 4 and 6 keep 4 columns, and type 10 keeps 4 columns and shows titles; types 0 to 3
        // and anything else use 3.
        int spanCount = 4;
        switch (classifyType) {
            case 0:
            case 1:
            case 2:
            case 3:
                spanCount = 3;
                break;
            case 4:
            case 6:
                break;
            case 10:
                if (adapter != null) {
                    adapter.setShowTitle(true);
                }
                break;
            default:
                spanCount = 3;
                break;
        }
        // A new layout manager is created for each view and passed to applySpanSize so the adapter
        // can set per-item spans on it.
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        if (adapter != null) {
            Preconditions3.checkNotNull(layoutManager);
            adapter.applySpanSize(layoutManager);
        }
        // Re-applies the state recorded before this view existed.
        setPageState(layoutState);
        {
            RecyclerView it = (RecyclerView) (view == null ? null : view.findViewById(ViewIds.recyclerView));
            Preconditions3.checkNotNull(layoutManager);
            it.setLayoutManager(layoutManager);
            it.setAdapter(adapter);
            it.addOnScrollListener(new LoadMoreScrollListener());
            // Turning off item animations makes page inserts and data-set changes redraw without
            // animation.
            it.setItemAnimator(null);
            it.addItemDecoration(new ItemOffsetDecoration(it, this));
        }
        {
            ReloadView it = (ReloadView) (view == null ? null : view.findViewById(ViewIds.resource_exception_layout));
            it.setReloadOnclickListener(new ReloadView.ReloadListener() {
                @Override
                public void onReloadClick() {
                    loadMore();
                }
            });
        }
        // Runs the scroll to top requested by scheduleScrollToTop while there was no view.
        scrollToTopAfterLayout();
        if (isCutoutTab()) {
            // The null check stops a duplicate registration; onDestroyView clears the field so a
            // recreated view registers again.
            if (indexListener == null) {
                indexListener = new ResourceDisplayManager.Listener() {
                    @Override
                    public void onIndexChanged(int index) {
                        if (isFragmentActive()) {
                            reportVisibleItems();
                        }
                    }
                };
                ResourceDisplayManager manager = ResourceDisplayManager.holder.getInstance();
                Preconditions3.checkNotNull(indexListener);
                manager.addListener(indexListener);
            }
        }
    }

    public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so a report is made once scrolling stops.
            if (newState == 0) {
                reportVisibleItems();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads more only on a downward scroll that has reached the bottom, and never for
            // types 1 and 3. For example, with a range of 2000, an extent of 800 and an offset of
            // 1200, 800 + 1200 >= 2000, so it loads.
            if (dy <= 0 ||
                    recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                            < recyclerView.computeVerticalScrollRange() ||
                    classifyType == 1 ||
                    classifyType == 3) {
                return;
            }
            loadMoreIfEnabled();
        }
    }
}
