/*
 * Shows a loading, empty, error, no-network or data state above a tab strip and a pager that is
 * built in code, inside a scroll view that fills its viewport. An outside EditDisplayAdapter
 * supplies the page count, each page's items, view holders and tab views. setFragmentManager must
 * be called before setEditDisplayAdapter, because the adapter setter runs setupPages, and
 * setupPages builds nothing without a fragment manager. Each page fragment gets a callback that
 * forwards item queries and edits to whatever adapter is current. Adapter notifications travel
 * back through listeners to the pager adapter, and photo-only operations act only when the adapter
 * is a PhotoAdapter.
 */
package minomex

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.rouandroid.gprojects.R

class EditDisplayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : NestedScrollView(context, attrs, defStyle) {
    private lateinit var statusLayout: ReloadView
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    /**
     * Stays null until setupPages attaches it, so adapter notifications that arrive earlier are
     * dropped.
     */
    private var pagerAdapter: EditPagerAdapter? = null
    private var fragmentManager: FragmentManager? = null
    private var adapter: EditDisplayAdapter? = null
    /**
     * Holds the fragments from the last setupPages call, indexed like the tabs; it stays null
     * until then, so the refresh methods do nothing before it is set.
     */
    private var pages: ArrayList<EditPageFragment>? = null

    init {
        // Inflating with this as the root makes the layout's views children of this scroll view,
        // so the findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_edit_display_layout, this)
        val container = findViewById<LinearLayout>(R.id.ll_container)
        statusLayout = findViewById(R.id.exception_layout)
        tabLayout = findViewById(R.id.tablayout)
        // The pager is created in code and needs its own id for the fragment adapter
        viewPager = ViewPager(getContext())
        viewPager.id = View.generateViewId()
        viewPager.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        container.addView(viewPager)
        // The view starts out loading and switches to data only once setupPages finds at least one
        // page.
        setEditDisplayStatus(DisplayStatus.LOADING)
        // Stretches the content to the scroll view's height when it is shorter, so the
        // MATCH_PARENT pager fills the view.
        isFillViewport = true
    }


    /**
     * getOrNull makes a missing selection (-1) or an index past the page list a no-op, and the
     * method does nothing for adapters that are not a PhotoAdapter.
     */
    fun refreshSelectedPage() {
        if (adapter is PhotoAdapter) {
            pages?.getOrNull(tabLayout.selectedTabPosition)?.onPageSelected()
        }
    }


    // Builds one page and one tab for every page of the adapter
    fun setupPages() {
        // Either value missing means nothing is built, so the view stays in its current status,
        // which is loading at start.
        if (adapter == null || fragmentManager == null) {
            return
        }
        // Each call replaces pages with a new list, and the fragments from any earlier call are no
        // longer refreshed.
        val fragments = ArrayList<EditPageFragment>().also{
            pages = it
        }
        // With no adapter, or a page count of 0, the loop never runs, so the status does not
        // change and no tabs are added.
        val pageCount = adapter?.getPageCount() ?: 0
        for (i in 0 until pageCount) {
            setEditDisplayStatus(DisplayStatus.DATA)
            val fragment = EditPageFragment().apply {
                // The page index goes into the fragment's arguments under index_id.
                arguments = Bundle().apply { putInt("index_id", i) }
            }
            fragment.setCallback(object : PageCallback {
                // The callbacks read the adapter field when they are called, so they follow the
                // adapter that is current at that moment, and they return 0 when it is null.
                override fun getItemCount(pageId: Int) = adapter?.getItemCount(pageId) ?: 0

                override fun getItemViewType(position: Int) = adapter?.getItemViewType(position) ?: 0


                // This method has to return a holder, so unlike the other forwards it requires a
                // non-null adapter.
                override fun createViewHolder(parent: ViewGroup, viewType: Int) = adapter!!.createViewHolder(parent, viewType)


                override fun bindItem(position: Int, pageid: Int, holder: ViewHolder?) {
                    adapter?.bindItem(position, pageid, holder)
                }

                override fun deleteItem(position: Int) {
                    adapter?.deleteItem(position)
                }

                override fun moveItem(fromPos: Int, toPos: Int) {
                    adapter?.moveItem(fromPos, toPos)
                }

                // Only a PhotoAdapter handles this; for other adapters the call does nothing.
                override fun setItemData(currentPos: Int, refreshPos: Int, item: ItemData) {
                    if (adapter is PhotoAdapter) {
                        (adapter as PhotoAdapter).setItemData(currentPos, refreshPos, item)
                    }
                }

                // Returns -1 whenever the adapter is not a PhotoAdapter.
                override fun findItem(type: Int, itemPos: Int) =
                        if (adapter is PhotoAdapter) (adapter as PhotoAdapter).findItem(type, itemPos) else -1

                override fun updateItem(currentPos: Int, refreshPos: Int, item: ItemData, isContiged: Boolean) {
                    if (adapter is PhotoAdapter) {
                        (adapter as PhotoAdapter).updateItem(currentPos, refreshPos, item, isContiged)
                    }
                }
            })
            fragments.add(fragment)
            tabLayout.addTab(tabLayout.newTab())
        }
        // Linking the strip to the pager keeps the selected tab and the current page in step.
        tabLayout.setupWithViewPager(viewPager, false)
        // The null check at the top of setupPages guarantees that the fragment manager is present
        // here.
        pagerAdapter = EditPagerAdapter(fragments, this@EditDisplayView.fragmentManager!!)
        viewPager.adapter = pagerAdapter
        // Custom tab views are set only after the pager adapter is attached, so they land on the
        // tabs that exist once the pager is wired up.
        for (i in 0 until pageCount) {
            tabLayout.getTabAt(i)?.setCustomView(adapter?.createItemView(tabLayout, i))
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
            // Every page is refreshed first, and then, for a PhotoAdapter, the newly selected page
            // gets onPageSelected, since selectedTabPosition already points at it.
            override fun onTabSelected(tab: TabLayout.Tab) {
                pages?.forEach { it.refresh() }
                refreshSelectedPage()
            }
        })
    }

    fun onResume() {
        // Redraws every page whatever the adapter type, unlike refreshPages.
        pages?.forEach { it.refresh() }
    }

    fun onPause() {
        // The pages keep their state while paused; onResume redraws them.
    }

    fun refreshPages() {
        if (adapter is PhotoAdapter) {
            pages?.forEach { it.refresh() }
        }
    }


    /**
     * The listeners forward to pagerAdapter through a safe call, so notifications sent before the
     * pages exist are ignored; setupPages then builds the pages.
     */
    fun setEditDisplayAdapter(adapter: EditDisplayAdapter?) {
        this.adapter = adapter
        adapter?.setChangeListener(object : EditDisplayAdapter.ItemChangeListener {
            override fun onSelectionChanged(position: Int, selected: Boolean) {
                pagerAdapter?.onSelectionChanged(position, selected)
            }

            override fun onItemChanged(currentPos: Int, refreshPos: Int, mode: Int) {
                pagerAdapter?.onItemChanged(currentPos, refreshPos, mode)
            }
        })
        this.adapter?.setStatusListener(object : EditDisplayAdapter.StatusChangeListener {
            override fun onStatusChanged(position: Int, status: DisplayStatus) {
                pagerAdapter?.onStatusChanged(position, status)
            }
        })
        setupPages()
    }


    /**
     * Each display status maps to the ReloadView state of the same name.
     */
    fun setEditDisplayStatus(status: DisplayStatus) {
        when (status) {
            DisplayStatus.LOADING -> statusLayout.setLayoutState(ReloadView.LayoutState.LOADING)
            DisplayStatus.EMPTY -> statusLayout.setLayoutState(ReloadView.LayoutState.EMPTY)
            DisplayStatus.EMPTY_NO_TRY -> statusLayout.setLayoutState(ReloadView.LayoutState.EMPTY_NO_TRY)
            DisplayStatus.ERROR -> statusLayout.setLayoutState(ReloadView.LayoutState.ERROR)
            DisplayStatus.NO_NET -> statusLayout.setLayoutState(ReloadView.LayoutState.NO_NET)
            DisplayStatus.DATA -> statusLayout.setLayoutState(ReloadView.LayoutState.DATA)
        }
    }


    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }


    /**
     * A retry click first switches the overlay to loading and then calls the given listener,
     * passing this view as the clicked view.
     */
    fun setReloadOnclickListener(onRetryClick: OnClickListener) {
        statusLayout.setReloadOnclickListener(object : ReloadView.ReloadListener {
            override fun onReloadClick() {
                statusLayout.setLayoutState(ReloadView.LayoutState.LOADING)
                onRetryClick.onClick(this@EditDisplayView)
            }
        })
    }


    enum class DisplayStatus {
        LOADING, EMPTY, EMPTY_NO_TRY, ERROR, NO_NET, DATA
    }


    abstract class EditDisplayAdapter {
        private var changeListener: ItemChangeListener? = null
        private var statusListener: StatusChangeListener? = null
        abstract fun bindItem(adapterPosition: Int, position: Int, holder: ViewHolder?)
        abstract fun getItemViewType(adapterPosition: Int): Int
        abstract fun moveItem(deleteIndex: Int, targetIndex: Int)
        abstract fun createViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
        abstract fun createItemView(container: ViewGroup, pageIndex: Int): View

        abstract fun getPageCount(): Int
        abstract fun getItemCount(pageIndex: Int): Int
        abstract fun deleteItem(position: Int)
        /**
         * Negative positions are dropped before they reach the listener.
         */
        fun notifySelectionChanged(position: Int, selected: Boolean) {
            if (position < 0) return
            changeListener?.onSelectionChanged(position, selected)
        }

        /**
         * Reports the position as unselected through the selection path.
         */
        fun notifyItemUpdated(position: Int) = notifySelectionChanged(position, false)
        fun setChangeListener(changeListener: ItemChangeListener?) {
            this.changeListener = changeListener
        }

        fun setStatusListener(statusListener: StatusChangeListener?) {
            this.statusListener = statusListener
        }

        fun notifyItemChanged(currentPos: Int, refreshPos: Int, mode: Int) {
            // Only currentPos is checked; refreshPos is passed on even when it is negative.
            if (currentPos < 0) return
            changeListener?.onItemChanged(currentPos, refreshPos, mode)
        }

        fun notifyStatusChanged(position: Int, status: DisplayStatus) {
            statusListener?.onStatusChanged(position, status)
        }

        interface ItemChangeListener {
            fun onSelectionChanged(position: Int, selected: Boolean)
            fun onItemChanged(currentPos: Int, refreshPos: Int, mode: Int)
        }

        interface StatusChangeListener {
            fun onStatusChanged(position: Int, status: DisplayStatus)
        }
    }

}
