/*
 * Shows a paged wallpaper feed in a staggered grid, with pull-to-refresh, load-more, retry and a
 * tap-to-preview flow. setupViews runs from onViewCreated and attaches the FeedLoader callbacks,
 * the refresh listener, a new adapter and the reload view; the first onResume of each view then
 * loads page one. loadPage either rebuilds page-one params or advances the stored pageParams, then
 * asks the loader for that page. The success callback filters out ids already in loadedIds and
 * passes the rest to bindWallpapers, which appends to or replaces the adapter's items. fromCache
 * records whether the pending request appends, and onDestroyView detaches callbacks and listeners
 * from the loader, adapter and views.
 */
package minomex;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class WallpaperListFragment extends BaseListFragment {
    /**
     * A value of 0 gives a two-column grid and any other value gives three columns; a value of 1
     * also sets the adapter's constructor flag.
     */
    public int viewMode;

    public WallpaperAdapter adapter;

    public final FeedLoader dataSource;
    /**
     * Both callbacks are created once in the constructor and kept in fields, so setupViews can
     * reattach them after onDestroyView has cleared them from dataSource.
     */
    public final Function2 errorCallback;
    public final Function1 successCallback;
    /**
     * Set true by the argument constructor, and by onCreate whenever arguments exist; it selects
     * the analytics source string and is passed to the preview activity.
     */
    public boolean filterMode;

    public PageParams pageParams;

    /**
     * Ids bound since the last page-one load; cleared on every non-appending success, so a refresh
     * is not filtered against the old list.
     */
    public final ArrayList<Integer> loadedIds = new ArrayList<>();
    /**
     * Copied from the last result's isEnd; while true, load-more requests are refused without
     * querying.
     */
    public boolean lastPage;
    /**
     * True only while the pending request appends a further page, as set by loadPage and
     * bindWallpapers. It decides between appending and replacing, and whether the error path stops
     * the refresh spinner.
     */
    public boolean fromCache;
    /**
     * Guards onResume so that only the first resume for each view loads data.
     */
    public boolean resumedOnce;
    public int sortMode;
    public String category;
    public TagInfo tagInfo;

    public WallpaperListFragment() {
        FeedLoader loader = new FeedLoader();
        final class ErrorCallback extends Lambda implements Function2 {
            public final void onError(int code, String message) {
                LoadMoreAdapter loadMoreAdapter = WallpaperListFragment.this.adapter;
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.setState(LoadState.NET_ERROR);
                }
                // An append failure leaves the spinner alone; only a page-one request stops
                // refreshing here.
                if (!WallpaperListFragment.this.fromCache) {
                    View view = WallpaperListFragment.this.getView();
                    ((RefreshLayout) (view == null ? null : view.findViewById(ViewIds.refresh_layout))).setRefreshing(false);
                }
                ToastUtils.show(WallpaperListFragment.this.getContext(), StringDecoder.decode(""));
            }

            @Override
            public Object invoke(Object code, Object message) {
                // The loader calls through the Kotlin Function2 interface, so the code arrives
                // boxed and is unboxed via Number.
                onError(((Number) code).intValue(), (String) message);
                return Unit.INSTANCE;
            }

            public ErrorCallback() {
                super(2);
            }
        }
        errorCallback = new ErrorCallback();
        loader.setErrorCallback(errorCallback);
        final class SuccessCallback extends Lambda implements Function1 {
            public final void onSuccess(PageResult<FeedItem> result) {
                WallpaperListFragment.this.lastPage = result.isEnd();
                boolean isLastPage = result.isEnd();
                String tagName = null;
                // An end page with no items keeps the current list, marks NO_DATA and returns
                // before anything is bound; an end page that has items still binds them.
                if (isLastPage) {
                    Collection items = result.getItems();
                    if (items == null || items.isEmpty()) {
                        LoadMoreAdapter loadMoreAdapter = WallpaperListFragment.this.adapter;
                        if (loadMoreAdapter != null) {
                            loadMoreAdapter.setState(LoadState.NO_DATA);
                        }
                        ToastUtils.show(WallpaperListFragment.this.getContext(), StringDecoder.decode(""));
                        if (!WallpaperListFragment.this.fromCache) {
                            View view = WallpaperListFragment.this.getView();
                            ((RefreshLayout) (view != null ? view.findViewById(ViewIds.refresh_layout) : null)).setRefreshing(false);
                        }
                        return;
                    }
                }
                // A page-one response resets the seen ids, while appends keep them so repeats
                // across pages are skipped.
                if (!WallpaperListFragment.this.fromCache) {
                    WallpaperListFragment.this.loadedIds.clear();
                }
                // Skip items that were already delivered by an earlier page.
                ArrayList list = new ArrayList<>();
                Iterator<FeedItem> iterator = result.getItems().iterator();
                while (iterator.hasNext()) {
                    FeedItem item = iterator.next();
                    // Example: appending with loadedIds [5, 7] and a page with ids 7 and 9 binds
                    // only 9 and leaves [5, 7, 9]. Duplicates inside one page are dropped too.
                    if (!WallpaperListFragment.this.loadedIds.contains(item.getId())) {
                        WallpaperListFragment.this.loadedIds.add(Integer.valueOf(item.getId()));
                        list.add(item);
                    }
                }
                LoadMoreAdapter loadMoreAdapter = WallpaperListFragment.this.adapter;
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.setState(LoadState.COMPLETE);
                }
                WallpaperListFragment fragment = WallpaperListFragment.this;
                // fromCache true appends to the adapter contents; false replaces them.
                fragment.bindWallpapers(list, fragment.fromCache);
                String source = StringDecoder.decode(WallpaperListFragment.this.filterMode ? ""
                        : "");
                TagInfo info = WallpaperListFragment.this.tagInfo;
                if (info != null) {
                    tagName = info.getTagName();
                }
                // Records an analytics event carrying the tag name, or null when no tag is set.
                AdAnalytics.track(source, null, null, null, null, null, null, null, null, null, null, null, null, tagName, null, 24574,
                        null);
            }

            @Override
            public Object invoke(Object result) {
                onSuccess((PageResult<FeedItem>) result);
                return Unit.INSTANCE;
            }

            public SuccessCallback() {
                super(1);
            }
        }
        successCallback = new SuccessCallback();
        loader.setSuccessCallback(successCallback);
        dataSource = loader;
    }

    public WallpaperListFragment(String category, int sortMode, TagInfo tagInfo, int viewMode) {
        // this() runs first, so the loader and both callbacks exist before the arguments are
        // stored.
        this();
        // Kept in the arguments too, so a fragment that Android makes again shows the same feed.
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putInt("sort_mode", sortMode);
        args.putSerializable("tag_info", tagInfo);
        args.putInt("view_mode", viewMode);
        setArguments(args);
        this.sortMode = sortMode;
        this.category = category;
        this.tagInfo = tagInfo;
        this.viewMode = viewMode;
        filterMode = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments override the fields on every creation; a fragment built with the default
        // constructor and no arguments keeps sortMode 0, viewMode 0 and filterMode false.
        if (args != null) {
            category = args.getString("category");
            sortMode = args.getInt("sort_mode");
            tagInfo = (TagInfo) args.getSerializable("tag_info");
            viewMode = args.getInt("view_mode");
            filterMode = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = this.getView();
        RefreshLayout refreshLayout2 = (RefreshLayout) (view == null ? null : view.findViewById(ViewIds.refresh_layout));
        if (refreshLayout2 != null) {
            // Clears the refresh listener, then removes the layout's children and every child of
            // its parent.
            refreshLayout2.setOnRefreshListener(null);
            refreshLayout2.removeAllViews();
            ViewParent parent = refreshLayout2.getParent();
            ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (group != null) {
                group.removeAllViews();
            }
        }
        // Detaches both callbacks from the loader; setupViews attaches the same instances again
        // for the next view.
        this.dataSource.setErrorCallback(null);
        this.dataSource.setSuccessCallback(null);
        WallpaperAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setOnLoadMore(null);
            adapter.setOnRetry(null);
            adapter.setOnPreviewClick(null);
        }
        View view_1 = this.getView();
        RecyclerView recyclerView = (RecyclerView) (view_1 == null ? null : view_1.findViewById(ViewIds.rv_wallpaper_list));
        if (recyclerView != null) {
            // Detaches the adapter from the list before the field itself is cleared.
            recyclerView.setAdapter(null);
        }
        this.adapter = null;
        // The next view starts with an empty list, so its resume loads the first page again.
        this.resumedOnce = false;
    }

    @Override
    public void setContentLayout(Bundle savedInstanceState) {
        super.setContentLayout(savedInstanceState);
        this.inflateLayout(Layouts.fragment_single_category);
    }

    @Override
    public void showLoading() {
        View view = this.getView();
        ReloadView reloadView2 = (ReloadView) (view == null ? null : view.findViewById(ViewIds.page_load_state_view));
        if (reloadView2 != null) {
            reloadView2.setLayoutState(ReloadView.LayoutState.LOADING);
        }
    }

    @Override
    public void showNoNetwork(String message) {
        View view = this.getView();
        SwipeRefreshLayout refreshLayout_1 = (RefreshLayout) (view == null ? null : view.findViewById(ViewIds.refresh_layout));
        // Stops the pull-to-refresh spinner before switching the state view to NO_NET.
        if (refreshLayout_1 != null) {
            refreshLayout_1.setRefreshing(false);
        }
        View view_1 = this.getView();
        ReloadView reloadView_1 = (ReloadView) (view_1 == null ? null : view_1.findViewById(ViewIds.page_load_state_view));
        if (reloadView_1 != null) {
            reloadView_1.setLayoutState(ReloadView.LayoutState.NO_NET);
        }
    }

    @Override
    public void showEmptyState() {
        View view = this.getView();
        SwipeRefreshLayout refreshLayout1 = (RefreshLayout) (view == null ? null : view.findViewById(ViewIds.refresh_layout));
        // Same steps as showNoNetwork, but ends in the EMPTY_NO_TRY state.
        if (refreshLayout1 != null) {
            refreshLayout1.setRefreshing(false);
        }
        View view_1 = this.getView();
        ReloadView reloadView_1 = (ReloadView) (view_1 == null ? null : view_1.findViewById(ViewIds.page_load_state_view));
        if (reloadView_1 != null) {
            reloadView_1.setLayoutState(ReloadView.LayoutState.EMPTY_NO_TRY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes of the same view do nothing. loadPage(null) requests page one without the
        // flag that FALSE passes to queryPage.
        if (!this.resumedOnce) {
            this.resumedOnce = true;
            this.loadPage(null);
            String source = StringDecoder.decode("");
            TagInfo tagInfo = this.tagInfo;
            // Logs a show event carrying the tag name when one is set.
            AdAnalytics.logShow(source, null, null, null, null, null, null, tagInfo != null ? tagInfo.getTagName() : null, null, null, null, 1918, null);
        }
    }

    @Override
    public void showContent() {
        View view = this.getView();
        ReloadView reloadView2 = (ReloadView) (view == null ? null : view.findViewById(ViewIds.page_load_state_view));
        if (reloadView2 != null) {
            reloadView2.setLayoutState(ReloadView.LayoutState.DATA);
        }
    }

    public final void setupViews() {
        StaggeredGridLayoutManager gridLayoutManager;
        // Reattaches the constructor's callbacks, which onDestroyView cleared.
        this.dataSource.setErrorCallback(this.errorCallback);
        this.dataSource.setSuccessCallback(this.successCallback);
        View view = this.getView();
        RefreshLayout layout = (RefreshLayout) (view == null ? null : view.findViewById(ViewIds.refresh_layout));
        if (layout != null) {
            layout.setColorSchemeColors(ContextCompat.getColor(layout.getContext(), Colors.colorPrimary));
            // Pull-to-refresh reloads from page one by passing FALSE.
            layout.setOnRefreshListener(() -> loadPage(Boolean.FALSE));
        }
        if (this.viewMode == 0) {
            // Two spans for viewMode 0, three for anything else.
            gridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        } else {
            gridLayoutManager = new StaggeredGridLayoutManager(3, 1);
        }
        WallpaperAdapter adapter = new WallpaperAdapter(this.viewMode == 1);
        // Load-more advances one page, while retry and the reload view restart at page one.
        adapter.setOnLoadMore(() -> {
            loadPage(Boolean.TRUE);
            return Unit.INSTANCE;
        });
        adapter.setOnRetry(() -> {
            loadPage(Boolean.FALSE);
            return Unit.INSTANCE;
        });
        adapter.setCategory(this.category);
        this.adapter = adapter;
        View view_1 = this.getView();
        RecyclerView recyclerView = (RecyclerView) (view_1 == null ? null : view_1.findViewById(ViewIds.rv_wallpaper_list));
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        View view_2 = this.getView();
        ReloadView reloadView = (ReloadView) (view_2 == null ? null : view_2.findViewById(ViewIds.page_load_state_view));
        if (reloadView != null) {
            reloadView.setReloadOnclickListener(new ReloadView.ReloadListener() {
                @Override
                public void onReloadClick() {
                    loadPage(Boolean.FALSE);
                }
            });
        }
    }

    public final void loadMore() {
        LoadMoreAdapter adapter = this.adapter;
        // Delegates to loadPage(null), which starts at page one rather than at the next page.
        if (adapter != null && adapter.canLoadMore()) {
            this.loadPage(null);
        }
    }

    /**
     * TRUE advances the stored params by one page, while FALSE and null rebuild page-one params;
     * only FALSE sets queryPage's last argument. Example: with page 3 stored, TRUE queries page 4
     * with fromCache true, and FALSE queries page 1 with fromCache false.
     */
    public final void loadPage(Boolean loadMore) {
        PageParams params = null;
        // Once the last page has arrived, a load-more request shows a toast, marks NO_DATA and
        // stops the spinner without querying.
        if (this.lastPage && Boolean.TRUE.equals(loadMore)) {
            ToastUtils.show(this.getContext(), StringDecoder.decode(""));
            LoadMoreAdapter loadMoreAdapter = this.adapter;
            if (loadMoreAdapter != null) {
                loadMoreAdapter.setState(LoadState.NO_DATA);
            }
            View view = this.getView();
            ((RefreshLayout) (view != null ? view.findViewById(ViewIds.refresh_layout) : null)).setRefreshing(false);
            return;
        }
        if (Boolean.TRUE.equals(loadMore)) {
            PageParams current = this.pageParams;
            // With no stored params, an append leaves params null, so pageParams becomes null and
            // no query is sent.
            if (current != null) {
                params = current.copy(current.getPage() + 1);
            }
        } else {
            params = this.buildPageParams();
        }
        this.pageParams = params;
        // A null argument counts as not appending.
        this.fromCache = loadMore != null ? loadMore.booleanValue() : false;
        PageParams pageParams = this.pageParams;
        if (pageParams != null) {
            this.dataSource.queryPage(this.viewMode, pageParams, Boolean.FALSE.equals(loadMore));
        }
    }

    public final void bindWallpapers(List<FeedItem> list, boolean refresh) {
        // When isAlive is false the result is dropped entirely, and the adapter keeps its old
        // items.
        if (!this.isAlive()) {
            return;
        }
        View view = this.getView();
        ((RefreshLayout) (view == null ? null : view.findViewById(ViewIds.refresh_layout))).setRefreshing(false);
        // Stores the append flag that the next error callback checks.
        this.fromCache = refresh;
        if (refresh) {
            WallpaperAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.addMoreItems(list);
            }
        } else {
            WallpaperAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.setItems(list);
            }
        }
        WallpaperAdapter adapter = this.adapter;
        if (adapter != null) {
            // Rebound on every bind; taps go to openPreview with the tapped index and path.
            adapter.setOnPreviewClick((index, path) -> openPreview(this, index, path));
        }
        PageParams res_data_array = this.pageParams;
        Integer n2 = res_data_array == null ? null : res_data_array.getType();
        // Only for params of type 1, and only when both PermissionStore.getFlag checks pass, the
        // preview opens automatically at index 0 with the adapter's full item list; putFlag then
        // stores false.
        if (n2 != null && n2.intValue() == 1 && PermissionStore.getFlag(AppSdk.getContext(),
                StringDecoder.decode(""), StringDecoder.decode(""), true)
                && PermissionStore.getFlag(AppSdk.getContext(), StringDecoder.decode(""), StringDecoder.decode(""),
                false)) {
            Context context_sq = this.getContext();
            TagInfo travel_type = this.tagInfo;
            WallpaperAdapter adapter_list = this.adapter;
            WallpaperDeActivity.start(context_sq, travel_type, (ArrayList) (adapter_list != null ? adapter_list.getItems() : null), 0,
                    this.pageParams, this.viewMode, this.filterMode);
            PermissionStore.putFlag(AppSdk.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), false);
        }
        LoadMoreAdapter loadMoreAdapter = this.adapter;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setState(LoadState.COMPLETE);
        }
    }

    /**
     * Always returns a fresh page-one request. sortMode 1 and 2 map to fixed argument sets; any
     * other sortMode goes in as the last argument with 0 before it, so sortMode 5 gives (1, 20, 0,
     * 5).
     */
    public final PageParams buildPageParams() {
        PageParams var10000;
        switch (this.sortMode) {
            case 1:
                var10000 = new PageParams(1, 20, 1, -1);
                break;
            case 2:
                var10000 = new PageParams(1, 20, -1, -1);
                break;
            default:
                var10000 = new PageParams(1, 20, 0, this.sortMode);
        }

        return var10000;
    }

    public static final void openPreview(WallpaperListFragment fragment, int n, String fPath) {
        // Nothing happens unless PermissionChecker2.isAllowed(1500L) returns true.
        if (PermissionChecker2.isAllowed(1500L)) {
            String source = StringDecoder.decode(fragment.filterMode ? "" : "");
            TagInfo tagInfo = fragment.tagInfo;
            AdAnalytics.track(source, null, null, null, null, null, null, null, null, null, tagInfo == null ? null : tagInfo.getTagName(), null,
                    null, null, null, null, fPath, 64510, null);

            Context context = fragment.getContext();
            TagInfo info = fragment.tagInfo;
            WallpaperAdapter adapter = fragment.adapter;
            // Passes the tapped index, the adapter's whole item list, the current params, viewMode
            // and filterMode; a null adapter passes a null list.
            WallpaperDeActivity.start(context, info, (ArrayList) (adapter != null ? adapter.getItems() : null), n,
                    fragment.pageParams, fragment.viewMode, fragment.filterMode);
        }
    }
}
