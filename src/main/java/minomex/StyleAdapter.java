/*
 * Shows EffectTemplate items in a RecyclerView in one of three styles, with one item marked as
 * selected. The style field picks the layout and holder class when holders are created. Binding
 * then dispatches on the holder's class and passes the shared selected index to each holder.
 */
package minomex;

import android.view.View;
import android.view.ViewGroup;

import com.rouandroid.gprojects.R;

public final class StyleAdapter extends BaseRecyclerAdapter<EffectTemplate> {

    public StyleType style = StyleType.SPIRAL;
    public int selectedIndex = -1;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        // viewType is ignored. Because setStyle does not refresh the list, a new style applies
        // only to holders created after the change.
        switch (style) {
            case SPIRAL:
                View view1 = getInflater(parent.getContext()).inflate(R.layout.ju, parent, false);
                holder = new SpiralViewHolder(view1);
                break;
            case EFFECTS:
                View view2 = getInflater(parent.getContext()).inflate(R.layout.j5, parent, false);
                holder = new EffectsViewHolder(view2);
                break;
            case MASK:
                View view3 = getInflater(parent.getContext()).inflate(R.layout.jc, parent, false);
                holder = new MaskViewHolder(view3);
                break;
            default:
                View view4 = getInflater(parent.getContext()).inflate(R.layout.ju, parent, false);
                holder = new SpiralViewHolder(view4);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (holder instanceof SpiralViewHolder) {
            ((SpiralViewHolder) holder).bind(getData(position), selectedIndex);
        } else if (holder instanceof EffectsViewHolder) {
            ((EffectsViewHolder) holder).bind(getData(position), selectedIndex);
        } else if (holder instanceof MaskViewHolder) {
            ((MaskViewHolder) holder).bind(getData(position), selectedIndex);
        }
    }

    public final void setStyle(StyleType style) {
        this.style = style;
    }

    /**
     * Refreshes every bound item so that both the previously selected item and the newly selected
     * one redraw.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
