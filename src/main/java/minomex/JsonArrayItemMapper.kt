/*
 * Turns an index into a new Item parsed from that JSONArray element's text.
 */
package minomex

import org.json.JSONArray

class JsonArrayItemMapper(
    private val array: JSONArray
) : (Int) -> Item {

    override fun invoke(
        index: Int
    ) = Item().apply {
        parse(array.optString(index))
    }
}
