/*
 * Stacks a horizontal row of selectable tag tabs, a back-to-top bar and a pull-to-refresh grid of
 * promotions in one vertical column. Data arrives through setters (setTags, setListData and its
 * variants, loadMore) and goes into the PromotionAdapter; user actions go out through the
 * ListListener as tag changes, scroll start and stop, pulls to refresh and the bar's toggling.
 * Each listener call first checks for null, so after release() nothing is reported.
 */
package minomex;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion tab's list: a row of template tags above a pull-to-refresh grid of promotions, and a
 * bar that takes the grid back to its top. It tells its listener when a tag is picked, when the
 * grid starts and stops scrolling, and when it is pulled to refresh.
 */
public class ListFragment extends FrameLayout {
    /**
     * Number of grid columns, also passed to the adapter.
     */
    public static final int SPAN_COUNT = 4;

    private final LinearLayout tagRow;
    private final HorizontalScrollView tagScroll;
    private final TextView resetBar;
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final PromotionAdapter adapter = new PromotionAdapter(false, SPAN_COUNT, null);
    private final List<ListItem> items = new ArrayList<>();
    private final List<ExtraItem> extras = new ArrayList<>();
    private FragmentManager fragmentManager;
    private ListListener listener;
    /**
     * True from the first non-idle scroll state until the grid settles to idle; keeps onIdleStop
     * to one call per scroll.
     */
    private boolean scrolling;

    public ListFragment(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tagScroll = new HorizontalScrollView(context);
        tagRow = new LinearLayout(context);
        tagScroll.addView(tagRow);
        // Hidden until setTags receives a non-empty list or setTabClassifyVisible shows it.
        tagScroll.setVisibility(View.GONE);
        column.addView(tagScroll);

        resetBar = new TextView(context);
        resetBar.setText(com.rouandroid.gprojects.R.string.promotion_back_to_top);
        resetBar.setVisibility(View.GONE);
        resetBar.setOnClickListener(v -> onReset());
        column.addView(resetBar);

        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (listener == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;
                    listener.onIdleResume();
                } else if (!scrolling) {
                    scrolling = true;
                    listener.onIdleStop();
                }
            }
        });
        refreshLayout.addView(recyclerView);
        refreshLayout.setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
        // Height 0 with weight 1 lets the grid take whatever height the tag row and bar leave.
        column.addView(refreshLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public PromotionAdapter getAdapter() {
        return adapter;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setListener(ListListener listener) {
        this.listener = listener;
    }

    /** One tab per tag; picking another one unselects the current. */
    public void setTags(ArrayList<TagItem> tags) {
        // Tabs are added in list order, so child i of the row matches tags.get(i), which selectTag
        // relies on.
        tagRow.removeAllViews();
        for (final TagItem tag : tags) {
            TextView tab = new TextView(getContext());
            tab.setText(tag.name);
            tab.setSelected(tag.selected);
            int pad = (int) DisplayUtils.dpToPx(getContext(), 8f);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(v -> selectTag(tags, tag));
            tagRow.addView(tab);
        }
        tagScroll.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void selectTag(List<TagItem> tags, TagItem picked) {
        // Tapping the tab already selected does nothing; otherwise every tag is rewritten so that
        // only the picked one is selected, and each tab view follows its tag.
        if (picked.selected) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            tags.get(i).selected = tags.get(i) == picked;
            tagRow.getChildAt(i).setSelected(tags.get(i).selected);
        }
        if (listener != null) {
            listener.onTabUnselected();
        }
    }

    public void setTabClassifyVisible(boolean visible) {
        tagScroll.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setListData(List<PromotionInfo> promotions) {
        // A null list is shown as an empty grid.
        adapter.setItems(promotions == null ? new ArrayList<>() : promotions);
    }

    public void setPromotions(List<PromotionInfo> promotions) {
        setListData(promotions);
    }

    public void refreshPromotions(List<PromotionInfo> promotions) {
        // Ends the pull-to-refresh spinner before showing the new page.
        refreshLayout.setRefreshing(false);
        setListData(promotions);
    }

    public void loadMore(List<PromotionInfo> promotions) {
        // Null means nothing to add; each promotion is appended as a footer rather than replacing
        // the list.
        if (promotions == null) {
            return;
        }
        for (PromotionInfo promotion : promotions) {
            adapter.addFooter(promotion);
        }
    }

    public void addItems(List<ListItem> newItems) {
        items.addAll(newItems);
    }

    public void addExtra(List<ExtraItem> extraItems) {
        if (extraItems != null) {
            extras.addAll(extraItems);
        }
    }

    public void setResetBarStatus(boolean visible) {
        resetBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (listener != null) {
            // The listener hears the new visibility on every call, even when it did not change.
            listener.onToggle(visible);
        }
    }

    /** Back to the top of the grid. */
    public void onReset() {
        // Jumps without animation.
        recyclerView.scrollToPosition(0);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void pause() {
        refreshLayout.setRefreshing(false);
    }

    public void release() {
        // Dropping the listener silences the refresh and tag callbacks, and clearing the scroll
        // listeners stops scroll reports.
        listener = null;
        fragmentManager = null;
        recyclerView.clearOnScrollListeners();
    }
}
