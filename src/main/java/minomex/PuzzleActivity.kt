/*
 * Shows a grid of device photos and a horizontal strip of layout thumbnails built from the chosen
 * photos, then opens EditorActivity with the chosen paths. Photos load off the main thread through
 * a bolts Task and land in a PuzzleAdapter inside EditDisplayView, which calls back onPhotoAdded
 * and onPhotoRemoved. Each added path goes through PuzzleHandler as message 120 to a Glide decode.
 * A finished decode fills bitmapCache, bitmaps and photoPaths together and sends message 119,
 * which rebuilds the strip from LayoutFactory. pendingPaths links the two steps, so a decode is
 * kept only if its path is still selected when it ends.
 */
package minomex

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bolts.Task
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import minomex.EditDisplayView.DisplayStatus
import com.rouandroid.gprojects.R
import java.lang.ref.WeakReference

class PuzzleActivity : BaseActivity(), PuzzleAdapter.PuzzleAdapterListener {

    /**
     * Created in onCreate on the main thread, so its messages run there; code 120 starts a decode
     * and code 119 refreshes the strip.
     */
    private var handler: PuzzleHandler? = null
    private var photoDisplay: EditDisplayView? = null
    private var puzzleList: RecyclerView? = null
    private var emptyView: View? = null
    private var adapter: PuzzleAdapter? = null
    private var screenWidth = 0
    private var thumbAdapter: ThemeAdapter? = null
    private var formSource: String? = null
    private var bitmaps = arrayListOf<Bitmap>()
    /**
     * Maps each decoded path to its bitmap, so a removal can find the exact Bitmap instance to
     * drop from bitmaps.
     */
    private var bitmapCache = ArrayMap<String, Bitmap>()
    /**
     * Filled only when a decode finishes, so it holds decoded paths in the order their decodes
     * end, which can differ from the order they were tapped; the editor receives this list.
     */
    private val photoPaths = arrayListOf<String>()
    /**
     * Holds paths that are selected but not yet decoded; a path leaves it either when its decode
     * is accepted or when it is deselected.
     */
    private val pendingPaths = mutableSetOf<String>()
    private var permissionHelper = PermissionHelper2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = PuzzleHandler(this)
        val metrics = resources.displayMetrics
        screenWidth = metrics.widthPixels
        var intent = getIntent()
        formSource = intent?.getStringExtra("form_source")
        initViews()
        bindListeners()
        // When checkAndRequest returns true nothing loads here; onActivityResult may retry later.
        loadPhotos()
        handleDeepLink()
    }

    override fun onDestroy() {
        super.onDestroy()
        bitmapCache.clear()
        bitmaps.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_puzzle
    }

    override fun onLimitReached() {
        ToastUtils.show(this, R.string.already_reached_limit)
    }

    override fun onPhotoRemoved(
        photo: Photo,
        position: Int
    ) {
        // If the photo's decode has not finished yet, remove returns null and bitmaps.remove(null)
        // removes nothing; dropping it from pendingPaths makes the late decode ignored.
        var bitmap = bitmapCache.remove(photo.path)
        bitmaps.remove(bitmap)
        photoPaths.remove(photo.path)
        pendingPaths.remove(photo.path)
        // The empty view follows decoded bitmaps, not selected photos.
        setEmptyState(bitmaps.size == 0)
        // The strip is rebuilt through a post, so it runs after the current event has finished.
        scheduleRefresh()
    }

    override fun onPhotoAdded(
        photo: Photo,
        position: Int
    ) {
        // Decoding is deferred through the handler rather than started inline; the path travels as
        // message.obj and is read back as a String.
        val message = Message.obtain()
        message.what = 120
        message.obj = photo.path
        // The set keeps one entry for a path added twice before its decode ends, so only the first
        // finished decode is kept and the second returns early.
        pendingPaths.add(photo.path)
        handler?.sendMessage(message)
        setEmptyState(false)

        // Warms Glide's cache with a square the width of the screen, so a later full-size load of
        // the same path can be served from it.
        val builder = Glide.with(this).load(photo.path)
        builder.preload(screenWidth, screenWidth)
    }

    override fun onNewIntent(
        intent: Intent?
    ) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleDeepLink()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Photos reload only for request code 9000, and only when permissionHelper.handleResult
        // returns false.
        if (requestCode == 9000 && !permissionHelper.handleResult(this)) {
            loadPhotos()
        }
    }

    private fun initViews() {
        photoDisplay = findViewById(R.id.photo_display)
        puzzleList = findViewById(R.id.puzzle_list)
        emptyView = findViewById(R.id.fl_empty_container)
        var emptyDesc = findViewById<TextView>(R.id.tv_empty_desc)
        emptyDesc?.text = getString(R.string.select_tip)

        thumbAdapter = ThemeAdapter()
        puzzleList?.adapter = thumbAdapter
        puzzleList?.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        puzzleList?.addItemDecoration(EdgeDecoration(this))
        puzzleList?.setHasFixedSize(true)
        setEmptyState(true)
    }

    private fun scheduleRefresh() {
        puzzleList?.post { refreshThumbs() }
    }

    private fun refreshThumbs() {
        // The layouts depend only on the count: 3 decoded bitmaps give LayoutFactory.create(3),
        // and the adapter pairs those layouts with the same bitmaps list.
        var pieces = LayoutFactory.create(bitmaps.size)
        thumbAdapter?.setData(pieces, bitmaps)
    }

    private fun bindListeners() {
        thumbAdapter?.setOnItemClickListener { piece, themeId ->
            openEditor(piece, themeId)
        }
        photoDisplay?.setReloadOnclickListener { view -> onRetryClick(view) }
    }

    private fun openEditor(
        piece: Piece?,
        theme: Int
    ) {
        val intent = Intent(this, EditorActivity::class.java)
        intent.putExtra("form_source", "collage_page")
        intent.putStringArrayListExtra("photo_path", photoPaths)
        // Any piece that is not a PuzzleLayout, null included, is sent as type 1.
        if (piece is PuzzleLayout) {
            intent.putExtra("type", 0)
        } else {
            intent.putExtra("type", 1)
        }
        // Counts decoded paths, so it always matches the size of the list sent under photo_path.
        intent.putExtra("piece_size", photoPaths.size)
        intent.putExtra("theme_id", theme)
        intent.putExtra("version", "v1")
        startActivity(intent)
    }

    private fun setEmptyState(empty: Boolean) {
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        puzzleList?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    private fun loadPhotos() {
        // A true result stops here before the LOADING status is set.
        if (permissionHelper.checkAndRequest(this, "collage_page", true)) {
            return
        }
        photoDisplay?.setEditDisplayStatus(DisplayStatus.LOADING)
        // PhotoQuery runs on a background thread, and its result is handed to onPhotosLoaded on
        // the UI thread.
        Task.call<List<Photo>>({
            PhotoQuery.query(this)
        }, Task.BACKGROUND_EXECUTOR)
            .continueWith<Void>({ task ->
                onPhotosLoaded(task)
                return@continueWith null
            }, Task.UI_THREAD_EXECUTOR)
    }

    private fun onPhotosLoaded(task: Task<List<Photo>>?) {
        // Skips UI work when the query finishes after the activity has started to close.
        if (isFinishing) return
        if (task?.isFaulted == true) {
            photoDisplay?.setEditDisplayStatus(DisplayStatus.ERROR)
            return
        }
        // A null result is treated as an empty list, which leads to the EMPTY status.
        var photos = task?.result ?: emptyList()
        photoDisplay?.setFragmentManager(supportFragmentManager)
        // Each successful load builds a fresh PuzzleAdapter, so a retry replaces the previous grid
        // adapter.
        adapter = PuzzleAdapter()
        adapter?.setActivity(this)
        adapter?.setData(photos)
        adapter?.setMaxCount(resources.getInteger(R.integer.max_pictures_count))
        photoDisplay?.setEditDisplayAdapter(adapter)
        if (photos.isEmpty()) {
            photoDisplay?.setEditDisplayStatus(DisplayStatus.EMPTY)
        } else {
            photoDisplay?.setEditDisplayStatus(DisplayStatus.DATA)
        }
    }

    private fun onRetryClick(view: View?) {
        loadPhotos()
    }

    private fun loadBitmap(
        path: String
    ) {
        // Decodes to a 300x300 target in RGB_565, which uses 2 bytes per pixel instead of 4 when
        // honored: a 300x300 bitmap then needs 180,000 bytes rather than 360,000.
        Glide.with(this)
            .asBitmap()
            .load(path)
            .override(300, 300)
            .format(DecodeFormat.PREFER_RGB_565)
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    // Returns when the path is no longer pending, meaning it was deselected or a
                    // decode for it was already accepted.
                    if (!pendingPaths.remove(path)) return
                    bitmapCache[path] = resource
                    bitmaps.add(resource)
                    photoPaths.add(path)
                    // The refresh goes through the handler as message 119 rather than calling
                    // scheduleRefresh directly.
                    handler?.sendEmptyMessage(119)
                }
            })
    }

    private fun handleDeepLink() {
        var intent = getIntent()
        var data = intent?.data
        data ?: return
        // Only the xapplink scheme changes formSource; other URIs, and intents with no data, leave
        // the value read from the form_source extra.
        if (TextUtils.equals(data.scheme, "xapplink")) {
            formSource = "deeplink"
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so each return to the page reports another view.
        trackPageView()
    }

    private fun trackPageView() {
        val analytics: Analytics? = AnalyticsManager.get()
        if (analytics != null) {
            // A missing source is reported as an empty string.
            val source = formSource ?: ""
            val connection: NetworkInfo2 = NetworkInfo2.get(applicationContext)
            analytics.track("collage_page", source, null, null, 0, connection.getType(),
                null)
        }
    }

    class PuzzleHandler(
        activity: PuzzleActivity
    ) : Handler() {
        /**
         * Holds the activity weakly so queued messages do not keep it reachable; once it has been
         * collected, messages are dropped.
         */
        private val activityRef: WeakReference<PuzzleActivity> = WeakReference(activity)

        override fun handleMessage(
            msg: Message
        ) {
            super.handleMessage(msg)
            if (msg.what == 119) {
                activityRef.get()?.scheduleRefresh()
            } else if (msg.what == 120) {
                val activity = activityRef.get()
                activity?.loadBitmap(msg.obj as String)
            }
        }
    }
}
