package minomex;

import android.view.View;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

/**
 * A header row of the album grid (a date or a folder name).
 */
public class TimelineHeaderViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final AlbumCallbacks callbacks;
    public final TextView text;

    public TimelineHeaderViewHolder(View itemView, AlbumCallbacks callbacks) {
        super(itemView);
        this.callbacks = callbacks;
        text = itemView.findViewById(R.id.timeline_header_text);
    }

    public void bind(String title) {
        text.setText(title);
    }
}
