package minomex;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/** The promotions the app has received, by position type. */
public final class PromotionRepository {
    public static final Companion Companion = new Companion();
    private static final SparseArray<List<PromotionInfo>> promotions = new SparseArray<>();

    public static final class Companion {
        public List<PromotionInfo> getPromotions(int type) {
            List<PromotionInfo> list = promotions.get(type);
            return list == null ? new ArrayList<>() : list;
        }

        public void setPromotions(int type, List<PromotionInfo> list) {
            promotions.put(type, list);
        }
    }
}
