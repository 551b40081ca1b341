/*
 * Shows the given bitmaps as square CENTER_CROP thumbnails, with the edge length taken from
 * puzzle_thumb_size, and reuses ThemeAdapter's Holder. A tap reports the item's position to the
 * click listener.
 */
package minomex

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.rouandroid.gprojects.R

/** The strip of picked photos; a tap on one hands on its position. */
class PhotoSelectAdapter(private val context: Context, private val bitmaps: List<Bitmap>) :
    RecyclerView.Adapter<ThemeAdapter.Holder>() {
    private var listener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount() = bitmaps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeAdapter.Holder {
        val size = context.resources.getDimensionPixelSize(R.dimen.puzzle_thumb_size)
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.layoutParams = RecyclerView.LayoutParams(size, size)
        return ThemeAdapter.Holder(image)
    }

    override fun onBindViewHolder(holder: ThemeAdapter.Holder, position: Int) {
        holder.image.setImageBitmap(bitmaps[position])
        // The position is read through adapterPosition when the tap happens, so it stays correct
        // after items move. It can be RecyclerView.NO_POSITION (-1) while an update is pending,
        // and the listener receives that value as it is. A listener set after binding still gets
        // taps.
        holder.image.setOnClickListener { listener?.invoke(holder.adapterPosition) }
    }
}
