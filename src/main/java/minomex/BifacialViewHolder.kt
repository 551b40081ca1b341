/*
 * Binds template items to the cells of a two-column preview grid. The init block wires the image's
 * click listener and computes the column width once. bind sizes the preview box from the
 * template's width:height ratio and sets the badge and corner icons from the icon status and the
 * access checks. It then loads the image at the computed size and stores the template id in the
 * view's tag. A click reads that tag back to report the id, then reports the adapter position.
 * bind does nothing while the image is locked.
 */
package minomex

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rouandroid.gprojects.R
import adapter.BaseViewHolder

/**
 * onIdSelected is used only by the click listener in init, while onPositionSelected is kept as a
 * property so the companion function can reach it.
 */
class BifacialViewHolder(view: View, onIdSelected: ((String) -> Unit)?, val onPositionSelected: ((Int) -> Unit)?) :
    BaseViewHolder(view) {
    val ratioView: View = itemView.findViewById(R.id.ai1)
    val selectableImage: SelectableImageView = itemView.findViewById(R.id.a05)
    val badgeImage: ImageView = itemView.findViewById(R.id.a08)
    val cornerIcon: ImageView = itemView.findViewById(R.id.yf)
    val secondaryIcon: ImageView = itemView.findViewById(R.id.xs)
    /**
     * Column width in pixels, set once in init and reused by every bind.
     */
    var itemSize: Float = 0f
    val logTag = "BifacialItemViewHolder"
    var loggingEnabled = false

    fun isLocked() = selectableImage.isLocked()

    companion object {
        // The order is: deactivate the clicked image, report the id from the tag that bind stored,
        // then report the current adapter position.
        fun onItemClicked(onIdSelected: ((String) -> Unit)?, viewHolder: BifacialViewHolder, view: View) {
            if (view is SelectableImageView) {
                view.setActive(false)
            }
            onIdSelected?.invoke(view.tag.toString())
            viewHolder.onPositionSelected?.invoke(viewHolder.adapterPosition)
        }
    }

    init {
        selectableImage.setOnClickListener { view -> onItemClicked(onIdSelected, this, view) }
        // 每列宽度为屏幕宽度的一半减去间距
        itemSize = ScreenUtils.getScreenWidth(itemView.context) / 2 - DensityUtils.dpToPx(itemView.context, 22f)
    }

    fun bind(data: TemplateItem) {
        if (loggingEnabled) {
            Log.d(logTag, "bindView = ${isLocked()}")
        }
        // A locked holder keeps its previous ratio, icons and image untouched.
        if (isLocked()) {
            return
        }
        // 设置预览框的比例
        val scale = "h," + data.getWidth() * 1f / data.getHeight() + ":1"
        val layoutParams = ratioView.layoutParams as ConstraintLayout.LayoutParams
        //设置宽高比
        layoutParams.dimensionRatio = scale
        // Any status other than 0, 1 or 2 leaves the badge as the previous bind left it.
        when(data.getIconStatus()) {
            1 -> {
                badgeImage.visibility = View.VISIBLE
                badgeImage.setImageResource(R.drawable.a_5)
            }
            2 -> {
                badgeImage.visibility = View.VISIBLE
                badgeImage.setImageResource(R.drawable.aab)
            }
            0 -> {
                badgeImage.visibility = View.GONE
            }
        }
        // Both icons are reset first so a recycled holder does not show stale icons, and items at
        // position 0 or below show neither.
        cornerIcon.visibility = View.GONE
        secondaryIcon.visibility = View.GONE
        if (data.position > 0) {
            if (AccessManager.instance.hasAccess()) {
                cornerIcon.visibility = View.VISIBLE
                cornerIcon.setImageResource(R.drawable.ad1)
                secondaryIcon.visibility = View.GONE
            } else if (AccessConfig.isUnlocked()) {
                cornerIcon.visibility = View.VISIBLE
                cornerIcon.setImageResource(R.drawable.ad1)
                secondaryIcon.visibility = View.GONE
            } else if (DebugFlags.helper.isTestMode() || DebugFlags.helper.isDebugEnabled()) {
                // 已下载标识
                if (FileUtils2.isDownloaded(data.id)) {
                    secondaryIcon.visibility = View.GONE
                } else {
                    secondaryIcon.visibility = View.VISIBLE
                    secondaryIcon.setImageResource(R.drawable.ad0)
                }
            } else {
                cornerIcon.visibility = View.VISIBLE
                cornerIcon.setImageResource(R.drawable.acv)
                secondaryIcon.visibility = View.GONE
            }
        }

        // 计算item的高度
        val showHeight = itemSize * data.getHeight() / data.getWidth()
        selectableImage.visibility = View.VISIBLE
        selectableImage.loadImages(data.displayWidth(), data.displayHeight(), itemSize.toInt(), showHeight.toInt())
        selectableImage.tag = data.id
    }

    /**
     * Marks the image active, which is the reverse of the deactivation done on click.
     */
    fun select() {
        selectableImage?.setActive(true)
    }

    fun release() {
        selectableImage.release()
    }
}
