package minomex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List helpers of the photo notifier.
 */
public final class CollectionUtils {

    /** The first item in the given order (ascending: list order), or null when there is none. */
    public static <T> T sortedByOrder(Collection<T> items, SortOrder order) {
        List<T> list = new ArrayList<>(items);
        if (list.isEmpty()) {
            return null;
        }
        return order == SortOrder.ASCENDING ? list.get(0) : list.get(list.size() - 1);
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> T firstOrNull(List<T> list) {
        return getOrNull(list, 0);
    }
}
