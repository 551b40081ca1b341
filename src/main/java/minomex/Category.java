/*
 * Abstract base for a titled group of items. Subclasses supply the subtitle, tag and count, plus
 * fetchItem and fetchItems, which take a Kotlin Continuation and may deliver their result through
 * it. The base holds a mutable item list, three placeholder entries and four text fields with
 * setters, all public.
 */
package minomex;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;

public abstract class Category {
    /**
     * getItems returns this list itself, so callers add to and read the same instance.
     */
    public final ArrayList<minomex.Item> items = new ArrayList<>();
    /**
     * Three separately constructed Item objects built from identical arguments, kept apart from
     * items.
     */
    public final List<minomex.Item> defaultItems = CollectionsUtil.asList(new minomex.Item[]{new minomex.Item(null, null, null, "default", null, null, null, null, 247, null), new minomex.Item(null, null, null, "default", null, null, null, null, 247, null), new minomex.Item(null, null, null, "default", null, null, null, null, 247, null)});
    /**
     * The text fields start as empty strings rather than null, but the setters store whatever is
     * passed, including null.
     */
    public String title = "";
    public String imagePath = "";
    public String description = "";
    public String url = "";

    public abstract String getSubtitle();

    public abstract String getTag();

    public abstract int getCount();

    public abstract Object fetchItem(Continuation<? super minomex.Item> $completion);

    public abstract Object fetchItems(Continuation<? super List<minomex.Item>> $completion);

    public final ArrayList<minomex.Item> getItems() {
        return this.items;
    }

    public final List<minomex.Item> getDefaultItems() {
        return this.defaultItems;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
