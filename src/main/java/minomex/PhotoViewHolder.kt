/*
 * Binds a TemplateItem into a grid cell showing a thumbnail, a selection icon, a warning icon and
 * a name. The cell width is computed once from the screen width and reused to size each thumbnail
 * request. A tap on the photo reports the template id, stored as the view tag in bind, and then
 * the adapter position.
 */
package minomex

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rouandroid.gprojects.R

class PhotoViewHolder(
    itemView: View,
    onItemClick: Function1<String, Unit>?,
    private val onItemClick2: Function1<Int, Unit>?
) : BaseRecyclerAdapter.ItemViewHolder(itemView) {
    private val bgRoot: View = itemView.findViewById(R.id.ai1)!!
    private val vPhoto: ImageView = itemView.findViewById(R.id.a07)!!
    private val ivSelect: ImageView = itemView.findViewById(R.id.a08)!!
    private val ivBadge: ImageView = itemView.findViewById(R.id.yf)!!
    private val vWaring: ImageView = itemView.findViewById(R.id.xs)!!
    private val tvName: TextView = itemView.findViewById<TextView>(R.id.az8)!!

    /**
     * Target thumbnail width in pixels: half the screen width minus 22dp.
     */
    private var mude = 0f

    init {
        val context = itemView.context
        // half the screen width minus a 22dp margin
        this.mude = ScreenUtils.getScreenWidth(context) / 2 - DensityUtils.dpToPx(
            context, 22f
        )
        vPhoto.setOnClickListener { view: View? ->
            onItemClick?.invoke(view!!.getTag().toString())
            // Both callbacks run on each click, and either may be null.
            this@PhotoViewHolder.onItemClick2?.invoke(this@PhotoViewHolder.adapterPosition)
        }
    }

    fun bind(modelTemplate: TemplateItem) {
        (bgRoot.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "h," + (1.0f * modelTemplate.getWidth() / modelTemplate.getHeight()) + ":1"
        // Status values other than 0, 1 or 2 leave ivSelect as the recycled view last set it.
        when (modelTemplate.getIconStatus()) {
            0 -> ivSelect.visibility = View.GONE
            1 -> {
                ivSelect.visibility = View.VISIBLE
                ivSelect.setImageResource(R.drawable.a_5)
            }
            2 -> {
                ivSelect.visibility = View.VISIBLE
                ivSelect.setImageResource(R.drawable.aab)
            }
        }

        vWaring.visibility = View.GONE

        // The badge is hidden on every path through this block.
        ivBadge.visibility = View.GONE
        // The warning can only appear when position is above zero, the user is not VIP, test mode
        // or debug is on, and the template is not cached.
        if (modelTemplate.getPosition() > 0) {
            if (VipManager.isVip()) {
                ivBadge.visibility = View.GONE
                ivBadge.setImageResource(R.drawable.ad1)
                vWaring.visibility = View.GONE
            } else if (VipManager.isVip()) {
                ivBadge.visibility = View.GONE
                ivBadge.setImageResource(R.drawable.ad1)
                vWaring.visibility = View.GONE
            } else if (!DebugFlags.helper.isTestMode() && !DebugFlags.helper.isDebugEnabled()) {
                ivBadge.visibility = View.GONE
                ivBadge.setImageResource(R.drawable.acv)
                vWaring.visibility = View.GONE
            } else if (FileUtils2.isCached(modelTemplate.getId())) {
                vWaring.visibility = View.GONE
            } else {
                vWaring.visibility = View.VISIBLE
                vWaring.setImageResource(R.drawable.ad0)
            }
        }

        // The requested height keeps the item's aspect ratio: with mude 500, height 400 and width
        // 300, f2 is about 666.
        val f2 = (mude * modelTemplate.getHeight()) / modelTemplate.getWidth()
        vPhoto.visibility = View.VISIBLE
        ImageLoaderUtils.loadImage(
            vPhoto,
            this.mude.toInt(), f2.toInt(), modelTemplate.getThumbnailUrl(),
            0f, R.drawable.w3,
            R.drawable.w3, null, null, 200, null
        )

        // The click listener reads this tag back as the template id.
        vPhoto.setTag(modelTemplate.getId())

        tvName.text = modelTemplate.getName()
    }
}
