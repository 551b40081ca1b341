package minomex;

import android.content.Context;
import android.widget.TextView;

/** A section title of the feed. */
public final class HeaderViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public int dataIndex;

    private HeaderViewHolder(TextView itemView) {
        super(itemView);
    }

    public static HeaderViewHolder create(Context context) {
        return new HeaderViewHolder(new TextView(context));
    }

    /** The title shown until bind, and its tag. */
    public void setHeader(String title, String tag) {
        ((TextView) itemView).setText(title);
        itemView.setTag(tag);
    }

    public void bind(HeaderData data) {
        ((TextView) itemView).setText(data.getTitle());
    }
}
