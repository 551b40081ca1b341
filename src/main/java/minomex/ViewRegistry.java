/*
 * Lookup tables for views by string name, int id and long id, plus a per-view ViewInfo map, with
 * no behavior of their own.
 */
package minomex;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public class ViewRegistry {

    public ArrayMap<String, View> viewsByName = new ArrayMap<>();
    public SparseArray<View> viewsById = new SparseArray<>();
    public LongSparseArray<View> viewsByLongId = new LongSparseArray<>();
    public ArrayMap<View, ViewInfo> viewStates = new ArrayMap<>();
}
