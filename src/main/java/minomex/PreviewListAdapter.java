/*
 * Shows music tracks as text rows, marks one as selected, and passes each tap's view and position
 * to a handler that can be set. The selected index is a static field, so every instance shares it,
 * and Companion can set it without an adapter. bindTrack moves the selection and redraws only the
 * old and new rows. setTracks replaces the whole list and redraws every row.
 */
package minomex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rouandroid.gprojects.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The music photo screen's row of tracks; the selected one is shown selected, a tap goes to the click handler. */
public final class PreviewListAdapter extends RecyclerView.Adapter<PreviewListAdapter.Holder> {
    public static final Companion Companion = new Companion();
    /**
     * Static, so all adapters share one selection. It starts at 0, so the first row shows as
     * selected until it is changed.
     */
    private static int selectedPosition;

    private final List<MusicTrack> tracks = new ArrayList<>();
    private Function2<? super View, ? super Integer, Unit> itemClickHandler;

    public void setItemClickHandler(Function2<? super View, ? super Integer, Unit> handler) {
        itemClickHandler = handler;
    }

    public void setTracks(List<? extends MusicTrack> newTracks) {
        tracks.clear();
        tracks.addAll(newTracks);
        notifyDataSetChanged();
    }

    /** Marks the given track as the selected one. */
    public void bindTrack(MusicTrack track) {
        int index = tracks.indexOf(track);
        // Does nothing when the track is absent or already selected. For example, moving from 2 to
        // 5 redraws only rows 2 and 5.
        if (index >= 0 && index != selectedPosition) {
            int old = selectedPosition;
            selectedPosition = index;
            notifyItemChanged(old);
            notifyItemChanged(index);
        }
    }

    public void refreshItem(MusicTrack track) {
        int index = tracks.indexOf(track);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void addItem(MusicTrack track) {
        tracks.add(track);
        notifyItemInserted(tracks.size() - 1);
    }

    public void setItemAt(MusicTrack track, int position) {
        // Positions outside the list are ignored instead of throwing.
        if (position >= 0 && position < tracks.size()) {
            tracks.set(position, track);
            notifyItemChanged(position);
        }
    }

    public MusicTrack getData(int position) {
        return position >= 0 && position < tracks.size() ? tracks.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_track_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The cast needs the root of music_track_item to be a TextView.
        TextView name = (TextView) holder.itemView;
        name.setText(tracks.get(position).name);
        name.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not at bind time, so rows inserted since
            // binding don't send the tap to the wrong track. NO_POSITION means the row is being
            // removed.
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION && itemClickHandler != null) {
                itemClickHandler.invoke(v, at);
            }
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public static final class Companion {
        public void setSelectedPosition(int position) {
            // Sets the shared index without notifying any adapter, so rows already drawn keep
            // their old look until they are bound again.
            selectedPosition = position;
        }
    }
}
