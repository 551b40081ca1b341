/*
 * Recycler view holder that looks up a single TextView in the item view once, at construction, so
 * binding code can reach it through getTitleView.
 */
package minomex;

import android.view.View;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

public final class TitleViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public final TextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.ata);
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

}
