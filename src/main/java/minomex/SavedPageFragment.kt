/*
 * Backs a saved-result page that lets the user share the saved image, remove its watermark and
 * browse a paged list of saved content. The watermark flow branches three ways: premium users save
 * at once, other users can watch a rewarded ad, and the remaining path opens a purchase page;
 * every path that succeeds ends in saveToGallery. Once watermarkRemoved is set, getShareText
 * returns the saved gallery path instead of the page name, and isUnlocked turns true, which also
 * changes the analytics. setupStyle picks the page mode: in FEED mode it builds the ad controller
 * before loading items, so applyItems has an ad slot to fill. The instance registers with Registry
 * at construction and is unregistered only in release.
 */
package minomex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import com.rouandroid.gprojects.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Its Registry registration comes from init, so an instance keeps receiving events until release
 * (directly or through destroy) runs.
 */
class SavedPageFragment : BaseFragment(), SharePanel.ShareCallback,
    Registry.EventBusHost {
    /**
     * Source image copied by saveToGallery; a ".png" suffix picks the output extension, and null
     * becomes an empty source path.
     */
    private var sourcePath: String? = null
    /**
     * Set only after a copy that did not throw; returned as the share text once watermarkRemoved
     * is true.
     */
    private var savedPath: String? = null
    /**
     * Preferred over the host's page name in getShareText, and posted to Registry together with
     * the saved path.
     */
    private var pageTitle: String? = null
    private var pageInfo: AdSessionHost? = null
    /**
     * Set to null in release, so every later use goes through safe calls and hasReward then yields
     * false.
     */
    private var shareController: ShareController? = ShareController()
    /**
     * Seeded from the session check in init and overridable by setPremium; when true, the
     * watermark action saves directly with no ad.
     */
    private var premium = false
    /**
     * Cursor from the last successful page; loadItems(true) sends it as the request cursor.
     */
    private var pageTotal = 0L
    /**
     * Set just before saveToGallery on the premium and reward paths; it switches getShareText to
     * savedPath and makes isUnlocked true.
     */
    private var watermarkRemoved = false
    /**
     * Created lazily by watchRewardAd and then reused for later shows, for cancel and as the gate
     * in preloadReward.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Created only by initAdController (FEED style); in other styles it stays null and every ad
     * call here does nothing.
     */
    private var adController: AdSlot? = null
    private var bannerHeight = 0f
    /**
     * elapsedRealtime at the last onResume; reportPageDuration subtracts it from the current time.
     */
    private var resumeTime = 0L

    init {
        premium = SessionChecker.isSessionValid()
        Registry.register(this)
    }

    /**
     * Edits the configured list in place: under the first package it removes one class's entry and
     * relabels the rest, it relabels the second package, and it copies the survivors. A null
     * config gives an empty list, and labels become null when the host has no context.
     */
    override fun getShareTargets(): List<ShareTarget> {
        val configured = FeatureFlagsHolder.getInstance().loadShareTargets()
        val list = ArrayList<ShareTarget>()

        if (configured != null) {
            val iterator = configured.iterator()
            // An explicit iterator is needed because removing entries from the list while a
            // for-loop walks it would throw ConcurrentModificationException.
            while (iterator.hasNext()) {
                val item = iterator.next()
                if ("com.tencent.mm" == item.packageName()) {
                    if ("com.tencent.mm.ui.tools.AddFavoriteUI" == item.className()) {
                        iterator.remove()
                    } else if ("com.tencent.mm.ui.tools.ShareToTimeLineUI" == item.className()) {
                        item.setLabel(host()?.context()?.getString(R.string.ali))
                        item.setIconRes(R.drawable.ady)
                    } else {
                        item.setLabel(host()?.context()?.getString(R.string.alf))
                        item.setIconRes(R.drawable.ac0)
                    }
                } else if ("com.tencent.mobileqq" == item.packageName()) {
                    item.setLabel(host()?.context()?.getString(R.string.a5f))
                    item.setIconRes(R.drawable.abz)
                }
            }
        }

        if (configured != null && configured.isNotEmpty()) {
            list.addAll(configured)
        }
        return list
    }

    /**
     * Reloads the targets afresh and puts the background entry first, so n configured targets give
     * n + 1 items when hasReward is true.
     */
    override fun getShareItems(): List<ShareTarget> {
        val configured = FeatureFlagsHolder.getInstance().loadShareTargets()
        val list = ArrayList<ShareTarget>()

        // Leading "set as background" entry when the current image supports it
        if (hasReward()) {
            val item = ShareTarget()
            item.setLabel(host()?.context()?.getString(R.string.afw))
            item.setIconRes(R.drawable.abv)
            item.setBackgroundAction(true)
            list.add(item)
        }

        if (configured != null && configured.isNotEmpty()) {
            list.addAll(configured)
        }
        return list
    }

    /**
     * Yields false after release has set shareController to null.
     */
    override fun hasReward(): Boolean {
        return shareController?.canSetBackground(getShareText(false)) ?: false
    }

    /**
     * op is ignored. Example: with watermarkRemoved false, pageTitle null and a host page name
     * "A", the result is "A"; after a save it is savedPath, or "" if that is unset.
     */
    override fun getShareText(op: Boolean): String {
        val pageName = pageTitle ?: (host() as? PageHost)?.getPageName() ?: ""
        return if (watermarkRemoved) savedPath ?: "" else pageName
    }

    /**
     * The style maps to a format (FEED gives "feed", AD gives "banner", any other style gives
     * null); the moment is "free" once the page is unlocked.
     */
    override fun reportShareEvent(shareType: String?, shareTarget: String?) {
        val pageInfo = this.pageInfo
        val style = getPageStyle()
        val format = when (style) {
            PageStyle.FEED -> "feed"
            PageStyle.AD -> "banner"
            else -> null
        }
        val moment = if (isUnlocked()) "free" else "watermark"
        AdAnalytics.reportEvent(
            "saved_page", pageInfo?.category, shareType,
            pageInfo?.itemId,
            format,
            pageInfo?.source,
            moment,
            shareTarget
        )
    }

    /**
     * With no arguments this does the generic share used by onShareMore; exceptions from
     * ShareHelper are caught and dropped, and without a context nothing is shared.
     */
    fun shareItem(shareTarget: ShareTarget? = null, op: String? = null) {
        try {
            val context = host()?.context()
            context ?: return
            ShareHelper.share(
                context, shareTarget, op, null,
                listOf(getShareText(true)), false,
            )
        } catch (e: Exception) {
        }
    }

    override fun release() {
        super.release()
        adController?.clearCachedAd()
        shareController?.destroy()
        shareController = null
        Registry.unregister(this)
    }

    /**
     * Needs both a context and the host's recycler view; if either is missing it returns and
     * adController keeps its previous value.
     */
    fun initAdController() {
        val activity = host()?.context() ?: return
        val recyclerView = (host() as? PageHost)?.getRecyclerView() ?: return
        val currentPageInfo = pageInfo
        val type = currentPageInfo?.category ?: ""

        adController = AdSlot(
            activity, 60, AdPlacement.getPlacementId(60), 61,
            AdPlacement.getPlacementId(61), type,
            object : AdSlot.AdListener {
                // Inserted and shown ads are pushed to the host as the same entry type, with
                // update modes 2 and 1 respectively.
                override fun onAdInserted(position: Int, ad: AdHolder) {
                    (host() as? PageHost)?.onItemUpdate(
                        PageEntry(768, ad.adInfo),
                        position, 2
                    )
                }

                override fun onAdShown(position: Int, ad: AdHolder, f: Boolean) {
                    (host() as? PageHost)?.onItemUpdate(
                        PageEntry(768, ad.adInfo),
                        position, 1
                    )
                }
            }, recyclerView
        )
        adController?.resumeLoading()
    }

    override fun refresh() {
        loadItems(true)
    }

    /**
     * The fetch runs on the IO dispatcher, and the host is looked up only after it returns, so a
     * result that arrives once no PageHost is attached is dropped.
     */
    fun loadItems(clear: Boolean = false) {
        launchTask {
            // clear = true sends the stored cursor; clear = false starts from 0, the first page.
            val type = if (clear) pageTotal else 0L
            try {
                val savedPage = withContext(Dispatchers.IO) {
                    SavedContentRepository.loadPage(type)
                }
                val pageHost = (host() as? PageHost) ?: return@launchTask
                // A failed page is reported to the host only when clear is true; a failed first
                // load stops silently.
                if (!savedPage.isSuccess()) {
                    if (clear) pageHost.onResult(false, null)
                    return@launchTask
                }
                pageTotal = savedPage.nextCursor()
                var items = savedPage.items()
                // Only the first-page load inserts an ad; after the host receives the items, the
                // controller's offset and start position move to 1.
                if (!clear) {
                    items = applyItems(items.toMutableList())
                }
                pageHost.onResult(!savedPage.isLastPage(), null)
                pageHost.onDataLoaded(items, true)
                if (!clear) {
                    adController?.reloadAd()
                    adController?.setItemOffset(1)
                    adController?.setStartPosition(1)
                }
            } catch (e: ApiException) {
                if (clear) {
                    (host() as? PageHost)?.onResult(null, e.errorMessage)
                }
            }
        }
    }

    /** Inserts a cached ad item at the controller's first ad position, unless ads are disabled. */
    fun applyItems(items: MutableList<PageEntry>): List<PageEntry> {
        if (SessionChecker.isSessionValid()) return items
        adController?.clearCachedAd()
        adController?.setItemOffset(0)
        val adFrontLimit = adController?.getInsertPosition() ?: return items
        val current = adController
        if (current?.canInsert() == true && items.size > adFrontLimit) {
            val adInfo = current?.getAd()
            val adItem = PageEntry(768, adInfo)
            items.add(adFrontLimit, adItem)
        }
        return items
    }

    /**
     * Without the permission this does nothing at all, neither analytics nor sharing.
     */
    override fun onShareMore() {
        val context = host()?.context()
        context ?: return
        if (PermissionChecker2.isGranted()) {
            AdCacheController.preloadAd(context, 78)
            reportShareEvent("share", "more")
            val pageInfo = this.pageInfo
            if (pageInfo != null) {
                AdAnalytics.reportEvent(
                    "content_saved", pageInfo.source,
                    pageInfo.contentType,
                    pageInfo.contentId,
                    "saved_page", pageInfo.section, pageInfo.subSection, "share", "more", pageInfo.extra
                )
            }
            shareItem()
        }
    }

    override fun onShareTargetClick(shareTarget: ShareTarget?) {
        val context = host()?.context()
        context ?: return
        if (PermissionChecker2.isGranted()) {
            // The background entry from getShareItems takes this branch; any other target is
            // shared and reported under its package name.
            if (shareTarget?.isBackgroundAction() == true) {
                reportShareEvent("setbg", null)
                shareController?.setAsBackground(context, getShareText(true))
            } else {
                AdCacheController.preloadAd(context, 78)
                val start = System.currentTimeMillis()
                shareItem(shareTarget, "")
                reportShareEvent("share", shareTarget?.packageName())
                val pageInfo = this.pageInfo
                if (pageInfo != null) {
                    AdAnalytics.reportEvent(
                        "content_saved", pageInfo.source,
                        pageInfo.contentType,
                        pageInfo.contentId,
                        "saved_page",
                        pageInfo.section,
                        pageInfo.subSection,
                        "share",
                        shareTarget?.packageName(),
                        pageInfo.extra
                    )
                }
            }
        }
    }

    /**
     * On the premium path, success and sticker are ignored and the image is saved right away.
     */
    override fun onWatermarkAction(success: Boolean, sticker: String?) {
        reportShareEvent(if (success) "wm_btn" else "wm_x", null)
        if (isPremium()) {
            watermarkRemoved = true
            saveToGallery()
            return
        }
        // success false means the user dismissed the offer: the watermark view closes and the
        // dismissal is reported.
        if (success) {
            watchRewardAd(sticker)
        } else {
            (host() as? PageHost)?.closeWatermark()
            AdAnalytics.reportEvent(
                "wm_x", "saved_page"
            )
        }
    }

    /** Shows a rewarded ad; on reward the image is saved without watermark. */
    override fun watchRewardAd(sticker: String?) {
        val ph = host()
        (ph as? PageHost)?.showProgress()
        val activity = ph?.context() ?: return

        if (interstitialAd == null) {
            interstitialAd = InterstitialAd()
        }
        val ad = interstitialAd!!
        ad.init(activity, object : InterstitialAd.Listener {
            override fun onRewarded() {
                (host() as? PageHost)?.hideProgress()
                watermarkRemoved = true
                saveToGallery()
            }

            // The error toast needs a context that is still attached; if the host is gone, only
            // the progress indicator is hidden.
            override fun onFailed(error: AdError) {
                (host() as? PageHost)?.hideProgress()
                val activity = host()?.context() ?: return
                (host() as? PageHost)?.showToast(activity.getString(R.string.a1d), true)
            }

            override fun onClosed() {
                (host() as? PageHost)?.hideProgress()
            }
        })
        ad.show("saved_page", sticker)
    }

    override fun onEmptyHook() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: Registry.Event<*>) {}

    /**
     * Sends the milliseconds since the last onResume, as a string.
     */
    override fun reportPageDuration() {
        AdAnalytics.reportEvent(
            "done_page_duration",
            (SystemClock.elapsedRealtime() - resumeTime).toString()
        )
    }

    override fun onPause() {
        adController?.pauseLoading()
    }

    override fun onResume() {
        resumeTime = SystemClock.elapsedRealtime()
        adController?.resumeLoading()
    }

    /**
     * Preloading happens only once watchRewardAd has created the ad object.
     */
    override fun preloadReward(placement: String) {
        if (interstitialAd != null) RewardAdManager.preloadAd(placement)
    }

    override fun setSource(title: String?, path: String?) {
        pageTitle = title
        sourcePath = path
    }

    override fun setPageInfo(sessionInfo: AdSessionHost?) {
        pageInfo = sessionInfo
    }

    override fun setPremium(isPremium: Boolean) {
        premium = isPremium
    }

    /** Copies the source image into the gallery and notifies the media scanner. */
    fun saveToGallery() {
        val context = host()?.context() ?: return
        val source = sourcePath ?: ""
        val formattedPath = if (source.endsWith(".png")) ".png" else ".jpg"
        val destinationPath = ImageFiles.resolvePath(context, formattedPath)
        try {
            PhotoPathHelper.copyFile(context, source, destinationPath)
            val ok = true
            if (ok) {
                savedPath = destinationPath
                context.sendBroadcast(
                    Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(File(destinationPath!!)))
                )
                Registry.post(Registry.Event<Array<String?>>(
                    4, arrayOf<String?>(pageTitle, destinationPath)))
            }
            (host() as? PageHost)?.onWatermarkRemoveResult(ok)
        } catch (e: Exception) {
            (host() as? PageHost)?.onWatermarkRemoveResult(false)
        }
    }

    override fun isPremium(): Boolean = premium

    override fun openPurchase() {
        AdAnalytics.reportEvent("wm_x", "pay", "saved_page")
        // Returns silently unless the host context is an Activity.
        val activity = host()?.context() as? Activity ?: return
        val info = pageInfo
        PurchasePage.start(
            activity, 1021, "saved_page", info?.source,
            "wm_x", info?.itemId
        )
    }

    override fun setAdOffset(offset: Int) {
        adController?.setStartPosition(offset)
    }

    /**
     * Subtracts the status bar, a 204 dp header and a bottom part (two thirds of 109 dp for any
     * style except NONE, or 20 dp for NONE) from the screen height. Example in pixels: 2000 − 60 −
     * 612 − 60 = 1268.
     */
    fun computeBannerHeight(style: PageStyle): Float {
        val context = host()?.context() ?: return 0f
        val metrics = context.resources.displayMetrics
        val screenHeight = metrics.heightPixels

        val statusBar = context.resources.getDimensionPixelSize(R.dimen.ov)
        val headerDp = DisplayUtils.dpToPx(context, 204f)
        val pageDp = if (style != PageStyle.NONE)
            DisplayUtils.dpToPx(context, 109f) / 3 * 2
        else
            DisplayUtils.dpToPx(context, 20f)

        return (screenHeight - statusBar - headerDp - pageDp).toFloat()
    }

    override fun getBannerHeight(): Float = bannerHeight

    /**
     * In FEED mode the ad controller must exist before loadItems, because applyItems reads it.
     * Every style reports the mode, stores the banner height and hands the host one placeholder
     * entry with the append flag false.
     */
    override fun setupStyle() {
        val style = getPageStyle()
        val pageType = when (style) {
            PageStyle.FEED -> { initAdController(); loadItems(); "feed" }
            PageStyle.AD -> {
                AdCache3.preload("PICKU2_Result_NativeBanner_50_VC92")
                AdCache3.preload("PICKU2_ResultRemoveDialog_NativeBanner_50_VC88")
                "banner"
            }
            else -> null
        }
        val info = pageInfo
        AdAnalytics.reportEvent(
            "saved_page", info?.category, info?.itemId,
            info?.source, pageType
        )
        bannerHeight = computeBannerHeight(style)
        (host() as? PageHost)?.onDataLoaded(listOf(
            PageEntry(1792, null)), false)
    }

    override fun isUnlocked(): Boolean = isPremium() || watermarkRemoved

    /**
     * The stored mode must be a valid PageStyle ordinal; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun getPageStyle(): PageStyle = PageStyle.values()[FeatureFlags.getMode()]

    /** The dialog's "watch an ad" for the reward key: the watermark comes off once it is watched. */
    fun trackRewardEarned(key: String) {
        // It goes through onWatermarkAction, so it is reported as "wm_btn" and premium users save
        // without an ad.
        onWatermarkAction(true, key)
    }

    /** Back while the reward ad is under way: that ad is dropped. */
    fun trackReward(key: String) {
        // Does nothing if no ad has been created yet.
        interstitialAd?.cancel(key)
    }

    /** The dialog's other way: buy VIP. */
    fun removeWatermark() {
        openPurchase()
    }

    fun onStopped() {
        // Relies on onResume having set resumeTime earlier.
        reportPageDuration()
    }

    fun destroy() {
        // Runs the same teardown as release, including the Registry unregistration.
        release()
    }
}
