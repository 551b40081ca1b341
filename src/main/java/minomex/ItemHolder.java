/*
 * View holder for one font row in a list. The constructor looks up the row's four views. bind then
 * fills them from a FontItem: it sets the selected state, badge thumbnail, title, icon and
 * typeface. It loads the typeface from an asset path chosen by the font's index in a string array
 * resource.
 */
package minomex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

public final class ItemHolder extends BaseRecyclerAdapter.ItemViewHolder {

    public final ImageView thumbnailView;
    public final LinearLayout container;
    public final TextView titleView;
    public final ImageView icon;

    public ItemHolder(View view) {
        super(view);
        thumbnailView = (ImageView) view.findViewById(R.id.zt);
        container = (LinearLayout) view.findViewById(R.id.a22);
        titleView = (TextView) view.findViewById(R.id.awi);
        icon = (ImageView) view.findViewById(R.id.zo);
    }

    public final void bind(FontItem font, String title) {
        // A null font returns early, so the row keeps whatever it showed before.
        if (font == null) return;
        // The row is selected when the font's id equals the given title string.
        boolean selected = Preconditions3.isEqual(font.getId(), title);
        container.setSelected(selected);
        // The thumbnail is shown only for a positive badge count and is removed from layout
        // otherwise.
        boolean showThumbnail = font.getBadgeCount() > 0;
        thumbnailView.setVisibility(showThumbnail ? View.VISIBLE : View.GONE);
        String text = AppLifecycle.LifecycleDispatcher.getTitle(font.getId());
        if (StringUtils.isEmpty(text)) {
            titleView.setText(AppLifecycle.LifecycleDispatcher.getDefaultTitle());
        } else {
            titleView.setText(text);
        }
        this.icon.setImageResource(font.getIconRes());
        int fontIndex = AppLifecycle.LifecycleDispatcher.getFontIndex(font.getId());
        Context ctx = this.itemView.getContext();
        Resources resources = ctx.getResources();
        // The font index picks an entry in this array, so an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        String[] assetsPath = resources.getStringArray(R.array.c);
        Typeface typeface = FontLoader.instance.loadTypeface(ctx, assetsPath[fontIndex]);
        // When no typeface loads, the title keeps the typeface it already had.
        if (typeface != null) {
            titleView.setTypeface(typeface);
        }
    }
}
