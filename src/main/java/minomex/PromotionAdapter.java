/*
 * Recycler adapter that lays promotion items out in a grid. It sizes each cell to a share of the
 * screen width, binds a badge, a title and an image, and routes taps. A tap first runs the
 * optional onItemClick callback. Then one of three things happens: a confirmation dialog for one
 * category, a restriction notice for positions 4 to 7 for non-VIP users in offline builds, or
 * opening the item directly. Opening records an analytics event, with fields that depend on the
 * compact flag, and then hands the link to the item.
 */
package minomex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PromotionAdapter extends BaseRecyclerAdapter<PromotionInfo> {
    /**
     * Chooses the layout, the margin subtracted from the screen width, and which analytics fields
     * are sent.
     */
    public final boolean isCompact;
    public final Function0<Unit> onItemClick;
    /**
     * Number of columns; it divides the cell width and the row number, so it must not be zero.
     */
    public final int spanCount;

    public PromotionAdapter(boolean isCompact, int spanCount, Function0<Unit> onItemClick) {
        this.isCompact = isCompact;
        this.spanCount = spanCount;
        this.onItemClick = onItemClick;
    }

    @Override
    public BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater(parent.getContext()).inflate(this.isCompact ? com.rouandroid.gprojects.R.layout.pd : com.rouandroid.gprojects.R.layout.pe, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Cell width is (screen width − margin) / spanCount, with a margin of 56dp in compact mode
        // and 24dp otherwise. Example: a 1080px screen at density 3 in full mode gives (1080 − 72)
        // / 3 = 336px.
        layoutParams.width = ((int) (ScreenUtils.getScreenWidth(parent.getContext()) - DisplayUtils.dpToPx(parent.getContext(), this.isCompact ? 56.0f : 24.0f))) / this.spanCount;
        ImageView imageView = view.findViewById(com.rouandroid.gprojects.R.id.a_r);
        // The inflated layout may lack this image view, so the width is set only when it is
        // present.
        ViewGroup.LayoutParams imageParams = imageView == null ? null : imageView.getLayoutParams();
        if (imageParams != null) {
            imageParams.width = (int) DisplayUtils.dpToPx(parent.getContext(), IconSizes.getIconWidth());
        }
        return new OptionViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseRecyclerAdapter.ItemViewHolder viewHolder, int position) {
        final PromotionInfo promotionInfo = getData(position);
        // A position with no data binds nothing and attaches no click listener.
        if (promotionInfo == null) {
            return;
        }
        // Holders of any other type are skipped entirely.
        OptionViewHolder optionViewHolder = (OptionViewHolder) (!(viewHolder instanceof OptionViewHolder) ? null : viewHolder);
        if (optionViewHolder != null) {
            ImageView iconView = optionViewHolder.getIconView();
            if (iconView != null) {
                // Reset to visible because a recycled holder may have been hidden by an earlier
                // bind.
                iconView.setVisibility(View.VISIBLE);
            }
            String category = promotionInfo.getCategory();
            // Known categories get a badge icon, all others hide it
            int iconRes = 0;
            if (category != null) {
                // The hash selects a candidate case and equals confirms it, so a different string
                // with the same hash gets no icon. Two categories share each drawable.
                switch (category.hashCode()) {
                    case 970830:
                        if (category.equals(StringDecoder.decode(""))) {
                            iconRes = com.rouandroid.gprojects.R.drawable.aak;
                        }
                        break;
                    case 35037362:
                        if (category.equals(StringDecoder.decode(""))) {
                            iconRes = com.rouandroid.gprojects.R.drawable.aal;
                        }
                        break;
                    case 699592009:
                        if (category.equals(StringDecoder.decode(""))) {
                            iconRes = com.rouandroid.gprojects.R.drawable.aal;
                        }
                        break;
                    case 1020427849:
                        if (category.equals(StringDecoder.decode(""))) {
                            iconRes = com.rouandroid.gprojects.R.drawable.aak;
                        }
                        break;
                    default:
                        break;
                }
            }
            // This is the same view as iconView, so the badge is shown in the icon slot.
            ImageView badgeView = optionViewHolder.getIconView();
            if (iconRes != 0) {
                if (badgeView != null) {
                    badgeView.setImageResource(iconRes);
                }
            } else {
                if (badgeView != null) {
                    badgeView.setVisibility(View.GONE);
                }
            }
            TextView titleView = optionViewHolder.getTitleView();
            if (titleView != null) {
                // The title shows the category text, not the item name.
                titleView.setText(promotionInfo.getCategory());
            }
            ImageView imageView = optionViewHolder.getImageView();
            if (imageView != null) {
                // The same drawable serves as both placeholder and error image, and all disk
                // caching is enabled.
                ImageLoader2.load(imageView, promotionInfo.getUrl(), com.rouandroid.gprojects.R.drawable.hb, com.rouandroid.gprojects.R.drawable.hb, DiskCacheStrategy.ALL, false, false, 96, null);
            }
            // The listener is rebuilt on every bind so that it captures this item, holder and
            // position.
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PromotionAdapter.handleItemClick(PromotionAdapter.this, promotionInfo, optionViewHolder, position, view);
                }
            });
        }
    }

    /**
     * The callback runs before any branch, including branches that open nothing.
     */
    public static final void handleItemClick(PromotionAdapter promotionAdapter, PromotionInfo promotionInfo, OptionViewHolder optionViewHolder, int position, View view) {
        if (promotionAdapter.onItemClick != null) {
            promotionAdapter.onItemClick.invoke();
        }
        // Confirmation applies only when the app flag is set and the category matches one value.
        // If the context is not a FragmentActivity, the tap stops here without opening anything.
        if (AppState.shouldConfirmOpen() && Preconditions3.areEqual(StringDecoder.decode(""), promotionInfo.getCategory())) {
            Context context = optionViewHolder.itemView.getContext();
            if (context != null) {
                if (context instanceof FragmentActivity) {
                    ConfirmDialog dialog = ConfirmDialog.Companion.newInstance();
                    dialog.setAutoDismiss(true);
                    // Confirm action wrapped as a Kotlin Function0; it opens the item and returns
                    // Unit.
                    final class OpenItemAction extends Lambda implements Function0 {
                        public OpenItemAction() {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            openSelected();
                            return Unit.INSTANCE;
                        }

                        public final void openSelected() {
                            PromotionAdapter.openItem(promotionAdapter, context, promotionInfo, position);
                        }
                    }
                    dialog.setOnConfirm(new OpenItemAction());
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), StringDecoder.decode(""));
                    return;
                }
                return;
            }
            return;
        } else if (!VipManager.isVip() && FeatureFlags.isOfflineBuild() && (position == 4 || position == 5 || position == 6 || position == 7)) {
            RestrictionNotice.show(view.getContext(), null, 2, null);
            return;
        } else {
            promotionAdapter.openPromotion(view.getContext(), promotionInfo, position);
        }
    }

    /**
     * Static bridge that the dialog's confirm action uses to reach openPromotion.
     */
    public static final void openItem(PromotionAdapter promotionAdapter, Context context, PromotionInfo promotionInfo, int position) {
        promotionAdapter.openPromotion(context, promotionInfo, position);
    }

    public final void openPromotion(Context context, PromotionInfo promotionInfo, int position) {
        String link = promotionInfo.getLink();
        // Without a link, nothing is tracked or opened.
        if (link != null) {
            String name = promotionInfo.getName();
            String trackedLink = link;
            // The decoded form is used only for tracking; open still receives the raw link.
            if (promotionInfo.isEncoded()) {
                trackedLink = DeepLinkRouter.companion.decode(link);
            }
            String str = "";
            String str2 = "";
            // Compact mode sends only the event, page and link. Full mode also sends the name,
            // category, row and position.
            if (this.isCompact) {
                String eventName = StringDecoder.decode(str);
                String pageName = StringDecoder.decode(str2);
                AdAnalytics.track(eventName, null, null, pageName, null, null, trackedLink, null, null, null, null, null, null, null, null, null, null, 130998, null);
            } else {
                String positionText = String.valueOf(position);
                // Counts rows in blocks of spanCount * 2, starting at 1. Example: spanCount 3 and
                // position 7 give 7 / 6 + 1 = 2.
                String rowText = String.valueOf((position / (this.spanCount * 2)) + 1);
                String category = promotionInfo.getCategory();
                String eventName = StringDecoder.decode(str);
                String pageName = StringDecoder.decode(str2);
                AdAnalytics.track(eventName, null, null, pageName, trackedLink, null, name, category, null, rowText, positionText, null, null, null, null, null, null, 129318, null);
            }
            promotionInfo.open(context, link);
        }
    }
}
