package minomex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF

/** One collage layout for a number of photos: the frame area of each photo, as fractions of the frame. */
abstract class Piece(val count: Int) {
    abstract fun cells(): List<RectF>

    /** Draws the bitmaps into their cells of a size x size frame. */
    fun render(bitmaps: List<Bitmap>, size: Int): Bitmap {
        val frame = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(frame)
        canvas.drawColor(Color.WHITE)
        cells().forEachIndexed { i, cell ->
            val bitmap = bitmaps.getOrNull(i) ?: return@forEachIndexed
            canvas.drawBitmap(bitmap, null,
                RectF(cell.left * size, cell.top * size, cell.right * size, cell.bottom * size), null)
        }
        return frame
    }

    /** Splits the frame into count cells in rows of columns cells, leaving gap between them. */
    protected fun grid(columns: Int, gap: Float): List<RectF> {
        val rows = (count + columns - 1) / columns
        val cellWidth = (1f - gap * (columns - 1)) / columns
        val cellHeight = (1f - gap * (rows - 1)) / rows
        return (0 until count).map { i ->
            val left = (i % columns) * (cellWidth + gap)
            val top = (i / columns) * (cellHeight + gap)
            RectF(left, top, left + cellWidth, top + cellHeight)
        }
    }
}

/** A layout whose photos fill the frame cell by cell; the editor gets it as type 0. */
interface PuzzleLayout

/** Photos in cells that touch: theme 0 side by side, 1 stacked, 2 in a square grid. */
class CellPiece(count: Int, private val themeId: Int) : Piece(count), PuzzleLayout {
    fun getThemeId(): Int = themeId

    override fun cells(): List<RectF> = when (themeId) {
        0 -> grid(count, 0f)
        1 -> grid(1, 0f)
        else -> grid(Math.ceil(Math.sqrt(count.toDouble())).toInt(), 0f)
    }
}

/** Photos stitched one after another with space between them: theme 0 stacked, 1 side by side. */
class SpacedPiece(count: Int, private val themeId: Int) : Piece(count) {
    fun getThemeId(): Int = themeId

    override fun cells(): List<RectF> = if (themeId == 0) grid(1, 0.04f) else grid(count, 0.04f)
}

/** The layouts offered for a number of photos, the default first. */
object LayoutFactory {
    @JvmStatic
    fun create(count: Int): List<Piece> {
        if (count <= 0) return emptyList()
        val pieces = ArrayList<Piece>()
        for (theme in 0..2) pieces.add(CellPiece(count, theme))
        for (theme in 0..1) pieces.add(SpacedPiece(count, theme))
        return pieces
    }
}
