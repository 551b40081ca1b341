/*
 * Backs a one-page photo grid where taps pick and unpick photos, up to maxCount. Picked photos are
 * kept in a separate list in pick order. Each change redraws the tapped cell, tells the
 * PuzzleAdapterListener, and reports the old count, new count and limit to the split listener.
 * onSplit takes those same three numbers and redraws every cell when the count crosses the limit,
 * so unpicked cells dim or brighten together. setData copies the list, and deleteItem and moveItem
 * edit that copy.
 */
package minomex

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.rouandroid.gprojects.R

/**
 * The gallery grid of the collage screens: one page with all photos. A tap picks or unpicks a photo,
 * up to maxCount; the listener hears of each change and of a tap past the limit.
 */
class PuzzleAdapter : EditDisplayView.EditDisplayAdapter() {

    interface PuzzleAdapterListener {
        fun onLimitReached()
        fun onPhotoRemoved(photo: Photo, position: Int)
        fun onPhotoAdded(photo: Photo, position: Int)
    }

    private var listener: PuzzleAdapterListener? = null
    private var photos: MutableList<Photo> = ArrayList()
    private val selected = ArrayList<Photo>()
    /**
     * No limit until setMaxCount is called.
     */
    private var maxCount = Int.MAX_VALUE
    private var splitListener: ((Int, Int, Int) -> Unit)? = null

    fun setActivity(listener: PuzzleAdapterListener) {
        this.listener = listener
    }

    fun setData(photos: List<Photo>) {
        this.photos = ArrayList(photos)
    }

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    /** Told (from, now, total) each time the number of picked photos changes. */
    fun setOnSplitListener(listener: (Int, Int, Int) -> Unit) {
        splitListener = listener
    }

    /** Redraws the grid when the picked count reaches or leaves the limit, so unpickable photos dim. */
    fun onSplit(from: Int, now: Int, total: Int) {
        // Only a crossing counts. With total 3, going from 2 to 3 or 3 to 2 redraws every cell,
        // while 1 to 2 redraws nothing.
        if ((from >= total) != (now >= total)) {
            photos.indices.forEach { notifySelectionChanged(it, selected.contains(photos[it])) }
        }
    }

    /** Unpicks a photo removed elsewhere (the listener is not told). */
    fun removeItem(photo: Photo?) {
        val from = selected.size
        // Nothing happens for null or for a photo that isn't picked, since remove then returns
        // false.
        if (photo != null && selected.remove(photo)) {
            notifySelectionChanged(photos.indexOf(photo), false)
            splitListener?.invoke(from, selected.size, maxCount)
        }
    }

    private fun onItemClick(position: Int) {
        val photo = photos.getOrNull(position) ?: return
        val from = selected.size
        // Unpicking is allowed even at the limit. A new pick at the limit only calls
        // onLimitReached and returns before any redraw or count report. For example, with maxCount
        // 2 and two picked, tapping a picked photo drops the count to 1, while tapping another
        // photo gives onLimitReached.
        if (selected.remove(photo)) {
            listener?.onPhotoRemoved(photo, position)
        } else if (selected.size >= maxCount) {
            listener?.onLimitReached()
            return
        } else {
            selected.add(photo)
            listener?.onPhotoAdded(photo, position)
        }
        // contains reads the state after the branch, so the redraw matches whichever branch ran.
        notifySelectionChanged(position, selected.contains(photo))
        splitListener?.invoke(from, selected.size, maxCount)
    }

    override fun getPageCount() = 1

    override fun getItemCount(pageIndex: Int) = photos.size

    override fun getItemViewType(adapterPosition: Int) = 0

    override fun createItemView(container: ViewGroup, pageIndex: Int): View =
        TextView(container.context).apply { setText(R.string.puzzle_all_photos) }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Cells are square, a quarter of the screen width, so four fit across. The mark is a
        // full-size overlay in the picked colour.
        val size = parent.resources.displayMetrics.widthPixels / 4
        val cell = FrameLayout(parent.context)
        cell.layoutParams = RecyclerView.LayoutParams(size, size)
        val image = ImageView(parent.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        cell.addView(image, FrameLayout.LayoutParams(size, size))
        val mark = View(parent.context)
        mark.setBackgroundResource(R.color.puzzle_picked)
        cell.addView(mark, FrameLayout.LayoutParams(size, size))
        return CellHolder(cell, image, mark)
    }

    override fun bindItem(adapterPosition: Int, position: Int, holder: ViewHolder?) {
        val cell = holder as? CellHolder ?: return
        val photo = photos.getOrNull(adapterPosition) ?: return
        Glide.with(cell.image).load(photo.path).into(cell.image)
        val picked = selected.contains(photo)
        cell.mark.visibility = if (picked) View.VISIBLE else View.GONE
        // Once the limit is reached, unpicked cells drop to half opacity because they can't be
        // picked.
        cell.itemView.alpha = if (!picked && selected.size >= maxCount) 0.5f else 1f
        // Keeps the position from bind time, so cells must be bound again after items move for
        // taps to reach the right photo.
        cell.itemView.setOnClickListener { onItemClick(adapterPosition) }
    }

    override fun deleteItem(position: Int) {
        val photo = photos.getOrNull(position) ?: return
        photos.removeAt(position)
        // Deleting also unpicks the photo without telling either listener, so the picked count
        // drops without a report.
        selected.remove(photo)
    }

    override fun moveItem(deleteIndex: Int, targetIndex: Int) {
        if (deleteIndex !in photos.indices || targetIndex !in photos.indices) return
        // Removes, then inserts. Moving index 0 to 2 in [a,b,c,d] gives [b,c,a,d].
        photos.add(targetIndex, photos.removeAt(deleteIndex))
    }

    class CellHolder(view: View, val image: ImageView, val mark: View) : ViewHolder(view)
}
