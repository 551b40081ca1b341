/*
 * Turns items from an AdItemSource into ViewPager pages. instantiateItem inflates a layout, binds
 * it through an AdViewHolder with the current click and select listeners, and stores the holder
 * under its position. destroyItem drops that holder and view, so the holders map tracks live
 * pages, and updateItem uses it to push state changes to a page that exists.
 */
package minomex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.rouandroid.gprojects.R;

import java.util.HashMap;
import kotlin.Unit;

public final class AdPagerAdapter extends PagerAdapter {

    public final AdItemSource source;
    /**
     * Keyed by page position; filled in instantiateItem and emptied in destroyItem.
     */
    public final HashMap<Integer, AdViewHolder> holders = new HashMap<>();
    public Action1<? super Integer, Unit> clickListener;
    public Action1<? super Integer, Unit> selectListener;

    public AdPagerAdapter(AdItemSource adItemSource) {
        this.source = adItemSource;
    }

    public final Action1<Integer, Unit> getSelectListener() {
        return (Action1<Integer, Unit>) this.selectListener;
    }

    public final Action1<Integer, Unit> getClickListener() {
        return (Action1<Integer, Unit>) this.clickListener;
    }

    @Override
    public int getCount() {
        // A null source counts as zero pages.
        return this.source == null ? 0 : this.source.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Pages are identified by their View, since instantiateItem returns the inflated view
        // itself as the page key.
        return Preconditions3.areEqual(view, obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AdItem source2 = this.source == null ? null : this.source.getTask(position);

        // With no item at this position, no page is added and no holder is stored.
        if (source2 == null) return container;

        // The listeners are read here at bind time, so a page built before a setter call gets the
        // listener current at that moment.
        View adView = LayoutInflater.from(container.getContext()).inflate(R.layout.g_, container, false);
        // 1. 确保键的类型正确
        Integer key = Integer.valueOf(position);

        // 2. 创建 AdViewHolder 实例
        AdViewHolder viewHolder = new AdViewHolder(adView);

        // 3. 绑定数据
        viewHolder.bind(source2, position, getClickListener(), getSelectListener());

        // 4. 正确插入元素（显式指定键）
        holders.put(key, viewHolder);  // 使用键-值对插入

        // 5. 添加视图到 ViewPager
        container.addView(adView);

        return adView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The int position is boxed to an Integer, matching the keys stored in instantiateItem.
        holders.remove(position);
        View adView = object instanceof View ? (View) object : null;
        if (adView != null) container.removeView(adView);
    }

    public final void setSelectListener(Action1<? super Integer, Unit> function1) {
        this.selectListener = function1;
    }

    public final void setClickListener(Action1<? super Integer, Unit> function1) {
        this.clickListener = function1;
    }

    /**
     * Only positions with a stored holder are updated; other positions are ignored, and z is
     * passed to updateState unchanged.
     */
    public final void updateItem(int i, AdItem item, boolean z) {
        AdViewHolder adviewholder;
        if (this.holders.containsKey(i)) {
            adviewholder = this.holders.get(i);
            if (adviewholder != null) {
                adviewholder.updateState(item, z);
            }
        }

    }
}
