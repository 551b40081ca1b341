/*
 * Contract for giving a RecyclerView list native ad rows: setup with a placement and load
 * callback, loading, placing placeholders or ads into the item list, and building ad row holders.
 */
package minomex;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Puts native ad rows into a list shown by a RecyclerView.
 */
public interface AdInserter {
    BaseRecyclerAdapter.ItemViewHolder createViewHolder(ViewGroup viewGroup, Function1<? super Integer, Unit> sourceSelector);

    void insertAd(List<Object> list, Context context);

    void init(RecyclerView recyclerView, String placementId, AdLoadCallback adLoadCallback);

    /**
     * AdViewHolder looks each row's ad up here by its adapter position.
     */
    Map<Integer, AdHolder> getPlacementMap();

    void insertPlaceholders(List<Object> list, Context context);

    void loadAd();

    void onItemRemoved(int position);
}
