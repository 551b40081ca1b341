/*
 * Orders Items by sortKey(); compareValues ranks a null key below others.
 */
package minomex

import java.util.Comparator

class ItemSortComparator<T> : Comparator<Item> {
    override fun compare(
        a: Item,
        b: Item
    ) = compareValues(a.sortKey(), b.sortKey())
}
