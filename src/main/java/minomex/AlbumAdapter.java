/*
 * Drives a RecyclerView of album entries held as plain Objects. getItemViewType maps each item's
 * runtime class to one of five view types. createItemViewHolder inflates a holder for that type,
 * and bindItemViewHolder casts the item back and hands it over. The callbacks, the selected-id
 * list and the ad view factory are shared state passed into holders. currentView tracks the item
 * view of the folder holder most recently created or bound. Ads are switched off in AdModule at
 * construction, and release drops the callbacks.
 */
package minomex;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 相册列表Adapter
 */
public final class AlbumAdapter extends BaseRecyclerAdapter<Object> {

    /**
     * Passed to every holder made in createItemViewHolder. After release sets it to null, new
     * holders get null, while existing holders keep the reference they were given.
     */
    public AlbumCallbacks callbacks;

    /**
     * Handed by reference to each photo holder on bind. updateSelectedIds refills this same list
     * instead of replacing it, so holders see the new contents on their next bind.
     */
    public final ArrayList<Long> selectedIds;

    public View currentView;
    /**
     * Invoked with the index that the ad holder's callback receives. While it is null, that
     * callback does nothing and returns null.
     */
    public Function1<? super Integer, Unit> adViewFactory;

    /**
     * 构造器
     *
     * @param callbacks 回调
     */
    public AlbumAdapter(final AlbumCallbacks callbacks) {
        this.callbacks = callbacks;
        // Ads are disabled globally as soon as an adapter is constructed.
        AdModule.Companion.setEnabled(false);
        selectedIds = new ArrayList<>();
    }

    /**
     * Types 2 (header) and 5 (ad) return true, so a grid can let them span every column. Every
     * other type takes one cell.
     */
    public final boolean isFullSpan(int position) {
        int type = getItemViewType(position);

        if (type == 2 || type == 5) {
            return true;
        }
        return false;
    }


    public final void resetItemSelection(MediaItem mediaItem) {
        int index = 0;

        // Scans every item and clears the selection on each MediaItem whose path equals the given
        // one, so duplicates with that path are all deselected. The counter only guards against
        // index overflow.
        for (Object item : getItems()) {
            int position = index;
            index = index + 1;
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            if ((item instanceof MediaItem && TextUtils.equals(((MediaItem) item).path, mediaItem.path))) {
                ((MediaItem) item).setSelected(false);
            }
        }

        // The whole list is redrawn because the matching positions are not recorded.
        notifyDataSetChanged();
    }

    public final void setCurrentView(final View view) {
        currentView = view;
    }

    public final void release() {
        callbacks = null;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int type) {
        AdInserter adInserter;
        ItemViewHolder holder;

        switch (type) {
            // Unknown types fall through to the photo holder, the same as type 1.
            default:
            case 1:
                holder =
                        new AlbumPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.adapter_item_album_photo, parent, false), callbacks);
                break;
            case 2:
                holder =
                        new TimelineHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.item_video_timeline_header_view, parent, false), callbacks);
                break;
            case 3:
                holder =
                        new CameraViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.item_album_media_camera, parent, false), callbacks);
                break;
            case 4:
                // The folder holder reuses the camera item layout. Its item view becomes
                // currentView at once, before any bind.
                holder =
                        new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.item_album_media_camera, parent, false), callbacks);
                setCurrentView(holder.itemView);
                break;
            case 5:
                AdProvider adProvider = AdModule.Companion.getProvider();
                AdOptions adOptions;
                if (adProvider == null) {
                    adOptions = null;
                } else {
                    adOptions = adProvider.getOptions();
                }
                holder = null;

                // An ad holder is built only when a provider exists, it has options and those
                // options supply an inserter. Even then, the inserter may return null.
                if (adOptions != null && (adInserter = adOptions.getInserter()) != null) {
                    final class AdClickCallback extends Lambda implements Function1 {

                        public AdClickCallback() {
                            super(1);
                        }

                        /**
                         * Reads the adapter's adViewFactory at call time, so a factory set after
                         * the holder was created is still used.
                         */
                        public final Unit onInvoke(int index) {
                            Function1<Integer, Unit> adViewFactory = AlbumAdapter.this.getAdViewFactory();
                            return adViewFactory == null ? null : adViewFactory.invoke(index);
                        }

                        @Override
                        public Object invoke(Object value) {
                            return this.onInvoke(((Number) value).intValue());
                        }
                    }
                    holder = adInserter.createViewHolder(parent, new AdClickCallback());
                }

                // With no usable inserter, the ad slot falls back to a photo holder.
                // bindItemViewHolder then binds the ad MediaItem as a photo.
                if (holder == null) {
                    holder = new AlbumPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.adapter_item_album_photo, parent, false), callbacks);
                }
                break;
        }
        return holder;

    }

    @Override
    public int getItemViewType(final int position) {
        // String → 2 (header), AlbumFolder → 4 (folder), MediaItem of type 1 → 5 (ad), of type 3
        // → 3 (camera), anything else → 1 (photo).
        Object item = getData(position);

        if (item instanceof String) {
            return 2;
        } else if (item instanceof AlbumFolder) {
            return 4;
        } else if (item instanceof MediaItem && (((MediaItem) item).getType() == 1)) {
            return 5;
        } else if (item instanceof MediaItem && (((MediaItem) item).getType() == 3)) {
            return 3;
        }

        return 1;
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {

        MediaItem mediaItem;

        if (holder instanceof AlbumPhotoViewHolder) {
            // Each branch re-reads the item and returns without binding if it is not the class the
            // holder expects.
            Object item = getData(position);

            mediaItem = null;

            if (item instanceof MediaItem) {
                mediaItem = (MediaItem) item;
            }

            if (mediaItem == null) {
                return;
            }

            ((AlbumPhotoViewHolder) holder).bind(mediaItem, selectedIds, position, this);
        } else if (holder instanceof CameraViewHolder) {

            ((CameraViewHolder) holder).bind();
        } else if (holder instanceof TimelineHeaderViewHolder) {
            Object item = getData(position);
            String str = null;
            if (item instanceof String) {
                str = (String) item;
            }
            if (str == null) {
                return;
            }

            ((TimelineHeaderViewHolder) holder).bind(str);
        } else if (holder instanceof FolderViewHolder) {
            Object item = getData(position);
            AlbumFolder folder = null;
            if (item instanceof AlbumFolder) folder = (AlbumFolder) item;

            if (folder == null) {
                return;
            }

            ((FolderViewHolder) holder).bind(folder, position);
            currentView = holder.itemView;
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bind(position);
        }
    }

    public final View getCurrentView() {
        return currentView;
    }

    public final Function1<Integer, Unit> getAdViewFactory() {
        return (Function1<Integer, Unit>) adViewFactory;
    }

    public final void setAdViewFactory(Function1<? super Integer, Unit> factory) {
        adViewFactory = factory;
    }

    public final void updateSelectedIds(List<Long> ids) {
        // Clears and refills in place, so passing selectedIds itself would leave it empty. No
        // change notification is sent here.
        selectedIds.clear();
        selectedIds.addAll(ids);
    }
}
