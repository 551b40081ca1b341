/*
 * Tracks where ad rows sit in a RecyclerView's data list and keeps that record in step as the list
 * changes. init builds an AdSlot whose listener writes each ad position into placements and hands
 * the caller a fresh type-1 MediaItem. insertAd and insertPlaceholders put type-1 items into a
 * data list at indices chosen by the slot or already recorded. onItemRemoved re-keys placements
 * after a row is deleted. placements, adLoader and adInterval are shared by all of these, and
 * calls on adLoader are skipped while it is null, as it is before init.
 */
package minomex;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rouandroid.gprojects.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class AdListController implements AdInserter, AdLifecycle {
    public static final String TAG = StringDecoder.decode("");
    /**
     * Instance the anonymous listener in init uses to read debugEnabled.
     */
    public static final DebugSwitch debugSwitch = new DebugSwitch(null);
    /**
     * Gates every Log.e call in this class, directly or through debugSwitch.
     */
    public static boolean debugEnabled = false;
    /**
     * Minimum list size for insertAd, and the start position passed to the slot in both insertAd
     * and loadAd.
     */
    public int adInterval;
    public AdSlot adLoader;
    /**
     * Within this class it is only appended to by onItemRemoved and cleared by init.
     */
    public final ArrayList<Integer> removedPositions = new ArrayList<>();
    /**
     * Maps a list index to the AdHolder of the ad item at that index. onItemRemoved clears this
     * map and puts a new one in the field, so a map obtained earlier through getPlacementMap or
     * getPlacements ends up empty.
     */
    public HashMap<Integer, AdHolder> placements = new HashMap<>();

    public static final class DebugSwitch {
        public DebugSwitch() {
        }

        public final boolean isEnabled() {
            return AdListController.isDebugEnabled();
        }

        /**
         * Ignores its marker argument; debugSwitch is built through it with null.
         */
        public DebugSwitch(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The listener in init calls this on every event, so it always reaches whatever map the field
     * holds at that moment, including one swapped in by onItemRemoved.
     */
    public static final HashMap getPlacements(AdListController adListController) {
        return adListController.placements;
    }

    public static final boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Returns null when firstItem is not a MediaItem, which makes insertAd return without changing
     * anything; firstItem is only type-checked.
     */
    public final Object createAdItem(Object firstItem, Context context) {
        MediaItem adItem;
        if (firstItem instanceof MediaItem) {
            adItem = new MediaItem(context);
            adItem.setType(1);
        } else {
            adItem = null;
        }
        return adItem;
    }

    @Override
    public BaseRecyclerAdapter.ItemViewHolder createViewHolder(ViewGroup parent, Function1<? super Integer, Unit> sourceSelector) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mr, parent, false);
        return new AdViewHolder(view, sourceSelector, this);
    }

    @Override
    public void insertAd(List<Object> list, Context context) {
        AdSlot adSlot;
        // Nothing happens when AppConfig's getConfig() returns true or when the list is empty.
        if (!AppConfig.getInstance().getConfig() && !list.isEmpty()) {
            // Needs at least adInterval items and a slot: with adInterval 5, a list of 4 returns
            // here.
            if (list.size() < this.adInterval || (adSlot = this.adLoader) == null) {
                return;
            }
            Object adItem = createAdItem(CollectionsKt.first(list), context);
            if (adItem == null) {
                return;
            }
            // The slot is reset before it is asked for an index: cached ad cleared and start
            // position set to adInterval, and only then is getInsertPosition read.
            adSlot.clearCachedAd();
            adSlot.setStartPosition(this.adInterval);
            int insertPosition = adSlot.getInsertPosition();
            // The index must lie in 0..size-1. With 10 items, an insertPosition of 10 is rejected
            // even though List.add would accept it, so an ad is never appended after the last
            // item.
            if (adSlot.canInsert() && !list.isEmpty() && insertPosition >= 0 && list.size() > insertPosition) {
                AdInfo adInfo = this.adLoader == null ? null : this.adLoader.getAd();
                // Without an ad from the slot, a new AdInfo built from the application is used.
                if (adInfo == null) {
                    adInfo = new AdInfo(AppSdk.getApplication(), null);
                }
                AdHolder adHolder = new AdHolder(41, adInfo);
                if (debugEnabled) {
                    Log.e(TAG, StringDecoder.decode("") + insertPosition + StringDecoder.decode("") + adHolder);
                }
                // The map key and the list insert use the same index, so placements points at the
                // new item. Items from that index onward move up by one, while keys already in the
                // map are left as they are.
                this.placements.put(Integer.valueOf(insertPosition), adHolder);
                list.add(insertPosition, adItem);
            }
        }
    }

    @Override
    public void init(final RecyclerView recyclerView, String placementId, final AdLoadCallback adLoadCallback) {
        if (debugEnabled) {
            Log.e(TAG, StringDecoder.decode(""));
        }
        // Only the removal record is reset; placements keeps entries from any earlier init.
        this.removedPositions.clear();
        // Besides the caller's placementId, the slot gets two fixed ids from AdPlacement. The
        // listener below is the route by which loaded ads enter placements.
        this.adLoader = new AdSlot(recyclerView.getContext(),
                39, AdPlacement.getPlacementId(39),
                40, AdPlacement.getPlacementId(40),
                placementId, new AdSlot.AdListener() {
            @Override
            public void onAdInserted(int position, AdHolder adHolder) {
                // A null holder is ignored: nothing is recorded and the callback is not called.
                if (adHolder != null) {
                    // The holder is recorded before the callback runs, so code reached from the
                    // callback can already find it in the map.
                    AdListController.getPlacements(AdListController.this).put(Integer.valueOf(position), adHolder);
                    if (AdListController.debugSwitch.isEnabled()) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + position + StringDecoder.decode("") + AdListController.getPlacements(AdListController.this).keySet());
                    }
                    MediaItem adItem = new MediaItem(recyclerView.getContext());
                    adItem.setType(1);
                    adLoadCallback.onAdLoaded(position, adItem);
                }
            }

            @Override
            public void onAdShown(int position, AdHolder adHolder, boolean shown) {
                if (adHolder != null) {
                    // Same steps as onAdInserted, except that the shown flag is passed on through
                    // onAdLoadedAt.
                    AdListController.getPlacements(AdListController.this).put(Integer.valueOf(position), adHolder);
                    if (AdListController.debugSwitch.isEnabled()) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + position + StringDecoder.decode("") + AdListController.getPlacements(AdListController.this).keySet());
                    }
                    MediaItem adItem = new MediaItem(recyclerView.getContext());
                    adItem.setType(1);
                    adLoadCallback.onAdLoadedAt(position, adItem, shown);
                }
            }
        }, recyclerView);
    }

    @Override
    public Map<Integer, AdHolder> getPlacementMap() {
        // Returns the live map held in the field, not a copy.
        return this.placements;
    }

    @Override
    public void insertPlaceholders(List<Object> list, Context context) {
        Object item;
        Integer entryType;
        Integer existingType;
        if (debugEnabled) {
            Log.e(TAG, StringDecoder.decode("") + this.adInterval + StringDecoder.decode("") + this.placements.keySet());
        }
        // Keys are handled in ascending order, so each insert only moves items above it. Example:
        // keys 3 and 8 on a 10-item list with no type-1 items put placeholders at 3 and then 8,
        // and the original item 7 ends at index 9.
        for (int position : CollectionsKt.sorted(this.placements.keySet())) {
            // Index 0 and indices at or past the current size are skipped. The size is re-read on
            // each pass, so an earlier insert can bring a later key into range.
            if (list.size() > position && position > 0) {
                Object mediaEntry = null;
                item = CollectionsKt.getOrNull(list, position);
                if (!(item instanceof MediaItem)) {
                    item = null;
                }
                MediaItem existingItem = (MediaItem) item;
                if (existingItem == null) {
                    existingType = null;
                } else {
                    existingType = existingItem.getType();
                }
                // A placeholder goes in only where no type-1 item already stands, so a second call
                // with unchanged keys inserts nothing.
                if (existingType == null || existingType.intValue() != 1) {
                    if (debugEnabled) {
                        StringBuilder message = new StringBuilder();
                        message.append(StringDecoder.decode(""));
                        message.append(position);
                        message.append(StringDecoder.decode(""));
                        Object entry = list.get(position);
                        if (entry instanceof MediaItem) {
                            mediaEntry = entry;
                        }
                        MediaItem entryItem = (MediaItem) mediaEntry;
                        if (entryItem == null) {
                            entryType = null;
                        } else {
                            entryType = entryItem.getType();
                        }
                        message.append(entryType);
                        Log.e(TAG, message.toString());
                    }
                    MediaItem placeholder = new MediaItem(context);
                    placeholder.setType(1);
                    list.add(position, placeholder);
                }
            }
        }
        if (debugEnabled) {
            Log.e(TAG, Intrinsics.stringPlus(StringDecoder.decode(""), this.placements.keySet()));
        }
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = this.adLoader;
        // Does nothing before init. After reloading, it reapplies adInterval as the start position
        // and sets an item offset of 1.
        if (adSlot != null) {
            adSlot.reloadAd();
            adSlot.setStartPosition(this.adInterval);
            adSlot.setItemOffset(1);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        // Every removed index is recorded, whether or not it held an ad.
        this.removedPositions.add(Integer.valueOf(position));
        AdHolder adHolder = this.placements.get(Integer.valueOf(position));
        // When no ad holder sits at the removed index, the slot is given type 0.
        int type = adHolder == null ? 0 : adHolder.getType();
        AdSlot adSlot = this.adLoader;
        if (adSlot != null) {
            adSlot.adjustForRemoval(type);
        }
        if (debugEnabled) {
            Log.e(TAG, StringDecoder.decode("") + position + StringDecoder.decode("") + this.placements.keySet());
        }
        // Re-keying happens only when the removed row was itself an ad. Removing an ordinary row
        // leaves every key unchanged.
        if (this.placements.containsKey(Integer.valueOf(position))) {
            List<Integer> positions = CollectionsKt.sorted(this.placements.keySet());
            int lastPosition = CollectionsKt.last(positions).intValue();
            // Drop the removed position and shift later placements down by one.
            HashMap shifted = new HashMap();
            // Example: keys {3, 8, 13} with position 8 become {3, 12}.
            for (int placedPosition : positions) {
                if (debugEnabled) {
                    Log.e(TAG, Intrinsics.stringPlus(StringDecoder.decode(""), Integer.valueOf(placedPosition)));
                }
                // Negative keys are dropped as well.
                if (placedPosition > -1) {
                    if (placedPosition > position) {
                        shifted.put(Integer.valueOf(placedPosition - 1), this.placements.get(Integer.valueOf(placedPosition)));
                    } else if (placedPosition < position) {
                        shifted.put(Integer.valueOf(placedPosition), this.placements.get(Integer.valueOf(placedPosition)));
                    }
                }
            }
            this.placements.clear();
            this.placements = shifted;
            if (debugEnabled) {
                Log.e(TAG, Intrinsics.stringPlus(StringDecoder.decode(""), Integer.valueOf(lastPosition)));
            }
            // The slot is notified only after the re-keyed map is in place.
            if (this.adLoader != null) {
                this.adLoader.notifyChanged();
            }
            if (debugEnabled) {
                Log.e(TAG, StringDecoder.decode("") + position + StringDecoder.decode("") + this.placements.keySet());
            }
        }
    }

    @Override
    public void onPause() {
        AdSlot adSlot = this.adLoader;
        if (adSlot != null) {
            adSlot.pauseLoading();
        }
    }

    @Override
    public void onResume() {
        AdSlot adSlot = this.adLoader;
        if (adSlot != null) {
            adSlot.resumeLoading();
        }
    }
}
