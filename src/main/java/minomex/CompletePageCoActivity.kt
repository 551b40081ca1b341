/*
 * Shows the page that follows a saved image. It reads file paths, a statistic object and a mode
 * from the launching Intent, and hands them to a SavedPageFragment that acts as presenter. The
 * presenter then drives the UI through the PageHost overrides: progress ring, toasts, the preview
 * reload, list data and the watermark dialog. onCreate must set the presenter first, then run
 * readIntentExtras, then setupViews, because the later steps read what the earlier ones set.
 * Leaving goes through onBackPressed or onDoneClick, which show the exit ad when it is ready;
 * onDestroy deletes the cached files and releases the presenter and adapters.
 */
package minomex

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.filter.camera.lite.R
import java.io.File

/**
 * 保存完成页
 */
class CompletePageCoActivity : BaseActivity(), PageHost {
    /**
     * 分享列表的列数
     */
    private val spanCount = 3
    /**
     * The last entry overrides the stat key in currentStatKey, and onDestroy deletes every entry
     * as a file.
     */
    private val tempPaths: MutableList<String> = ArrayList()
    private var presenter: SavedPageFragment? = null
    /**
     * Both paths fall back to an empty string when the Intent extra is missing; onDestroy deletes
     * originalBitmapPath only when it is non-blank and differs from imagePath.
     */
    private var imagePath: String = ""
    private var originalBitmapPath: String = ""
    /**
     * Read from the Intent as a Serializable; when it is null, page tracking, the cutout save tip
     * and the watermark button's visibility check are all skipped.
     */
    private var statistic: AdSessionHost? = null
    // 页面的类型
    private var mode = 0


    /**
     * Created in setupViews; when it is ready, both back and done show it instead of leaving the
     * page directly.
     */
    private var exitAd: ExitGuard? = null

    private var shareAdapter: ShareAdapter? = null
    /**
     * Every use goes through a safe call, so list updates, load states and exposure reporting do
     * nothing while this is null.
     */
    private var adapter: PageAdapter? = null

    // 激励广告统计 key，默认值
    private var statKey: String = "PickU2_ResSave_Rewarded"

    //保存提示是否已显示
    private var progressShow = false


    /**
     * Main-looper handler that carries only the delayed save hint, so onPause can clear it with
     * removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Kept so onDestroy can cancel the infinitely repeating shake.
     */
    private var shakeAnimator: ValueAnimator? = null


    /**
     * Type 1 inserts and any other type removes. The position must lie in 0..itemCount-1: with 5
     * items, positions 0 to 4 pass and 5 returns early. Nothing happens while the adapter is null.
     */
    override fun updateItem(`object`: PageEntry, position: Int, type: Int) {
        val itemCount = adapter?.itemCount ?: return
        val endPosition = itemCount - 1
        if (position < 0 || position > endPosition) {
            return
        }
        if (type == 1) {
            adapter?.addItem(`object`, position)
        } else {
            adapter?.removeItem(`object`, position)
        }
    }

    /**
     * Prefers the most recently added temp path and uses the base class key only when the list is
     * empty.
     */
    override fun currentStatKey(): String {
        if (tempPaths.isNotEmpty()) {
            return tempPaths[tempPaths.size - 1]
        }
        return super.currentStatKey()
    }

    override fun finish() {
        super.finish()
        // Enter animation 0 means the screen underneath appears without animation while this page
        // plays its exit animation.
        overridePendingTransition(0, com.rouandroid.gprojects.R.anim.p)
    }

    /**
     * Confirm passes the statKey chosen from mode to the presenter; cancel only notifies the
     * presenter.
     */
    override fun showRemoveWatermarkDialog() {
        val dialog = RemoveWatermarkDialog()

        // 点击确认按钮
        dialog.setOnConfirm {
            presenter?.confirmRemoveWatermark(statKey)
        }

        // 点击取消按钮
        dialog.setOnCancel {
            // 处理取消操作
            presenter?.cancelRemoveWatermark()
        }
        dialog.show(supportFragmentManager, "removeWaterMark")
    }

    override fun onEmptyPageShown() {
        super.onEmptyPageShown()
    }

    /**
     * A null hasMore means failure, but the NET_ERROR state and the toast apply only when msg is
     * non-blank; a null or blank message leaves the state as it was. true maps to COMPLETE and
     * false to NO_DATA.
     */
    override fun onLoadResult(hasMore: Boolean?, msg: String?) {
        if (hasMore == null) {
            if (msg != null && !StringUtils.isBlank(msg)) {
                adapter?.state = LoadState.NET_ERROR
                ToastUtils.show(this, msg)
            }
        } else if (hasMore) {
            adapter?.state = LoadState.COMPLETE
        } else {
            adapter?.state = LoadState.NO_DATA
        }
    }


    override fun showProgress() {
        val circle = findViewById<CircleProgressBar>(R.id.circle_co_progress_bar)
        circle.start()
    }

    /**
     * 只显示一次保存提示
     */
    private fun showSaveHint() {
        // The flag is set before the toast, so repeated onResume calls show the hint once per
        // activity instance.
        if (progressShow) {
            return
        }
        progressShow = true
        showToast(getString(com.rouandroid.gprojects.R.string.a_k), false)

    }

    /**
     * Asks the presenter to remove the watermark with the current reward stat key, then records
     * the click.
     */
    private fun onWatermarkClick(view: View) {
        presenter?.removeWatermark(true, statKey)
        presenter?.let {
            ActionTracker.track(it, "watermark")
        }
    }

    /**
     * isSuccess chooses the icon and text colour; the container fades in over 800 ms. The hide is
     * posted on the view, not on handler, so onPause does not cancel it, and a hide posted by an
     * earlier call still fires at its own 3 s mark.
     */
    override fun showToast(msg: String, isSuccess: Boolean) {
        // 根据 isSuccess 切换图标
        val iconResId: Int
        if (isSuccess) {
            iconResId = com.rouandroid.gprojects.R.drawable.acn
            findViewById<TextView>(R.id.tv_co_toast).setTextColor(
                ContextCompat.getColor(
                    this,
                    com.rouandroid.gprojects.R.color.dn
                )
            )
        } else {
            iconResId = com.rouandroid.gprojects.R.drawable.aco
            findViewById<TextView>(R.id.tv_co_toast).setTextColor(
                ContextCompat.getColor(
                    this,
                    com.rouandroid.gprojects.R.color.c1
                )
            )
        }
        val ivToast = findViewById<ImageView>(R.id.iv_co_toast)
        ivToast?.setImageResource(iconResId)

        val tvToast = findViewById<TextView>(R.id.tv_co_toast)
        tvToast.text = msg

        val llToast = findViewById<LinearLayout>(R.id.ll_co_toast_container)
        llToast?.let {
            llToast.visibility = View.VISIBLE

            // 通过动画显示的逻辑
            val alpha = ObjectAnimator.ofFloat(llToast, "alpha", 0f, 1f)
            alpha.duration = 800 // 动画时长
            alpha.start()

            // 3秒后隐藏 Toast
            llToast.postDelayed({
                hideToast() // 隐藏的方法
            }, 3000)
        }
    }

    private fun hideToast() {
        val llToast = findViewById<LinearLayout>(R.id.ll_co_toast_container)
        llToast?.visibility = View.GONE
    }

    /**
     * Called through RecyclerView.post so the layout pass has already placed the new items when
     * the visible range is read.
     */
    private fun reportVisibleItemsAfterLayout() {
        reportVisibleItems()
    }

    /**
     * Scratch array reused for both lookups: the first-visible read takes slot 0 and the
     * last-visible read takes slot 1, which with two spans is the top of the first span and the
     * bottom of the second.
     */
    private val visiblePositions = IntArray(2)

    /**
     * Material ids already reported; never cleared, so the same id is not reported again after the
     * data is replaced.
     */
    private val reportedIds = HashSet<Long>()

    // 上报可见素材的曝光，每个素材只上报一次
    private fun reportVisibleItems() {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_content)
        val layoutManager = recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return
        layoutManager.findFirstVisibleItemPositions(visiblePositions)
        val firstVisible = visiblePositions[0]
        layoutManager.findLastVisibleItemPositions(visiblePositions)
        val lastVisible = visiblePositions[1]
        val adapter = adapter ?: return
        val totalCount = adapter.itemCount - 1
        // The whole pass is skipped when nothing is visible (-1), when the range is inverted, or
        // when lastVisible is past itemCount - 1.
        if (firstVisible < 0 || lastVisible > totalCount || firstVisible > lastVisible) {
            return
        }
        // Null entries and payloads that are not MaterialEntry are skipped without being recorded.
        for (i in firstVisible..lastVisible) {
            val listItem = adapter.getData(i)
            val material = listItem?.payload
            if (material !is MaterialEntry) {
                continue
            }
            if (reportedIds.contains(material.id)) {
                continue
            }

            val categoryId = material.categoryId().toString()
            val categoryName = material.categoryName().toString()
            val name = StatHelper.describe(material)
            // The reported position is one less than the adapter index; for example, index 3 is
            // reported as "2".
            val position = (i - 1).toString()
            val isFeatured = material.isFeatured()
            val source = "saved_page"
            val materialId = material.materialId()

            ExposureReporter.report(
                categoryId, categoryName, "material", name,
                position, isFeatured, source, materialId
            )
            // The id is recorded only after the report call returns.
            reportedIds.add(material.id)
        }
    }

    /**
     * Only a replace triggers an exposure scan, posted so it runs after layout; setData updates
     * the list without reporting.
     */
    override fun onMaterialsLoaded(materials: List<PageEntry>, replace: Boolean) {
        if (replace) {
            adapter?.replaceData(materials)
            val recyclerView = findViewById<RecyclerView>(R.id.rv_content)
            recyclerView?.post { reportVisibleItemsAfterLayout() }
        } else {
            adapter?.setData(materials)
        }
    }

    /**
     * On success the preview is reloaded from the presenter's URL with Glide's disk cache off, and
     * the remove-watermark button is hidden. Note the flags: the success toast passes isSuccess
     * false and the failure toast passes true.
     */
    override fun onSaveFinished(success: Boolean) {
        if (success) {
            Glide.with(this).load(
                presenter?.let {
                    ActionTracker.url(it)
                }
            ).diskCacheStrategy(DiskCacheStrategy.NONE).into(findViewById<ImageView>(R.id.co_iv_image))
            showToast(getString(com.rouandroid.gprojects.R.string.a6h), false)
            // 隐藏去水印按钮
            val removeWatermarkBtn =
                findViewById<LinearLayout>(R.id.ll_co_remove_water_mark)
            removeWatermarkBtn.visibility = View.GONE
        } else {
            showToast(getString(com.rouandroid.gprojects.R.string.a6f), true)
        }
    }

    override fun hideProgress() {
        val circle = findViewById<CircleProgressBar>(R.id.circle_co_progress_bar)
        circle.stop()
    }

    /**
     * While the progress ring runs, back cancels the save and keeps the page open. Otherwise it
     * deletes the watermark.png temp file, then shows the exit ad if it is ready or falls through
     * to the normal back.
     */
    override fun onBackPressed() {
        if (findViewById<CircleProgressBar>(R.id.circle_co_progress_bar).isRunning()) {
            val circle = findViewById<CircleProgressBar>(R.id.circle_co_progress_bar)
            circle.stop()
            presenter?.cancelSave(statKey)
            return
        }

        if (!isTaskRoot) {
            overridePendingTransition(com.rouandroid.gprojects.R.anim.o, com.rouandroid.gprojects.R.anim.p)
        }
        val temp = PathUtils.getDir(this) + File.separator + "watermark.png"
        FileUtils.delete(this, temp)

        if (exitAd?.isReady() == true) {
            exitAd?.show(this, "")
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The transition is set before super.onCreate. The fragment must be registered as presenter
     * before readIntentExtras, which calls into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(com.rouandroid.gprojects.R.anim.ah, com.rouandroid.gprojects.R.anim.ai)
        super.onCreate(savedInstanceState)
        val fragment = SavedPageFragment()
        setPresenter(fragment)
        presenter = fragment

        readIntentExtras()
        startShakeAnimation()
        setupViews()
        val stat = statistic
        if (stat != null) {
            AdAnalytics.trackPage(
                "saved_page",
                stat.id,
                stat.category,
                source = stat.source,
                activityClass = stat.extra
            )
        }
        // The dialog appears only when the channel check passes and the flag returns exactly
        // false, so a null flag does not show it; confirming opens the group-photo cut link and
        // closes this page.
        if (ChannelChecker.isEnabled(this)) {
            if (FeatureFlags.isPrimaryFeatureOn() == false) {
                val dialog = HomeHotDialog.newInstance()
                dialog.setOnConfirm {
                    AppRouter.openLink(
                        this,
                        "xapplink://app.example/cut_edit?cut_mode=group_photo",
                        "CompletePageCoActivity",
                        "CompletePageCoActivity"
                    )
                    finish()
                }
                dialog.show(supportFragmentManager, "HomeHotDialogFragment")
            }
        }
    }

    /**
     * mode must be read before resolveStatKey, and the presenter receives the statistic before
     * loadImage starts.
     */
    private fun readIntentExtras() {
        imagePath = intent.getStringExtra(
            "image_path"
        ) ?: ""
        originalBitmapPath = intent.getStringExtra(
            "no_market_original_bitmap_cache_file_path"
        ) ?: ""
        statistic = intent.getSerializableExtra(
            "extra_statistic"
        ) as AdSessionHost?
        intent.getStringExtra("puzzle_type")
        intent.getIntExtra("picture_count", 0)
        this.intent?.let {
            mode = it.getIntExtra("extra_arg1", 0)
        }
        statKey = resolveStatKey()
        this.intent?.let {
            it.getIntExtra("extra_arg2", 0)
        }
        // 设置统计信息

        presenter?.let {
            it.setStatistic(statistic)
            // 初始化
            it.loadImage(imagePath, originalBitmapPath)
        }
    }

    /**
     * Only mode 1 selects the watermark-clearing reward key; 0, the default, and any other value
     * keep the result-save key.
     */
    private fun resolveStatKey(): String {
        return if (mode == 1) {
            "PICKU2_TRICKS_CLEAR_WATER_MARK_Reward_VC29"
        } else {
            "PickU2_ResSave_Rewarded"
        }
    }

    /**
     * Returns early without a presenter, so no buttons or adapters are wired.
     */
    private fun setupViews() {
        if (presenter == null) return

        // 初始化ExitAd
        exitAd = ExitGuard(this)

// 抠图编辑页进入时使用另一条保存提示
        if ("cutout_edit_page" == statistic?.id && SaveTipConfig.useCutoutTip()) {
            findViewById<TextView>(R.id.co_save_tip).setText(com.rouandroid.gprojects.R.string.a_d)
        }

// 设置返回按钮点击事件
        findViewById<ImageView>(R.id.co_back_btn).setOnClickListener { view ->
            onBackClick(view)
        }

// 设置完成按钮
        findViewById<TextView>(R.id.co_done_btn).setOnClickListener { view ->
            onDoneClick(
                view
            )
        }

// 设置移除水印按钮
        val removeWatermarkBtn =
            findViewById<LinearLayout>(R.id.ll_co_remove_water_mark)
        // Visible only when sharing is enabled, the statistic says the image has a watermark and
        // the PICKU editor is not installed; the click listener is set either way.
        removeWatermarkBtn?.let {
            var showWatermark = false
            if (ShareConfig.isEnabled(it.context)) {
                statistic?.let { stat ->
                    if (stat.hasWatermark && !EditorAppHelper.isInstalled(
                            EditorAppHelper.EditorApp.PICKU
                        )
                    ) {
                        showWatermark = true
                    }
                }
            }
            it.visibility = if (showWatermark) View.VISIBLE else View.GONE
            it.setOnClickListener { view -> onWatermarkClick(view) }
        }

// 设置分享按钮
        val shareToBtn =
            findViewById<LinearLayout>(R.id.ll_co_share_to)
        shareToBtn?.let {
            // The share row uses the same ShareConfig check as the watermark button.
            it.visibility = if (ShareConfig.isEnabled(it.context)) View.VISIBLE else View.GONE
        }

        Glide.with(this)
            .load(
                presenter?.let {
                    ActionTracker.url(it)
                }
            )
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(findViewById<ImageView>(R.id.co_iv_image)) // 目标imageView


// 初始化分享适配器
        val shareAdapter = ShareAdapter(
            this,
            presenter?.let { it.pageInfoList() },
            presenter,
            1,
            false
        )
        // The adapter and the layout manager both read spanCount, so the grid stays at 3 columns
        // in both.
        shareAdapter.setSpanCount(spanCount)
        this.shareAdapter = shareAdapter

// 设置RecyclerView
        val recyclerView = findViewById<RecyclerView>(R.id.rv_co_share)
        val layoutManager = StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = shareAdapter
    }

    /**
     * Routes through onBackPressed, so a running save is cancelled and the watermark temp file is
     * deleted here too.
     */
    private fun onBackClick(view: View?) {
        if (FeatureFlags.isPrimaryFeatureOn() == true) {
            AdAnalytics.trackClick("新人变年轻结果页", buttonText = "返回")
        }
        presenter?.let {
            ActionTracker.track(it, "back")
        }
        onBackPressed()
    }

    /**
     * Unlike back, done neither cancels a running save nor deletes watermark.png; it leaves
     * through exitPage when no exit ad is ready.
     */
    private fun onDoneClick(view: View?) {
        if (FeatureFlags.isPrimaryFeatureOn() == true) {
            AdAnalytics.trackClick("新人变年轻结果页", buttonText = "完成")
        }
        presenter?.let {
            ActionTracker.track(it, "done")
        }
        val exitAd = this.exitAd
        if (exitAd?.isReady() == true) {
            exitAd.show(this, "")
        } else {
            exitPage()
        }
    }

    /**
     * Clears the router flag before finishing.
     */
    private fun exitPage() {
        if (!isTaskRoot) {
            overridePendingTransition(com.rouandroid.gprojects.R.anim.o, com.rouandroid.gprojects.R.anim.p)
        }
        AppRouter.setFlag(this, false)
        finish()
    }


    override fun getLayoutId(): Int {
        return com.rouandroid.gprojects.R.layout.aa
    }

    /**
     * The displayed imagePath itself is not deleted here, only the separate original cache file
     * and the temp paths.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
        if (!TextUtils.equals(originalBitmapPath, imagePath)) {
            if (!StringUtils.isBlank(originalBitmapPath)) {
                FileUtils.delete(this, originalBitmapPath)
            }
        }
        for (path in tempPaths) {
            FileUtils.delete(this, path)
        }
        shareAdapter?.release()
        shakeAnimator?.cancel()
        shakeAnimator = null
        adapter = null
        exitAd = null

    }

    /**
     * Dropping pending callbacks cancels a save hint that has not run yet; because progressShow
     * stays false, the next resume posts it again.
     */
    override fun onPause() {
        super.onPause()
        presenter?.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The hint waits 500 ms after each resume and is cancelled by onPause if the page pauses
     * first.
     */
    override fun onResume() {
        super.onResume()
        if (FeatureFlags.isPrimaryFeatureOn() == true) {
            AdAnalytics.trackPage("新人变年轻结果页")
        }
        presenter?.onResume()
        handler.postDelayed({
            showSaveHint()
        }, 500)

    }

    override fun onStop() {
        super.onStop()
        presenter?.onPageStop()

    }

    override fun getContentView(): RecyclerView? {
        TODO("Not yet implemented")
    }

    /**
     * animatedValue is an Int because the animator was built with ofInt; negative values move the
     * button up.
     */
    private fun onAnimationUpdate(animation: ValueAnimator) {
        val translationY = animation.animatedValue as Int
        println(translationY)
        findViewById<View>(R.id.ll_co_remove_water_mark).translationY = translationY.toFloat()
        findViewById<View>(R.id.ll_co_remove_water_mark).requestLayout()  // 强制刷新布局
    }

    /**
     * The animator is started in onCreate whatever the button's visibility, and runs until
     * onDestroy cancels it.
     */
    private fun startShakeAnimation() {
        // 去水印按钮的上下抖动动画
        val animator = ValueAnimator.ofInt(0, -20, 0) // 从 0 到 -20 再回到 0
        animator.addUpdateListener { onAnimationUpdate(it) }

        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.interpolator = AccelerateDecelerateInterpolator() // 平滑动画
        animator.duration = 1000 // 动画时间为 1 秒
        animator.start()
        shakeAnimator = animator
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1021 with RESULT_OK refreshes item 0 with the "subscribe" payload, so the
        // adapter can do a partial rebind.
        if (requestCode == 1021 && resultCode == Activity.RESULT_OK) {
            adapter?.notifyItemChanged(0, "subscribe")
        }
    }
}
