/*
 * Looks up its three views once, when the holder is made, so that binding code reuses them through
 * the getters instead of searching the row on each bind.
 */
package minomex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A promotion tile: its picture, its category badge and its title. */
public class OptionViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    private final ImageView imageView;
    private final ImageView iconView;
    private final TextView titleView;

    public OptionViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id the row layout lacks, and the matching getter then
        // returns null.
        imageView = itemView.findViewById(com.rouandroid.gprojects.R.id.a_r);
        iconView = itemView.findViewById(com.rouandroid.gprojects.R.id.promotion_badge);
        titleView = itemView.findViewById(com.rouandroid.gprojects.R.id.promotion_title);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
