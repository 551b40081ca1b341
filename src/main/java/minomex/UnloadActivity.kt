/*
 * Shows a retention screen with alternatives to uninstalling (closing ads, cleaning the cache, a
 * cutout photo flow, trying new content) and a confirmed route to the system uninstall prompt for
 * this app's own package. onCreate sets up views, then binds click handlers, then loads
 * promotions, so the retry button already has its handler when a failed load reveals it.
 * Promotions from PromotionRepository are split into pages for a PlayPager, and a page-change
 * listener keeps the PlayIndicator on the selected page. A failed load shows retry views, and a
 * retry asks PromotionRepository.checkUpdate for fresh data before calling loadPromotions again.
 */
package minomex

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.filter.camera.lite.R
import com.bramerel.edit.free.CameraApp
import com.gyf.immersionbar.ImmersionBar
import androidx.legacy.widget.Space as LegacySpace

class UnloadActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        bindClicks()
        loadPromotions()
        OnlineLog.logShow("unload_page")
    }

    override fun getLayoutId(): Int {
        return com.rouandroid.gprojects.R.layout.activity_unload
    }

    override fun initStatusBar() {
        // The settings are collected on the ImmersionBar builder and take effect only when init()
        // runs at the end.
        val statusBarCompat = ImmersionBar.with(this)
        statusBarCompat.statusBarColor(com.rouandroid.gprojects.R.color.r7)
        statusBarCompat.statusBarDarkFont(false)
        statusBarCompat.navigationBarColor(org.lorvaria.mediation.ssp.R.color.colorAccent)
        statusBarCompat.fullScreen(false)
        statusBarCompat.init()
    }

    fun initView() {
        if (findViewById<TextView>(R.id.tvCut).isVisible) {
            // The show event for the cutout entry is logged only when the layout leaves tvCut
            // visible at creation.
            OnlineLog.logShow("unload_page", action = "make")
        }
        val statusBar = findViewById<Space>(R.id.statusBar)
        // ImmersionBar sizes this Space to the status bar height so the content below it is not
        // covered.
        ImmersionBar.setStatusBarView(this, statusBar)
        // Wider than tall: push the content down
        if (DisplayUtils.getScreenWidth(this) / DisplayUtils.getScreenHeight(this) > 1) {
            val space = findViewById<LegacySpace>(R.id.space)
            space.visibility = View.VISIBLE
            // dp2px converts density-independent pixels for this screen, so the spacer gets 85dp
            // and view1 gets a 50dp top margin in real pixels.
            space.layoutParams.height = DisplayUtils.dp2px(this, 50f + 35f).toInt()
            val constraintLayoutParams = findViewById<View>(R.id.view1).layoutParams as ConstraintLayout.LayoutParams
            constraintLayoutParams.topMargin = DisplayUtils.dp2px(this, 50f).toInt()
        }
        var builder = SpannableStringBuilder("预计释放60%占用空间")
        // Span ends are exclusive, so 4 to 7 colours characters 4 to 6, the "60%" part, in red.
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")), 4, 6 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvCleanCacheTips).text = builder
        builder = SpannableStringBuilder("屏蔽100%非核心广告")
        // Here 2 to 6 colours characters 2 to 5, the "100%" part.
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")), 2, 5 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvAdTips).text = builder
        val vpPlay = findViewById<PlayPager>(R.id.vpPlay)
        // The listener is attached before setupPager gives the pager its adapter, so the first
        // selection is already observed.
        addPageListener(vpPlay)
        val indicatorPlay = findViewById<PlayIndicator>(R.id.indicatorPlay)
        indicatorPlay?.setIndicatorOptions(IndicatorOptionsFactory.create(this))
    }

    fun addPageListener(vpPlay: PlayPager?) {
        if (vpPlay != null) {
            vpPlay.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    // The indicator is looked up on each selection rather than captured, and a
                    // missing view is skipped through the null-safe call.
                    val indicatorPlay = findViewById<PlayIndicator>(R.id.indicatorPlay)
                    indicatorPlay?.onPageSelected(position)
                    OnlineLog.logClick("unload_page", action = "slide")
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
    }

    fun loadPromotions() {
        // A null or empty result shows the retry and no-network views and re-enables retry, so the
        // user can tap again after a retry that returned nothing.
        val promotions = PromotionRepository.getPromotions(11)
        if (promotions == null || promotions.isEmpty()) {
            val tvRetry = findViewById<TextView>(R.id.tvRetry)
            tvRetry.visibility = View.VISIBLE
            tvRetry.isEnabled = true
            findViewById<TextView>(R.id.tvNoNetwork).visibility = View.VISIBLE
            return
        }
        findViewById<TextView>(R.id.tvRetry).visibility = View.GONE
        findViewById<TextView>(R.id.tvNoNetwork).visibility = View.GONE
        // pageSize must be positive, because zero would make the modulo and division below throw
        // ArithmeticException.
        val pageSize = PageSizeHelper.pageSize()
        val pages = ArrayList<PlayPage>()
        val remainder = promotions.size % pageSize
        var pageCount = promotions.size / pageSize
        // With 11 promotions and pageSize 4, the remainder is 3 and pageCount rises from 2 to 3.
        if (remainder != 0 && remainder < pageSize) {
            pageCount++
        }
        // Split the promotions into pages of pageSize items, the last page takes the rest
        if (pageCount > 0) {
            var length = 0
            var i = 0
            while (i < pageCount) {
                val page = PlayPage()
                if (i != pageCount - 1) {
                    // This end index equals length plus pageSize, so with pageSize 4 the pages are
                    // [0,4) and [4,8), and the last page takes [8,11).
                    page.items = promotions.subList(length, i * pageSize + pageSize)
                    length += pageSize
                } else {
                    // subList returns views backed by the promotions list rather than copies.
                    page.items = promotions.subList(length, promotions.size)
                    length = promotions.size - 1
                }
                pages.add(page)
                i++
            }
        }
        setupPager(pages)
    }

    fun setupPager(pages: List<PlayPage>) {
        if (pages.isEmpty()) {
            findViewById<PlayPager?>(R.id.vpPlay)?.visibility = View.GONE
        }
        findViewById<PlayPager?>(R.id.vpPlay)?.visibility = View.VISIBLE
        // The adapter is handed a callback that closes this activity.
        val playAdapter = PlayAdapter(true, pages) { finish() }
        findViewById<PlayPager?>(R.id.vpPlay)?.adapter = playAdapter
        findViewById<PlayIndicator>(R.id.indicatorPlay)?.apply {
            // The total is reset to the new page count and page 0 is selected, so the indicator
            // matches the freshly set adapter after a retry too.
            indicatorOptions.total = pages.size
            reset()
            onPageSelected(0)
        }
    }

    fun bindClicks() {
        // Each handler logs its click through OnlineLog before acting, and most of them end by
        // closing the screen.
        findViewById<TextView>(R.id.tvCloseAd).setOnClickListener {
            OnlineLog.logClick("unload_page", null, null, "off_ad")
            ToastUtils.show(
                this,
                "已关闭部分广告，VIP可以关更多广告哦，快去畅玩吧！"
            )
            finish()
        }
        findViewById<TextView>(R.id.tvCut).setOnClickListener {
            OnlineLog.logClick("unload_page", action = "make")
            loadCutoutAd()
        }
        findViewById<TextView>(R.id.tvCleanCache).setOnClickListener {
            OnlineLog.logClick("unload_page", null, null, "clear")
            val intent =
                Intent(this, Navigator.cleanupActivity())
            intent.putExtra("shortcutTag", "shortCleanup")
            startActivity(intent)
            finish()
        }
        findViewById<TextView>(R.id.tvContinueUnInstall).setOnClickListener {
            OnlineLog.logClick("unload_page", null, null, "unload")
            val dialog = ConfirmDialog.newInstance(this, null, getString(com.rouandroid.gprojects.R.string.unload_confirm_title), 0,
                getString(com.rouandroid.gprojects.R.string.unload_confirm_cancel), getString(com.rouandroid.gprojects.R.string.unload_confirm_ok), true, true)
            // ACTION_DELETE with a package URI asks the system to uninstall this app, and this
            // screen stays open underneath.
            dialog.setOnConfirm { startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName"))) }
            dialog.show(supportFragmentManager)
        }
        findViewById<TextView>(R.id.tvTry).setOnClickListener {
            OnlineLog.logClick("unload_page", null, null, "try")
            ToastUtils.show(
                this,
                "又上线了一大波新内容，快去发现吧！"
            )
            finish()
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            OnlineLog.logClick("unload_page", null, null, "back")
            finish()
        }
        findViewById<TextView>(R.id.tvRetry).setOnClickListener {
            OnlineLog.logClick("unload_page", action = "retry")
            // Disabling the button blocks overlapping retries until a failure re-enables it or a
            // successful load refreshes the screen.
            if (it.isEnabled) {
                it.isEnabled = false
                retryLoad()
            }
        }
    }

    fun retryLoad() {
        try {
            // The callback gets true when fresh data is available, which reloads the pages, and
            // false otherwise, which makes retry tappable again.
            PromotionRepository.checkUpdate(CameraApp.getInstance()) {
                if (it) {
                    loadPromotions()
                } else {
                    findViewById<TextView>(R.id.tvRetry).isEnabled = true
                }
            }
        } catch (e: Exception) {
            // If checkUpdate throws synchronously, the button is re-enabled, because no callback
            // will arrive to do it.
            findViewById<TextView>(R.id.tvRetry).isEnabled = true
        }
    }

    fun loadCutoutAd() {
        // The gallery is set for single selection with a camera entry and cropping, with
        // cutout-specific handler, filter and controllers, and a max count of 4.
        val builder = GalleryConfig.Builder().apply {
            setShowCamera(true)
            setSingleSelect(true)
            setHandler(CutoutHandler("cutout", false))
            setSource("cutout")
            setCropEnabled(true)
            setFilter(CutoutFilter())
            setListController(AdListController())
            setPreviewCallback(PreviewCallback())
            setMaxCount(4)
        }
        GalleryActivity.start(this@UnloadActivity, builder.build())
    }
}
