/*
 * A load-more adapter whose row type is each PageEntry's own type. A header row is laid out across
 * the full grid width and filled from the SavedPageFragment: the saved image, the remove-watermark
 * button and the share targets. Material rows show a name and a thumbnail, and ad rows get the
 * material layout with an ad label. Binding the header reports the first position after it through
 * onAdOffset. A "subscribe" payload makes the fragment read the VIP state again before the normal
 * bind.
 */
package minomex;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The saved page's list: the header (type 1792: the saved image, the share panel and the
 * remove-watermark button), then the material feed (templates) with its native ads (type 768).
 */
public final class SavedPageAdapter extends LoadMoreAdapter<PageEntry> {
    /**
     * Must match the type stored in the header's PageEntry for it to get the header layout and
     * binding.
     */
    public static final int TYPE_HEADER = 1792;
    public static final int TYPE_AD = 768;
    private final SavedPageFragment presenter;
    /**
     * Receives the first position after the header, as an Integer, each time the header is bound.
     */
    private final Function1<Object, Object> onAdOffset;

    public SavedPageAdapter(SavedPageFragment presenter, Function1<Object, Object> onAdOffset) {
        this.presenter = presenter;
        this.onAdOffset = onAdOffset;
    }

    @Override
    public int getItemViewType(int position) {
        PageEntry entry = getData(position);
        // Positions with no entry fall back to the base adapter's view type.
        return entry == null ? super.getItemViewType(position) : entry.getType();
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every type except the header, ad rows included, uses the material layout.
        int layout = viewType == TYPE_HEADER ? com.rouandroid.gprojects.R.layout.saved_header
                : com.rouandroid.gprojects.R.layout.saved_material;
        View view = getInflater(parent.getContext()).inflate(layout, parent, false);
        if (viewType == TYPE_HEADER) {
            // -1 and -2 are match-parent width and wrap-content height, and the full span lets the
            // header cross every column of the staggered grid.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
            params.setFullSpan(true);
            view.setLayoutParams(params);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        PageEntry entry = getData(position);
        // Positions with no entry are left unbound here.
        if (entry == null) {
            return;
        }
        View view = holder.itemView;
        if (entry.getType() == TYPE_HEADER) {
            bindHeader(view);
            // With the header at position 0, this reports 1.
            onAdOffset.invoke(position + 1);
        } else if (entry.getData() instanceof MaterialItem) {
            MaterialItem item = (MaterialItem) entry.getData();
            ((TextView) view.findViewById(com.rouandroid.gprojects.R.id.tv_material_name)).setText(item.getMaterialName());
            Glide.with(view).load(item.template.getThumbnailUrl())
                    .into((ImageView) view.findViewById(com.rouandroid.gprojects.R.id.iv_material));
        } else if (entry.getData() instanceof AdInfo) {
            ((TextView) view.findViewById(com.rouandroid.gprojects.R.id.tv_material_name)).setText(com.rouandroid.gprojects.R.string.saved_ad);
        }
    }

    /** "subscribe": the user came back from the purchase page, so the VIP state is read again. */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.contains("subscribe")) {
            presenter.setPremium(SessionChecker.isSessionValid());
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    private void bindHeader(View view) {
        // The share text is used as a file path and decoded to a bitmap on the binding thread.
        String path = presenter.getShareText(false);
        ((ImageView) view.findViewById(com.rouandroid.gprojects.R.id.iv_saved_image)).setImageBitmap(BitmapFactory.decodeFile(path));
        View removeWatermark = view.findViewById(com.rouandroid.gprojects.R.id.tv_remove_watermark);
        // The button is hidden once the fragment reports the result as unlocked.
        removeWatermark.setVisibility(presenter.isUnlocked() ? View.GONE : View.VISIBLE);
        removeWatermark.setOnClickListener(v -> {
            // The click does nothing unless the fragment's host is a PageHost.
            if (presenter.host() instanceof PageHost) {
                ((PageHost) presenter.host()).showRemoveWatermarkDialog();
            }
        });
        LinearLayout targets = view.findViewById(com.rouandroid.gprojects.R.id.ll_share_targets);
        // The header can be bound again, so the old buttons are cleared first to avoid duplicates.
        targets.removeAllViews();
        for (final ShareTarget target : presenter.getShareItems()) {
            TextView item = (TextView) getInflater(view.getContext()).inflate(com.rouandroid.gprojects.R.layout.saved_share_item, targets, false);
            item.setText(target.getLabel());
            // An icon id of 0 means a text-only button.
            if (target.getIconRes() != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(0, target.getIconRes(), 0, 0);
            }
            item.setOnClickListener(v -> presenter.onShareTargetClick(target));
            targets.addView(item);
        }
        view.findViewById(com.rouandroid.gprojects.R.id.tv_share_more).setOnClickListener(v -> presenter.onShareMore());
    }
}
