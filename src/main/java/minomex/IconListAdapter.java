/*
 * RecyclerView adapter for a paged grid of template icons in a single category. Pages arrive
 * through addItems or addGroups, are deduplicated by id into items, and are redrawn in full.
 * requestNextPage and the load-finished methods drive the loading flag and the StateListener
 * callbacks. A click reaches dispatchItemClick, which reports the item as chosen if it is already
 * selected, or otherwise records a download in downloadTasks. finishDownload, updateProgress and
 * cancelTask then update that map and rebind the affected row through the position stored with its
 * task.
 */
package minomex;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class IconListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int categoryId;
    public final String categoryName;
    /**
     * Holds plain Objects; onBindViewHolder ignores any entry that is not a TemplateItem.
     */
    public final ArrayList<Object> items;
    /**
     * Count of network pages applied so far; while it is 0, the next addItems or addGroups
     * replaces the whole list instead of appending.
     */
    public int page;
    /**
     * Set by requestNextPage to block repeat requests; cleared by a non-cache page load and by the
     * three load-finished methods.
     */
    public boolean loading;
    public boolean fitCenter;
    public Listener listener;
    public ItemClickListener itemClickListener;
    public int placeholderColor;
    /**
     * Keyed by item id; each entry keeps the adapter position the download started from, and that
     * position is used to rebind the row on progress, finish or cancel.
     */
    public HashMap<String, DownResourceInfo> downloadTasks;
    /**
     * Id compared during binding to decide which selected item shows the selection mark in keyword
     * search; it starts as "-1" until setKeyword or highlightMatch replaces it.
     */
    public String keyword;
    /**
     * Ids already added, item ids from addItems and group ids turned into strings from addGroups;
     * cleared together with items whenever page 0 is loaded.
     */
    public final HashSet<String> seenIds;
    // When set, the item at position 1 is clicked once after it is bound.
    public boolean pendingScroll;
    public StateListener stateListener;
    public final boolean keywordSearch;
    /**
     * -1 means no pending row; set by dispatchItemClick and highlightMatch, then used and reset by
     * setKeyword.
     */
    public int highlightPosition;
    /**
     * Appended to on each page-0 call of addGroups, including cache loads; it is never cleared
     * here.
     */
    public ArrayList<TemplateGroup> groups;

    public IconListAdapter(int categoryId, String categoryName, boolean keywordSearch) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.keywordSearch = keywordSearch;
        items = new ArrayList<>();
        downloadTasks = new HashMap<>();
        seenIds = new HashSet<>();
        keyword = "-1";
        highlightPosition = -1;
        groups = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(Layouts.view_resource_item_icon_layout_v2, parent, false);
        // The placeholder color is read when a holder is created, so setPlaceholderColor only
        // affects holders created after it is called.
        return new IconViewHolder(itemView, placeholderColor);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IconViewHolder) {
            // An out-of-range position gives the empty-string sentinel, which fails the
            // TemplateItem check below.
            Object item = getItem(position);

            if (!(item instanceof TemplateItem)) {
                return;
            }

            // The listener hears of every click first. A priced item (position above 0) that
            // DebugFlags reports as locked goes to itemClickListener when one is set. All other
            // clicks go through dispatchItemClick. handleItemClick applies the same routing.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClicked(((TemplateItem) item).getId(), getCategoryName());
                }
                if (((TemplateItem) item).getPosition() > 0 && DebugFlags.helper.isLocked(((TemplateItem) item).getId())) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, getCategoryId(), getCategoryName(), ((TemplateItem) item));
                    } else {
                        dispatchItemClick(position, getCategoryId(), getCategoryName(), ((TemplateItem) item));
                    }
                } else {
                    dispatchItemClick(position, getCategoryId(), getCategoryName(), ((TemplateItem) item));
                }
            });

            // The progress shown comes from the item's download entry; items without an entry bind
            // as not downloading with progress 0.
            boolean downing = false;
            int progress = 0;
            if (downloadTasks.containsKey(((TemplateItem) item).getId())) {
                downing = true;
                DownResourceInfo downResourceInfo = downloadTasks.get(((TemplateItem) item).getId());
                progress = downResourceInfo.getProgress();
            }
            ((IconViewHolder) holder).bind(itemClickListener != null, (TemplateItem) item, downing, progress, keyword, keywordSearch, fitCenter);

            // Clicks the second row once. The click is posted so it runs after the current bind,
            // and the flag is cleared at once so a later rebind does not click again.
            if (pendingScroll && position == 1) {
                holder.itemView.post(() -> clickHolder(holder));
                pendingScroll = false;
            }
        }
    }

    /**
     * Static form of the click routing used in onBindViewHolder, taking the adapter explicitly;
     * the view argument is not read.
     */
    public static final void handleItemClick(IconListAdapter adapter, Object item, int position, View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClicked(((TemplateItem) item).getId(), adapter.getCategoryName());
        }
        if (((TemplateItem) item).getPosition() > 0 && DebugFlags.helper.isLocked(((TemplateItem) item).getId())) {
            ItemClickListener itemClickListener = adapter.itemClickListener;
            if (itemClickListener == null) {
                adapter.dispatchItemClick(position,
                        adapter.getCategoryId(),
                        adapter.getCategoryName(),
                        (TemplateItem) item);
            } else {
                itemClickListener.onItemClick(position, adapter.getCategoryId(), adapter.getCategoryName(),
                        (TemplateItem) item);
            }
        } else {
            adapter.dispatchItemClick(position, adapter.getCategoryId(), adapter.getCategoryName(), (TemplateItem) item);
        }
    }

    /**
     * performClick runs the click listener set during binding, so the item goes through the normal
     * click routing.
     */
    public static final void clickHolder(RecyclerView.ViewHolder holder) {
        holder.itemView.performClick();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * On any exception while parsing, falls back to a light grey; only holders created afterwards
     * use the new color.
     */
    public final void setPlaceholderColor(String colorString) {
        try {
            placeholderColor = Color.parseColor(colorString);
        } catch (Exception e) {
            placeholderColor = Color.parseColor("#FFECECEC");
        }
    }

    /**
     * Returns the entry at the position, or an empty string when the position is outside items;
     * callers check the type before use.
     */
    public final Object getItem(int position) {
        if (isOutOfRange(position)) {
            return "";
        } else {
            return items.get(position);
        }
    }

    public final boolean isOutOfRange(int position) {
        return position < 0 || position >= items.size();
    }

    /**
     * Stores the path with setFileMd5, marks the item selected, removes its task, and rebinds its
     * row. When bound again, a selected item shows the mark only in keyword search with a matching
     * keyword, and otherwise shows no overlays. Unknown ids are ignored.
     */
    public final void finishDownload(String id, String path) {
        DownResourceInfo downResourceInfo;
        if (!downloadTasks.containsKey(id)) return;
        downResourceInfo = downloadTasks.get(id);
        if (downResourceInfo != null) {
            downResourceInfo.getStickerInfo().setFileMd5(path);
            downResourceInfo.getStickerInfo().setSelected(true);
            downloadTasks.remove(id);
            notifyItemChanged(downResourceInfo.getPosition());
        }
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    /**
     * A null position is treated as -1 and ignored, as is a null item. highlightPosition is
     * recorded before branching so a later setKeyword redraws this row. An already-selected item
     * is reported through onItemSelected, and any other item starts a download.
     */
    public final void dispatchItemClick(Integer position, Integer categoryId, String categoryName, TemplateItem item) {
        if (!((position == null ? -1 : position) >= 0) || item == null) return;
        highlightPosition = position;
        if (item.getSelected()) {
            Listener listener = this.listener;
            if (listener != null) {
                listener.onItemSelected(categoryId, categoryName, item);
            }
        } else {
            startDownload(position, item);
        }
    }

    public final int getCategoryId() {
        return categoryId;
    }

    /**
     * A second request for an id that is already downloading is ignored. A new entry starts at
     * progress 0 and stores the position, so later updates rebind the same row.
     */
    public final void startDownload(int position, TemplateItem item) {
        if (!downloadTasks.containsKey(item.getId())) {
            downloadTasks.put(item.getId(), new DownResourceInfo(position, item, 0));
            if (listener != null) {
                listener.onDownloadRequested(categoryId, categoryName, item);
            }
            notifyItemChanged(position);
        }
    }

    /**
     * The rebind requested first runs on a later layout pass, after the entry is gone, so the row
     * is drawn in its normal state.
     */
    public final void cancelTask(String id, DownResourceData downResourceData) {
        DownResourceInfo downResourceInfo;
        if (!downloadTasks.containsKey(id)) return;
        downResourceInfo = downloadTasks.get(id);
        if (downResourceInfo != null) {
            notifyItemChanged(downResourceInfo.getPosition());
            downloadTasks.remove(id);
        }
    }

    /**
     * Stores the new progress on the entry before requesting the rebind, where onBindViewHolder
     * reads it back; unknown ids are ignored.
     */
    public final void updateProgress(String id, int progress) {
        DownResourceInfo downResourceInfo;
        if (!downloadTasks.containsKey(id)) return;
        downResourceInfo = downloadTasks.get(id);
        if (downResourceInfo != null) {
            downResourceInfo.setProgress(progress);
            notifyItemChanged(downResourceInfo.getPosition());
        }
    }

    public final void setItemClickListener(ItemClickListener callback) {
        itemClickListener = callback;
    }

    /**
     * Only acts after a click or highlightMatch has set highlightPosition; the position is
     * consumed, so a second call without a new click does nothing.
     */
    public final void setKeyword(String keyword) {
        if (highlightPosition == -1) return;
        this.keyword = keyword;
        notifyItemChanged(highlightPosition);
        highlightPosition = -1;
    }

    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final ImageView downloadFlag;
        public final SeekBar progressBar;
        public final ImageView selectMark;
        public final View coverView;
        public final ImageView vipTag;
        public final View lockView;

        public IconViewHolder(@NonNull View itemView, int placeholderColor) {
            super(itemView);
            iconView = itemView.findViewById(Ids.img_item_icon);
            downloadFlag = itemView.findViewById(Ids.img_download_flag);
            progressBar = itemView.findViewById(Ids.support_skbar_progress);
            selectMark = itemView.findViewById(Ids.img_select);
            coverView = itemView.findViewById(Ids.obscuration_view);
            vipTag = itemView.findViewById(Ids.iv_need_buy_tip);
            lockView = itemView.findViewById(Ids.ll_unlock);
            RelativeLayout rlContainer = itemView.findViewById(Ids.rl_container);
            rlContainer.getLayoutParams().width = getCellSize();
            rlContainer.getLayoutParams().height = getCellSize();
            iconView.setBackgroundColor(placeholderColor);
        }

        /**
         * A quarter of the screen width after removing 20dp: on a 1080px screen at density 3,
         * (1080 - 60) / 4 = 255px per square cell.
         */
        public final int getCellSize() {
            int width = ScreenUtils.getScreenWidth(itemView.getContext());
            return (int) ((width - ScreenUtils.dpToPx(itemView.getContext(), 20.0F)) / 4);
        }

        /**
         * Default look for an item that is neither selected nor downloading: the download flag
         * shows and the progress bar, selection mark and cover are hidden.
         */
        public final void resetState() {
            downloadFlag.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            selectMark.setSelected(false);
            coverView.setVisibility(View.GONE);
        }

        /**
         * The state is chosen in order: selected first, then downloading, then default. A selected
         * item shows the mark only when highlightSelectedItem is set and highlightId equals its
         * id; the adapter passes keywordSearch and keyword for these two arguments.
         */
        public final void bind(boolean unlocked, TemplateItem item, boolean isDownloading, int progress, String highlightId, boolean highlightSelectedItem, boolean isFitCenter) {
            if (item.getSelected()) {
                if (highlightSelectedItem && Objects.equals(highlightId, item.getId())) {
                    showSelected();
                } else {
                    hideOverlays();
                }
            } else if (isDownloading) {
                showProgress(progress);
            } else {
                resetState();
            }

            // Fit-center mode sets a repeating background behind the image, because the scaled
            // image may not fill the cell; center-crop fills the cell.
            if (isFitCenter) {
                iconView.setBackgroundResource(Drawables.common_dark_repeat);
                Glide.with(iconView.getContext()).load(ImageLoader2.resolveUrl(item.getImageUrl())).fitCenter().into(iconView);
            } else {
                Glide.with(iconView.getContext()).load(ImageLoader2.resolveUrl(item.getImageUrl())).centerCrop().into(iconView);
            }

            // Priced items, those with position above 0, show a tag: the VIP icon for VIP users,
            // the trial icon for everyone else.
            if (item.getPosition() > 0) {
                vipTag.setVisibility(View.VISIBLE);
                boolean isVip = VipManager.INSTANCE.isVip();
                if (isVip) {
                    vipTag.setImageResource(Drawables.icon_vip);
                } else {
                    vipTag.setImageResource(Drawables.icon_try);
                }
            } else {
                vipTag.setVisibility(View.GONE);
            }

            if (unlocked && item.getPosition() > 0 && DebugFlags.helper.isLocked(item.getId())) {
                lockView.setVisibility(View.GONE);
            } else {
                lockView.setVisibility(View.GONE);
            }
        }

        /**
         * Download state: the flag is hidden, and the progress bar and cover show the given
         * progress.
         */
        public final void showProgress(int progress) {
            downloadFlag.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            selectMark.setSelected(false);
            coverView.setVisibility(View.VISIBLE);
        }

        /**
         * Used for a selected item that is not highlighted: all overlays and the selection mark
         * are hidden.
         */
        public final void hideOverlays() {
            downloadFlag.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            selectMark.setSelected(false);
            coverView.setVisibility(View.GONE);
        }

        public final void showSelected() {
            downloadFlag.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            selectMark.setSelected(true);
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * While page is 0, each call clears items and seenIds first. A cache load leaves page at 0, so
     * a following network page 0 replaces the cached rows. For example, cache then network: the
     * first call shows the cache, and the second clears it, sets page to 1 and fires
     * onFirstPageLoaded. Later pages append.
     */
    public final void addItems(List<? extends TemplateItem> newItems, boolean isCache) {
        if (page == 0) {
            items.clear();
            seenIds.clear();
            if (!isCache) {
                if (stateListener != null) stateListener.onFirstPageLoaded();
                page++;
                loading = false;
            }
        } else {
            page++;
            loading = false;
        }
        for (TemplateItem item : newItems) {
            // Ids seen earlier, from previous pages or earlier in this list, are skipped, so
            // repeated items across pages appear once.
            if (seenIds.contains(item.getId())) continue;
            seenIds.add(item.getId());
            items.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Works like addItems but deduplicates by group id: every template of a new group is appended,
     * with no check on each template's id, and a repeated group is skipped whole.
     */
    public final void addGroups(List<TemplateGroup> newGroups, boolean isCache) {
        if (page == 0) {
            items.clear();
            seenIds.clear();
            if (!isCache) {
                if (stateListener != null) stateListener.onFirstPageLoaded();
                page++;
                loading = false;
            }
            groups.addAll(newGroups);
        } else {
            page++;
            loading = false;
        }
        for (TemplateGroup item : newGroups) {
            if (seenIds.contains(String.valueOf(item.getGroupId()))) continue;
            seenIds.add(String.valueOf(item.getGroupId()));
            items.addAll(item.getTemplates());
        }

        notifyDataSetChanged();
    }

    /**
     * The loading flag stops overlapping requests until a page or a load-finished call clears it.
     * The current page count is passed as the page index, so the first request asks for page 0.
     */
    public final void requestNextPage() {
        if (loading) return;
        if (page == 0 && stateListener != null) {
            stateListener.onFirstPageLoading();
        }
        loading = true;
        Listener listener = this.listener;
        if (listener != null) {
            listener.onLoadPage(categoryId, page);
        }
    }

    /**
     * Always sets the keyword to the given id. If TemplateCache holds an item with that id, one
     * matching item receives its path and selected state, and the cache entry is cleared.
     * highlightPosition ends at the last matching index. Every row is then rebound so the mark
     * moves.
     */
    public final void highlightMatch(String id) {
        keyword = id;
        TemplateItem cachedItem = TemplateCache.INSTANCE.getCachedItem();
        if (cachedItem != null && Objects.equals(id, cachedItem.getId())) {
            ArrayList<Object> matches = new ArrayList<>();
            int index = 0;
            for (Object item : items) {
                if (item instanceof TemplateItem && Objects.equals(((TemplateItem) item).getId(), id)) {
                    highlightPosition = index;
                    matches.add(item);
                }
                index++;
            }
            if (!matches.isEmpty() && CollectionUtils.pickElement(matches) instanceof TemplateItem) {
                TemplateItem match = (TemplateItem) CollectionUtils.pickElement(matches);
                match.setFileMd5(cachedItem.getPath());
                match.setSelected(cachedItem.getSelected());
                TemplateCache.INSTANCE.setCachedItem(null);
            }
        }

        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Because page only advances on non-cache loads, page 0 with items means only a cache or first
     * load is showing, which leads to showContent; otherwise more pages arrived and
     * onMorePageLoaded fires. An empty list always reports onLoadFinishedEmpty.
     */
    public final void onLoadFinished() {
        loading = false;
        if (getItemCount() > 0) {
            if (page == 0) {
                StateListener stateListener = this.stateListener;
                if (stateListener != null) {
                    stateListener.showContent();
                }
            } else {
                StateListener stateListener = this.stateListener;
                if (stateListener != null) {
                    stateListener.onMorePageLoaded();
                }
            }
        } else {
            StateListener stateListener = this.stateListener;
            if (stateListener != null) {
                stateListener.onLoadFinishedEmpty();
            }
        }
    }

    /**
     * Clears loading and reports content or empty by item count alone, whatever the page.
     */
    public final void onLoadComplete() {
        loading = false;
        if (getItemCount() > 0) {
            StateListener stateListener = this.stateListener;
            if (stateListener != null) {
                stateListener.showContent();
            }
        } else {
            StateListener stateListener = this.stateListener;
            if (stateListener != null) {
                stateListener.showEmpty();
            }
        }
    }

    /**
     * Refresh form of the same check: onRefreshWithItems when rows exist, onRefreshEmpty
     * otherwise.
     */
    public final void onRefreshComplete() {
        loading = false;
        if (getItemCount() > 0) {
            StateListener stateListener = this.stateListener;
            if (stateListener != null) {
                stateListener.onRefreshWithItems();
            }
        } else {
            StateListener stateListener = this.stateListener;
            if (stateListener != null) {
                stateListener.onRefreshEmpty();
            }
        }
    }

    public final void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public final void onKeywordChanged(String keyword) {
    }

    /**
     * Callbacks through which the adapter reports loading, content and empty states to its host;
     * every call site checks for null first.
     */
    public interface StateListener {
        void onFirstPageLoading();

        void showContent();

        void onRefreshEmpty();

        void onRefreshWithItems();

        void onLoadFinishedEmpty();

        void onMorePageLoaded();

        void onFirstPageLoaded();

        void showEmpty();
    }
}
