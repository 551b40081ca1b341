/*
 * Keeps the watermark editing state for an editor screen as one shared object. It builds a
 * catalogue of watermark items grouped by category, turns the chosen item into a bitmap according
 * to its type, and passes that bitmap to the attached editor. attach must run before any method
 * that needs the context, editor or panel host, and detach clears those references only for the
 * context that set them. Custom image paths are stored in shared preferences as a single
 * "|"-joined string under "custom_image", and each item's name and font index are stored under
 * "name<id>" and "fontId<id>". onItemSelected takes a snapshot of the item, its category, the
 * cleared flag and the layer matrix, and restoreWatermarkState compares that snapshot with the
 * live layer and reapplies it when they differ. The unlock dialog callbacks log analytics and then
 * either open the purchase flow, run the video callback or drop the pending selection.
 */
package minomex

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.abc.camera.text.TextEditorActivity
import com.bramerel.edit.free.CameraApp
import com.rouandroid.gprojects.R
import java.io.File
import java.util.Arrays

/**
 * 水印动作控制器
 *
 * 负责处理水印的核心业务逻辑:
 * - 水印的添加、切换
 * - 自定义图片的管理和渲染
 * - 姓名/社交账号的文本渲染
 * - 付费解锁的引导流程
 * - 编辑状态的保存和恢复
 */
object WatermarkActionController {

    // ========================================
    // 核心状态
    // ========================================

    /** 当前选中的水印项 */
    var selectedItem: WatermarkItem? = null

    /** 水印编辑器 */
    var editor: WatermarkEditor? = null

    /** 付费按钮点击回调 */
    var payCallback: (() -> Unit)? = null

    /** 视频按钮点击回调 */
    var videoCallback: (() -> Unit)? = null

    /** 宿主上下文 */
    var appContext: Context? = null

    /** 面板宿主 */
    var panelHost: PanelHost? = null

    /** 埋点上报信息 */
    var reportInfo: AdSessionHost? = null

    // ========================================
    // 水印恢复状态
    // ========================================

    /** 待恢复标志 */
    var pendingRestore: Boolean = false

    /** 已保存的水印变换矩阵 */
    val savedMatrix = FloatArray(9)

    /** 已保存的水印分类 */
    var selectedCategory: String? = null

    /** 已保存的水印项ID */
    var selectedItemId: String? = null

    /** 无水印标志 */
    var itemCleared = false

    // ========================================
    // 内部状态
    // ========================================

    /** 待替换的自定义图片路径 */
    var customPickPath: String? = null

    /**
     * The preferences file is opened lazily on the first read of prefs, not when the object is
     * initialised.
     */
    val prefsHolder = lazy{
        CameraApp.getInstance().getSharedPreferences("water_mark_share_pref", Context.MODE_PRIVATE)}


    // ========================================
    // 分类名称
    // ========================================

    val nameCategory =  CameraApp.getInstance().getString(R.string.e)
    /**
     * These category strings are both the keys of itemsByCategory and each item's subtitle, so
     * restoreWatermarkState can find an item's list again from its subtitle alone.
     */
    val customCategory = CameraApp.getInstance().getString(R.string.a);
    val officialCategory =CameraApp.getInstance().getString(R.string.b);

    init {
        CameraApp.getInstance().getString(R.string.d)
    }

    /** 水印分类到项目的映射 */
    val itemsByCategory = LinkedHashMap<String, MutableList<WatermarkItem>>()

    val prefs: SharedPreferences
        get() = prefsHolder.value


    /**
     * Returns null when no editor is attached or when the editor's layer is not a WatermarkLayer,
     * because the safe cast yields null.
     */
    fun getStickerLayer(): WatermarkLayer? {
        return editor?.getWatermarkLayer() as? WatermarkLayer
    }

    /**
     * A null item does nothing. The toggle entry with id "0" is also ignored while the layer is
     * cleared. An item that needs unlocking is kept in selectedItem so restoreSelected can apply
     * it after the dialog. Any other item is applied straight away.
     */
    fun selectItem(templateItem: WatermarkItem?) {
        val result: WatermarkItem = templateItem ?: return
        val isTemplate: Boolean = result.id == "0"
        if (isTemplate) {
            val sticker = getStickerLayer()
            if (sticker?.isCleared == true) {
                return
            }
        }
        if (isPremiumItem(result)) {
            selectedItem = result
            showUnlockDialog(result.strategy)
            return
        }
        applyWatermarkItem(result)
    }

    /**
     * Acts only while the editor's sticker is active. Premium users get a toast and the card's
     * unlock callback. Other users get the card's unlocked state set to the inverse of the saved
     * itemCleared flag.
     */
    fun toggleWatermark() {
        val currentEditor = editor ?: return

        if (currentEditor.isStickerActive()) {
            if (PremiumChecker.isPremiumUser()) {
                appContext?.let { context ->
                    ToastUtils.show(context, R.string.a6i)
                }
                val callback = panelHost?.watermarkCard?.getCallback()
                callback?.onUnlockClick()
            } else {
                val card = panelHost?.watermarkCard
                card?.setUnlocked(!itemCleared)
            }
        }
    }

    fun resetEditor() {
        editor?.resetEditor()
    }

    /**
     * Returns null when no context is attached. Item "yourname2" uses its own layout and every
     * other name item uses the shared one.
     */
    fun renderNameBitmap(item: WatermarkItem): Bitmap? {
        val ctx = appContext ?: return null
        val layoutId = if (item.id == "yourname2") R.layout.lh else R.layout.lg
        val view = LayoutInflater.from(ctx).inflate(layoutId, null)
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so the view is drawn in software into the
        // bitmap canvas.
        view.setLayerType(1, null)

        val tvName = view.findViewById<TextView>(R.id.awi)
        val tvAppName = view.findViewById<TextView>(R.id.tv_app_name)
        val lineView = view.findViewById<View>(R.id.line)

        // The stored font index selects an entry of a string array, and it defaults to 0 when
        // nothing has been saved for this item.
        val fontId = getFontId(item.id)
        val typePace = FontLoader.loadTypeface(ctx, ctx.resources.getStringArray(R.array.c)[fontId])
        if (typePace != null) {
            tvName.typeface = typePace
            tvAppName.typeface = typePace
        }
        tvName.text = getSavedName(item.id)

        // "yourname3" keeps only the name text, with the app name and the divider removed from the
        // layout.
        if (item.id == "yourname3") {
            lineView.visibility = View.GONE
            tvAppName.visibility = View.GONE
        }

        // With inJustDecodeBounds set, only the drawable's size is read and no pixels are decoded.
        // That size becomes the size hint for rendering, and 140×64 dp is used when the bounds
        // come back as zero.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(ctx.resources, R.drawable.alr, options)
        var width = options.outWidth
        var height = options.outHeight
        if (width == 0 || height == 0) {
            width = DimenUtils.dp(ctx, 140f).toInt()
            height = DimenUtils.dp(ctx, 64f).toInt()
        }

        return renderToBitmap(view, width, height)
    }

    /**
     * The when covers all four sources. The result is null when a custom image fails to load, or
     * when a text item has no context to inflate its view.
     */
    fun renderBitmap(item: WatermarkItem): Bitmap? {
        return when (item.type) {
            WallpaperSource.CUSTOM_IMAGE -> AdSlot.loadBitmap(item.path)
            WallpaperSource.OFFICIAL -> BitmapFactory.decodeResource(CameraApp.getInstance().resources, item.imageRes)
            WallpaperSource.NAME -> renderNameBitmap(item)
            WallpaperSource.SOCIAL ->  renderSocialBitmap(item)
        }
    }

    /**
     * Logs the video choice in the unlock dialog before running the externally set callback.
     */
    fun onVideoClick(view: View?) {
        val s = reportInfo?.slotType
        val placement = reportInfo?.placement
        AdAnalytics.logEvent(
            "premium_unlock_dialog",
            "cutout_edit_page",
            "video",
            s,
            source = "watermark",
            placement = placement
        )
        videoCallback?.invoke()
    }

    /**
     * Clearing selectedItem makes a later restoreSelected return false, so a dismissed item is not
     * applied.
     */
    fun onCloseClick(view: View?) {
        val s = reportInfo?.slotType
        val placement = reportInfo?.placement
        AdAnalytics.logEvent(
            "premium_unlock_dialog",
            "cutout_edit_page",
            "close",
            s,
            source = "watermark",
            placement = placement
        )
        clearSelectedItem()
    }

    /**
     * Logs both a click and a dialog event. It runs payCallback before opening the purchase screen
     * with the "watermark" source.
     */
    fun onPayClick(activity: FragmentActivity, view: View?) {
        val sessionId = reportInfo?.sessionId
        val placement = reportInfo?.placement
        AdAnalytics.logClick("cutout_edit_page_premium_unlock_dialog", sessionId, placement, "pay", "cutout_edit_page")
        val s = reportInfo?.slotType
        val placement2 = reportInfo?.placement
        AdAnalytics.logEvent(
            "premium_unlock_dialog",
            "cutout_edit_page",
            "vip",
            s,
            source = "watermark",
            placement = placement2
        )
        payCallback?.invoke()
        PurchaseRouter.openPurchase(activity, "watermark")
    }

    /**
     * The key is built from the id string, so a null id reads the key "fontIdnull".
     */
    fun getFontId(itemId: String?): Int = prefs.getInt("fontId$itemId", 0)

    /**
     * Returns an empty string when no name has been saved, and applyWatermarkItem treats that as a
     * cue to open the text editor.
     */
    fun getSavedName(itemId: String?): String = prefs.getString("name$itemId", null) ?: ""

    /**
     * Same pipeline as renderNameBitmap, but the layout also shows the item's logo resource beside
     * the saved name, with the same size hint and fallback.
     */
    fun renderSocialBitmap(item: WatermarkItem): Bitmap? {
        val ctx = appContext ?: return null
        val view = LayoutInflater.from(ctx).inflate(R.layout.le, null)
        view.setLayerType(1, null)

        val tvName = view.findViewById<TextView>(R.id.awi)
        val ivLogo = view.findViewById<ImageView>(R.id.zo)

        ivLogo.setImageResource(item.imageRes)

        val fontId = getFontId(item.id)
        val typePace = FontLoader.loadTypeface(ctx, ctx.resources.getStringArray(R.array.c)[fontId])
        if (typePace != null) {
            tvName.typeface = typePace
        }
        tvName.text = getSavedName(item.id)

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(ctx.resources, R.drawable.alr, options)
        var width = options.outWidth
        var height = options.outHeight
        if (width == 0 || height == 0) {
            width = DimenUtils.dp(ctx, 140f).toInt()
            height = DimenUtils.dp(ctx, 64f).toInt()
        }

        return renderToBitmap(view, width, height)
    }

    /**
     * Moves the layer's restorePending flag into pendingRestore and resets it on the layer, so
     * each pending flag is consumed once. Without a layer, pendingRestore keeps its old value.
     */
    fun consumePendingRestore() {
        val layer = getStickerLayer()
        if (layer != null) {
            pendingRestore = layer.restorePending
            layer.restorePending = false
        }
    }

    /**
     * Builds the same "official1" item as the catalogues and shows it, passing false for the
     * booleans that applyWatermarkItem passes as true.
     */
    fun applyDefaultWatermark() {
        val defaultItem = WatermarkItem(WallpaperSource.OFFICIAL, R.drawable.alp, R.drawable.alp).apply {
            id = "official1"
            subtitle = officialCategory
        }
        val bitmap = renderBitmap(defaultItem) ?: return
        editor?.showWatermark(bitmap, defaultItem.type == WallpaperSource.OFFICIAL, false, defaultItem, false)
    }

    /**
     * Does nothing unless appContext is a FragmentActivity, because the dialog needs its fragment
     * manager.
     */
    fun showUnlockDialog(mode: UnlockMode) {
        val activity = appContext
        if (activity !is FragmentActivity) return

        val sessionId = reportInfo?.sessionId
        AdAnalytics.logImpression("premium_unlock_dialog", sessionId, reportInfo?.slotType, null, reportInfo?.placement)

        if (mode == UnlockMode.SUBSCRIBE || mode == UnlockMode.BOTH) {
            AdAnalytics.logTap("watermark", "cutout_edit_page", reportInfo?.placement, "cutout_edit_page")
        }

        // Maps SUBSCRIBE to style 1 and INTEREST_AD to style 2. Every other mode, BOTH included,
        // gets style 0.
        val style = when (mode) {
            UnlockMode.SUBSCRIBE -> 1
            UnlockMode.INTEREST_AD -> 2
            else -> 0
        }.toInt()

        UnlockDialogFactory.create().apply {
            setStyle(style)
            setOnPay { view -> onPayClick(activity, view) }
            setOnVideo(WatermarkActionController::onVideoClick)
            setOnClose(WatermarkActionController::onCloseClick)
            setBackListener(UnlockBackListener())
            prepare()
            // Touching outside cannot dismiss the dialog, so it closes only through pay, video,
            // close or back, and each of those is logged.
            setTouchOutsideCancelable(false)
            show(activity.supportFragmentManager, "unLockDialog")
        }
    }

    /**
     * Replaces all four references every time, so a null argument also clears the one held before.
     */
    fun attach(editorView: WatermarkEditor?, context: Context?, host: PanelHost?, info: AdSessionHost?) {
        this.editor = editorView
        this.appContext = context
        this.panelHost = host
        this.reportInfo = info
    }

    /**
     * Clears the state only if the departing context is the one that attached. For example, if
     * screen A attaches, then screen B attaches, and then A detaches, B's references stay.
     */
    fun detach(context: Context?) {
        val shouldDetach = editor != null && context == appContext

        if (shouldDetach) {
            editor = null
            panelHost = null
            reportInfo = null
            appContext = null
        }
    }


    /**
     * Ids come from each path's position in the stored string, counted before missing files are
     * skipped. So with "a|b|c" where b is gone, the items become custom0 and custom2.
     */
    fun addCustomImages(images: String) {
        val newItems = mutableListOf<WatermarkItem>()
        for ((index, it) in images.split("|").withIndex()) {
            if (File(it).exists()) {
                val item = WatermarkItem(WallpaperSource.CUSTOM_IMAGE, strategy = UnlockMode.SUBSCRIBE).apply {
                    id = "custom$index"
                    path = it
                    kind = 1
                    subtitle = customCategory
                }
                newItems.add(item)
            }
        }
        if (newItems.isNotEmpty()) {
            // The custom list must already be there from loadItemsDefault or loadItemsWithAdd. The
            // new items go in front of it, ahead of the fixed entries, in their stored order.
            val custom = itemsByCategory[customCategory] as ArrayList<WatermarkItem>
            custom.addAll(0, newItems)
            itemsByCategory[customCategory] = custom
        }
    }


    /**
     * If any stored path no longer exists, the whole map is cleared so the next getItems call
     * rebuilds every category from the preferences.
     */
    fun refreshCustomImages() {
        val images = prefs.getString("custom_image", "")
        if (!images.isNullOrBlank()) {
            val parts = images.split("|")
            var missingCount = 0
            for (part in parts) {
                if (!File(part).exists()) {
                    missingCount++
                }
            }
            if (missingCount > 0) {
                itemsByCategory.clear()
            }
        }
    }


    /**
     * Default catalogue: the custom category holds only the "0" toggle entry, followed by three
     * official images and two name styles.
     */
    fun loadItemsDefault() {
        val addItem = WatermarkItem(WallpaperSource.CUSTOM_IMAGE, strategy = UnlockMode.BOTH).apply {
            id = "0"
            kind = 1
            subtitle = customCategory
        }
        itemsByCategory[customCategory] = arrayListOf(addItem)

        val officialItems = arrayListOf<WatermarkItem>()
        officialItems.add(WatermarkItem(WallpaperSource.OFFICIAL, R.drawable.alp, R.drawable.alp).apply {
            id = "official1"
            subtitle = officialCategory
        })
        officialItems.add(WatermarkItem(WallpaperSource.OFFICIAL, R.drawable.alq, R.drawable.alq).apply {
            id = "official2"
            subtitle = officialCategory
        })
        officialItems.add(WatermarkItem(WallpaperSource.OFFICIAL, R.drawable.alr, R.drawable.alr).apply {
            id = "official3"
            subtitle = officialCategory
        })
        itemsByCategory[officialCategory] = officialItems

        val nameItems = arrayListOf<WatermarkItem>()
        nameItems.add(WatermarkItem(WallpaperSource.NAME).apply {
            id = "yourname1"
            subtitle = nameCategory
        })
        nameItems.add(WatermarkItem(WallpaperSource.NAME).apply {
            id = "yourname2"
            subtitle = nameCategory
        })
        itemsByCategory[nameCategory] = nameItems
    }

    /**
     * The custom category starts with the "add" picker entry and then the "0" toggle. Official
     * images two and three are included only when containsMinomex(XIUYING) is true. A third,
     * subscription-gated name style is added.
     */
    fun loadItemsWithAdd() {
        val addItem = WatermarkItem(WallpaperSource.CUSTOM_IMAGE, strategy = UnlockMode.SUBSCRIBE).apply {
            id = "add"
            kind = 1
            subtitle = customCategory
        }
        val addItem2 = WatermarkItem(WallpaperSource.CUSTOM_IMAGE, strategy = UnlockMode.BOTH).apply {
            id = "0"
            kind = 1
            subtitle = customCategory
        }
        itemsByCategory[customCategory] = arrayListOf(addItem, addItem2)

        val officialItems = ArrayList<WatermarkItem>()
        officialItems.add(WatermarkItem(WallpaperSource.OFFICIAL, R.drawable.alp, R.drawable.alp).apply {
            id = "official1"
            subtitle = officialCategory
        })
        val officialItem2 = WatermarkItem(WallpaperSource.OFFICIAL, R.drawable.alq, R.drawable.alq).apply {
            id = "official2"
            subtitle = officialCategory
        }
        if (EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.XIUYING)) {
            officialItems.add(officialItem2)
        }
        val officialItem3 = WatermarkItem(WallpaperSource.OFFICIAL, R.drawable.alr, R.drawable.alr).apply {
            id = "official3"
            subtitle = officialCategory
        }
        if (EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.XIUYING)) {
            officialItems.add(officialItem3)
        }
        itemsByCategory[officialCategory] = officialItems

        val nameItems = ArrayList<WatermarkItem>()
        nameItems.add(WatermarkItem(WallpaperSource.NAME).apply {
            id = "yourname1"
            subtitle = nameCategory
        })
        nameItems.add(WatermarkItem(WallpaperSource.NAME).apply {
            id = "yourname2"
            subtitle = nameCategory
        })
        nameItems.add(WatermarkItem(WallpaperSource.NAME, strategy = UnlockMode.SUBSCRIBE).apply {
            id = "yourname3"
            kind = 1
            subtitle = nameCategory
        })
        itemsByCategory[nameCategory] = nameItems
    }

    /**
     * The map is built only when it is empty. Whichever getter runs first fixes the catalogue
     * until refreshCustomImages clears it.
     */
    fun getItemsDefault(): Map<String, List<WatermarkItem>> {
        refreshCustomImages()
        if (itemsByCategory.isEmpty()) {
            loadItemsDefault()
            val images = prefs.getString("custom_image", "")
            if (!images.isNullOrBlank()) {
                addCustomImages(images)
            }
        }
        return itemsByCategory
    }

    /**
     * Same caching rule as getItemsDefault, but it builds the catalogue that has the "add" entry.
     */
    fun getItemsWithAdd(): Map<String, List<WatermarkItem>> {
        refreshCustomImages()
        if (itemsByCategory.isEmpty()) {
            loadItemsWithAdd()
            val images = prefs.getString("custom_image", "")
            if (!images.isNullOrBlank()) {
                addCustomImages(images)
            }
        }
        return itemsByCategory
    }

    /**
     * Remembers which existing image is to be replaced, so that addCustomImage later works in
     * replace mode instead of adding.
     */
    fun pickCustomImage(path: String?) {
        customPickPath = path
        val activity = appContext
        if (activity !is FragmentActivity) return
        ImagePicker.pickImage(activity, 1013)
    }

    /**
     * Ignores paths whose file does not exist, and also returns when the custom list has not been
     * built yet.
     */
    fun addCustomImage(path: String) {
        if (!File(path).exists()) {
            return
        }
        val items = itemsByCategory[customCategory] ?: return
        val custom = prefs.getString("custom_image", "") ?: ""
        val editPath = customPickPath
        // A null or blank pick path means a new image is added. Otherwise the item whose path
        // equals the pick path is reused and its path is updated.
        val isAdd = editPath == null || editPath.isBlank()
        var customItem: WatermarkItem? = if (isAdd) null else {
            items.firstOrNull { editPath != null && !editPath.isBlank() && it.path == editPath }
        }
        if (customItem == null) {
            customItem = WatermarkItem(WallpaperSource.CUSTOM_IMAGE, strategy = UnlockMode.SUBSCRIBE).apply {
                // The id depends on the current list size. For example, the "add" and "0" entries
                // alone give custom0, and one earlier custom image makes it custom1.
                id = "custom${items.size - 2}"
                this.path = path
                kind = 1
                subtitle = customCategory
            }
        }
        val pickPath = customPickPath
        // When replacing, the old path in the stored string is swapped for the new one, so "a|b"
        // with pick path a and new path c becomes "c|b". When adding, the new path is put at the
        // front of the stored string.
        val savePath = if (pickPath != null && !pickPath.isBlank()) {
            customItem.path = path
            custom.replace(customPickPath ?: "", path)
        } else {
            items.add(0, customItem)
            itemsByCategory[customCategory] = items
            if (custom.isBlank()) path else "$path|$custom"
        }

        // The item is applied and the card refreshed before the new path string is written, and
        // the write is asynchronous.
        applyWatermarkItem(customItem)
        panelHost?.watermarkCard?.refreshWatermark()
        prefs.edit().putString("custom_image", savePath).apply()
    }

    /**
     * Sets selectedItem to the layer's current item so that saveStyle files the edited text under
     * that item's id. It opens the editor with the saved name, white colour and saved font.
     */
    fun openTextEditor() {
        val item = getStickerLayer()?.getCurrentItem() ?: return
        selectedItem = item
        val activity = appContext
        if (activity !is FragmentActivity) return
        val style = TextStyle(getSavedName(item.id), Color.WHITE, false, getFontId(item.id))
        val source = "watermark"
        TextEditorActivity.launch(activity, source, 1014, style, 30, false)
    }

    fun clearSelectedItem() {
        selectedItem = null
    }

    /**
     * selectedItem is cleared first and set again only when a text item has no saved name, so the
     * text editor's result has an item to be saved under.
     */
    fun applyWatermarkItem(item: WatermarkItem) {
        selectedItem = null
        // "add" opens the picker with customPickPath cleared, so addCustomImage treats the result
        // as a new image.
        if (item.id == "add") {
            customPickPath = null
            val activity = appContext
            if (activity !is FragmentActivity) return
            ImagePicker.pickImage(activity, 1013)
        } else if (item.id == "0") {
            toggleWatermark()
        } else {
            // Name and social items with a blank saved name open the text editor instead of
            // rendering an empty watermark.
            if (WallpaperSource.NAME == item.type || WallpaperSource.SOCIAL == item.type) {
                val itemId = item.id
                val name = getSavedName(itemId)
                if (name.isBlank()) {
                    selectedItem = item
                    val activity = appContext
                    if (activity !is FragmentActivity) return
                    val style = TextStyle(getSavedName(item.id), Color.WHITE, false, getFontId(item.id))
                    val source = "watermark"
                    TextEditorActivity.launch(activity, source, 1014, style, 30, false, nameCategory)
                    return
                }
            }
            val bitmap = renderBitmap(item) ?: return
            editor?.showWatermark(bitmap, item.type == WallpaperSource.OFFICIAL, true, item, true)
            // For non-premium users, the card shows as locked-content-unlocked only when the item
            // differs from the last saved selection and has an unlock strategy other than NONE.
            if (!PremiumChecker.isPremiumUser()) {
                val card = panelHost?.watermarkCard
                card?.setUnlocked(item.id != selectedItemId && item.strategy != UnlockMode.NONE)
            }
        }
    }

    /**
     * With UNSPECIFIED specs, the view takes its own preferred size and w and h act only as hints,
     * so the bitmap matches the measured size. A zero measured width or height makes createBitmap
     * throw. drawColor(0) fills the bitmap with transparent pixels before drawing.
     */
    fun renderToBitmap(view: View, w: Int, h: Int): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(0)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Runs only when both an item id and a category were saved by onItemSelected. Any exception is
     * caught and ignored.
     */
    fun restoreWatermarkState() {
        try {

            if (!selectedItemId.isNullOrBlank() && !selectedCategory.isNullOrBlank()) {
                val layer = getStickerLayer()
                val values = FloatArray(9)
                layer?.getMatrix()?.getValues(values)
                val currentId = layer?.getCurrentItem()?.id
                val id = selectedItemId
                // Reapplies the snapshot when the current item id, any of the nine matrix values,
                // or the cleared flag differs from it. For example, a layer moved after saving
                // differs only in its matrix, and the item is shown again at the saved position.
                if ((currentId != id) || !Arrays.equals(values, savedMatrix) || layer?.isCleared != itemCleared) {
                    val category = selectedCategory ?: ""
                    val categoryList: List<WatermarkItem> = itemsByCategory[category] ?: emptyList<WatermarkItem>()
                    var matchedItem: WatermarkItem? = null
                    for (watermarkItem in categoryList) {
                        if (watermarkItem.id == selectedItemId) {
                            matchedItem = watermarkItem
                            break
                        }
                    }
                    if (matchedItem != null) {
                        // The saved matrix is written into the layer before showWatermark, and
                        // showWatermark receives false for both flags, unlike a normal user
                        // selection.
                        layer?.getMatrix()?.setValues(savedMatrix)
                        val bitmap = renderBitmap(matchedItem) ?: return
                        editor?.showWatermark(bitmap, matchedItem.type == WallpaperSource.OFFICIAL, false, matchedItem, false)
                        return
                    }
                    return
                }
                return
            }
            editor?.isStickerActive()
        } catch (ignored: Exception) {
        }
    }

    /**
     * The text and font are filed under the current selectedItem's id. A null selection writes the
     * keys "namenull" and "fontIdnull".
     */
    fun saveStyle(style: TextStyle?) {
        if (style == null) return
        val itemId = selectedItem?.id
        prefs.edit().putString("name$itemId", style.text)
            .putInt("fontId$itemId", style.fontId)
            .apply()
    }

    /**
     * A null item records the cleared state with a null id and category. getValues copies the
     * layer's matrix into savedMatrix for later comparison.
     */
    fun onItemSelected(item: WatermarkItem?) {
        val cleared = item == null
        try {
            itemCleared = cleared
            selectedItemId = item?.id
            selectedCategory = item?.subtitle
            // 保存matrix
            getStickerLayer()?.getMatrix()?.getValues(savedMatrix)
        } catch (_: Exception) {
        }
    }

    fun isUnlocked(): Boolean = false

    fun isPremiumItem(item: WatermarkItem): Boolean = false


    /**
     * Reapplies the item left pending by the unlock dialog and returns false when there is none.
     */
    fun restoreSelected(): Boolean {
        val item = selectedItem ?: return false
        applyWatermarkItem(item)
        return true
    }

    fun refreshWatermarkCard() {
        panelHost?.watermarkCard?.refreshWatermark()
    }

    /**
     * Handles the back key on the unlock dialog by logging a "back" event and dropping the pending
     * item, the same as the close button.
     */
    class UnlockBackListener : UnlockDialog.UnlockDialogListener {
        override fun onBack() {
            val s = reportInfo?.slotType
            val placement = reportInfo?.placement
            AdAnalytics.logEvent(
                "premium_unlock_dialog",
                "cutout_edit_page",
                "back",
                s,
                source = "watermark",
                placement = placement
            )
            clearSelectedItem()
        }
    }
}
