/*
 * Shows one square thumbnail per piece, each rendered from the shared bitmaps at the thumbnail's
 * pixel width. setData swaps both lists and redraws all rows. A tap passes the piece and its theme
 * id, which is 0 for pieces that are neither CellPiece nor SpacedPiece.
 */
package minomex

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.rouandroid.gprojects.R

/** The strip of layout thumbnails, each drawn with the picked bitmaps; a tap hands on the layout and its theme. */
class ThemeAdapter : RecyclerView.Adapter<ThemeAdapter.Holder>() {
    private var pieces: List<Piece> = emptyList()
    private var bitmaps: List<Bitmap> = emptyList()
    private var listener: ((Piece, Int) -> Unit)? = null

    fun setData(pieces: List<Piece>, bitmaps: List<Bitmap>) {
        this.pieces = pieces
        // A copy, so later changes to the caller's bitmap list don't reach rows bound afterwards.
        this.bitmaps = ArrayList(bitmaps)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (Piece, Int) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount() = pieces.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = parent.resources.getDimensionPixelSize(R.dimen.puzzle_thumb_size)
        val image = ImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(size, size)
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val piece = pieces[position]
        // The width is the puzzle_thumb_size pixels set in onCreateViewHolder, so render gets the
        // final size before layout.
        holder.image.setImageBitmap(piece.render(bitmaps, holder.image.layoutParams.width))
        val theme = when (piece) {
            is CellPiece -> piece.getThemeId()
            is SpacedPiece -> piece.getThemeId()
            else -> 0
        }
        holder.image.setOnClickListener { listener?.invoke(piece, theme) }
    }

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
