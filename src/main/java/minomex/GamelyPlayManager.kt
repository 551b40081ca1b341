/*
 * Loads a JSON recommendation config through PrefsStore into singleton fields and keeps
 * per-placement counters, timestamps, recommended ids, try counts and reward counts in one
 * shared-preferences file. Config flows from init or checkJsonUpdate through loadConfig,
 * readStream, parseConfig and parseItems, which set the show limits and the items list. Selection
 * methods read the already-recommended ids from getRecommendIdList, may put a scene-restored item
 * first, and otherwise slice items into at most seven entries with getItemsFromIndex or
 * getRandomItems. addRecommendId records an id so later selections skip it, and canShow combines
 * the count, interval and item checks for one placement.
 */
package minomex

import android.content.Context
import android.text.TextUtils
import com.filter.camera.common.pref.CommonSharedPrefs
import com.bramerel.edit.free.CameraApp
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Random
import org.json.JSONArray
import org.json.JSONObject

object GamelyPlayManager {
    private const val GAMELY_PLAY_SP_NAME = "gamely_play_sp"
    private const val GAMELY_PLAY_FILE_NAME = "gamely_play.json"

    /**
     * Keys ending in an underscore go to the PreferenceStore count helpers, not to
     * CommonSharedPrefs directly.
     */
    private const val KEY_FIRST_PAGE_SHOW_COUNT = "key_sp_first_page_count_"
    private const val KEY_FIRST_PAGE_LAST_SHOW_DATE = "key_sp_first_page_last_date"
    private const val KEY_EXIT_CUTOUT_SHOW_COUNT = "key_sp_exit_cutout_count_"
    private const val KEY_EXIT_CUTOUT_LAST_SHOW_DATE = "key_sp_exit_cutout_last_date"
    private const val KEY_EXIT_GROW_OLD_SHOW_COUNT = "key_sp_exit_grow_old_count_"
    private const val KEY_EXIT_GROW_OLD_LAST_SHOW_DATE = "key_sp_exit_grow_old_last_date"

    // 未匹配到类型时使用的尝试次数key
    private const val KEY_GROW_OLD_TOTAL_TRY_COUNTS = "key_sp_grow_old_try_counts"

    // 配置的多个图片数据不能重复推荐同一个id
    private const val KEY_RECOMMEND_ITEM_ID_LIST = "key_sp_gamely_play_recommend_id_string"
    /**
     * The set-based key is only read as a fallback in getRecommendIdList; new ids are written to
     * the comma-string key instead.
     */
    private const val KEY_RECOMMEND_ITEM_ID_SET = "key_sp_gamely_play_recommend_id"

    private const val KEY_GROW_OLD_REWARD_COUNTS = "key_sp_grow_old_reward_counts"
    private const val KEY_FACE_FUSION_REWARD_COUNTS = "key_sp_face_fusion_reward_counts"


    // 是否拦截关闭弹窗
    private var interceptCloseDialog = true

    // 配置的静态变量
    private var firstPageIntervalDate = 3 // 间隔时间: 秒
    private var cutoutIntervalDate = 3
    private var growOldIntervalDate = 3

    private var firstPageMaxCount = 3 // 最大展示次数
    private var cutoutMaxCount = 3
    private var growOldMaxCount = 3

    /**
     * Stays null until parseItems runs, and every selection method returns null while it is null.
     */
    private var items: ArrayList<RecommendItem>? = null

    /**
     * Only setLoaded changes this flag; loadConfig leaves it untouched whether or not parsing
     * succeeds.
     */
    private var fileLoaded = false

    fun isLoaded(): Boolean {
        return fileLoaded
    }

    fun setLoaded(loaded: Boolean) {
        this.fileLoaded = loaded
    }

    /**
     * A substring match, so any resource name or path that contains the config file name triggers
     * a full reload.
     */
    fun checkJsonUpdate(resName: String?) {
        if (!resName.isNullOrEmpty() && resName.contains("gamely_play.json")) {
            loadConfig()
        }
    }

    init {
        loadConfig()
    }

    /**
     * Any exception is swallowed, so unreadable or invalid JSON leaves the previously loaded
     * limits and items in place.
     */
    fun loadConfig() {
        CameraApp.getAppContext()
        var inputStream: InputStream? = null
        try {
            inputStream = PrefsStore.openInputStream(GAMELY_PLAY_FILE_NAME)
            // A missing file returns before any field is touched, keeping the defaults or the last
            // parsed config.
            if (inputStream == null) return

            val buffer = readStream(inputStream)
            val root = JSONObject(buffer)
            parseConfig(root)
        } catch (e: Exception) {
            // 读取失败时保持默认配置
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                // 忽略关闭异常
            }
        }
    }

    fun setIgnored(isIgnored: Boolean) {
    }

    @Throws(IOException::class)
    fun readStream(inputStream: InputStream): String {
        // Lines are joined without separators, which JSON parsing tolerates because line breaks
        // are only whitespace between tokens.
        val strBuilder = StringBuilder()
        val reader = BufferedReader(InputStreamReader(inputStream))
        while (reader.ready()) {
            strBuilder.append(reader.readLine())
        }
        return strBuilder.toString()
    }

    fun parseConfig(root: JSONObject?) {
        root ?: return
        val dataArray = root.optJSONArray("data")
        val firstPageObj = root.optJSONObject("home_page")
        val cutoutObj = root.optJSONObject("exit_cutout")
        val growOldObj = root.optJSONObject("exit_grow_old")
        val exitAppObj = root.optJSONObject("exit_app")
        // A missing key defaults to 1, so interception stays on unless the config sets it to
        // exactly 0.
        interceptCloseDialog = root.optInt("is_intercept_close_dialog", 1) != 0

        firstPageObj?.let {
            it.optInt("enable")
            // optInt yields 0 for a missing key, so a section without interval_date sets a zero
            // interval; a missing max_count becomes 0, which getMaxCount turns back into 3.
            firstPageIntervalDate = it.optInt("interval_date")
            firstPageMaxCount = it.optInt("max_count")
        }

        cutoutObj?.let {
            it.optInt("enable")
            cutoutIntervalDate = it.optInt("interval_date")
            cutoutMaxCount = it.optInt("max_count")
        }

        growOldObj?.let {
            it.optInt("enable")
            growOldIntervalDate = it.optInt("interval_date")
            growOldMaxCount = it.optInt("max_count")
        }

        exitAppObj?.let {
            it.optInt("enable")
        }

        // Runs even when "data" is absent, in which case items becomes an empty list rather than
        // null.
        parseItems(dataArray)

    }

    fun parseItems(dataArray: JSONArray?): List<RecommendItem> {
        // items is replaced before parsing, so if element 3 is not an object, items keeps the two
        // entries added before it while the call returns an empty list.
        items = ArrayList()
        dataArray?.let {
            try {
                for (i in 0 until it.length()) {
                    val itemObj = it.getJSONObject(i)
                    val id = itemObj.optString("id", "") ?: ""
                    val deepLink = itemObj.optString("deepLink", "") ?: ""
                    val title = itemObj.optString("title", "") ?: ""
                    val percent = itemObj.optString("percent", "") ?: ""
                    val imgUrl = itemObj.optString("imgUrl", "") ?: ""
                    val buttonContent = itemObj.optString("buttonContent", "") ?: ""
                    val item = RecommendItem(
                        id = id,
                        deepLink = deepLink,
                        title = title,
                        imgUrl = imgUrl,
                        percent = percent,
                        buttonContent = buttonContent
                    )
                    items?.add(item)
                }
            } catch (e: Exception) {
                return emptyList()
            }
        }
        return items ?: emptyList()
    }

    fun isInterceptCloseDialog(): Boolean {
        return interceptCloseDialog
    }

//======================================静态类调用 start==================================================

    fun updateLastShowTime(context: Context, exitTypes: ExitTypes) {
        CommonSharedPrefs.putLong(
            GAMELY_PLAY_SP_NAME, context,
            when (exitTypes) {
                ExitTypes.TYPE_EXIT_CUTOUT -> KEY_EXIT_CUTOUT_LAST_SHOW_DATE
                ExitTypes.TYPE_EXIT_GROW_OLD -> KEY_EXIT_GROW_OLD_LAST_SHOW_DATE
                else -> KEY_FIRST_PAGE_LAST_SHOW_DATE
            },
            System.currentTimeMillis()
        )
    }

    /**
     * The 0 default means a placement never shown passes canShow's interval check, because the
     * current time minus 0 is far larger than any clamped interval.
     */
    fun getLastShowTime(context: Context, exitTypes: ExitTypes): Long {
        return CommonSharedPrefs.getLong(
            GAMELY_PLAY_SP_NAME, context,
            when (exitTypes) {
                ExitTypes.TYPE_EXIT_CUTOUT -> KEY_EXIT_CUTOUT_LAST_SHOW_DATE
                ExitTypes.TYPE_EXIT_GROW_OLD -> KEY_EXIT_GROW_OLD_LAST_SHOW_DATE
                else -> KEY_FIRST_PAGE_LAST_SHOW_DATE
            },
            0L
        )
    }

    /**
     * 从指定位置开始向后取元素, 最多7个
     */
    fun getItemsFromIndex(targetId: Int): List<RecommendItem>? {
        // No wrap-around: with 10 items, index 5 yields indices 5 to 9 (five items), index 1
        // yields 1 to 7, and an index at or past the size gives an empty list.
        val currentItems = items ?: return null
        // 确保不会超出集合的大小
        val subList =
            with(IntRange(targetId, currentItems.size - 1).iterator()) {

                var count = 0
                val subList = ArrayList<RecommendItem>()
                while (hasNext()) {
                    subList.add(currentItems[next()])
                    count++
                    if (count >= 7) {
                        break
                    }
                }
                subList
            }
        return subList
    }

    /**
     * Tries the scene-restored item first, then the run starting at the first id not yet
     * recommended, and only when every id has been recommended a random start that wraps around.
     */
    fun getDisplayItems(context: Context): List<RecommendItem>? {
        val currentItems = items
        val recommendIdList = getRecommendIdList(context)

        getRestoredItem(recommendIdList)?.let { restored ->
            // 尽量保证未推广过的元素最先置为第一个位置
            return listOf(restored)
        }
        currentItems?.let {
            // 从第一个未推广过的元素开始取
            it.forEachIndexed { index, recommendItem ->
                if (!recommendIdList.contains(recommendItem.id)) {
                    return getItemsFromIndex(index)
                }
            }
        }

        // 全部都推广过的都随机一个位置重新排列
        val currentItemSize = currentItems?.size ?: return null
        if (currentItemSize < 1) return null

        // Picks a start in 0 until size, so getRandomItems never rejects it.
        val targetId = Random().nextInt(currentItemSize)
        return getRandomItems(targetId)
    }

    /**
     * Returns the item whose id equals the current scene when the feature flag is on and that
     * scene has not been recommended, and logs scene_restore whenever such an unrecommended scene
     * is present, found or not.
     */
    fun getRestoredItem(recommendIdList: ArrayList<String>?): RecommendItem? {
        if (!FeatureFlags.isSceneRestoreEnabled()) return null
        val currentScene = getCurrentScene()
        if (!currentScene.isNullOrEmpty()) {
            if (recommendIdList.isNullOrEmpty() || !recommendIdList.contains(currentScene)) {
                // 尽量保证未推广过的元素最先置为第一个位置
                val currentItem = findItem(currentScene)
                AdAnalytics.logEvent(
                    "scene_restore",
                    scene = if (currentItem != null) currentScene else null,
                    request_from_scene = if (currentItem != null) "impress" else "request",
                    scene_extra_name = currentScene,
                    scene_extra_value = items.let { it?.size }.toString()
                )
                if (currentItem != null) {
                    return currentItem
                }
            }
        }
        return null
    }

    /**
     * 查找具有特定ID的RecommendItem对象。
     *
     * @param targetId 要查找的目标ID。
     * @return 具有目标ID的RecommendItem对象，如果没有找到则返回null。
     */
    fun findItem(targetId: String?): RecommendItem? {
        // 如果目标ID为空或者为空字符串，则直接返回null
        if (targetId.isNullOrEmpty()) return null
        // 使用扩展函数firstOrNull来查找第一个满足条件的元素
        return items?.firstOrNull { it.id == targetId } // 如果items为null，则返回null
    }

    /**
     * Same order as getDisplayItems but without the random fallback, so it returns null once every
     * id has been recommended; canShow relies on this to stop showing.
     */
    fun getRecommendItems(context: Context): List<RecommendItem>? {
        val recommendIdList = getRecommendIdList(context)
        getRestoredItem(recommendIdList)?.let { restored ->
            // 尽量保证未推广过的元素最先置为第一个位置
            return listOf(restored)
        }
        items?.forEachIndexed { index, recommendItem ->
            if (!recommendIdList.contains(recommendItem.id)) {
                return getItemsFromIndex(index)
            }
        }
        return null
    }


    fun getRecommendIdSet(context: Context): Set<String>? {
        return CommonSharedPrefs.getStringSet(
            GAMELY_PLAY_SP_NAME, context,
            KEY_RECOMMEND_ITEM_ID_SET
        )
    }

    /**
     * Splits the stored comma string, dropping empty parts and trimming the rest, so "a, b" from
     * joinToString becomes "a" and "b"; a single id without commas is added untrimmed.
     */
    fun splitIds(itemIdListString: String): ArrayList<String> {
        // 使用 "," 分割字符串并返回列表
        if (TextUtils.isEmpty(itemIdListString)) return ArrayList()
        try {
            val ids = ArrayList<String>()

            if (itemIdListString.contains(",")) {
                itemIdListString.split(",").forEach {
                    if (TextUtils.isEmpty(it)) return@forEach
                    ids.add(it.trim())
                }
            } else {
                ids.add(itemIdListString)
            }
            return ids
        } catch (e: NumberFormatException) {
            // 处理可能异常
            return ArrayList()
        }
    }

    /**
     * The comma string wins whenever it is non-empty, and the legacy set is read only while no
     * string has been saved yet.
     */
    fun getRecommendIdList(context: Context): ArrayList<String> {
        val idListString = CommonSharedPrefs.getString(
            GAMELY_PLAY_SP_NAME, context,
            KEY_RECOMMEND_ITEM_ID_LIST, ""
        )
        if (TextUtils.isEmpty(idListString)) {
            // 兼容旧的Set方式保存的数据
            val list = ArrayList<String>()
            getRecommendIdSet(context)?.let {
                it.forEach { id ->
                    list.add(id)
                }
            }
            return list
        }
        return splitIds(idListString)
    }

    fun addRecommendId(context: Context, itemId: String?) {
        itemId ?: return
        // Reading through getRecommendIdList means the first write also copies any legacy set ids
        // into the comma string, so they survive after the set is no longer consulted.
        val recommendIdList = getRecommendIdList(context)
        if (recommendIdList.contains(itemId)) return
        recommendIdList.add(itemId)
        // joinToString uses ", " by default, which splitIds undoes by trimming each part.
        val idList = recommendIdList.joinToString()
        CommonSharedPrefs.putString(
            GAMELY_PLAY_SP_NAME, context,
            KEY_RECOMMEND_ITEM_ID_LIST, idList
        )
    }

    /**
     * 从输入的起点位置开始添加元素到 `list`，最多7个元素，不足时从列表开头补充
     */
    fun getRandomItems(targetId: Int): List<RecommendItem>? {
        val currentItems = items ?: return null
        if (targetId < 0 || targetId >= currentItems.size) return null

        val list = mutableListOf<RecommendItem>()
        with(IntRange(targetId, currentItems.size - 1).iterator()) {
            while (hasNext()) {
                list.add(currentItems[next()])
                if (list.size >= 7) {
                    return list
                }
            }
        }
        // 如果上面的循环没有提前退出，说明列表已经遍历完毕
        // 此时从列表开头添加元素到添加够7个元素
        with(IntRange(0, targetId - 1).iterator()) {
            while (hasNext()) {
                list.add(currentItems[next()])
                if (list.size >= 7) {
                    return list
                }
            }
        }
        // 返回最终的列表
        return list
    }

    fun getCurrentScene(): String? {
        return UpdateActions.getScene()
    }

    /**
     * Uses the same type-to-key mapping as getShowCount, so a reset always clears the counter that
     * canShow reads.
     */
    fun resetShowCount(context: Context, exitTypes: ExitTypes) {
        PreferenceStore.resetCount(
            context, when (exitTypes) {
                ExitTypes.TYPE_EXIT_CUTOUT -> KEY_EXIT_CUTOUT_SHOW_COUNT
                ExitTypes.TYPE_EXIT_GROW_OLD -> KEY_EXIT_GROW_OLD_SHOW_COUNT
                else -> KEY_FIRST_PAGE_SHOW_COUNT
            }
        )
    }

    fun getShowCount(context: Context, exitTypes: ExitTypes): Int {
        return PreferenceStore.getCount(
            context, when (exitTypes) {
                ExitTypes.TYPE_EXIT_CUTOUT -> KEY_EXIT_CUTOUT_SHOW_COUNT
                ExitTypes.TYPE_EXIT_GROW_OLD -> KEY_EXIT_GROW_OLD_SHOW_COUNT
                else -> KEY_FIRST_PAGE_SHOW_COUNT
            }
        )
    }

    /**
     * Values outside 1..99 fall back to 3, so both a missing max_count (0) and 150 become 3.
     */
    fun getMaxCount(exitTypes: ExitTypes): Int {
        val result = when (exitTypes) {
            ExitTypes.TYPE_EXIT_CUTOUT -> cutoutMaxCount
            ExitTypes.TYPE_EXIT_GROW_OLD -> growOldMaxCount
            ExitTypes.TYPE_FIRST_PAGE -> firstPageMaxCount
            else -> 3
        }
        return if (result in 1..99) result else 3
    }

    fun isTypeSupported(exitTypes: ExitTypes): Boolean {
        return false
    }

    /**
     * Out-of-range values fall back to 3600 rather than 3: 100000 becomes 3600, while 0 stays 0
     * and lets the placement show again immediately.
     */
    fun getIntervalSeconds(exitTypes: ExitTypes): Int {
        val intervalDate = when (exitTypes) {
            ExitTypes.TYPE_EXIT_CUTOUT -> cutoutIntervalDate
            ExitTypes.TYPE_EXIT_GROW_OLD -> growOldIntervalDate
            ExitTypes.TYPE_FIRST_PAGE -> firstPageIntervalDate
            else -> 3
        }
        val result = intervalDate
        return if (result < 0 || result > (24 * 3600)) 3600
        else result
    }

    /**
     * Checks run in order support, show count, elapsed interval, then item availability; the last
     * step calls getRecommendItems, which can log a scene_restore event.
     */
    fun canShow(context: Context, exitTypes: ExitTypes): Boolean {

        if (!isTypeSupported(exitTypes)) return false

        // 数量限制
        val maxCount = getMaxCount(exitTypes)
        if (getShowCount(context, exitTypes) >= maxCount) {
            return false
        }
        // 时间限制
        val interval = getIntervalSeconds(exitTypes) * 1000
        val lastTime = getLastShowTime(context, exitTypes)
        if (System.currentTimeMillis() - lastTime < interval) return false
        if (getRecommendItems(context).isNullOrEmpty()) {
            return false
        }
        return true
    }

    /**
     * 获取某个工具的尝试次数
     */
    fun getTryCount(type: String?): Int {
        val key = getTryCountKey(type)
        return CommonSharedPrefs.getInt(
            GAMELY_PLAY_SP_NAME, CameraApp.getAppContext(),
            key, 0
        )
    }

    /**
     * 工具的尝试次数加1
     */
    fun incrementTryCount(type: String?) {
        // Reads and writes in two separate preference calls, so the new value is the previously
        // stored count plus one.
        val key = getTryCountKey(type)
        val time = getTryCount(type)
        CommonSharedPrefs.putInt(
            GAMELY_PLAY_SP_NAME, CameraApp.getAppContext(),
            key, time + 1
        )
    }

    /**
     * Each listed tool gets its own key, and everything else, null included, shares
     * KEY_GROW_OLD_TOTAL_TRY_COUNTS.
     */
    fun getTryCountKey(type: String?): String = when (type) {
        "change_gender" -> "key_sp_change_sex_try_counts"
        "photo_age" -> "key_sp_face_value_try_counts"
        "younger" -> "key_sp_change_young_try_counts"
        "face_fusion" -> "key_sp_face_fusion_try_counts"
        "cartoon_face" -> "key_sp_cartoon_face_try_counts"
        "grow_old" -> "key_sp_grow_old_server_try_counts"
        else -> KEY_GROW_OLD_TOTAL_TRY_COUNTS
    }

    /**
     * saveGrowOldReward only stores 1 or 0, so this works as a stored on/off flag.
     */
    fun hasGrowOldRewards(): Boolean {
        return getGrowOldRewardCounts() > 0
    }

    fun getFaceFusionRewardCounts(): Int {
        return CommonSharedPrefs.getInt(
            GAMELY_PLAY_SP_NAME,
            CameraApp.getAppContext(),
            KEY_FACE_FUSION_REWARD_COUNTS, 0
        )
    }

    /**
     * Stores the value as given, with no range check.
     */
    fun saveFaceFusionRewardCounts(counts: Int) {
        CommonSharedPrefs.putInt(
            GAMELY_PLAY_SP_NAME,
            CameraApp.getAppContext(),
            KEY_FACE_FUSION_REWARD_COUNTS, counts
        )
    }

    fun getGrowOldRewardCounts(): Int {
        return CommonSharedPrefs.getInt(
            GAMELY_PLAY_SP_NAME,
            CameraApp.getAppContext(),
            KEY_GROW_OLD_REWARD_COUNTS, 0
        )
    }

    /**
     * The boolean is stored as 1 or 0 under the count key that getGrowOldRewardCounts reads.
     */
    fun saveGrowOldReward(show: Boolean) {
        CommonSharedPrefs.putInt(
            GAMELY_PLAY_SP_NAME,
            CameraApp.getAppContext(),
            KEY_GROW_OLD_REWARD_COUNTS, if (show) 1 else 0
        )
    }

//======================================静态类调用 end==================================================
}
