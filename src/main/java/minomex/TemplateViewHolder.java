/*
 * Shows one template's cover and name in a RecyclerView card. bind stores the item's id as the
 * view's tag. The click listener set in the constructor passes that tag as text to onItemClick and
 * the adapter position to onPositionClick, and either callback may be null.
 */
package minomex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rouandroid.gprojects.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A full template card: its cover and name; a tap hands its id on. */
public final class TemplateViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    private final ImageView cover;
    private final TextView name;

    public TemplateViewHolder(View itemView, Function1<? super String, Unit> onItemClick, Function1<? super Integer, Unit> onPositionClick) {
        super(itemView);
        cover = itemView.findViewById(R.id.template_cover);
        name = itemView.findViewById(R.id.template_name);
        itemView.setOnClickListener(v -> {
            // Before the first bind the tag is null, so only the position callback fires.
            if (onItemClick != null && v.getTag() != null) {
                onItemClick.invoke(v.getTag().toString());
            }
            if (onPositionClick != null) {
                // This can be -1 (RecyclerView.NO_POSITION) when the holder has no adapter
                // position.
                onPositionClick.invoke(getAdapterPosition());
            }
        });
    }

    public void bind(TemplateItem item) {
        itemView.setTag(item.getId());
        name.setText(item.getName());
        // The w3 drawable shows until the cover loads.
        Glide.with(cover).load(ImageLoaderUtils.buildUrl(item.getCoverUrl())).placeholder(R.drawable.w3).into(cover);
    }

    /** Lets go of the loaded cover. */
    public void release() {
        Glide.with(cover).clear(cover);
    }

    /** Shows the card unselected again. */
    public void select() {
        itemView.setSelected(false);
    }
}
