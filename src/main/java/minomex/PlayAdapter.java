/*
 * Backs a ViewPager with a new RecyclerView for each page. Each RecyclerView is a grid whose
 * column count comes from PageSizeHelper.pageSize and is filled by a PromotionAdapter with that
 * page's promotions. The view is added to the container when the page is created and removed when
 * it is destroyed.
 */
package minomex;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Pages of the promotion pager: each page is a one-row grid of its promotions (PromotionAdapter);
 * a tap on a promotion runs onItemClick.
 */
public class PlayAdapter extends PagerAdapter {
    /**
     * isCompact is passed unchanged to each page's PromotionAdapter.
     */
    private final boolean isCompact;
    private final List<PlayPage> pages;
    private final Function0<Unit> onItemClick;

    public PlayAdapter(boolean isCompact, List<PlayPage> pages, Function0<Unit> onItemClick) {
        this.isCompact = isCompact;
        this.pages = pages;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same span count goes to both the layout manager and PromotionAdapter, so they agree
        // on the columns. It is read again each time a page is built.
        int spanCount = PageSizeHelper.pageSize();
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), spanCount));
        PromotionAdapter adapter = new PromotionAdapter(isCompact, spanCount, onItemClick);
        adapter.setItems(pages.get(position).items);
        recyclerView.setAdapter(adapter);
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the RecyclerView that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
