/*
 * A feed banner card that loads its image through Glide and removes itself when its close button
 * is tapped. The adapter must call setPosition on every bind, because the close button reads the
 * field only at tap time.
 */
package minomex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rouandroid.gprojects.R;

/** A banner card: shows its image; its close button removes it from the feed. */
public final class BannerHolder extends BaseRecyclerAdapter.ItemViewHolder {
    private final ImageView image;
    private int id;
    private int position;

    private BannerHolder(View itemView, FeedCallbacks callbacks) {
        super(itemView);
        image = itemView.findViewById(R.id.banner_image);
        // Reads position at tap time, not at creation. If setPosition was never called, removeItem
        // gets 0.
        itemView.findViewById(R.id.banner_close).setOnClickListener(v -> callbacks.removeItem(position));
    }

    /**
     * Inflates without attaching, which RecyclerView needs, since it adds the holder's view
     * itself.
     */
    public static BannerHolder create(ViewGroup parent, FeedCallbacks callbacks) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_banner, parent, false);
        return new BannerHolder(view, callbacks);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String url) {
        Glide.with(image).load(url).into(image);
    }

    /**
     * Must be refreshed on each bind; a recycled card otherwise closes the entry it showed before.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
