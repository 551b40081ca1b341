/*
 * Splits a paged edit display into pages. Each EditPageFragment shows a four-column grid whose
 * item count, view types, holders and binding come from a shared PageCallback, keyed by the page's
 * "index_id" argument. EditPagerAdapter holds the fragments and passes change notices on to them.
 * A fragment's grid is built in onCreateView and dropped in onDestroyView, so notices sent while a
 * page has no view do nothing.
 */
package minomex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/** What a page of EditDisplayView asks of the display's adapter. */
interface PageCallback {
    fun getItemCount(pageId: Int): Int
    fun getItemViewType(position: Int): Int
    fun createViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    fun bindItem(position: Int, pageid: Int, holder: ViewHolder?)
    fun deleteItem(position: Int)
    fun moveItem(fromPos: Int, toPos: Int)
    fun setItemData(currentPos: Int, refreshPos: Int, item: ItemData)
    fun findItem(type: Int, itemPos: Int): Int
    fun updateItem(currentPos: Int, refreshPos: Int, item: ItemData, isContiged: Boolean)
}

/** An item that a PhotoAdapter's pages share. */
interface ItemData

/** An EditDisplayAdapter whose pages can set, find and update shared items. */
abstract class PhotoAdapter : EditDisplayView.EditDisplayAdapter() {
    abstract fun setItemData(currentPos: Int, refreshPos: Int, item: ItemData)
    abstract fun findItem(type: Int, itemPos: Int): Int
    abstract fun updateItem(currentPos: Int, refreshPos: Int, item: ItemData, isContiged: Boolean)
}

/** One page of EditDisplayView: a grid of the page's items, made and bound by the callback. */
class EditPageFragment : Fragment() {
    /**
     * This must be set before the grid creates its first holder, because onCreateViewHolder
     * asserts it is non-null. Without it, the count falls back to zero and binding does nothing.
     */
    private var callback: PageCallback? = null
    private var list: RecyclerView? = null

    fun setCallback(callback: PageCallback) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A page made without arguments reads as page 0.
        val pageId = arguments?.getInt("index_id") ?: 0
        val grid = RecyclerView(inflater.context)
        grid.layoutManager = GridLayoutManager(inflater.context, 4)
        grid.adapter = object : RecyclerView.Adapter<ViewHolder>() {
            override fun getItemCount() = callback?.getItemCount(pageId) ?: 0
            override fun getItemViewType(position: Int) = callback?.getItemViewType(position) ?: 0
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = callback!!.createViewHolder(parent, viewType)
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                callback?.bindItem(position, pageId, holder)
            }
        }
        list = grid
        return grid
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
    }

    fun refresh() {
        list?.adapter?.notifyDataSetChanged()
    }

    fun onPageSelected() = refresh()

    fun notifyItemChanged(position: Int) {
        // Negative positions, such as RecyclerView.NO_POSITION, are ignored.
        if (position >= 0) list?.adapter?.notifyItemChanged(position)
    }
}

/** The pages of EditDisplayView; item and status changes are passed on to them. */
class EditPagerAdapter(private val fragments: List<EditPageFragment>, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Returns the prebuilt fragment instead of creating one, so the list fixes the order and count
     * of the pages.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount() = fragments.size

    /**
     * Every page is notified at that position, whatever the selected flag says.
     */
    fun onSelectionChanged(position: Int, selected: Boolean) {
        fragments.forEach { it.notifyItemChanged(position) }
    }

    /**
     * Both positions are refreshed on every page. For example, a move from 2 to 5 redraws items 2
     * and 5 in each grid.
     */
    fun onItemChanged(currentPos: Int, refreshPos: Int, mode: Int) {
        fragments.forEach {
            it.notifyItemChanged(currentPos)
            it.notifyItemChanged(refreshPos)
        }
    }

    fun onStatusChanged(position: Int, status: EditDisplayView.DisplayStatus) {
        // Only the page at that index is fully redrawn, and an index outside the list is ignored.
        fragments.getOrNull(position)?.refresh()
    }
}
