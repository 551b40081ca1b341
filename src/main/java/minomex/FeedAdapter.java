/*
 * Backs a staggered feed list. FeedAdapter keeps the PageEntry list from LoadMoreAdapter, turns
 * each entry's type into a view type, builds the matching holder and binds the entry's data into
 * it. Entries arrive through addItems, insertItem and updateItem, and banners leave through
 * removeItem, which passes the removed banner's id to the constructor callback. A shared templates
 * list and columnCount, set by setTemplates, feed the card and full-span holders. CardViewHolder
 * starts a Glide load into an ImageTarget, and the target sets the holder's imageLoaded flag, so
 * later binds with the same URL skip the reload and the impression is tracked only while the flag
 * is still false.
 */
package minomex;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rouandroid.gprojects.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FeedAdapter extends LoadMoreAdapter<PageEntry> implements FeedCallbacks {
    /**
     * Compile-time constant that gates every debug log in this file; while it is false, none of
     * the logging branches run.
     */
    public static final boolean DEBUG = false;
    public static final Companion Companion = new Companion();

    /**
     * Log tag returned by Companion.getTag for the debug branches.
     */
    public static final String TAG = StringDecoder.decode("");
    /**
     * Receives the id of a banner entry when removeItem drops it; if it is null, the removal still
     * happens without a report.
     */
    public final Function1<Integer, Unit> onItemRemoved;
    /**
     * Filled in place by setTemplates and passed, with columnCount, to card and full-span holders
     * on every bind.
     */
    public ArrayList<TemplateEntity> templates;
    /**
     * Written only by setTemplates; CardViewHolder shows it as a count when it is above 0 and
     * shows the more label when it is above 2.
     */
    public int columnCount;
    public Function1<? super String, Unit> onUrlClick;
    /**
     * Both start at -1 and are read in bindItemViewHolder, where a TemplateViewHolder bound at a
     * position p with prevPosition <= p <= currentPosition is released; with both at -1, no
     * position of 0 or more qualifies.
     */
    public int prevPosition;
    public int currentPosition;
    public Function0<Unit> retryCallback;
    public final FeedHost requestManager;
    /**
     * Passed, with requestManager, to each FullSpanHolder built in createFullSpanHolder.
     */
    public final FragmentManager id;
    /**
     * When false, addItems and showFooter do nothing; insertItem, updateItem and removeItem do not
     * check it.
     */
    public boolean serviceOnline;

    public FeedAdapter(
            FeedHost requestManager,
            FragmentManager fragmentManager,
            Function1<? super Integer, Unit> function1
    ) {
        this.requestManager = requestManager;
        this.id = fragmentManager;
        this.onItemRemoved = (Function1<Integer, Unit>) function1;
        this.templates = new ArrayList<>();
        this.prevPosition = -1;
        this.currentPosition = -1;
        // True when the helper reports that the named editor app is not contained; otherwise it
        // follows FeatureFlags.isServiceOnline. It is computed once, so a later change to the flag
        // does not reach this adapter.
        this.serviceOnline = !EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.XIUYING) ||
                FeatureFlags.isServiceOnline();
    }

    /**
     * Appends the whole list and redraws every row with notifyDataSetChanged rather than a ranged
     * notification.
     */
    public final void addItems(List<PageEntry> list) {
        if (!this.serviceOnline) {
            return;
        }
        getItemCount();
        getItems().addAll(list);
        notifyDataSetChanged();
    }

    public final void showFooter(FooterItem footerItem) {
        if (!this.serviceOnline) {
            return;
        }
        super.addFooter(footerItem);
    }

    /**
     * Inserts at index i and notifies only that position; i must lie in 0..size, or ArrayList.add
     * throws IndexOutOfBoundsException.
     */
    public final void insertItem(PageEntry feedItem, int i) {
        getItems().add(i, feedItem);
        notifyItemInserted(i);
    }

    /**
     * Linear scan that returns the data of the first entry whose TemplateItem id equals str, or
     * null when nothing matches.
     */
    public final TemplateItem findTemplateItem(String str) {
        PageEntry feedItem;
        Iterator<PageEntry> it = getItems().iterator();
        while (true) {
            if (!it.hasNext()) {
                feedItem = null;
                break;
            }

            PageEntry next = it.next();
            PageEntry feedItem2 = next;
            Object data = feedItem2.getData();
            // Entries whose data is not a TemplateItem take part in the comparison with a null id.
            TemplateItem templateItem = data instanceof TemplateItem ? (TemplateItem) data : null;
            if (Preconditions3.areEqual(str, templateItem == null ? null : templateItem.getId())) {
                feedItem = next;
                break;
            }
        }
        PageEntry feedItem3 = feedItem;
        Object data2 = feedItem3 == null ? null : feedItem3.getData();
        return (TemplateItem) (data2 instanceof TemplateItem ? data2 : null);
    }

    /**
     * Determines if this feed contains a limited amount of items.
     * @return {@code true} if there are less than 2 items.
     */
    public final boolean hasFewItems() {
        return getItems().size() < 2;
    }

    /**
     * Turns the view type from getItemViewType into a holder: 768 gives a BannerHolder, 5 a
     * TemplateViewHolder, 1 a HeaderViewHolder, 4096 a full-span holder, and any other value a
     * PhotoViewHolder. Both inflated holders take the current onUrlClick, so setOnUrlClick must
     * run before those holders are created for it to reach them.
     */
    @Override
    public BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = getInflater(parent.getContext());
        if (DEBUG) {
            Companion companion = Companion;
            android.util.Log.d(companion.getTag(), StringDecoder.decode("") + viewType);
        }

        BaseRecyclerAdapter.ItemViewHolder holder;
        switch (viewType) {
            case 768:
                holder = BannerHolder.create(parent, this);
                break;

            case 5:
                if (DEBUG) {
                    Companion companion = Companion;
                    android.util.Log.d(companion.getTag(), StringDecoder.decode(""));
                }
                holder = new TemplateViewHolder(inflater.inflate(R.layout.km, parent, false), this.onUrlClick, null);
                break;

            case 1:
                holder = HeaderViewHolder.create(parent.getContext());
                break;

            case 4096:
                holder = createFullSpanHolder(parent);
                break;

            default:
                holder = new PhotoViewHolder(inflater.inflate(R.layout.kp, parent, false), this.onUrlClick, null);
                break;
        }

        return holder;
    }

    /**
     * Only type 1 from the superclass is refined. It becomes the entry's own type, or stays 1 when
     * the entry or its type is null. For example, a superclass 1 with entry type 5 yields 5, which
     * createItemViewHolder turns into a TemplateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type == 1) {
            Integer typeCode;
            PageEntry data = getData(position);

            if (data != null) {
                typeCode = data.getType();
            } else {
                typeCode = null;
            }

            type = (typeCode != null ? typeCode : 1);
        }

        return type;
    }

    /**
     * Chooses the branch by holder class, so the holder created for a view type decides which cast
     * runs. Data of the wrong class throws ClassCastException. Null data throws
     * NullPointerException for header, template and photo holders, but leaves a banner holder
     * unbound.
     */
    @Override
    public void bindItemViewHolder(final BaseRecyclerAdapter.ItemViewHolder holder, int position) {
        PageEntry feedItem = getData(position);
        if (feedItem == null) {
            return;
        }

        if (DEBUG) {
            Companion companion = Companion;
            android.util.Log.d(companion.getTag(), StringDecoder.decode("") + holder.getClass().getCanonicalName());
        }

        // Card holders ignore the entry and read the adapter-wide templates, item count and
        // columnCount.
        if (holder instanceof CardViewHolder) {
            ((CardViewHolder) holder).bindData(this.templates, hasFewItems(), this.columnCount);
            return;
        }

        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // Stores the position minus one; for example, position 3 gives dataIndex 2.
            headerHolder.dataIndex = position - 1;
            headerHolder.setHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            Object data = feedItem.getData();

            if (data == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }

            headerHolder.bind((HeaderData) data);
            return;
        }

        if (holder instanceof BannerHolder) {
            Object data2 = feedItem.getData();
            // Data that is not a BannerData leaves the holder unbound instead of throwing.
            BannerData bannerData = data2 instanceof BannerData ? (BannerData) data2 : null;
            if (bannerData == null) {
                return;
            }

            BannerHolder bannerHolder = (BannerHolder) holder;
            bannerHolder.setId(bannerData.getId());
            bannerHolder.setImage(bannerData.getImage());
            bannerHolder.setPosition(position);
            return;
        }

        if (holder instanceof TemplateViewHolder) {
            Object data3 = feedItem.getData();

            if (data3 == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }

            TemplateItem templateItem = (TemplateItem) data3;
            TemplateViewHolder templateHolder = (TemplateViewHolder) holder;
            templateHolder.bind(templateItem);
            // Positions between prevPosition and currentPosition (inclusive) are treated specially
            boolean shouldRelease = position <= this.currentPosition && this.prevPosition <= position;
            if (shouldRelease) {
                templateHolder.release();
            }

            return;
        }

        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            Object data4 = feedItem.getData();

            if (data4 == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }

            photoHolder.bind((TemplateItem) data4);
            return;
        }

        if (holder instanceof FullSpanHolder) {
            FullSpanHolder fullSpanHolder = (FullSpanHolder) holder;
            fullSpanHolder.bind(this.templates, hasFewItems(), this.columnCount);
            // The lambda reads retryCallback at click time, so a callback set after binding still
            // runs; a null callback makes the click do nothing.
            fullSpanHolder.setOnRetry(() -> {
                Function0<Unit> retry = this.getRetryCallback();
                if (retry != null) {
                    retry.invoke();
                }

                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Removes only entries whose type is 768 and whose data is BannerData; positions out of range
     * and any other entries are ignored. The banner's id goes to onItemRemoved before the list
     * changes.
     */
    @Override
    public void removeItem(int position) {
        ArrayList<PageEntry> items = getItems();
        boolean isValidIndex = (position >= 0 && position < items.size());
        if (isValidIndex) {
            final PageEntry feedItem = items.get(position);
            if (feedItem.getType() == 768) {
                boolean isBanner = feedItem.getData() instanceof BannerData;
                if (isBanner) {
                    Function1<Integer, Unit> itemRemoved = this.onItemRemoved;
                    if (itemRemoved != null) {
                        Object data = feedItem.getData();

                        if (data == null) {
                            throw new NullPointerException(StringDecoder.decode(""));
                        }

                        itemRemoved.invoke(((BannerData) data).getId());
                    }

                    notifyItemRemoved(position);
                    items.remove(position);
                }
            }
        }
    }

    @Override
    public void onViewRecycled(BaseRecyclerAdapter.ItemViewHolder holder) {
        if (holder instanceof TemplateViewHolder) {
            ((TemplateViewHolder) holder).select();
        }
        super.onViewRecycled(holder);
    }

    public final Function0<Unit> getRetryCallback() {
        return this.retryCallback;
    }

    /**
     * Replaces the entry at i when the current entry there has type 768. Otherwise, including when
     * getData returns null, it inserts the new entry in front of it. For example, a banner at
     * index 2 is overwritten, while a template at 2 is pushed to 3.
     */
    public final void updateItem(PageEntry feedItem, int i) {
        Integer type;
        PageEntry existing = getData(i);
        int newType = 768;

        if (existing != null) {
            type = existing.getType();
        } else {
            type = null;
        }

        boolean shouldInsert = true;

        if (!((type == null || type != newType))) {
            shouldInsert = false;
        }

        if (shouldInsert) {
            insertItem(feedItem, i);
        } else {
            replaceAt(feedItem, i);
        }
    }

    public final void setRetryCallback(Function0<Unit> action) {
        this.retryCallback = action;
    }

    public final void setOnUrlClick(Function1<? super String, Unit> function1) {
        this.onUrlClick = function1;
    }

    /**
     * Clears and refills the shared list, then re-binds only position 0; holders at other
     * positions keep showing the old templates until they are bound again.
     */
    public final void setTemplates(List<TemplateEntity> list, int i) {
        this.columnCount = i;
        this.templates.clear();
        ArrayList<TemplateEntity> arrayList = this.templates;
        List<TemplateEntity> arrayList2 = list;
        arrayList.addAll(arrayList2);
        notifyItemChanged(0);
    }

    public final BaseRecyclerAdapter.ItemViewHolder createFullSpanHolder(ViewGroup parent) {
        LayoutInflater inflater = getInflater(parent.getContext());
        StaggeredGridLayoutManager.LayoutParams params =
                new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full-span params make the row cover every column of the StaggeredGridLayoutManager; they
        // replace the params produced by inflation.
        params.setFullSpan(true);

        View view = inflater.inflate(R.layout.is, parent, false);
        view.setLayoutParams(params);
        return new FullSpanHolder(view, this.requestManager, this.id);
    }

    /**
     * Static access to the log tag and the debug flag for the nested holders.
     */
    public static final class Companion {
        public Companion() {}

        public final String getTag() {
            return FeedAdapter.TAG;
        }

        public final boolean isDebug() {
            return FeedAdapter.DEBUG;
        }
    }

    /**
     * Holds the views for a card with device info, a count, an empty state and a promotion banner.
     * Many view fields are null-checked before use. imageLoaded and id together record which
     * banner URL has already loaded.
     */
    public static final class CardViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
        public boolean imageLoaded;
        public RecyclerView recyclerView;
        public TextView moreLabel;
        public ImageView infoIcon;
        public ImageView bannerImage;
        public ReloadView stateLayout;
        public TextView countText;
        public LinearLayoutCompat actionBar;
        public String id;
        public LinearLayout emptyView;
        public ImpressionTracker tracker;
        public TextView titleView;
        public boolean showImage;
        public TextView subtitleView;
        public LinearLayoutCompat footerBar;
        public boolean emptyEnabled;
        public ImageView imageView;

        protected CardViewHolder() {
            super(null);
        }

        /**
         * Static accessors let ImageTarget read and set imageLoaded from its load callbacks.
         */
        public static final void setImageLoaded(CardViewHolder holder, boolean z) {
            holder.imageLoaded = z;
        }

        public static final boolean isImageLoaded(CardViewHolder holder) {
            return holder.imageLoaded;
        }

        /**
         * Records the click on the promotion and sends the raw URL to AdAnalytics, together with
         * its path and query when it is a deep link, or an empty string otherwise.
         */
        public static final void onLinkClick(PromotionInfo promotionInfo, String str, View view) {
            String deepLink;
            promotionInfo.trackClick(view.getContext(), "");

            if (DeepLinkRouter.isDeepLink(str)) {
                deepLink = DeepLinkRouter.companion.toPathAndQuery(str);
            } else {
                deepLink = "";
            }

            AdAnalytics.track(StringDecoder.decode(""), null, null, StringDecoder.decode(""), deepLink, null, str, null, null, null, null, null, null, null, null, null, null, 130982, null);
        }

        /**
         * The list drives the impression tracker and the empty view. z (fewer than two feed items)
         * together with emptyEnabled shows the EMPTY state. i is the column count shown in
         * countText.
         */
        public final void bindData(List<TemplateEntity> list, boolean z, int i) {
            ImpressionTracker tracker = this.tracker;
            if (tracker != null) {
                tracker.onItemsChanged(list);
            }

            if (DEBUG) {
                android.util.Log.d(Companion.getTag(), StringDecoder.decode("") + list);
            }

            // A null list and an empty list both hide the recycler and show emptyView.
            boolean empty = (list == null || list.isEmpty());
            if (empty) {
                showContent(false);
            } else {
                showContent(true);
            }

            DeviceInfo device = DeviceChecker.INSTANCE.getCurrentDevice();
            if (DEBUG) {
                android.util.Log.d(Companion.getTag(), StringDecoder.decode("") + device);
            }

            // With device info, the header shows it and the action bar is disabled; without it,
            // fallback strings and the default image appear and the action bar becomes clickable.
            if (device != null) {
                // Title
                titleView.setText(device.getTitle());

                // Subtitle
                String subtitle = device.getSubtitle();
                String prefix = StringDecoder.decode("");
                subtitleView.setText(prefix + subtitle);

                // Image
                ImageView image = this.imageView;
                String imageUrl = device.getImageUrl();

                ImageLoaderUtils.load(image, imageUrl, R.drawable.ad3, R.drawable.ad3, null, false, false, 112, null);

                // Action bar
                this.actionBar.setClickable(false);
                this.actionBar.setEnabled(false);
            } else {
                titleView.setText(titleView.getContext().getString(R.string.u8));
                subtitleView.setText(subtitleView.getContext().getString(R.string.so));
                this.actionBar.setClickable(true);
                this.actionBar.setEnabled(true);
                imageView.setImageResource(R.drawable.ad3);
            }

            View actionBar = this.actionBar;
            if (actionBar != null) {
                actionBar.setVisibility(View.VISIBLE);
            }

            View footerBar = this.footerBar;
            if (footerBar != null) {
                footerBar.setVisibility(View.VISIBLE);
            }

            // Example: i = 3 shows "3" and the more label; i = 2 shows "2" without the label; i =
            // 0 hides both.
            if (i > 0) {
                TextView countText = this.countText;
                if (countText != null) {
                    countText.setVisibility(View.VISIBLE);
                }

                TextView countText2 = this.countText;
                if (countText2 != null) {
                    countText2.setText(String.valueOf(i));
                }
            } else {
                TextView countText3 = this.countText;
                if (countText3 != null) {
                    countText3.setVisibility(View.GONE);
                }
            }

            if (i > 2) {
                TextView moreLabel = this.moreLabel;
                if (moreLabel != null) {
                    moreLabel.setVisibility(View.VISIBLE);
                }
            } else {
                TextView moreLabel2 = this.moreLabel;
                if (moreLabel2 != null) {
                    moreLabel2.setVisibility(View.GONE);
                }
            }

            // The state layout shows EMPTY only when emptyEnabled is set and the feed holds fewer
            // than 2 items; otherwise it is hidden.
            boolean showEmpty = this.emptyEnabled && z;
            if (showEmpty) {
                FrameLayout stateLayout = this.stateLayout;
                if (stateLayout != null) {
                    stateLayout.setVisibility(View.VISIBLE);
                }

                ReloadView stateLayout2 = this.stateLayout;
                if (stateLayout2 != null) {
                    stateLayout2.setLayoutState(ReloadView.LayoutState.EMPTY);
                }
            } else {
                FrameLayout stateLayout3 = this.stateLayout;
                if (stateLayout3 != null) {
                    stateLayout3.setVisibility(View.GONE);
                }
            }

            ImageView bannerImage = this.bannerImage;
            if (bannerImage != null) {
                if (!this.showImage) {
                    bannerImage.setVisibility(View.GONE);
                } else {
                    final String newId;
                    final Float newRatio;
                    // Takes the first promotion of type 9 from the repository. If there is no
                    // promotion, no URL or no ratio, the banner's visibility and image stay as
                    // they were.
                    PromotionInfo found = findFirstWithType(9);

                    if (found != null) {
                        newId = found.getUrl();
                    } else {
                        newId = null;
                    }

                    if (newId != null) {
                        if (found != null) {
                            newRatio = found.getRatio();
                        } else {
                            newRatio = null;
                        }

                        if (newRatio != null) {
                            // Skip reloading when the same banner has already been loaded
                            boolean notReload = (imageLoaded && Preconditions3.areEqual(newId, id));
                            if (!notReload) {
                                if (DEBUG) {
                                    android.util.Log.d(Companion.getTag(), StringDecoder.decode(""));
                                }

                                // id changes before the load starts, so once ImageTarget sets
                                // imageLoaded, a repeat bind with this URL skips the reload.
                                id = newId;
                                bannerImage.setVisibility(View.VISIBLE);
                                bannerImage.setOnClickListener((view) -> {
                                    onLinkClick(found, newId, view);
                                    return;
                                });

                                // A positive ratio sets the banner to the screen width and a
                                // height of width divided by ratio, truncated; for example, 1080
                                // at ratio 2.0 gives 540. A zero or negative ratio lets the view
                                // size itself from the image.
                                if (newRatio > 0.0f) {
                                    Point size = ScreenUtil.getScreenSize(bannerImage.getContext());
                                    bannerImage.getLayoutParams().width = size.x;
                                    bannerImage.getLayoutParams().height = (int) (size.x / newRatio);
                                } else {
                                    bannerImage.setAdjustViewBounds(true);
                                }

                                // ImageTarget gets the holder and the URL so that it can set
                                // imageLoaded and record the impression when the drawable arrives.
                                Glide.with(bannerImage)
                                        .load(ImageLoaderUtils.buildUrl(newId))
                                        .placeholder(R.drawable.w5).error(R.drawable.w5)
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop()
                                        .dontAnimate().into(new ImageTarget(bannerImage, this, newId));
                            }
                        }
                    }
                }
            }

            ImageView infoIcon = this.infoIcon;
            if (infoIcon != null) {
                // The info icon follows DeviceChecker.isEnabled on every bind.
                infoIcon.setVisibility(!DeviceChecker.INSTANCE.isEnabled() ? View.GONE : View.VISIBLE);
            }
        }

        public final void showContent(boolean show) {
            if (show) {
                RecyclerView rv = this.recyclerView;
                if (rv != null) {
                    rv.setVisibility(View.VISIBLE);
                }

                LinearLayout emptyView = this.emptyView;
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                RecyclerView rv2 = this.recyclerView;
                if (rv2 != null) {
                    rv2.setVisibility(View.GONE);
                }

                LinearLayout emptyView2 = this.emptyView;
                if (emptyView2 != null) {
                    emptyView2.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Returns the first promotion the repository lists for the type, or null when that list is
         * empty.
         */
        public final PromotionInfo findFirstWithType(int type) {
            List<PromotionInfo> promotions = PromotionRepository.Companion.getPromotions(type);
            if (!promotions.isEmpty()) {
                return promotions.get(0);
            }

            return null;
        }
    }

    /**
     * Adds the same spacing on all four sides of every item, so neighbouring items end up twice
     * that far apart; for example, 8 gives 16.
     */
    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;

        public SpacingDecoration(int i) {
            this.spacing = i;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            int i = this.spacing;
            rect.left = i;
            rect.right = i;
            rect.top = i;
            rect.bottom = i;
        }
    }
}
