/*
 * Loads a tab list and paged feed items from a remote JSON API, serving recent responses from a
 * local cache before falling back to the network. Each request goes through AsyncRequest.query
 * with a URL built from the shared prefix and a path, a lambda that fills the request body, and a
 * parser lambda that parses the raw response. For cacheable requests, that parser also stores the
 * raw JSON text and a save time under a per-mode or per-tab cache key. Tab lists go to a per-call
 * FeedCallback, while pages go to the successCallback and errorCallback fields. A cached copy is
 * used only within a number of hours supplied by UrlHelper, and one that is empty or fails to
 * parse is ignored.
 */
package minomex;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class FeedLoader extends BaseFragment {
    /**
     * Read by getUrlPrefix to build the shared URL prefix for both tab-list and page requests.
     */
    public final String apiPath = StringDecoder.decode("");
    public final String feedUrl;
    /**
     * Appended to the prefix when queryPage gets feed type 0; secondaryPath serves every other
     * type.
     */
    public final String primaryPath;
    public final String secondaryPath;
    /**
     * The first two keys are chosen by queryList's mode, the three tab keys by queryPage's feed
     * types 0, 1 and 2. Each key names both a save time in CacheTimeStore and the raw JSON in
     * KeyValueStore.
     */
    public String cacheKeyDefault;
    public String cacheKeyAlt;
    public String cacheKeyTab0;
    public String cacheKeyTab1;
    public String cacheKeyTab2;
    /**
     * Starts at 0; the only write shown sets it to -1 after a failed tab-list request.
     */
    public volatile long requestId = 0L;
    /**
     * Receives every page from queryPage, whether it comes from the cache or the network; while
     * null, results are dropped.
     */
    public Function1<? super PageResult, Unit> successCallback;
    /**
     * Receives the code and message of a failed page request; a cache hit never calls it.
     */
    public Function2<? super Integer, ? super String, Unit> errorCallback;

    public FeedLoader() {
        StringDecoder.decode("");
        feedUrl = StringDecoder.decode("");
        primaryPath = StringDecoder.decode("");
        secondaryPath = StringDecoder.decode("");
        cacheKeyDefault = StringDecoder.decode("");
        cacheKeyAlt = StringDecoder.decode("");
        cacheKeyTab0 = StringDecoder.decode("");
        cacheKeyTab1 = StringDecoder.decode("");
        cacheKeyTab2 = StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public final Function1<PageResult, Unit> getSuccessCallback() {
        return (Function1<PageResult, Unit>) this.successCallback;
    }

    public final void setSuccessCallback(Function1<? super PageResult, Unit> callback) {
        this.successCallback = callback;
    }

    public final Function2<Integer, String, Unit> getErrorCallback() {
        return (Function2<Integer, String, Unit>) this.errorCallback;
    }

    public final void setErrorCallback(Function2<? super Integer, ? super String, Unit> callback) {
        this.errorCallback = callback;
    }

    /**
     * Missing keys fall back to 0 from optInt and the empty string from optString, so an object
     * with none of these fields still yields an item.
     */
    public final FeedItem parseBasicItem(JSONObject json) {
        int id = json.optInt(StringDecoder.decode(""));
        int shopId = json.optInt(StringDecoder.decode(""));
        String title = json.optString(StringDecoder.decode(""));
        String subTitle = json.optString(StringDecoder.decode(""));
        return new FeedItem(id, shopId, title, subTitle);
    }

    /**
     * Adds the tag on top of the four basic fields; parseItem skips this step.
     */
    public final FeedItem parseItemBase(JSONObject json) {
        FeedItem base = parseBasicItem(json);
        base.setTag(json.optString(StringDecoder.decode("")));
        return base;
    }

    /**
     * Used for feed type 0 pages. The top flag is true only when the field equals exactly 1, so 2
     * or a missing field both give false.
     */
    public final FeedItem parseItemWithExtras(JSONObject json) {
        FeedItem item = parseItemBase(json);
        item.setCover(json.optString(StringDecoder.decode("")));
        item.setUrl(json.optString(StringDecoder.decode("")));
        item.setDesc(json.optString(StringDecoder.decode("")));
        item.setType(json.optInt(StringDecoder.decode("")));
        item.setSource(json.optString(StringDecoder.decode("")));
        item.setExtra(json.optString(StringDecoder.decode("")));
        item.setTop(1 == json.optInt(StringDecoder.decode("")));
        item.setCount(json.optInt(StringDecoder.decode("")));
        item.setScore(json.optDouble(StringDecoder.decode("")));
        item.setTime(json.optLong(StringDecoder.decode("")));
        return item;
    }

    /**
     * Used for every feed type other than 0; it sets the same fields as parseItemWithExtras except
     * the tag.
     */
    public final FeedItem parseItem(JSONObject json) {
        FeedItem item = parseBasicItem(json);
        item.setCover(json.optString(StringDecoder.decode("")));
        item.setUrl(json.optString(StringDecoder.decode("")));
        item.setDesc(json.optString(StringDecoder.decode("")));
        item.setType(json.optInt(StringDecoder.decode("")));
        item.setSource(json.optString(StringDecoder.decode("")));
        item.setExtra(json.optString(StringDecoder.decode("")));
        item.setTop(1 == json.optInt(StringDecoder.decode("")));
        item.setCount(json.optInt(StringDecoder.decode("")));
        item.setScore(json.optDouble(StringDecoder.decode("")));
        item.setTime(json.optLong(StringDecoder.decode("")));
        return item;
    }

    /**
     * Parser for tab-list responses. For a JSONObject, its text and the current time are stored
     * under cacheKey before parsing, so the next queryList with the same mode inside the cache
     * window is served locally. Any other response type yields null.
     */
    public static final List parseFeedList(FeedLoader loader, String cacheKey, Object it) {
        if (it instanceof JSONObject) {
            if (!TextUtils.isEmpty(((JSONObject) it).toString())) {
                CacheTimeStore.saveTime(AppSdk.getContext(), StringDecoder.decode(""), cacheKey, System.currentTimeMillis());
                KeyValueStore.getInstance(AppSdk.getContext()).put(cacheKey, ((JSONObject) it).toString());
            }
            return loader.parseTabs((JSONObject) it);
        }
        return null;
    }

    /**
     * Each entry must be a JSON object with a required int field and a required string field. A
     * missing required field or a non-object entry throws, and JSON checked exceptions pass
     * through rethrow unchecked.
     */
    public final List<TabItem> parseTabs(JSONObject json) {
        try {
            JSONArray array = json.getJSONArray(StringDecoder.decode(""));
            int len = array.length();
            ArrayList out = new ArrayList();
            if (len > 0) {
                int nextIndex = 0;
                do {
                    int index = nextIndex;
                    nextIndex++;
                    Object entry = array.get(index);
                    if (entry == null) {
                        throw new NullPointerException(StringDecoder.decode(""));
                    }
                    JSONObject tab = (JSONObject) entry;
                    int id = tab.getInt(StringDecoder.decode(""));
                    String name = tab.getString(StringDecoder.decode(""));
                    String feedUrl = tab.optString(StringDecoder.decode(""));
                    out.add(new TabItem(id, name, feedUrl));
                } while (nextIndex < len);
            }
            // Two fixed tabs, with ids 1 and 2 and no feed URL, are put in front only when at
            // least one tab was parsed. For example, 3 parsed tabs become 5, with the fixed ones
            // at positions 0 and 1. An empty array stays empty, which makes queryList's cache path
            // fall back to the network.
            if (out.size() != 0) {
                TabItem hot = new TabItem(1, StringDecoder.decode(""), null);
                TabItem nearby = new TabItem(2, StringDecoder.decode(""), null);
                out.add(0, hot);
                out.add(1, nearby);
            }
            return out;
        } catch (Throwable throwable) {
            throw minomex.FeedLoader.rethrow(throwable);
        }
    }

    /**
     * Mode 0 uses cacheKeyDefault and any other mode uses cacheKeyAlt; the mode also picks a
     * request body value in putPageParams.
     */
    public final void queryList(int mode, FeedCallback<List<TabItem>> callback) throws ApiException {
        String cacheKey = mode == 0 ? this.cacheKeyDefault : this.cacheKeyAlt;

        long cachedTime = CacheTimeStore.getTime(
                AppSdk.getContext(), StringDecoder.decode(""), cacheKey, 0L);
        // Age is measured in seconds. If getListCacheHours returns 2, the limit is 7200, so data
        // saved 90 minutes ago (5400 s) is served from the cache and data saved 3 hours ago is
        // fetched again.
        if (cachedTime != 0L) {
            long elapsed = (System.currentTimeMillis() - cachedTime) / 1000;
            if (elapsed <= 3600 * UrlHelper.getListCacheHours()) {
                String cached = KeyValueStore.getInstance(AppSdk.getContext()).getString(cacheKey);
                // A hit calls onSuccess synchronously and returns before any request is sent; an
                // empty string, a parse error or an empty tab list falls through to the network.
                try {
                    if (!TextUtils.isEmpty(cached)) {
                        List<TabItem> tabs = parseTabs(new JSONObject(cached));
                        if (!tabs.isEmpty()) {
                            callback.onSuccess(tabs);
                            return;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // The response parser also rewrites the cache, so each successful fetch refreshes the save
        // time for this mode.
        AsyncRequest.query(
                Preconditions3.concat(getUrlPrefix(), feedUrl),
                body -> putPageParams(mode, body),
                raw -> parseFeedList(this, cacheKey, raw),
                new AsyncRequest.Callback2<List<TabItem>>() {
                    @Override
                    public void onSuccess(List<TabItem> items) {
                        callback.onSuccess(items);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        callback.onFail(code, message);
                        // Runs after the caller's onFail has returned.
                        requestId = -1L;
                    }
                });
    }

    /**
     * Mode 0 sends the value 6 and other modes send 3, together with a nested object holding the
     * constants 1 and 20. JSON exceptions are rethrown unchecked.
     */
    public static final void putPageParams(int mode, JSONObject body) {
        try {
            body.put(StringDecoder.decode(""), mode == 0 ? 6 : 3);
            JSONObject page = new JSONObject();
            page.put(StringDecoder.decode(""), 1);
            page.put(StringDecoder.decode(""), 20);
            body.put(StringDecoder.decode(""), page);
        } catch (Throwable t) {
            throw minomex.FeedLoader.rethrow(t);
        }
    }

    /**
     * Parser for page responses. The raw JSON is cached only for page 1 of type 1 or when
     * cacheFlags is set; unlike the read in queryPage, isValid plays no part here, so a first-page
     * request that skipped the cache still refreshes it. Mode 0 uses parseSimpleList and other
     * modes use parseFullList.
     */
    public static final PageResult parseFeedPage(PageParams query, Ref.BooleanRef cacheFlags, FeedLoader loader, String cacheKey, int mode, Object it) {
        if (it instanceof JSONObject) {
            if (!TextUtils.isEmpty(((JSONObject) it).toString())) {
                if ((query.getType() == 1 && query.getPage() == 1) || cacheFlags.element) {
                    CacheTimeStore.saveTime(AppSdk.getContext(), StringDecoder.decode(""), cacheKey, System.currentTimeMillis());
                    KeyValueStore.getInstance(AppSdk.getContext()).put(cacheKey, ((JSONObject) it).toString());
                }
            }
            return mode == 0 ? loader.parseSimpleList((JSONObject) it) : loader.parseFullList((JSONObject) it);
        }
        return null;
    }

    /**
     * Page and size always go in a nested object. Type and source are added only when they differ
     * from -1, so -1 leaves that field out of the body.
     */
    public static final void putQueryParams(PageParams query, JSONObject body) {
        try {
            JSONObject requester = new JSONObject();
            requester.put(StringDecoder.decode(""), query.getPage());
            requester.put(StringDecoder.decode(""), query.getSize());
            body.put(StringDecoder.decode(""), requester);
            if (query.getType() != -1) {
                body.put(StringDecoder.decode(""), query.getType());
            }
            if (query.getSource() != -1) {
                body.put(StringDecoder.decode(""), query.getSource());
            }
        } catch (Throwable t) {
            throw minomex.FeedLoader.rethrow(t);
        }
    }

    /**
     * Reads a required boolean and a required array. Items whose getKey is empty are dropped, so
     * the result can be shorter than the array.
     */
    public final PageResult parseSimpleList(JSONObject json) {
        try {
            boolean hasNext = json.getBoolean(StringDecoder.decode(""));
            JSONArray items = json.getJSONArray(StringDecoder.decode(""));
            int len = items.length();
            List out = new ArrayList();
            if (len > 0) {
                int nextIndex = 0;
                do {
                    int index = nextIndex;
                    nextIndex++;
                    Object entry = items.get(index);
                    if (entry == null) {
                        throw new NullPointerException(StringDecoder.decode(""));
                    }
                    FeedItem item = parseItemWithExtras((JSONObject) entry);
                    if (!TextUtils.isEmpty(item.getKey())) {
                        out.add(item);
                    }
                } while (nextIndex < len);
            }
            return new PageResult(hasNext, out);
        } catch (Throwable throwable) {
            throw minomex.FeedLoader.rethrow(throwable);
        }
    }

    /**
     * Works like parseSimpleList, but keeps every item and builds each one with parseItem.
     */
    public final PageResult parseFullList(JSONObject json) {
        try {
            boolean hasNext = json.getBoolean(StringDecoder.decode(""));
            JSONArray items = json.getJSONArray(StringDecoder.decode(""));
            int len = items.length();
            List out = new ArrayList();
            if (len > 0) {
                int nextIndex = 0;
                do {
                    int index = nextIndex;
                    nextIndex++;
                    Object entry = items.get(index);
                    if (entry == null) {
                        throw new NullPointerException(StringDecoder.decode(""));
                    }
                    out.add(parseItem((JSONObject) entry));
                } while (nextIndex < len);
            }
            return new PageResult(hasNext, out);
        } catch (Throwable throwable) {
            throw minomex.FeedLoader.rethrow(throwable);
        }
    }

    public final String getUrlPrefix() {
        return UrlHelper.buildPrefix(this.apiPath);
    }

    /**
     * Always uses mode 0 and therefore cacheKeyDefault.
     */
    public final void loadFeed(FeedCallback<List<TabItem>> callback) throws ApiException {
        queryList(0, callback);
    }

    /**
     * Feed types 0, 1 and 2 each have their own cache key, and any other type gets an empty key.
     * Type 2 sets cacheFlags, which turns on both the cache read here and the cache write in
     * parseFeedPage for every query. Other types use the cache only for page 1 of query type 1,
     * and read it only when isValid is false.
     */
    public final void queryPage(int feedType, PageParams query, boolean isValid) {
        String cacheKey;

        // Held in a Ref so that the parser lambda sees the same flag the switch set.
        Ref.BooleanRef cacheFlags = new Ref.BooleanRef();
        switch (feedType) {
            case 0:
                cacheKey = this.cacheKeyTab0;
                break;
            case 1:
                cacheKey = this.cacheKeyTab1;
                break;
            case 2:
                cacheFlags.element = true;
                cacheKey = this.cacheKeyTab2;
                break;
            default:
                cacheKey = "";
                break;
        }

        if ((query.getType() == 1 && query.getPage() == 1 && !isValid) || cacheFlags.element) {
            long cachedTime = CacheTimeStore.getTime(AppSdk.getContext(), StringDecoder.decode(""), cacheKey, 0L);
            if (cachedTime != 0L) {
                long total = (System.currentTimeMillis() - cachedTime) / 1000;
                if (total <= 3600 * UrlHelper.getCacheHours()) {
                    String cacheKeyValue = KeyValueStore.getInstance(AppSdk.getContext()).getString(cacheKey);
                    try {
                        if (!TextUtils.isEmpty(cacheKeyValue)) {
                            // The parser matches the one parseFeedPage picks for the same feed
                            // type, because the cached text is that response stored verbatim.
                            PageResult cachedPage = feedType == 0 ? parseSimpleList(new JSONObject(cacheKeyValue)) : parseFullList(new JSONObject(cacheKeyValue));
                            if (!cachedPage.getItems().isEmpty()) {
                                // Returns even when successCallback is null, so a cache hit with
                                // no callback set sends no request.
                                if (this.successCallback != null) {
                                    this.successCallback.invoke(cachedPage);
                                }
                                return;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // The callbacks are read through the getters when the result arrives, so one assigned
        // after this call but before the response is still used.
        AsyncRequest.query(Preconditions3.concat(getUrlPrefix(), feedType == 0 ? this.primaryPath : this.secondaryPath), body -> putQueryParams(query, body), raw -> parseFeedPage(query, cacheFlags, this, cacheKey, feedType, raw), new AsyncRequest.Callback2<PageResult>() {
            @Override
            public void onSuccess(PageResult page) {
                Function1<PageResult, Unit> callback = getSuccessCallback();
                if (callback != null) {
                    callback.invoke(page);
                }
            }

            @Override
            public void onFail(int code, String message) {
                Function2<Integer, String, Unit> callback = getErrorCallback();
                if (callback != null) {
                    callback.invoke(code, message);
                }
            }
        });
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged. The
        // declared RuntimeException return type lets callers write throw, though this method never
        // returns.
        throw (T) thrown;
    }

    /**
     * Caller-supplied receiver for tab lists from queryList and loadFeed; on a cache hit onSuccess
     * runs synchronously, before queryList returns.
     */
    public interface FeedCallback<T> {
        void onSuccess(T data);

        void onFail(int code, String msg);
    }
}
