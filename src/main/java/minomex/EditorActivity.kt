/*
 * Renders a collage from the photo paths handed in and shows it as one image. It asks
 * LayoutFactory for the layouts of the requested piece count and picks the first whose kind and
 * theme match the intent, or else the first layout. It then draws the decoded photos into it at
 * screen width.
 */
package minomex

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import com.rouandroid.gprojects.R

/**
 * The collage editor: shows the photos handed in ("photo_path") in the layout the collage screens
 * chose ("piece_size" photos, "type" 0 for a PuzzleLayout else 1, "theme_id").
 */
class EditorActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_editor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paths = intent.getStringArrayListExtra("photo_path") ?: arrayListOf()
        val type = intent.getIntExtra("type", 0)
        val theme = intent.getIntExtra("theme_id", 0)
        val pieces = LayoutFactory.create(intent.getIntExtra("piece_size", paths.size))
        // Type 0 means a PuzzleLayout and 1 means anything else. With no layouts at all, the
        // screen stays empty.
        val piece = pieces.firstOrNull {
            (if (it is PuzzleLayout) 0 else 1) == type && themeOf(it) == theme
        } ?: pieces.firstOrNull() ?: return
        val size = resources.displayMetrics.widthPixels
        val bitmaps = paths.mapNotNull { decode(it, size) }
        findViewById<ImageView>(R.id.editor_collage).setImageBitmap(piece.render(bitmaps, size))
    }

    private fun themeOf(piece: Piece) = when (piece) {
        is CellPiece -> piece.getThemeId()
        is SpacedPiece -> piece.getThemeId()
        else -> 0
    }

    private fun decode(path: String, size: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        // The sample size is the longer side divided by the screen width, and at least 1. For
        // example, a 4000-px photo on a 1080-px screen gives 3, so it decodes at about 1333 px.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / Math.max(1, size))
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }
}
