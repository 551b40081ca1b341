/*
 * Contract for narrowing a list of items by a search key and value.
 */
package minomex;

import java.util.List;

public interface ItemFilter {
    List<Item> filter(String searchKey, String searchValue, List<Item> itemList);
}
