/*
 * Holds the built-in camera filters as AdItem entries, each with an id, a name, a type and an
 * optional 4x5 colour matrix of 20 floats. Lookups scan the fixed list: by type, by id, the first
 * entry as the default, or a random type 1 filter. download finishes synchronously, because every
 * filter is built in.
 */
package minomex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The camera's filters: the plain one (type 0) and the colour filters (type 1).
 */
public final class FilterFactory {
    public static final FilterFactory INSTANCE = new FilterFactory();

    /**
     * Arrays.asList gives a fixed-size list, so entries cannot be added or removed at run time.
     * The plain filter must stay first, because getDefaultItem takes index 0.
     */
    public final List<AdItem> items = Arrays.asList(
            new AdItem(0, "Original", 0, null),
            new AdItem(1, "Mono", 1, new float[]{
                    0.33f, 0.59f, 0.11f, 0, 0,
                    0.33f, 0.59f, 0.11f, 0, 0,
                    0.33f, 0.59f, 0.11f, 0, 0,
                    0, 0, 0, 1, 0}),
            new AdItem(2, "Warm", 1, new float[]{
                    1.1f, 0, 0, 0, 10,
                    0, 1.0f, 0, 0, 0,
                    0, 0, 0.9f, 0, -10,
                    0, 0, 0, 1, 0}),
            new AdItem(3, "Cool", 1, new float[]{
                    0.9f, 0, 0, 0, -10,
                    0, 1.0f, 0, 0, 0,
                    0, 0, 1.1f, 0, 10,
                    0, 0, 0, 1, 0}),
            new AdItem(4, "Vintage", 1, new float[]{
                    0.39f, 0.77f, 0.19f, 0, 0,
                    0.35f, 0.69f, 0.17f, 0, 0,
                    0.27f, 0.53f, 0.13f, 0, 0,
                    0, 0, 0, 1, 0}));

    public final Random random = new Random();

    public AdItem getDefaultItem() {
        return items.get(0);
    }

    public List<AdItem> getAll() {
        return items;
    }

    /**
     * Returns a new list on each call. With these entries, type 1 gives four filters and type 0
     * gives only Original.
     */
    public List<AdItem> getItems(int type) {
        List<AdItem> result = new ArrayList<>();
        for (AdItem item : items) {
            if (item.type == type) {
                result.add(item);
            }
        }
        return result;
    }

    /** The filter with this id, or null. */
    public static AdItem findItem(int filterId) {
        for (AdItem item : INSTANCE.items) {
            if (item.filterId == filterId) {
                return item;
            }
        }
        return null;
    }

    /** The filters are built in (colour matrices): there is nothing to fetch, so it finishes at once. */
    public static void download(android.content.Context context, AdItem filter, AdDownloadCallback callback) {
        // Both callbacks run on the caller's thread, in this order. onDownloadInfo gets an empty
        // string, and onFinish gets null plus the files directory.
        callback.onDownloadInfo(new DownloadResult(filter.filterId, ""));
        callback.onFinish(null, context.getFilesDir());
    }

    public AdItem getRandomItem() {
        List<AdItem> filters = getItems(1);
        // getItems(1) holds four filters here, so nextInt(4) picks index 0 to 3. At least one type
        // 1 filter must exist, or nextInt(0) throws.
        return filters.get(random.nextInt(filters.size()));
    }
}
