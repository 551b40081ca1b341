/*
 * Shows one category's resources as a flat list of template icons, string group headers and
 * embedded mission views, and tracks their paging and downloads. A caller asks for a page with
 * requestPage, which sets the loading flag. The caller then delivers the page through addTemplates
 * or addGroups, which advance pageIndex and drop repeated ids, and reports the outcome through
 * dispatchLoadState, onLoadFinished or onRefreshFinished to the LoadStateListener. Tapping an icon
 * either selects an item whose selected flag is set or starts a download kept in downloadStates.
 * updateProgress, completeDownload and onDownloadCancelled then refresh the row position stored
 * for that download.
 */
package minomex

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.rouandroid.gprojects.R
import com.bramerel.edit.gallery.widget.DownloadProgressUI

class TabResourceRecyclerViewAdapter(
    val classifyId: Int,
    val classifyName: String,
    private val isShowSelect: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Mixed content: TemplateItem, String headers and MissionItem entries, and getItemViewType
     * picks the row type from the runtime class of each entry.
     */
    private val items: ArrayList<Any> = ArrayList()
    private var groups: ArrayList<ResourceGroup> = ArrayList()
    
    /**
     * Compared with item.id in IconViewHolder.bind, so only the template with this id shows the
     * selection mark, and only when isShowSelect is set.
     */
    private var selectedId: String = "-1"
    /**
     * Ids already placed in items: template ids from addTemplates, group ids as strings from
     * addGroups. It is cleared whenever a page-0 delivery replaces the list.
     */
    private val addedIds = HashSet<String>()
    private var showTitle: Boolean = false
    private var selectedPosition: Int = 0
    private var showDownloadFlag = true
    private var showProgress = false
    private var hideTopicBase = false
    /**
     * While 0, the next addTemplates or addGroups call replaces the list instead of appending to
     * it.
     */
    private var pageIndex: Int = 0
    /**
     * Keyed by template id. An entry exists from startDownload until completion or cancellation
     * and holds the adapter position and the latest progress.
     */
    private var downloadStates: HashMap<String, DownResourceInfo> = HashMap()
    var itemListener: ItemListener? = null
    private var listener: LoadStateListener? = null
    private var autoClick = false
    /**
     * Applied to icon rows only when both width and height are positive.
     */
    private var itemWidth = 0
    private var itemHeight = 0
    /**
     * Set by requestPage and cleared by non-silent or later-page deliveries and by the three
     * load-state reporting methods.
     */
    private var loading = false
    
    /**
     * Takes effect only for icon holders created afterwards, because the size is applied in
     * createViewHolder.
     */
    fun setItemSize(width: Int, height: Int) {
        itemWidth = width
        itemHeight = height
    }

    fun setLoadStateListener(listener: LoadStateListener?) {
        this.listener = listener
    }

    fun setShowTitle(showTitle: Boolean) {
        this.showTitle = showTitle
    }

    /**
     * Copied into each TopicViewHolder when it is created, so holders that already exist keep the
     * old value.
     */
    fun setHideTopicBase(hideTopicBase: Boolean) {
        this.hideTopicBase = hideTopicBase
    }

    fun setShowDownloadFlag(showDownloadFlag: Boolean) {
        this.showDownloadFlag = showDownloadFlag
    }

    fun setShowProgress(showProgress: Boolean) {
        this.showProgress = showProgress
    }
    
    fun requestPage() {
        // Drops repeated requests while a page is outstanding.
        if (loading) return
        // onFirstLoadStart fires only while no non-silent page has been delivered yet.
        if (pageIndex == 0) listener?.onFirstLoadStart()
        loading = true
        itemListener?.onRequestPage(classifyId, pageIndex)
    }



    /**
     * The row is notified before the entry is removed, but RecyclerView rebinds later, so the
     * refreshed row no longer finds the id and falls back to the download flag.
     */
    fun onDownloadCancelled(id: String, reason: DownloadCancelReason) {
        // Ids with no download in progress are ignored.
        if (!downloadStates.containsKey(id)) return
        val averageQualityInfo = downloadStates[id]
        averageQualityInfo?.let {
            notifyItemChanged(it.position)
            downloadStates.remove(id)
        }
    }



    fun addTemplates(list: List<TemplateItem>, silent: Boolean) {
        // A page-0 delivery replaces the whole list and the id set.
        if (pageIndex == 0) {
            items.clear()
            addedIds.clear()
            // On a silent first delivery the list is replaced, but pageIndex stays 0 and loading
            // stays true. For example, a silent call followed by a non-silent call clears the list
            // twice and only then sets pageIndex to 1.
            if (!silent) {
                listener?.onListCleared()
                pageIndex++
                loading = false
            }
        } else {
            pageIndex++
            loading = false
        }
        // Ids already present are skipped. For example, a template "a" from page 0 that appears
        // again on page 1 is dropped.
        list.forEach {
            if (addedIds.contains(it.id)) return@forEach
            addedIds.add(it.id)
            items.add(it)
        }
        notifyDataSetChanged()
    }


    /**
     * Chooses the callback only from whether any items exist now.
     */
    fun onLoadFinished() {
        loading = false
        if (itemCount > 0) {
            listener?.onLoadFinishedWithItems()
        } else {
            listener?.onRefreshEmpty()
        }
    }
    
    /**
     * Out-of-range positions yield an empty String, which the type and bind logic treat as a
     * header.
     */
    fun getItem(position: Int): Any {
        if (isInvalidPosition(position)) return ""
        return items[position]
    }

    /**
     * Marks the template as selected and stores its md5, so the next bind shows the normal or
     * selected state instead of progress. The entry is removed before the rebind happens.
     */
    fun completeDownload(id: String, fileMd5: String) {
        if (!downloadStates.containsKey(id)) return
        val averageQualityInfo = downloadStates[id]
        averageQualityInfo?.let {
            it.stickerInfo.fileMd5 = fileMd5
            it.stickerInfo.selected = true
            downloadStates.remove(id)
            notifyItemChanged(it.position)
        }
    }


    fun onRefreshFinished() {
        loading = false
        if (itemCount > 0) listener?.onLoadSuccess() else listener?.onLoadEmpty()
    }

    override fun getItemCount(): Int {
        return items.size
    }
    
    /**
     * A MissionItem supplies its own type int. createViewHolder treats any value other than the
     * MISSION or TXT ordinals as an icon row.
     */
    override fun getItemViewType(position: Int): Int {
        if (isInvalidPosition(position)) return ItemType.TXT.ordinal
        val item = getItem(position)
        if (item is MissionItem) return item.type
        if (item is String) return ItemType.TXT.ordinal
        return ItemType.ICON.ordinal
    }

    /**
     * Headers and group-id dedupe apply only when withGroupHeader is true. Templates are appended
     * without id checks, and groups is appended only on page 0.
     */
    fun addGroups(list: List<ResourceGroup>, silent: Boolean, withGroupHeader: Boolean) {
        if (pageIndex == 0) {
            items.clear()
            addedIds.clear()
            if (!silent) {
                listener?.onListCleared()
                pageIndex++
                loading = false
            }
            groups.addAll(list)
        } else {
            pageIndex++
            loading = false
        }
        list.forEach {
            if (withGroupHeader) {
                // A repeated group skips both its header and its templates. A group with an empty
                // name still adds its templates, just without a header.
                if (addedIds.contains(it.groupId.toString())) return@forEach
                addedIds.add(it.groupId.toString())
                if (it.groupName.isNotEmpty()) items.add(it.groupName)
            }
            items.addAll(it.templates)
        }
        notifyDataSetChanged()
    }


    interface LoadStateListener {
        fun onLoadMore()

        fun onLoadFinishedWithItems()

        fun onFirstLoadStart()

        fun onEmptyLoaded()

        fun onListCleared()

        fun onLoadSuccess()

        fun onLoadEmpty()

        fun onRefreshEmpty()
    }

    fun createViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        // Mission rows get an empty FrameLayout that is filled with the item's own view at bind
        // time.
        if (viewType == ItemType.MISSION.ordinal) {
            return ContainerViewHolder(FrameLayout(parent.context))
        }
        if (viewType == ItemType.TXT.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.view_resource_item_topic_layout, parent, false
            )
            return TopicViewHolder(view).apply {
                // Snapshot of hideTopicBase taken when the holder is created.
                hideBase = hideTopicBase
            }
        }
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.view_resource_item_icon_layout,
            parent,
            false
        )
        // Overrides the inflated size only when a size was set. A null layoutParams leaves the
        // view unchanged.
        if (itemWidth > 0 && itemHeight > 0) {
            val params = view.layoutParams
            params?.width = itemWidth
            params?.height = itemHeight
        }
        return IconViewHolder(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(viewType, parent)
    }

    /**
     * A tap on an item that is already downloading neither notifies the listener again nor
     * redraws. Later progress updates refresh the position recorded here, not a position looked up
     * again by id.
     */
    fun startDownload(position: Int, templateItem: TemplateItem) {
        if (!downloadStates.containsKey(templateItem.id)) {
            downloadStates[templateItem.id] = DownResourceInfo(position, templateItem, 0)
            itemListener?.onItemDownload(classifyId, classifyName, templateItem)
            notifyItemChanged(position)
        }
    }

    fun updateProgress(
        id: String,
        progress: Int
    ) {
        // Progress for unknown ids is ignored. The value is read back by onBindViewHolder on the
        // next bind.
        if (!downloadStates.containsKey(id)) return
        val averageQualityInfo = downloadStates[id]
        averageQualityInfo?.let {
            it.progress = progress
            notifyItemChanged(it.position)
        }
    }

    fun dispatchLoadState() {
        loading = false
        if (itemCount > 0) {
            // Non-silent deliveries increment pageIndex, so it is still 0 here only after silent
            // deliveries, and then onLoadSuccess fires. Otherwise onLoadMore fires.
            if (pageIndex == 0) {
                listener?.onLoadSuccess()
            } else {
                listener?.onLoadMore()
            }
        } else {
            listener?.onEmptyLoaded()
        }
    }
    
    /**
     * Headers and mission rows fill a whole row and icons take one cell. For example, with
     * spanCount 4, a header takes 4 spans and each icon takes 1.
     */
    fun applySpanSize(layoutManager: GridLayoutManager) {
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = getItemViewType(position)
                if (type == ItemType.TXT.ordinal) return layoutManager.spanCount
                if (type == ItemType.MISSION.ordinal) return layoutManager.spanCount
                return 1
            }
        }
    }

    fun isInvalidPosition(position: Int): Boolean {
        return position < 0 || position >= items.size
    }

    /**
     * Each child view is looked up once per holder. downloadProgress is nullable, so every use
     * goes through ?. and a missing view is skipped.
     */
    class IconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.img_item_icon)
        val downloadFlag: ImageView = view.findViewById(R.id.img_download_flag)
        val seekBar: SeekBar = view.findViewById(R.id.support_skbar_progress)
        val selectIcon: ImageView = view.findViewById(R.id.img_select)
        val maskView: View = view.findViewById(R.id.obscuration_view)
        val vipTip: ImageView = view.findViewById(R.id.iv_need_buy_tip)
        val downloadProgress: DownloadProgressUI? = view.findViewById(R.id.pb_download_progress)

        /**
         * isDownloadUi picks the DownloadProgressUI instead of the SeekBar. The mask is shown and
         * the flag and select icon are hidden.
         */
        fun showDownloadProgress(progress: Int, isDownloadUi: Boolean) {
            downloadFlag.visibility = GONE
            if (isDownloadUi) {
                downloadProgress?.visibility = VISIBLE
                downloadProgress?.setProgress(progress)
            } else {
                seekBar.visibility = VISIBLE
                seekBar.progress = progress
            }
            selectIcon.visibility = GONE
            maskView.visibility = VISIBLE
        }

        /**
         * Hides every progress and selection view, and shows the download flag only when visible
         * is true.
         */
        fun setFlagVisible(visible: Boolean) {
            downloadFlag.visibility = if (visible)
                VISIBLE
            else
                GONE
            seekBar.visibility = GONE
            selectIcon.visibility = GONE
            maskView.visibility = GONE
            downloadProgress?.visibility = GONE
        }

        /**
         * Chooses one of four states. A selected item whose id matches selectedId, with
         * isShowSelect set, shows the mark. Any other selected item looks plain. An unselected
         * item that is downloading shows progress. The rest show the flag.
         */
        fun bind(
            item: TemplateItem,
            isDownloaded: Boolean,
            progress: Int,
            selectedId: String,
            isShowSelect: Boolean,
            showTitle: Boolean,
            showFlag: Boolean,
            showProgress: Boolean
        ) {
            if (item.selected) {
                if (isShowSelect && selectedId == item.id) {
                    showSelected()
                } else {
                    showNormal()
                }
            } else {
                if (isDownloaded) {
                    showDownloadProgress(progress, showProgress)
                } else {
                    setFlagVisible(showFlag)
                }
            }
            // With titles shown, the thumbnail is fitted over a background drawable. Otherwise it
            // is cropped to fill the icon.
            if (showTitle) {
                icon.setBackgroundResource(R.drawable.common_dark_repeat)
                Glide.with(icon.context).load(ImageLoader2.resolveUrl(item.thumbnailUrl))
                    .fitCenter()
                    .into(icon)
            } else {
                Glide.with(icon.context).load(ImageLoader2.resolveUrl(item.thumbnailUrl))
                    .centerCrop()
                    .into(icon)
            }
            // Any positive item.position shows the tip, and VipManager.isVip() picks which
            // drawable it shows.
            if (item.position > 0) {
                vipTip.visibility = VISIBLE
                vipTip.setImageResource(
                    if (VipManager.isVip())
                        R.drawable.icon_vip
                    else
                        R.drawable.icon_try
                )
            } else {
                vipTip.visibility = GONE
            }
        }


        fun showNormal() {
            downloadFlag.visibility = GONE
            seekBar.visibility = GONE
            selectIcon.visibility = GONE
            maskView.visibility = GONE
            downloadProgress?.visibility = GONE
        }

        fun showSelected() {
            downloadFlag.visibility = GONE
            seekBar.visibility = GONE
            selectIcon.visibility = VISIBLE
            maskView.visibility = VISIBLE
            downloadProgress?.visibility = GONE
        }
    }

    /**
     * INVISIBLE hides the base view but keeps its space, so the header height does not change.
     */
    class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_topic_title)
        val baseView: LinearLayout = view.findViewById(R.id.baseView)
        var hideBase = false

        fun bindTitle(title: String) {
            if (hideBase) {
                baseView.visibility = View.INVISIBLE
            } else {
                baseView.visibility = VISIBLE
            }
            this.title.text = title
        }
    }

    /**
     * A View can have only one parent, and addView on a view that is still attached throws. So the
     * view is detached from any earlier container before it is added here.
     */
    class ContainerViewHolder(val container: ViewGroup) : RecyclerView.ViewHolder(container) {
        fun addContent(view: View) {
            container.removeAllViews()
            val parent = view.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
            container.addView(view)
        }
    }

    /**
     * Dispatches on the holder class and checks the item class as well, so a holder that does not
     * match its item is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IconViewHolder) {
            val item = getItem(position)
            if (item is TemplateItem) {
                // The listener captures the position at bind time, and that position is passed to
                // onItemClick and startDownload.
                holder.itemView.setOnClickListener {
                    onItemClick(item, position, it)
                }
                var progress = 0
                val isDownloaded = downloadStates.containsKey(item.id)

                if (isDownloaded) {
                    // The non-null assertion holds because containsKey was just checked.
                    val info = downloadStates[item.id]!!
                    progress = info.progress
                }
                holder.bind(item, isDownloaded, progress, selectedId, isShowSelect, showTitle, showDownloadFlag, showProgress)
                // Clicks the icon at position 1 once, after layout via post, and then clears the
                // flag so later binds do not click again.
                if (autoClick && position == 1) {
                    holder.itemView.post { performClickOn(holder) }
                    autoClick = false
                }
            }
        } else if (holder is TopicViewHolder) {
            val item = getItem(position)
            if (item is String) {
                holder.bindTitle(item)
            }
        } else if (holder is ContainerViewHolder) {
            val item = getItem(position)
            if (item is MissionItem) {
                holder.addContent(item.view as View)
            }
        }
    }

    /**
     * The click is always reported first. A selected item becomes the current selection, and any
     * other item starts a download.
     */
    private fun onItemClick(item: TemplateItem, position: Int, view: View) {
        itemListener?.onItemClicked(item.id, classifyName)
        selectedPosition = position
        if (item.selected) {
            selectedId = item.id
            // Full refresh because the previously marked row is not tracked, so it must be redrawn
            // to drop its mark.
            notifyDataSetChanged()
            itemListener?.onTemplateItemClicked(classifyId, classifyName, item)
        } else {
            startDownload(position, item)
        }
    }

    private fun performClickOn(holder: IconViewHolder) {
        holder.itemView.performClick()
    }

    /**
     * The ordinals serve as view-type ints, so reordering the entries changes the values that
     * MissionItem.type is compared against.
     */
    enum class ItemType {
        ICON,
        TXT,
        MISSION
    }

    fun ignoreName(s: String) {}

    /**
     * Equality uses only the constructor values, so two adapters for the same category and select
     * mode are equal whatever they hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabResourceRecyclerViewAdapter) return false

        if (classifyId != other.classifyId) return false
        if (classifyName != other.classifyName) return false
        if (isShowSelect != other.isShowSelect) return false

        return true
    }

    /**
     * Built from the same three values as equals, with the usual multiplier of 31, so equal
     * adapters hash equally.
     */
    override fun hashCode(): Int {
        var result = classifyId
        result = 31 * result + classifyName.hashCode()
        result = 31 * result + (if (isShowSelect) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TabResourceRecyclerViewAdapter(classifyId=$classifyId, classifyName=$classifyName, isShowSelect=$isShowSelect)"
    }
}
