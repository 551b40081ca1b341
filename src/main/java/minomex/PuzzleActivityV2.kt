/*
 * Lets the user pick photos from a grid and shows the picked ones, with a count, as a strip whose
 * items can be tapped to remove them. The next button opens EditorActivity with the first layout
 * LayoutFactory offers for that count. The grid's PuzzleAdapter calls onPhotoAdded and
 * onPhotoRemoved. An added photo is marked in pendingPaths and posted to PuzzleV2Handler, which
 * starts a Glide thumbnail decode. An accepted decode appends to bitmaps, photos and photoPaths at
 * once, keeping the three lists index-aligned for removePhoto, and PhotoSelectAdapter shares the
 * bitmaps list and is notified through refreshCount.
 */
package minomex

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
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

class PuzzleActivityV2 : BaseActivity(), PuzzleAdapter.PuzzleAdapterListener {

    /**
     * Created in onCreate on the main thread, so its messages run there; code 120 starts a
     * thumbnail decode.
     */
    private var handler: PuzzleV2Handler? = null
    private var photoDisplay: EditDisplayView? = null
    private var photoList: RecyclerView? = null
    private var selectedCountView: TextView? = null
    private var emptyLayout: RelativeLayout? = null
    private var pieceAdapter: PuzzleAdapter? = null
    private var adapter: PhotoSelectAdapter? = null
    private var nextButton: TextView? = null
    private var screenWidth = 0
    /**
     * Passed by reference to PhotoSelectAdapter in initAdapter, so changes here show in the strip
     * after notifyDataSetChanged.
     */
    private var bitmaps = arrayListOf<Bitmap>()
    /**
     * Kept at the same index as photoPaths and bitmaps; removePhoto removes from it by position.
     */
    private var photos = arrayListOf<Photo>()
    private var bitmapCache = ArrayMap<String, Bitmap>()
    private val photoPaths = arrayListOf<String>()
    // Paths selected in the grid whose thumbnail decode has not finished yet.
    private val pendingPaths = hashSetOf<String>()
    private var formSource: String? = null
    /**
     * True only when form_source is lock_page; it is passed to the editor and makes openEditor
     * finish this activity.
     */
    private var isFromLocker = false
    /**
     * Set by onPause and cleared by loadPhotos; onResume forwards to photoDisplay only while it is
     * true.
     */
    private var paused = false
    private var permissionHelper = PermissionHelper2()
    /**
     * The log line in onCreate is written only when this is true.
     */
    private var isDebug = false
    private val tag = "PuzzleActivityV2"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = PuzzleV2Handler(this)
        val metrics = resources.displayMetrics
        screenWidth = metrics.widthPixels
        var intent = getIntent()
        formSource = intent?.getStringExtra("form_source")
        if ("lock_page" == formSource) {
            isFromLocker = true
        }
        if (isDebug) {
            Log.d(tag, "onCreate:fromSource = $formSource , isFromLocker = $isFromLocker")
        }
        initViews()
        bindListeners()
        loadPhotos()
        handleDeepLink()
    }

    override fun onDestroy() {
        super.onDestroy()
        bitmapCache.clear()
        bitmaps.clear()
        photos.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_puzzle_v2
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onLimitReached() {
        ToastUtils.show(this, R.string.already_reached_limit)
    }

    override fun onPhotoRemoved(
        photo: Photo,
        position: Int
    ) {
        // Clearing the pending mark first means a decode still running for this photo is discarded
        // when it arrives.
        pendingPaths.remove(photo.path)
        var bitmap = bitmapCache.remove(photo.path)
        bitmaps.remove(bitmap)
        // Matched by equality here, whereas removePhoto removes by index.
        photos.remove(photo)
        photoPaths.remove(photo.path)
        // Both views stay shown only while at least one decoded thumbnail remains.
        setListVisible(bitmaps.size == 0)
        refreshCount()
        onSetup()
    }

    override fun onPhotoAdded(
        photo: Photo,
        position: Int
    ) {
        pendingPaths.add(photo.path)
        var message = Message.obtain()
        message.what = 120
        // The whole Photo is sent, not just its path, so the decode can append it to photos.
        message.obj = photo
        handler?.sendMessage(message)
        // Shows the strip and the select layout at once, before the thumbnail exists.
        setListVisible(false)

        // Warms Glide's cache with a square the width of the screen for a later full-size load of
        // the same path.
        Glide.with(this).load(photo.path).preload(screenWidth, screenWidth)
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

    override fun onResume() {
        super.onResume()
        // The first onResume, before any pause, is not forwarded.
        if (paused) {
            photoDisplay?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        photoDisplay?.onPause()
        paused = true
    }

    private fun initViews() {
        photoDisplay = findViewById(R.id.photo_display)
        photoList = findViewById(R.id.rcv_selected_pictures)
        selectedCountView = findViewById(R.id.tv_selected_sheets)
        nextButton = findViewById(R.id.tv_next_step)
        emptyLayout = findViewById(R.id.rl_select_pic)
        setListVisible(true)
        initAdapter()
    }

    /**
     * The flag is inverted: true hides both the strip and the select layout, false shows both.
     */
    private fun setListVisible(visible: Boolean) {
        photoList?.visibility = if (visible) View.GONE else View.VISIBLE
        emptyLayout?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun bindListeners() {
        photoDisplay?.setReloadOnclickListener { view -> onRetryClick(view) }
        nextButton?.setOnClickListener { v -> onNextClick() }
    }

    /**
     * 点击后进入下一页模板页
     */
    private fun onNextClick() {
        if (bitmaps.size == 0) {
            return
        }
        // With 2 decoded thumbnails, LayoutFactory.create(2) is called and its first entry is
        // used; an empty result stops here.
        var pieces = LayoutFactory.create(bitmaps.size)
        if (pieces.size == 0) return
        var piece = pieces[0]
        // A piece that is neither a SpacedPiece nor a CellPiece goes to the editor with theme 0.
        var theme = 0
        if (piece is SpacedPiece) {
            theme = piece.getThemeId()
        } else if (piece is CellPiece) {
            theme = piece.getThemeId()
        }
        openEditor(piece, theme)
    }

    private fun openEditor(
        piece: Piece?,
        theme: Int
    ) {
        val intent = Intent(this, EditorActivity::class.java)
        intent.putExtra("form_source", "collage_page")
        // Only decoded paths are sent, so a photo still decoding is left out, as it is from
        // piece_size.
        intent.putStringArrayListExtra("photo_path", photoPaths)
        if (piece is PuzzleLayout) {
            intent.putExtra("type", 0)
        } else {
            intent.putExtra("type", 1)
        }
        intent.putExtra("piece_size", photoPaths.size)
        intent.putExtra("theme_id", theme)
        intent.putExtra("version", "v2")
        intent.putExtra("is_locker", isFromLocker)
        startActivity(intent)
        // From the lock page this activity closes after starting the editor, so back does not
        // return here.
        if (isFromLocker) {
            finish()
        }
    }

    private fun loadPhotos() {
        // Cleared before the permission check, so a reload started between onPause and onResume,
        // as from onActivityResult, stops the next onResume from forwarding to photoDisplay.
        paused = false
        if (permissionHelper.checkAndRequest(this, "collage_page", true)) {
            return
        }
        photoDisplay?.setEditDisplayStatus(DisplayStatus.LOADING)
        Task.call<List<Photo>>({
            // PhotoQuery runs on a background thread, and its result is handed to onPhotosLoaded
            // on the UI thread.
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
        // This local list shadows the photos field; the query result goes only to the adapter,
        // while the field keeps the selection.
        var photos = task?.result ?: emptyList()
        photoDisplay?.setFragmentManager(supportFragmentManager)
        val splitAdapter = PuzzleAdapter()
        // The split callback is routed back into the same adapter's onSplit, with its three values
        // unchanged.
        splitAdapter.setOnSplitListener { from, now, total ->
            splitAdapter.onSplit(from, now, total)
        }
        pieceAdapter = splitAdapter
        pieceAdapter?.setActivity(this)
        pieceAdapter?.setData(photos)
        pieceAdapter?.setMaxCount(resources.getInteger(R.integer.max_pictures_count))
        photoDisplay?.setEditDisplayAdapter(pieceAdapter)
        if (photos.isEmpty()) {
            // An empty or null query result shows EMPTY_NO_TRY, not EMPTY.
            photoDisplay?.setEditDisplayStatus(DisplayStatus.EMPTY_NO_TRY)
        } else {
            photoDisplay?.setEditDisplayStatus(DisplayStatus.DATA)
        }
    }

    private fun onRetryClick(view: View?) {
        loadPhotos()
    }

    private fun initAdapter() {
        adapter = PhotoSelectAdapter(this, bitmaps)
        photoList?.adapter = adapter
        photoList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        photoList?.setHasFixedSize(true)
        // Tapping a strip item removes that photo from the selection.
        adapter?.setOnItemClickListener { position ->
            removePhoto(position)
        }
    }

    private fun removePhoto(position: Int) {
        var position = position
        // An out-of-range position falls back to the first item: with 3 selected, position 5 or -1
        // removes index 0.
        if (position < 0 || position > photoPaths.lastIndex) {
            position = 0
        }
        // The path is read by index before any list changes, so the aligned lists are cut at the
        // same entry.
        val path = photoPaths.get(position)
        val bitmap = bitmapCache.remove(path)
        bitmaps.remove(bitmap)
        // 记得这里需要从两个集合中同时移除
        val photo = photos.removeAt(position)
        photoPaths.remove(path)
        // Tells the grid adapter to drop the photo too, since this removal starts from the strip
        // and not from the grid.
        pieceAdapter?.removeItem(photo)
        setListVisible(bitmaps.size == 0)
        refreshCount()
        onSetup()
    }

    private fun refreshCount() {
        // Uses !!, so initViews and initAdapter must have run before any selection change.
        selectedCountView!!.text = bitmaps.size.toString()
        adapter!!.notifyDataSetChanged()
    }

    // Called after the selection changes; nothing to update here.
    fun onSetup() {

    }

    private fun loadThumbnail(photo: Photo) {
        // Decodes to a 300x300 target in RGB_565, which uses 2 bytes per pixel instead of 4 when
        // honored: a 300x300 bitmap then needs 180,000 bytes rather than 360,000.
        Glide.with(this)
            .asBitmap()
            .load(photo.path)
            .override(300, 300)
            .format(DecodeFormat.PREFER_RGB_565)
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    // A path already in the selection is ignored, so a second decode of the same
                    // photo adds no duplicate entries. A photo deselected before its decode
                    // finished is ignored as well.
                    if (!pendingPaths.remove(photo.path) || photoPaths.contains(photo.path)) return
                    // The four writes happen together, so indexes in bitmaps, photos and
                    // photoPaths keep matching.
                    bitmapCache[photo.path] = resource
                    bitmaps.add(resource)
                    photos.add(photo)
                    photoPaths.add(photo.path)
                    // Refreshes directly, with no handler message, because Glide delivers this
                    // callback on the main thread.
                    refreshCount()
                    onSetup()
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
        // Runs on every start, so each return to the page reports another view; a missing source
        // is sent as an empty string.
        trackPageView()
    }

    private fun trackPageView() {
        val analytics: Analytics? = AnalyticsManager.get()
        if (analytics != null) {
            val source = formSource ?: ""
            val connection: NetworkInfo2 = NetworkInfo2.get(applicationContext)
            analytics.track("collage_page", source, null, null, 0, connection.getType(),
                null)
        }
    }

    class PuzzleV2Handler(
        activity: PuzzleActivityV2
    ) : Handler() {
        /**
         * Holds the activity weakly so queued messages do not keep it reachable; once it has been
         * collected, messages are dropped.
         */
        private val activityRef: WeakReference<PuzzleActivityV2> = WeakReference(activity)

        override fun handleMessage(
            msg: Message
        ) {
            super.handleMessage(msg)
            // Only code 120 is handled; any other what value is ignored.
            if (msg.what == 120) {
                val activity = activityRef.get()
                activity?.loadThumbnail(msg.obj as Photo);
            }
        }
    }
}
