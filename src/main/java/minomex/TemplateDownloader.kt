/*
 * Downloads a template zip into a cache folder, verifies its MD5 when one is given, unpacks it on
 * the IO dispatcher and parses its config.json, then fetches the resources the config references
 * one at a time before reporting through TemplateListener. Control runs prepareItem →
 * downloader.fetch → prepareItem again → unzipInBackground → collectItems → processNextItem, which
 * calls itself from each download callback until currentIndex passes the end of pendingItems.
 * state, currentIndex, retryCount, pendingItems, currentItem and templateConfig are instance
 * fields shared by all these callbacks, so two templates prepared at once on one instance would
 * overwrite each other's progress. reset clears the progress fields and deletes the current item's
 * zip.
 */
package minomex

import android.content.Context
import android.text.TextUtils
import com.bramerel.edit.free.CameraApp
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.util.zip.ZipFile

class TemplateDownloader {
    /**
     * onStepChanged receives (1, 1) while the template zip is fetched or unpacked, and
     * (currentIndex, pendingItems.size) when each resource download is prepared.
     */
    interface TemplateListener {
        fun onSuccess()
        fun onError()
        fun onStepChanged(step: Int, total: Int)
        fun onDownloadProgress(progress: Int)
    }

    /**
     * Created on first use; every unzip coroutine is launched in this scope.
     */
    private val scopeHolder by lazy { ScopeFactory.create() }
    private val scope get() = scopeHolder
    private val downloaderHolder by lazy { StickerDownloader(CameraApp.getAppContext()) }
    private val downloader get() = downloaderHolder
    /**
     * Created on the first prepareItem call; when its requestIfNeeded returns true, prepareItem
     * stops before any download.
     */
    private var resourceLock: PermissionHelper2? = null
    /**
     * Read again on every access; zips live directly here as <url file name>.zip, as built by
     * zipPathFor.
     */
    private val baseDir: String get() = CacheDirs.dirFor(AppSdk.getContext(), 700000)

    var listener: TemplateListener? = null
    /**
     * Moves DOWNLOAD_TEMPLATE → UNZIPPING → DOWNLOAD_RESOURCE → DONE, or to FAILED.
     */
    var state = DownloadState.DONE
    var templateConfig: TemplateConfig? = null

    private var currentItem: TemplateItem? = null

    //重试次数
    private val maxRetries = 1
    /**
     * Shared by the template download and the resource downloads; with maxRetries 1 each failing
     * step gets exactly one extra attempt before the code gives up or moves on.
     */
    private var retryCount = 0

    //待下载列表
    private val pendingItems = mutableListOf<TemplateItem>()

    //当前索引
    private var currentIndex = 0

    /**
     * Holds the id of the most recently prepared resource download.
     */
    private var resourceId = 0

    enum class DownloadState {
        DOWNLOAD_TEMPLATE, UNZIPPING, DOWNLOAD_RESOURCE, DONE, FAILED
    }

    /**
     * Extracts the zip into a sibling folder and passes that folder to onUnzipped only when a
     * top-level config.json came out of it; both callbacks run on the main dispatcher.
     */
    private fun unzipInBackground(
        path: String,
        deleteAfter: Boolean,
        onUnzipped: ((String) -> Unit)?,
        onError: (() -> Unit)?,
    ) {
        scope.launch(AppDispatchers.mainDispatcher()) {
            var zipFile: ZipFile? = null
            try {
                val configFile = withContext(AppDispatchers.ioDispatcher()) {

                    val zip = File(path)
                    // The folder name is the zip name up to its first dot, e.g. /cache/abc.v2.zip
                    // unpacks into /cache/abc.
                    val outputPath = zip.parent?.plus(File.separator) + zip.name.substringBefore(".")
                    val outputFile = File(outputPath)

                    if (!outputFile.exists()) {
                        outputFile.mkdirs()
                    } else {
                        // Clears files left by an earlier extraction before unpacking again.
                        outputFile.listFiles()?.forEach { it.delete() }
                    }

                    zipFile = ZipFile(zip)
                    val entries = zipFile?.entries()

                    while (entries != null && entries.hasMoreElements()) {
                        val entry = entries.nextElement()

                        if (entry.name.contains("../") || entry.isDirectory) continue

                        val entryFile = File(outputFile, entry.name)
                        entryFile.parentFile?.mkdirs()
                        // createNewFile returns false for a name that already exists, so when an
                        // archive repeats an entry name only the first copy is written.
                        if (entryFile.createNewFile()) {
                            var input: BufferedInputStream? = null
                            var output: BufferedOutputStream? = null
                            try {
                                input = zipFile?.getInputStream(entry)?.buffered(8 * 1024)
                                output = entryFile.outputStream().buffered(8 * 1024)
                                val buffer = ByteArray(1024 * 1024)
                                var length = 0
                                while (true) {
                                    // Copies until read returns -1; length keeps the byte count of
                                    // the latest read.
                                    val read = input?.read(buffer)
                                    if (read != null) length = read
                                    if (read == -1) break
                                    output.write(buffer, 0, length)
                                }
                            } catch (e: Exception) {
                                // a failing entry removes its partial file and fails the unzip
                                entryFile.delete()
                                throw e
                            } finally {
                                input?.close()
                                output?.close()
                            }
                        }
                    }
                    // Reached only after every entry was extracted without an exception.
                    if (deleteAfter) zip.delete()
                    File(outputPath + File.separator + "config.json")
                }

                if (configFile.exists()) {
                    // The config file's parent is the extraction folder, which is what the parser
                    // is handed.
                    onUnzipped?.invoke(configFile.parent ?: "")
                } else {
                    onError?.invoke()
                }

            } catch (e: Exception) {
                // Any exception deletes a downloaded zip in the cache folder even when deleteAfter
                // is false, so the next prepareItem downloads it again.
                val zip = File(path)
                // The directory check keeps zips that unzipLocal opened from outside baseDir.
                if (zip.exists() && zip.absoluteFile.parentFile == File(baseDir).absoluteFile) zip.delete()
                onError?.invoke()
            } finally {
                try {
                    // Close errors are ignored so they cannot override the outcome already
                    // reported.
                    zipFile?.close()
                } catch (e: Exception) {
                }
            }

        }
    }

    /**
     * With maxRetries 1 the first failure raises retryCount from 0 to 1 and starts prepareItem
     * again; the next failure sets FAILED. retryCount returns to 0 only when a zip passes the MD5
     * check in prepareItem or in reset.
     */
    fun retryOrFail(context: Context, item: TemplateItem) {
        if (retryCount < maxRetries) {
            retryCount++
            prepareItem(context, item)
        } else {
            // 如果重试次数用完，更新状态并通知错误
            state = TemplateDownloader.DownloadState.FAILED
            listener?.onError()
        }
    }

    /**
     * A resource that keeps failing is skipped rather than failing the template: fail (retryCount
     * 0 → 1, same index), fail again (currentIndex + 1, retryCount 0). Reaching the end of the
     * list reports success.
     */
    fun processNextItem(context: Context) {
        //所有资源下载列表已经结束
        if (currentIndex >= pendingItems.size) {
            state = DownloadState.DONE
            listener?.onSuccess();
            return
        }
        val item = pendingItems[currentIndex]
        when {
            item.isPremium -> {
                // Premium items are built by collectItems from integer filter ids, so toInt parses
                // them.
                val filter = FilterFactory.findItem(item.id.toInt())
                if(filter!=null)
                FilterFactory.download(context,filter,object : AdDownloadCallback() {
                    override fun onStart() {
                        if (retryCount < maxRetries) {
                            retryCount++
                        } else {
                            currentIndex++
                            retryCount=0;
                        }
                        processNextItem(context)
                    }

                    override fun onDownloadInfo(result: DownloadResult) {
                        startTime=System.currentTimeMillis()
                        source="template"
                        listener?.onStepChanged(currentIndex,pendingItems.size)
                        resourceId=result.id
                    }

                    override fun onFinish(file: File?, targetFile: File) {
                        currentIndex++
                        retryCount=0;
                        processNextItem(context)
                    }

                    override fun onProgress(progress: Int) {
                    }
                })
            }
            // Effects and masks are fetched directly from coverUrl; the folder code passed as the
            // third argument differs between the two categories.
            item.kind == StickerCategory.EFFECTS || item.kind == StickerCategory.MASK -> {
                downloader.fetch(item.coverUrl, fileNameOf(item.coverUrl), if(item.kind == StickerCategory.EFFECTS) 1610000 else 1620000, object :
                    DownloadListener {
                    override fun onPrepared(result: DownloadResult) {
                        resourceId = result.id
                        listener?.onStepChanged(currentIndex,pendingItems.size)
                    }

                    override fun onSuccess(result: DownloadResult) {
                        val path = result.targetFilePath
                        // For items taken from the config's tags this is the same object
                        // templateConfig holds, so the config sees the local path.
                        item.selected=true
                        item.localPath = path
                        currentIndex++
                        retryCount=0
                        processNextItem(context)
                    }

                    override fun onFailed(result: DownloadResult) {
                        if (retryCount < maxRetries) {
                            retryCount++
                        } else {
                            currentIndex++
                            retryCount=0
                        }
                        processNextItem(context)
                    }

                    override fun onProgress(progress: Int) {
                    }
                })
            }


            else -> TemplateFetcher().fetch(context, item, "template", object :
                DownloadListener {
                override fun onPrepared(result: DownloadResult) {
                    resourceId = result.id
                    listener?.onStepChanged(currentIndex,pendingItems.size)
                }

                override fun onProgress(progress: Int) {
                }

                override fun onSuccess(result: DownloadResult) {
                    val path = result.targetFilePath
                    item.selected=true
                    item.localPath = path
                    currentIndex++
                    retryCount = 0
                    processNextItem(context)
                }

                override fun onFailed(result: DownloadResult) {
                    if (retryCount < maxRetries) {
                        retryCount++
                    } else {
                        currentIndex++
                        retryCount = 0
                    }
                    processNextItem(context)
                }
            })
        }
    }

    /**
     * Rebuilds pendingItems from scratch, queuing the main item and at most the first effect from
     * each referenced list, so later effects in a list are never queued.
     */
    fun collectItems(context: Context, config: TemplateConfig?) {
        if (config == null) return
        currentIndex = 0
        pendingItems.clear()
        val info = config.info
        info?.let {
            it.mainItem?.let{
                // The main item is queued only when no local directory resolves for its id and it
                // has no path of its own.
                val local = TemplateStorage.INSTANCE.resolveDir(it.id)
                if(local==null){
                    if(TextUtils.isEmpty(it.path)){
                        pendingItems.add(it)
                    }
                }else{
                    it.localPath=local
                }

            }
        }

        // Keeps an effect id from being queued twice; e.g. two tags whose first effect is id 12
        // yield a single premium item "12".
        val duplicate = HashSet<Int>()
        info.effects.takeUnless { it.isNullOrEmpty() }?.let { addEffectIfMissing(it[0], duplicate) }
        info.groups.takeUnless { it.isNullOrEmpty() }?.let {
            val effects = it[0].effects
            effects.takeUnless { it.isNullOrEmpty() }?.let {
                addEffectIfMissing(it[0], duplicate)
            }
        }

        config.tags?.forEach { tag ->
            if (!tag.effects.isNullOrEmpty()) {
                val effectRef = tag.effects!![0]
                val id = effectRef.id
                val filter = FilterFactory.findItem(id)
                // Same rule as addEffectIfMissing: unknown ids and filters with non-empty text are
                // not queued.
                if(filter!=null&& (filter.text==null || filter.text.isEmpty())){
                    if (duplicate.add(id)) {
                        pendingItems.add(TemplateItem(id.toString(),true))
                    }
                }
            }
            if(!tag.children.isNullOrEmpty()){
                val effects = tag.children!![0].effects
                effects.takeUnless { it.isNullOrEmpty() }?.let { addEffectIfMissing(it[0], duplicate) }
            }
            // Tag items without an id or coverUrl are ignored.
            tag.item?.takeUnless { TextUtils.isEmpty(it.id) || TextUtils.isEmpty(it.coverUrl) }?.let {
                if(it.kind==StickerCategory.EFFECTS|| it.kind==StickerCategory.MASK){
                    // An effect or mask counts as present when its preview file exists.
                    val file = File(StickerManager.getPreviewPath(it.coverUrl))
                    if(file.exists()){
                        it.localPath=file.absolutePath;
                    }else{
                        pendingItems.add(it)
                    }
                }else{
                    val local = TemplateStorage.INSTANCE.resolveDir(it.id)
                    if(local==null){
                        if(TextUtils.isEmpty(it.path)){
                            pendingItems.add(it)
                        }
                    }else{
                        it.localPath=local

                    }
                }

            }
        }
    }

    /**
     * True only for an http(s) coverUrl whose zip sits at zipPathFor(url) and, when fileMd5 is
     * set, matches it.
     */
    fun isDownloaded(item: TemplateItem?): Boolean {
        if (item == null) return false
        val url = item.coverUrl
        if (StringUtils.isEmpty(url) || !url!!.startsWith("http")) return false

        val zip = File(zipPathFor(url))
        if (!zip.exists()) return false
        // Without fileMd5 the zip existing is enough; otherwise the MD5 that FileUtils.getFileMd5
        // returns for it must equal fileMd5.
        return if (!TextUtils.isEmpty(item.fileMd5)) {
            val md5 = FileUtils.getFileMd5(zip) ?: ""
            md5 == item.fileMd5
        } else true
    }

    /**
     * Steps run in order: permission check, local path, zip presence, MD5 check, unzip. After a
     * download finishes, prepareItem calls itself so the downloaded file goes through the same MD5
     * and unzip branch.
     */
    fun prepareItem(context: Context, item: TemplateItem) {

        if ((resourceLock ?: PermissionHelper2().also { resourceLock = it }).requestIfNeeded(context)) {
            return
        }

        currentItem = item
        if (!StringUtils.isEmpty(item.path)) {
            unzipLocal(context, item.path)
            return
        }
        val url = item.coverUrl
        if (StringUtils.isEmpty(url)) return
        val zip = File(zipPathFor(url!!))

        if (!zip.exists()) {
            state = DownloadState.DOWNLOAD_TEMPLATE
            // The folder code is passed unchanged to the downloader.
            downloader.fetch(url,fileNameOf(url) , 700000,
                    object : DownloadListener {
                        override fun onProgress(progress: Int) {
                            listener?.onDownloadProgress(progress)
                        }

                        override fun onSuccess(result: DownloadResult) {
                            val path = result.targetFilePath
                            prepareItem(context, item) // 下载完成后重试解压
                        }

                        override fun onFailed(result: DownloadResult) {
                            retryOrFail(context, item)
                        }

                        override fun onPrepared(result: DownloadResult) {
                            listener?.onStepChanged(1,1)
                        }
                    })
        } else {
            val md5 = FileUtils.getFileMd5(zip) ?: ""
            if (!TextUtils.isEmpty(item.fileMd5) && md5 != item.fileMd5) {
                // Deleting the mismatched zip makes the retry take the download branch instead of
                // failing the check again.
                zip.delete()
                retryOrFail(context, item)
                return
            }
            // Resets the counter so the resource phase starts with its own retry.
            retryCount = 0
            state = DownloadState.UNZIPPING
            listener?.onStepChanged(1,1)
            // deleteAfter is false, so the zip stays and isDownloaded keeps returning true for
            // this item.
            unzipInBackground(
                    zip.absolutePath,
                    false,
                    onUnzipped = { configPath ->
                        state = DownloadState.DOWNLOAD_RESOURCE
                        templateConfig = TemplateParser.parse(configPath)
                        templateConfig?.source=currentItem
                        if (templateConfig == null) {
                            listener?.onError()
                            return@unzipInBackground
                        }
                        if (templateConfig!!.selected) {
                            state = DownloadState.DONE
                            listener?.onSuccess()
                            return@unzipInBackground
                        }
                        collectItems(context, templateConfig)
                        if (pendingItems.size > 0) {
                            currentIndex = 0
                            processNextItem(context)
                        } else {
                            state = DownloadState.DONE
                            listener?.onSuccess()
                        }
                    },
                    onError = {
                        state = DownloadState.FAILED
                        listener?.onError()
                    })
        }
    }

    /**
     * Same unzip and resource flow as prepareItem, but without the MD5 check or the retry reset; a
     * missing file returns without any listener call.
     */
    fun unzipLocal(context: Context, zipPath: String) {
        val zip = File(zipPath)
        if (!zip.exists()) return
        state = DownloadState.UNZIPPING
        listener?.onStepChanged(1,1)
        unzipInBackground(
                zip.absolutePath,
                false,
                onUnzipped = { configPath ->
                    state = DownloadState.DOWNLOAD_RESOURCE
                    templateConfig = TemplateParser.parse(configPath)
                    templateConfig?.source=currentItem
                    if (templateConfig == null) {
                        listener?.onError()
                        return@unzipInBackground
                    }
                    if (templateConfig!!.selected) {
                        state = DownloadState.DONE
                        listener?.onSuccess()
                        return@unzipInBackground
                    }
                    collectItems(context, templateConfig)
                    if (pendingItems.size > 0) {
                        currentIndex = 0
                        processNextItem(context)
                    } else {
                        state = DownloadState.DONE
                        listener?.onSuccess()
                    }
                },
                onError = {
                    state = DownloadState.FAILED
                    listener?.onError()
                })
    }

    /**
     * The listener is cleared first, so callbacks from downloads still running report to no one.
     */
    fun reset() {
        listener = null
        state = DownloadState.DONE
        templateConfig = null
        retryCount = 0
        currentIndex = 0
        // The zip is removed only when the current item has a coverUrl; otherwise the method
        // returns here.
        val url = currentItem?.coverUrl ?: return
        val zip = File(zipPathFor(url))
        if (zip.exists()) zip.delete()
        currentItem = null
    }

    /**
     * Queues a premium item for the effect id only when FilterFactory knows the id, its filter
     * text is empty, and the id is not yet in duplicate.
     */
    private fun addEffectIfMissing(
            ref: EffectRef?,
            duplicate: MutableSet<Int>
    ) {
        if(ref==null) return
        val id = ref.id
        val filter = FilterFactory.findItem(id)
        if(filter==null||(filter.text!=null&&filter.text.isNotEmpty()))return
        if (duplicate.add(id)) {
            pendingItems.add(TemplateItem(id.toString(),true))
        }
    }


    private fun fileNameOf(url: String): String {
        return if (StringUtils.isEmpty(url)) {
            url
        } else {
            val name = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."))
            name
        }

    }

    /**
     * The extension-less name from fileNameOf, placed directly under baseDir.
     */
    private fun resourceDirFor(url: String): String {

        return baseDir + File.separator + fileNameOf(url)
    }

    private fun zipPathFor(url: String): String {

        return "${resourceDirFor(url)}.zip"
    }

}
