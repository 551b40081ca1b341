/*
 * Adds a 16dp bottom offset to the last item of the list only, so the final row does not sit
 * against the bottom edge.
 */
package minomex;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    public final ClassifyFragment fragment;
    public final RecyclerView recyclerView;

    public ItemOffsetDecoration(RecyclerView recyclerView, ClassifyFragment fragment) {
        this.recyclerView = recyclerView;
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // The count comes from the RecyclerView passed in at construction, not from parent; with
        // no adapter attached, no offset is set.
        Integer itemCount = adapter == null ? null : adapter.getItemCount();
        if (itemCount == null) {
            return;
        }
        if (position != itemCount.intValue() - 1) {
            return;
        }
        // requireContext() throws if the fragment is no longer attached when offsets are computed.
        outRect.bottom = ScreenUtils.dpToPx(fragment.requireContext(), 16.0f);
    }
}
