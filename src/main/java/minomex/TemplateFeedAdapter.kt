/*
 * Maps each PageEntry's type code to a view holder, inflating a layout for each code, then binds
 * the entry's payload by casting it to the class that holder expects. setVisibleRange stores the
 * visible window, which binding later checks for bifacial rows, and asks for rebinds of at most
 * two of them. onViewRecycled calls select on bifacial holders before the base adapter recycles
 * them.
 */
package minomex

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.filter.camera.lite.bean.BannerInfoBean
import com.rouandroid.gprojects.R

/**
 * adLoader is handed only to native ad holders.
 */
class TemplateFeedAdapter(val adLoader: AdLoader) : LoadMoreAdapter<PageEntry>() {

    private val tag = "TemplateFeedAdapter"
    /**
     * Both bounds start at -1, so the range -1..-1 matches no real position until setVisibleRange
     * runs.
     */
    var firstVisible = -1
    var lastVisible = -1
    var debug = false
    /**
     * Reset on every setVisibleRange call, so it counts only the rebinds requested by the latest
     * call.
     */
    var changedCount = 0
    var positionClickListener: ((Int) -> Unit)? = null
    var stringListener: ((String) -> Unit)? = null

    override fun onCreateViewHolder2(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = getInflater(parent.context)
        if (debug) {
            Log.i(tag, "onViewHolderCreate $viewType")
        }
        // Any code not matched below falls through to the photo holder.
        return when (viewType) {
            2304 -> {
                BannerViewHolder(
                    inflater.inflate(R.layout.l0, parent, false),
                    positionClickListener
                )
            }
            2048 -> {
                PromotionListViewHolder(
                    inflater.inflate(R.layout.kq, parent, false),
                    positionClickListener
                )
            }
            1536 -> {
                PromotionViewHolder(
                    inflater.inflate(R.layout.g9, parent, false),
                    positionClickListener
                )
            }
            768 -> {
                NativeAdViewHolder(
                    inflater.inflate(R.layout.g7, parent, false),
                    adLoader
                )
            }
            5 -> {
                if (debug) Log.d(tag, "onViewHolderCreate:create a bifacial view")
                BifacialViewHolder(
                    inflater.inflate(R.layout.km, parent, false),
                    stringListener,
                    positionClickListener
                )
            }
            1 -> {
                MaterialViewHolder(
                    TemplateFeedView(
                        parent.context
                    ).apply {
                        this.fromSource = "template_feeds_page"
                        this.container = "home_page"
                        this.positionClickListener = { this@TemplateFeedAdapter.positionClickListener }
                    }
                )
            }
            else -> {
                PhotoViewHolder(
                    inflater.inflate(R.layout.kp, parent, false),
                    stringListener,
                    positionClickListener
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val itemData = getData(position) ?: return super.getItemViewType(position)
        return itemData.type ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder2(holder: ItemViewHolder, position: Int) {
        val itemData = getData(position) ?: return
        if (debug) Log.i(tag, "bindView $position ${holder.javaClass.simpleName}")
        // Casts are unchecked against the entry's type, so a payload of the wrong class throws
        // ClassCastException here.
        when (holder) {
            is BannerViewHolder -> holder.bind(itemData.payload as ArrayList<BannerInfoBean>)
            is PromotionListViewHolder -> holder.bind(itemData.payload as List<PromotionInfo>)
            is PromotionViewHolder -> holder.bind(itemData.payload as PromotionInfo)
            is BifacialViewHolder -> {
                holder.bind(itemData.payload as TemplateItem)
                // With a visible range of 3..8, a bifacial holder bound at position 5 is released
                // right after binding, while one at position 10 keeps its bound state.
                if (position in firstVisible..lastVisible) {
                    holder.release()
                }
            }
            is PhotoViewHolder -> holder.bind(itemData.payload as TemplateItem)
            is NativeAdViewHolder -> holder.bind(itemData.payload as NativeAdBean, position)
            is MaterialViewHolder -> {
                holder.bind(itemData.payload as MaterialBean, position)
            }
        }
    }

    fun onPrepare() {
    }

    /**
     * 设置可见的位置，并刷新其中最多两个双面条目
     */
    fun setVisibleRange(first: Int, last: Int) {
        onPrepare()
        // Reset before the early returns, so an invalid range still stores new bounds and leaves
        // the count at zero.
        changedCount = 0
        firstVisible = first
        lastVisible = last
        if (first < 0) {
            return
        }
        if (first < 0 || first > last) {
            return
        }
        // The scan runs through the whole range but notifies only the first two type-5 positions:
        // with bifacial rows at 2, 4 and 7 in 0..9, only 2 and 4 are rebound.
        for (position in first..last) {
            if (getItemViewType(position) == 5) {
                if (changedCount < 2) {
                    // The position itself is passed as the change payload.
                    notifyItemChanged(position, position)
                    changedCount++
                }
            }
        }
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        if (holder is BifacialViewHolder) {
            // select runs before the base recycling step.
            holder.select()
        }
        super.onViewRecycled(holder)
    }

}
