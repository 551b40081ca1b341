/*
 * Runs the splash screen. It binds views, then waits for a view-model event that either opens the
 * two-page privacy dialog or starts loading. Loading picks a splash ad from remote config, the
 * local cache or a fresh request, and shows it once a progress bar is full. Every decision goes
 * through the shared splashState field. dispatchState acts on that field only while the fragment
 * is resumed, so it is called after each state loadSplashAd sets, when the attribution result
 * arrives, when the bar reaches 100, and 500 ms after each resume. When the bar is full it either
 * shows a Ready ad or sets the view model's loadFlag; before that, a known attribution mode plus a
 * settled state ends the bar early.
 */
package minomex

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.rouandroid.gprojects.R
import com.gyf.immersionbar.NotchUtils
import com.bramerel.edit.free.CameraApp
import minomex.AttributionManager.AttributionType
import java.util.concurrent.atomic.AtomicBoolean

class SplashFragment : Fragment() {

    /**
     * Created in render from this fragment's ViewModelProvider. Its splashEvents drive
     * onSplashEvent, and its loadFlag is set once the splash is over.
     */
    private var splashViewModel: SplashViewModel? = null

    private var splashContainer: FrameLayout? = null

    private var backgroundImage: ImageView? = null

    private var loadingLayout: ViewGroup? = null

    private var adLayout: ViewGroup? = null

    private var logoImage: LogoView? = null

    private var progressBar: ProgressBar? = null

    private var progressText: TextView? = null

    /**
     * Moves the bar from 0 to 100 over the remote timeout. dispatchState skips the rest of the
     * wait by ending it early.
     */
    private var progressAnimator: ValueAnimator? = null

    private var subtitleView: TextView? = null

    private var titleView: TextView? = null

    /**
     * Holds the current ad decision. loadSplashAd, the request callbacks and showSplashAd write
     * it; dispatchState and the token hand-off in loadSplashAd read it.
     */
    private var splashState: SplashState = IdleState

    /**
     * Null until the attribution query answers. Once the bar is full, a missing mode becomes
     * NATURAL and the callback is removed.
     */
    private var displayMode: AttributionType? = null

    /**
     * Becomes true only when the bar reports 100, which moves dispatchState from its waiting
     * branch to its finishing branch. Nothing resets it.
     */
    private val progressFinished = AtomicBoolean(false)

    sealed interface SplashState
    /**
     * No decision yet; if the bar fills in this state, the splash simply finishes.
     */
    object IdleState : SplashState
    /**
     * A var so the empty placeholder set before the request can be replaced by the real token. If
     * the bar fills while still loading, the token is cancelled.
     */
    data class Loading(var splashAdLoaderCancelable: Cancellable) : SplashState
    /**
     * Carries the reason no ad will be shown; dispatchState treats it like a finished load.
     */
    data class Unavailable(val because: String) : SplashState
    /**
     * Both branches of dispatchState ignore this state, so once an ad is on screen only its
     * listener ends the splash.
     */
    object ShowingState : SplashState
    /**
     * source is "Remote" for a fresh request and "Cache" for a stored record.
     */
    data class Ready(val ad: SplashAd<AdResponse>, val source: String) :
        SplashState
    /**
     * Set when the remote request reports no ad, after a preload is requested for a later launch.
     */
    object FinishedState : SplashState

    /**
     * Kept as a field so removeCallback receives the exact instance passed to query. It stores the
     * mode and re-runs dispatchState, which may end the bar early.
     */
    private val attributionCallback: (AttributionType) -> Unit = { mode ->
        setDisplayMode(mode)
        dispatchState(STATE_DISPATCH_MODE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.`as`, container, false)
    }

    override fun onDestroyView() {
        // Unregisters before the view goes away, so a late attribution answer cannot dispatch
        // against a destroyed view.
        AttributionManager.INSTANCE.removeCallback(attributionCallback)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        ResumeTracker.track()
        // dispatchState does nothing unless the fragment is RESUMED, so anything that arrived
        // while paused is re-evaluated half a second after resuming.
        Handler(Looper.getMainLooper()).postDelayed({
            dispatchState(STATE_DISPATCH_DELAYED)
        }, DELAY_DISPATCH_MILLIS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // render must run first, because observeViewModel needs splashViewModel to be set.
        render(view)
        loadData(view)
        AdAnalytics.trackView(
            "splash_screen"
        )
    }

    private fun render(view: View) {
        splashViewModel = ViewModelProvider(this)[SplashViewModel::class.java]
        splashContainer = view.findViewById(R.id.amf)
        backgroundImage = view.findViewById(R.id.zq)
        loadingLayout = view.findViewById(R.id.ahk)
        adLayout = view.findViewById(R.id.a3i)
        logoImage = view.findViewById(R.id.a6d)
        progressBar = view.findViewById(R.id.aai)
        progressText = view.findViewById(R.id.acl)
    }

    private fun loadData(view: View) {
        observeViewModel(view)
    }

    /**
     * Runs once privacy is agreed. It starts the bar and the attribution query, then walks the
     * remote config, cache and frequency checks to set splashState, calling dispatchState after
     * each outcome.
     */
    private fun loadSplashAd() {
        LoadTimer.start()
        activity?.let {
            displayEffect(it)
        }
        // Initialization is skipped when AppInitializer reports it has already run.
        if (!AppInitializer.isInitialized()) {
            CameraApp.getInstance().let {
                AppInitializer().initMain(it)
            }
        }
        // The bar starts before any ad decision, so its timeout also limits how long a request may
        // take.
        showIntroAnimation()
        AttributionManager.INSTANCE.query(AppSdk.getApplication(), attributionCallback)

        // 1.  假如未获取的在线的开屏广告ID, 终止
        val groMoreSplashAdPosId = RemoteConfig.getString("adPosId.groMore.splash")
        // Null and empty both count as a missing id.
        if (groMoreSplashAdPosId.isNullOrEmpty()) {
            splashState =
                Unavailable("没有从云控获取到groMoreSplashAdPosId")
            dispatchState(STATE_DISPATCH_ZERO)
        } else {
            // 2.  判断缓存中是否存在groMoreSplashAdPosId对应的开屏广告
            val isAbsent = !RecordRepository.INSTANCE.hasRecord(groMoreSplashAdPosId)
            if (isAbsent) {
                // 3. 判断amSplashAdPosId, 假如ID无效, 终止
                val amSplashAdPosId =
                    RemoteConfig.getString("adPosId.am.splash")
                if (amSplashAdPosId.isNullOrEmpty()) {
                    splashState =
                        Unavailable("没有从云控获取到amSplashAdPosId")
                    dispatchState(STATE_DISPATCH_ONE)
                } else {
                    // Fallback adapter from remote config. It may be null, which the when turns
                    // into "null". type is used only in the throttled message.
                    val adapter = RemoteConfig.thirdPartyAdapter
                    val type: String = when (adapter) {
                        is PangolinRequestAdapter -> "Pangolin"
                        is BaiduRequestAdapter -> "Baidu"
                        is KwadRequestAdapter -> "Kwad"
                        is GdtNetworkRequest -> "GDT"
                        else -> "null"
                    }

                    // 4. 判断列表中的开屏广告广告展示频率是否过高
                    val isOpenAdAvailable =
                        AdFrequencyController.canShow(AppSdk.getApplication())
                    if (isOpenAdAvailable) {
                        // Set before the request, so a callback that fires before requestSplashAd
                        // returns replaces it with Ready or FinishedState rather than being
                        // overwritten afterwards.
                        splashState = Loading(Cancellable.empty())
                        dispatchState(STATE_DISPATCH_FOUR)
                        val cancelableToken = RecordRepository.INSTANCE.requestSplashAd(
                            groMoreSplashAdPosId,
                            amSplashAdPosId,
                            groMoreSplashAdPosId,
                            adapter,
                            null,
                            true,
                            { value: SplashAd<AdResponse> ->
                                setSplashState(
                                    Ready(
                                        value, "Remote"
                                    )
                                )
                                dispatchState(STATE_DISPATCH_TWO)
                            },
                            {
                                // On failure, an ad is preloaded for a later launch before the
                                // splash is marked finished.
                                RecordRepository.INSTANCE.preloadSplashAd(
                                    groMoreSplashAdPosId,
                                    amSplashAdPosId,
                                    groMoreSplashAdPosId,
                                    adapter
                                )
                                setSplashState(
                                    FinishedState
                                )
                                dispatchState(STATE_DISPATCH_THREE)
                            }
                        )
                        // Stores the token only if no callback has already replaced the Loading
                        // state.
                        val loadingState = splashState as? Loading
                        if (loadingState != null) {
                            loadingState.splashAdLoaderCancelable =
                                cancelableToken
                            dispatchState(STATE_DISPATCH_ELEVEN)
                        }
                    } else {
                        val message =
                            ("由于开屏广告展示频率限制，不请求 amSplashAdPosId(" + amSplashAdPosId
                                    + "), groMoreSplashAdPosId(" + groMoreSplashAdPosId
                                    + ")，兜底位(thirdPartyAdPosId: " + adapter?.getAdPosId()
                                    + ", appId: " + adapter?.getAppId()
                                    + ", type: " + type
                                    + " )对应的开屏广告, 但会进行预加载.")
                        // Throttled launches still warm the cache, so a later allowed launch can
                        // take the cached branch.
                        RecordRepository.INSTANCE.preloadSplashAd(
                            groMoreSplashAdPosId,
                            amSplashAdPosId,
                            groMoreSplashAdPosId,
                            adapter
                        )
                        splashState = Unavailable(message)
                        dispatchState(STATE_DISPATCH_FIVE)
                    }
                }
            } else {
                val isOpenAdAvailable =
                    AdFrequencyController.canShow(AppSdk.getApplication())
                if (isOpenAdAvailable) {
                    // hasRecord just reported a record, so a null here counts as an inconsistent
                    // cache and throws.
                    val cacheSplashAd =
                        RecordRepository.INSTANCE.findRecord(
                            groMoreSplashAdPosId
                        )
                            ?: throw IllegalStateException(
                                "getCacheSplashAd is Absent!"
                            )
                    splashState = Ready(
                        cacheSplashAd, "Cache"
                    )
                    dispatchState(STATE_DISPATCH_SIX)
                } else {
                    splashState = Unavailable(
                        ("缓存中存在 groMoreSplashAdPosId(" + groMoreSplashAdPosId
                                + ") 对应的开屏广告，但展示间隔频率过高，所以此次不展示")
                    )
                    dispatchState(STATE_DISPATCH_SEVEN)
                }
            }
        }

        // Routes onward as soon as the decision is made, without waiting for the bar or the ad.
        // Does nothing when not attached to an activity.
        openNextPage();
    }


    private fun observeViewModel(view: View) {
        // Observed with viewLifecycleOwner so events stop when the view is destroyed. load runs
        // only with an attached activity.
        splashViewModel?.splashEvents?.observe(viewLifecycleOwner) { value ->
            onSplashEvent(view, value)
        }
        activity?.let { splashViewModel?.load(it) }
    }

    /**
     * 启动下一页
     */
    private fun openNextPage() {
        activity?.run {
            NextPageRouter.route(this)
        } ?: return

    }

    private fun showIntroAnimation() {
        // Shows the background and hides the logo; event 3 from the view model may later reveal
        // the alternate logo.
        backgroundImage?.visibility = View.VISIBLE
        logoImage?.visibility = View.GONE
        backgroundImage?.setImageResource(R.drawable.ajb)
        startProgressAnimation()
        fadeIn(titleView, 0f, 1f, FADE_DURATION)
        fadeIn(subtitleView, 0f, 1f, FADE_DURATION)
    }

    /**
     * Animates only views that are not yet visible, so repeated calls do not restart the fade.
     * Null views are skipped.
     */
    private fun fadeIn(view: View?, startAlpha: Float, endAlpha: Float, duration: Long) {
        if (view?.visibility != View.VISIBLE) {
            view?.visibility = View.VISIBLE
            val animation = AlphaAnimation(startAlpha, endAlpha).apply {
                this.duration = duration
            }
            view?.startAnimation(animation)
        }
    }

    private fun displayEffect(activity: FragmentActivity) {
        // Notch detection is posted to the view's queue so it runs after the current UI pass.
        loadingLayout?.post {
            val notchScreen = NotchUtils.hasNotchScreen(activity)
            NotchRecorder.record(notchScreen)
        }
        ImmersiveHelper.initImmersive(activity)
        // The image preload waits until privacy is accepted and the feature flag is on. The
        // returned string is used as the load model as it stands, and an empty one is skipped.
        if (PrivacyPolicy.isAccepted(activity) && FeatureFlags.isPhotoModeEnabled()) {
            val postcard = FeatureFlags.getAppVersion()
            if (postcard.isNotEmpty()) {
                // RESOURCE keeps the decoded, transformed result in the disk cache.
                Glide.with(activity.application)
                    .load(postcard)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .preload()
            }
        }
    }


    /**
     * Called only from dispatchState, with a Ready ad, once the bar is full.
     */
    private fun showSplashAd(openAd: SplashAd<AdResponse>) {
        // Set before showing, so any later dispatchState call lands in the empty ShowingState
        // branch and cannot show the ad twice.
        splashState = ShowingState
        openAd.setListener(object : SplashAdListener {
            override fun onAdImpression() {
                // On impression, the next ad is preloaded with the same position id and the
                // adapter AdIdMapper takes from the response. The show is then counted for
                // frequency limits.
                RecordRepository.INSTANCE.preloadSplashAd(
                    openAd.adPosId,
                    openAd.sourceName,
                    openAd.adPosId,
                    openAd.mapResponse(AdIdMapper)
                )
                AdFrequencyController.recordShow(AppSdk.getApplication())
                reportAdShow(ID_AD_SHOW, "ad_show")
            }

            override fun onAdClicked() {
                logAdClick(
                    eventType = "ad_click",
                    slotId = ID_AD_CLICKED,
                    params = "clicked"
                )
            }

            // Dismissed, skipped and failed-to-show all end the splash through onAdFinished; the
            // failure path also preloads a replacement.
            override fun onAdDismissed() {
                onAdFinished()
                logAdClick(
                    eventType = "ad_click",
                    slotId = ID_AD_DISMISSED,
                    params = "onAdDismissed"
                )
            }

            override fun onAdSkipped() {
                onAdFinished()
            }

            override fun onAdFailedToShow() {
                RecordRepository.INSTANCE.preloadSplashAd(
                    openAd.adPosId,
                    openAd.sourceName,
                    openAd.adPosId,
                    openAd.mapResponse(AdSourceMapper)
                )
                onAdFinished()
                logAdClick(
                    eventType = "ad_click",
                    slotId = ID_AD_FAILED_TO_SHOW,
                    params = "onAdFailedToShow"
                )
            }
        })
        // Swaps the loading layout for the ad layout before handing the container to the ad.
        loadingLayout?.visibility = View.GONE
        adLayout?.visibility = View.VISIBLE
        // A missing container throws rather than being skipped.
        val container = splashContainer
            ?: throw IllegalArgumentException("mSplashContainer is null.")
        openAd.show(container)
        val source = openAd.sourceName
        SplashLogger.report("splash_screen", source, "S")
    }

    /**
     * View-model events: 1 starts loading, 2 opens the privacy dialog and 3 swaps in the alternate
     * logo. Other values are ignored.
     */
    private fun onSplashEvent(view: View, event: Int) {
        when (event) {
            1 -> {
                onPrivacyAgreed()
            }
            // 展示隐私政策弹窗
            2 -> {
                setupPrivacyDialog(view)
            }

            3 -> {
                // The alternate logo view comes from another module's R class.
                this.view?.findViewById<ImageView>(com.filter.camera.lite.R.id.splash_logo1)?.visibility = View.VISIBLE
                logoImage?.visibility = View.GONE
                this.view?.findViewById<ImageView>(com.filter.camera.lite.R.id.splash_logo1)?.setImageResource(R.mipmap.b)
            }
        }
    }

    private fun onPrivacyAgreed() {
        loadSplashAd()
    }

    /**
     * Two-page consent flow. Agreeing on either page starts loading and records consent. The first
     * page's link opens the second page. Refusing on the second page closes the activity.
     */
    private fun setupPrivacyDialog(privacyPage: View) {
        PrivacyDialogTracker.trackDialogShown()
        val contentText = privacyPage.findViewById<TextView>(R.id.ar0)
        val secondPageContentText = privacyPage.findViewById<TextView>(R.id.ar1)
        val firstPrivacyPage = privacyPage.findViewById<View>(R.id.a51)
        val secondPrivacyPage = privacyPage.findViewById<View>(R.id.a52)
        val secondPageRejectButton = privacyPage.findViewById<TextView>(R.id.ar8)
        val firstPageAgreeButton = privacyPage.findViewById<TextView>(R.id.aqy)
        // 展示第一页
        firstPrivacyPage.visibility = View.VISIBLE

        AdAnalytics.trackView(
            "privacy_dialog",
            "first",
            "dialog"
        )

        // The numbers 1 and 2 choose which policy text each view receives.
        PolicyText.setPolicyText(context, contentText, 1)
        PolicyText.setPolicyText(context, secondPageContentText, 2)

        secondPageRejectButton.setOnClickListener {
            onRefuseSecondPage(privacyPage)
        }

        // Opening the second page is tracked as a refusal on the first page.
        privacyPage.findViewById<TextView>(R.id.arq).setOnClickListener {
            showSecondPrivacyPage(firstPrivacyPage, secondPrivacyPage, privacyPage)
        }

        privacyPage.findViewById<TextView>(R.id.aqp).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                onPrivacyAgreed()
                activity?.let { PrivacyPolicy.accept(it) }
                secondPrivacyPage.visibility = View.GONE
                AdAnalytics.trackClick(
                    "privacy_dialog",
                    "second",
                    "dialog",
                    "agree"
                )
            }
        })

        firstPageAgreeButton.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                PrivacyDialogTracker.trackFirstAgree()
                onPrivacyAgreed()
                activity?.let { PrivacyPolicy.accept(it) }
                firstPrivacyPage.visibility = View.GONE
                AdAnalytics.trackClick(
                    "privacy_dialog",
                    "first",
                    "dialog",
                    "agree"
                )
            }
        })
    }

    private fun showSecondPrivacyPage(
        firstPrivacyPage: View,
        secondPrivacyPage: View,
        privacyPage: View
    ) {
        PrivacyDialogTracker.trackSecondPage()
        firstPrivacyPage.visibility = View.GONE
        secondPrivacyPage.visibility = View.VISIBLE

        AdAnalytics.trackView(
            "privacy_dialog",
            "second",
            "dialog"
        )

        AdAnalytics.trackClick(
            "privacy_dialog",
            "first",
            "dialog",
            "refuse"
        )

    }

    private fun onRefuseSecondPage(privacyPage: View) {
        PrivacyDialogTracker.trackSecondPage()
        // Refusing on the second page finishes the host activity, so the splash never loads.
        activity?.finish()
        AdAnalytics.trackClick(
            "privacy_dialog",
            "second",
            "dialog",
            "refuse2"
        )
    }

    private fun startProgressAnimation() {
        // Remote timeout in milliseconds; null falls back to 15000, so by default the bar fills
        // over 15 seconds.
        val timeout = RemoteConfig.getLong("timeout.millis.splash") ?: DEFAULT_TIMEOUT_MILLIS
        progressBar?.max = PROGRESS_MAX
        progressBar?.progress = PROGRESS_START
        progressBar?.visibility = View.VISIBLE
        // ofInt yields whole steps from 0 to 100, which onProgressUpdate casts back to Int.
        progressAnimator = ValueAnimator.ofInt(PROGRESS_START, PROGRESS_MAX).apply {
            duration = timeout
            addUpdateListener { animator ->
                onProgressUpdate(animator)
            }
        }
        progressAnimator?.start()
    }

    private fun onProgressUpdate(animator: ValueAnimator) {
        // When the animator finishes, or is ended early with end(), the listener gets exactly 100.
        // That sets progressFinished and re-enters dispatchState in its finishing branch.
        val progress = animator.animatedValue as Int
        progressBar?.progress = progress
        // The text mirrors the bar, for example 42 becomes "42%".
        progressText?.text = "${progress}%"
        if (progress >= PROGRESS_MAX) {
            progressFinished.set(true)
            dispatchState(STATE_DISPATCH_TEN)
        }
    }

    private fun onAdFinished() {
        markLoaded()
    }

    /**
     * Posts true to loadFlag only when it is not already true, so repeated finishes do not post it
     * again.
     */
    private fun markLoaded() {
        if (splashViewModel?.loadFlag?.value != true) {
            splashViewModel?.loadFlag?.postValue(true)
        }
    }

    /**
     * Impressions are sent as a view event, with the slot id converted to a string.
     */
    private fun reportAdShow(slotId: Int, params: String) {
        logAdFailure(slotId, params)
    }

    private fun logAdClick(eventType: String, slotId: Int, params: String) {
        logSplashEvent(eventType, slotId, params)
    }

    private fun logAdFailure(slotId: Int, params: String) {
        AdAnalytics.trackView(
            "splash_screen",
            null,
            params,
            slotId.toString(),
            null,
            null
        )
    }

    /**
     * Click-style events go through trackClick with the event type, params and slot id as a
     * string; the remaining fields are null.
     */
    private fun logSplashEvent(eventType: String, slotId: Int, params: String) {
        AdAnalytics.trackClick(
            "splash_screen",
            null,
            eventType,
            params,
            slotId.toString(),
            null,
            null,
            null,
            null,
            null,
            null
        )
    }


    private fun setDisplayMode(mode: AttributionType) {
        displayMode = mode
    }

    private fun setSplashState(state: SplashState) {
        splashState = state
    }

    /**
     * Handles every call site's trigger; the from value tags the caller. Nothing happens unless
     * the fragment is RESUMED.
     */
    private fun dispatchState(from: Int) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            // Bar full: the splash must end now. Attribution is saved, with a default if needed,
            // and the state decides between showing an ad and finishing.
            if (progressFinished.get()) {
                // No attribution answer by now, so listening stops and NATURAL is used; the
                // callback cannot re-enter after this decision.
                val mode = displayMode ?: run {
                    AttributionManager.INSTANCE.removeCallback(attributionCallback)
                    AttributionType.NATURAL
                }
                when (val state = splashState) {
                    is IdleState -> {
                        AttributionManager.INSTANCE.saveAttribution(AppSdk.getApplication(), mode)
                        onAdFinished()
                    }

                    is Unavailable -> {
                        AttributionManager.INSTANCE.saveAttribution(AppSdk.getApplication(), mode)
                        onAdFinished()
                    }

                    is Ready -> {
                        AttributionManager.INSTANCE.saveAttribution(AppSdk.getApplication(), mode)
                        // Only Ready shows an ad; showSplashAd moves the state to ShowingState.
                        showSplashAd(state.ad)
                    }

                    is FinishedState -> {
                        AttributionManager.INSTANCE.saveAttribution(AppSdk.getApplication(), mode)
                        onAdFinished()
                    }

                    is Loading -> {
                        AttributionManager.INSTANCE.saveAttribution(AppSdk.getApplication(), mode)
                        // A request still running when the bar fills is cancelled, and the splash
                        // finishes without it.
                        state.splashAdLoaderCancelable.cancel()
                        onAdFinished()
                    }

                    is ShowingState -> {
                    }
                }
            } else {
                // Bar still running: nothing happens until attribution is known. Unavailable,
                // Ready and FinishedState end the bar, which re-enters here through
                // onProgressUpdate with progressFinished set. Idle and Loading keep waiting. For
                // example, a cached Ready ad with the mode known at 30% jumps to 100 and is shown.
                displayMode?.let { mode ->
                    when (val state = splashState) {
                        is IdleState -> {
                            AttributionManager.INSTANCE.saveAttribution(AppSdk.getApplication(), mode)
                        }

                        is Unavailable -> {
                            AttributionManager.INSTANCE.saveAttribution(AppSdk.getApplication(), mode)
                            progressAnimator?.end()
                        }

                        is Ready -> {
                            AttributionManager.INSTANCE.saveAttribution(AppSdk.getApplication(), mode)
                            progressAnimator?.end()
                        }

                        is Loading -> {
                            AttributionManager.INSTANCE.saveAttribution(AppSdk.getApplication(), mode)
                        }

                        is FinishedState -> {
                            AttributionManager.INSTANCE.saveAttribution(AppSdk.getApplication(), mode)
                            progressAnimator?.end()
                        }

                        is ShowingState -> {
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The bar runs in whole percent from 0 to 100.
         */
        private const val PROGRESS_MAX = 100
        private const val PROGRESS_START = 0
        private const val DEFAULT_TIMEOUT_MILLIS = 15000L
        private const val DELAY_DISPATCH_MILLIS = 500L
        private const val FADE_DURATION = 1500L
        /**
         * Tags passed to dispatchState, one per call site.
         */
        private const val STATE_DISPATCH_MODE = 8
        private const val STATE_DISPATCH_DELAYED = 9
        private const val STATE_DISPATCH_TEN = 10
        private const val STATE_DISPATCH_ZERO = 0
        private const val STATE_DISPATCH_ONE = 1
        private const val STATE_DISPATCH_TWO = 2
        private const val STATE_DISPATCH_THREE = 3
        private const val STATE_DISPATCH_FOUR = 4
        private const val STATE_DISPATCH_FIVE = 5
        private const val STATE_DISPATCH_SIX = 6
        private const val STATE_DISPATCH_SEVEN = 7
        private const val STATE_DISPATCH_ELEVEN = 11
        /**
         * Slot ids sent to analytics as strings.
         */
        private const val ID_AD_SHOW = 1
        private const val ID_AD_CLICKED = 1
        private const val ID_AD_DISMISSED = 1
        private const val ID_AD_FAILED_TO_SHOW = 1
    }

}
