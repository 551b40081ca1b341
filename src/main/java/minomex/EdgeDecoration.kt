package minomex

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rouandroid.gprojects.R

/** Spaces the items of a horizontal list, with a full space before the first and after the last. */
class EdgeDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val space = context.resources.getDimensionPixelSize(R.dimen.puzzle_edge_space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) space else space / 2
        outRect.right = if (position == last) space else space / 2
    }
}
