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
    public static final DebugSwitch debugSwitch = new DebugSwitch(null);
    public static boolean debugEnabled = false;
    public int adInterval;
    public AdSlot adLoader;
    public final ArrayList<Integer> removedPositions = new ArrayList<>();
    public HashMap<Integer, AdHolder> placements = new HashMap<>();

    public static final class DebugSwitch {
        public DebugSwitch() {
        }

        public final boolean isEnabled() {
            return AdListController.isDebugEnabled();
        }

        public DebugSwitch(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final HashMap getPlacements(AdListController adListController) {
        return adListController.placements;
    }

    public static final boolean isDebugEnabled() {
        return debugEnabled;
    }

    public final Object createAdItem(Object obj, Context context) {
        MediaItem adItem3;
        if (obj instanceof MediaItem) {
            adItem3 = new MediaItem(context);
            adItem3.setType(1);
        } else {
            adItem3 = null;
        }
        return adItem3;
    }

    @Override
    public BaseRecyclerAdapter.ItemViewHolder createViewHolder(ViewGroup viewGroup, Function1<? super Integer, Unit> sourceSelector) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mr, viewGroup, false);
        return new AdViewHolder(view, sourceSelector, this);
    }

    @Override
    public void insertAd(List<Object> list, Context context) {
        AdSlot adSlot;
        if (!AppConfig.getInstance().getConfig() && !list.isEmpty()) {
            if (list.size() < this.adInterval || (adSlot = this.adLoader) == null) {
                return;
            }
            Object adItem = createAdItem(CollectionsKt.first(list), context);
            if (adItem == null) {
                return;
            }
            adSlot.clearCachedAd();
            adSlot.setStartPosition(this.adInterval);
            int insertPosition = adSlot.getInsertPosition();
            if (adSlot.canInsert() && !list.isEmpty() && insertPosition >= 0 && list.size() > insertPosition) {
                AdSlot adSlot2 = this.adLoader;
                AdInfo adInfo = adSlot2 == null ? null : adSlot2.getAd();
                if (adInfo == null) {
                    adInfo = new AdInfo(AppSdk.getApplication(), null);
                }
                AdHolder adHolder = new AdHolder(41, adInfo);
                if (debugEnabled) {
                    Log.e(TAG, StringDecoder.decode("") + insertPosition + StringDecoder.decode("") + adHolder);
                }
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
        this.removedPositions.clear();
        this.adLoader = new AdSlot(recyclerView.getContext(),
                39, AdPlacement.getPlacementId(39),
                40, AdPlacement.getPlacementId(40),
                placementId, new AdSlot.AdListener() {
            @Override
            public void onAdInserted(int i10, AdHolder adHolder) {
                if (adHolder != null) {
                    AdListController.getPlacements(AdListController.this).put(Integer.valueOf(i10), adHolder);
                    if (AdListController.debugSwitch.isEnabled()) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + i10 + StringDecoder.decode("") + AdListController.getPlacements(AdListController.this).keySet());
                    }
                    MediaItem adItem3 = new MediaItem(recyclerView.getContext());
                    adItem3.setType(1);
                    Unit unit = Unit.INSTANCE;
                    adLoadCallback.onAdLoaded(i10, adItem3);
                }
            }

            @Override
            public void onAdShown(int i10, AdHolder adHolder, boolean z10) {
                if (adHolder != null) {
                    AdListController.getPlacements(AdListController.this).put(Integer.valueOf(i10), adHolder);
                    if (AdListController.debugSwitch.isEnabled()) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + i10 + StringDecoder.decode("") + AdListController.getPlacements(AdListController.this).keySet());
                    }
                    MediaItem adItem3 = new MediaItem(recyclerView.getContext());
                    adItem3.setType(1);
                    Unit unit = Unit.INSTANCE;
                    adLoadCallback.onAdLoadedAt(i10, adItem3, z10);
                }
            }
        }, recyclerView);
    }

    @Override
    public Map<Integer, AdHolder> getPlacementMap() {
        return this.placements;
    }

    @Override
    public void insertPlaceholders(List<Object> list, Context context) {
        Object item;
        Integer adType;
        Integer adType2;
        if (debugEnabled) {
            Log.e(TAG, StringDecoder.decode("") + this.adInterval + StringDecoder.decode("") + this.placements.keySet());
        }
        for (int intValue : CollectionsKt.sorted(this.placements.keySet())) {
            if (list.size() > intValue && intValue > 0) {
                Object obj = null;
                item = CollectionsKt.getOrNull(list, intValue);
                if (!(item instanceof MediaItem)) {
                    item = null;
                }
                MediaItem adItem32 = (MediaItem) item;
                if (adItem32 == null) {
                    adType2 = null;
                } else {
                    adType2 = adItem32.getType();
                }
                if (adType2 == null || adType2.intValue() != 1) {
                    if (debugEnabled) {
                        String str = TAG;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(StringDecoder.decode(""));
                        sb2.append(intValue);
                        sb2.append(StringDecoder.decode(""));
                        Object obj2 = list.get(intValue);
                        if (obj2 instanceof MediaItem) {
                            obj = obj2;
                        }
                        MediaItem adItem33 = (MediaItem) obj;
                        if (adItem33 == null) {
                            adType = null;
                        } else {
                            adType = adItem33.getType();
                        }
                        sb2.append(adType);
                        Log.e(str, sb2.toString());
                    }
                    MediaItem adItem34 = new MediaItem(context);
                    adItem34.setType(1);
                    Unit unit = Unit.INSTANCE;
                    list.add(intValue, adItem34);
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
        if (adSlot != null) {
            adSlot.reloadAd();
            adSlot.setStartPosition(this.adInterval);
            adSlot.setItemOffset(1);
        }
    }

    @Override
    public void onItemRemoved(int i10) {
        this.removedPositions.add(Integer.valueOf(i10));
        AdHolder adHolder = this.placements.get(Integer.valueOf(i10));
        int type = adHolder == null ? 0 : adHolder.getType();
        AdSlot adSlot = this.adLoader;
        if (adSlot != null) {
            adSlot.adjustForRemoval(type);
        }
        if (debugEnabled) {
            Log.e(TAG, StringDecoder.decode("") + i10 + StringDecoder.decode("") + this.placements.keySet());
        }
        if (this.placements.containsKey(Integer.valueOf(i10))) {
            List<Integer> list = CollectionsKt.sorted(this.placements.keySet());
            int intValue = ((Number) CollectionsKt.last(list)).intValue();
            // Drop the removed position and shift later placements down by one.
            HashMap map = new HashMap();
            for (int intValue2 : list) {
                if (debugEnabled) {
                    Log.e(TAG, Intrinsics.stringPlus(StringDecoder.decode(""), Integer.valueOf(intValue2)));
                }
                if (intValue2 > -1) {
                    if (intValue2 > i10) {
                        map.put(Integer.valueOf(intValue2 - 1), this.placements.get(Integer.valueOf(intValue2)));
                    } else if (intValue2 < i10) {
                        map.put(Integer.valueOf(intValue2), this.placements.get(Integer.valueOf(intValue2)));
                    }
                }
            }
            this.placements.clear();
            this.placements = map;
            if (debugEnabled) {
                Log.e(TAG, Intrinsics.stringPlus(StringDecoder.decode(""), Integer.valueOf(intValue)));
            }
            AdSlot adSlot2 = this.adLoader;
            if (adSlot2 != null) {
                adSlot2.notifyChanged();
            }
            if (debugEnabled) {
                Log.e(TAG, StringDecoder.decode("") + i10 + StringDecoder.decode("") + this.placements.keySet());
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
