/*
 * Orders Items by their sortKey() values; compareValues puts null keys first.
 */
package minomex

import java.util.Comparator

class ItemKeyComparator<T> : Comparator<Item> {
    override fun compare(
        a: Item,
        b: Item
    ) = compareValues(a.sortKey(), b.sortKey())
}
