/*
 * Presents a list of marquee items as an endless strip. getItemCount reports Integer.MAX_VALUE,
 * and onBindViewHolder wraps each position back into the list, so the items repeat. Each
 * ItemHolder finds its image and title views once, then bind loads the image with Glide and sets
 * the title text.
 */
package minomex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bramerel.edit.free.view.marquee.MarqueeView;
import com.rouandroid.gprojects.R;

import java.util.List;

public final class MarqueeAdapter extends RecyclerView.Adapter<MarqueeAdapter.ItemHolder>
{
    public List<MarqueeView.Item> items;
    @NonNull
    @Override
    public MarqueeAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im, parent, false);
        return new MarqueeAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position)
    {
        // If the list is null or empty, nothing is bound and the holder keeps whatever it showed
        // before.
        if (items != null && !items.isEmpty())
        {
            // Positions past the end wrap around; with 3 items, position 7 binds 7 % 3 = 1.
            // Smaller positions give the same index without the modulo.
            if (position > items.size() - 1)
            {
                holder.bind(items.get(position % items.size()));
            }
            else
            {
                holder.bind(items.get(position));
            }
        }
    }

    public final void setItems(List<MarqueeView.Item> items)
    {
        this.items = items;
    }

    @Override
    public int getItemCount()
    {
        // The maximum count keeps the strip scrolling as though it had no end.
        return Integer.MAX_VALUE;
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder
    {
        public final ImageView imageView;
        public final TextView titleView;
        public ItemHolder(View itemView)
        {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.y7);
            titleView = (TextView) itemView.findViewById(R.id.aw7);
        }

        public final void bind(MarqueeView.Item item)
        {
            // An empty URL clears the image so a recycled holder does not keep showing an earlier
            // picture.
            if (item.getImageUrl().length() > 0)
            {
                Glide.with(this.itemView.getContext()).load(item.getImageUrl()).into(imageView);
            }
            else
            {
                Glide.with(this.itemView.getContext()).clear(imageView);
            }

            titleView.setText(item.getTitle());
        }
    }

}
