/*
 * Turns a small integer key into request parameters and a data source, submits the request through
 * the shared RequestManager, and relays each response to a ResultCallback. Categories, topics and
 * stickers follow the same path: build a request object and Params, pick a DataSource, then submit
 * with an anonymous UseCase.Callback. Each of those callbacks turns an empty or null list into
 * ApiError.CODE_DATA_NULL and forwards errors unchanged. On progress it passes !hasMore as the
 * second onResult argument, and on success it passes false. loadStickersByType forwards into
 * loadStickers for keys 2 and 5.
 */
package minomex

import android.content.Context

object StickerApi {

    fun fetchCategories(
        context: Context,
        params: CategoryRequest.Params,
        dataSource: DataSource2,
        callback: ResultCallback<List<TemplateGroup>>
    ) {
        val request = CategoryRequest(context)
        val manager = RequestManager.get()
        // Progress and success deliveries are checked the same way. Only the second onResult
        // argument differs: onProgress computes it from hasMore, and onSuccess fixes it to false.
        manager.submit(request, params, dataSource, object : UseCase.Callback<CategoryRequest.CategoryResponse> {
            override fun onProgress(response: CategoryRequest.CategoryResponse) {
                val list = response.list
                // A null list and an empty list both become CODE_DATA_NULL, so callers never
                // receive an empty list through onResult.
                if (list?.isNotEmpty() == true) {
                    callback.onResult(list, !response.hasMore)
                } else {
                    callback.onError(ApiError.CODE_DATA_NULL)
                }
            }

            override fun onSuccess(response: CategoryRequest.CategoryResponse) {
                val list = response.list
                if (list?.isNotEmpty() == true) {
                    callback.onResult(list, false)
                } else {
                    callback.onError(ApiError.CODE_DATA_NULL)
                }
            }

            override fun onError(error: ApiError) {
                callback.onError(error)
            }
        })
    }

    fun loadCategories(
        context: Context,
        key: Int,
        callback: ResultCallback<List<TemplateGroup>>
    ) {
        // Keys 0, 4 and 6 keep these default params. Only keys 2 and 5 replace them, with the same
        // numeric pairs that loadStickersByType uses.
        var params: CategoryRequest.Params = CategoryRequest.Params(0, null, null)
        var dataSource: DataSource2? = null
        when (key) {
            0 -> {
                dataSource = CategoryLocalSource(context)
            }
            2 -> {
                params = CategoryRequest.Params(null, 800000, 8020)
                dataSource = ServerSource(context)
            }
            4 -> {
                dataSource = CacheSource(context, key)
            }
            5 -> {
                params = CategoryRequest.Params(null, 900000, 9007)
                dataSource = ServerSource(context)
            }
            6 -> {
                dataSource = AdsSource(context)
            }
        }
        // Any key other than 0, 2, 4, 5 or 6 leaves dataSource null, so this line throws
        // NullPointerException before anything is submitted.
        fetchCategories(context, params, dataSource!!, callback)
    }

    fun loadTopics(
        context: Context,
        key: Int,
        categoryId: Int,
        maxItems: Int,
        offset: Int,
        callback: ResultCallback<List<StickerTopic>>
    ) {
        var params: TopicRequest.Params? = null
        when (key) {
            0 -> {
                // The offset is shifted by one, so offset 0 becomes 1 and offset 20 becomes 21 in
                // the request; keys 4 and 6 do the same.
                params = TopicRequest.Params(800000, categoryId, offset + 1, maxItems, -1)
            }
            4 -> {
                params = TopicRequest.Params(900000, categoryId, offset + 1, maxItems, -1)
            }
            6 -> {
                params = TopicRequest.Params(1100000, categoryId, offset + 1, maxItems, -1)
            }
        }
        val request = TopicRequest(context)
        // Only offset 0 sets force refresh. For keys other than 0, 4 and 6, params stays null,
        // this step is skipped, and params!! below throws NullPointerException.
        if (offset == 0 && params != null) {
            params.setForceRefresh(true)
        }
        val dataSource = TopicLocalSource(context, categoryId)
        val manager = RequestManager.get()
        manager.submit(request, params!!, dataSource, object : UseCase.Callback<TopicRequest.TopicResponse> {
            override fun onProgress(response: TopicRequest.TopicResponse) {
                val list = response.list
                if (list?.isNotEmpty() == true) {
                    callback.onResult(list, !response.hasMore)
                } else {
                    callback.onError(ApiError.CODE_DATA_NULL)
                }
            }

            override fun onSuccess(response: TopicRequest.TopicResponse) {
                val list = response.list
                if (list?.isNotEmpty() == true) {
                    callback.onResult(list, false)
                } else {
                    callback.onError(ApiError.CODE_DATA_NULL)
                }
            }

            override fun onError(error: ApiError) {
                callback.onError(error)
            }
        })
    }

    fun loadStickersByType(
        context: Context,
        sortType: Int,
        page: Int,
        pageSize: Int,
        key: Int,
        callback: ResultCallback<List<TemplateItem>>
    ) {
        // Arguments reach loadStickers by position: 800000 or 900000 becomes key, 8020 or 9007
        // becomes type, sortType becomes page, page becomes offset and pageSize becomes maxItems.
        // Other keys do nothing and never invoke the callback.
        when (key) {
            2 -> {
                loadStickers(context, 800000, 8020, sortType, page, pageSize, true, true, callback)
            }
            5 -> {
                loadStickers(context, 900000, 9007, sortType, page, pageSize, false, true, callback)
            }
        }
    }

    fun loadStickers(
        context: Context,
        key: Int,
        type: Int,
        page: Int,
        offset: Int,
        maxItems: Int,
        needLoadCache: Boolean,
        needLoadFromNetWork: Boolean,
        callback: ResultCallback<List<TemplateItem>>
    ) {
        // offset + 1 fills the fourth Params slot, so offset 0 sends 1 and also triggers force
        // refresh below.
        val params = StickerRequest.Params(key, type, page, offset + 1, maxItems)
        // needLoadFromNetWork is stored through setSubtitle, while needLoadCache goes only to
        // StickerLocalSource.
        params.setSubtitle(needLoadFromNetWork)
        if (offset == 0) {
            params.setForceRefresh(true)
        }
        val request = StickerRequest(context)
        val dataSource = StickerLocalSource(context, needLoadCache)
        RequestManager.get().submit(
            request,
            params,
            dataSource,
            object : UseCase.Callback<StickerRequest.StickerResponse> {
                override fun onProgress(response: StickerRequest.StickerResponse) {
                    val list = response.list
                    if (list?.isNotEmpty() == true) {
                        callback.onResult(list, !response.hasMore)
                    } else {
                        callback.onError(ApiError.CODE_DATA_NULL)
                    }
                }

                // An empty or null list yields CODE_DATA_NULL; otherwise onResult receives the
                // list with false.
                override fun onSuccess(response: StickerRequest.StickerResponse) {
                    val list = response.list
                    if (list?.isNotEmpty() == true) {
                        callback.onResult(list, false)
                    } else {
                        callback.onError(ApiError.CODE_DATA_NULL)
                    }
                }

                override fun onError(error: ApiError) {
                    callback.onError(error)
                }
            }
        )
    }
}
