package minomex;

import android.view.View;

/**
 * A full-width row that shows a ready-made view; type is its TabResourceRecyclerViewAdapter.ItemType
 * ordinal.
 */
public final class MissionItem {
    public final int type;
    public final View view;

    public MissionItem(int type, View view) {
        this.type = type;
        this.view = view;
    }

    public final int getType() {
        return type;
    }

    public final View getView() {
        return view;
    }
}
