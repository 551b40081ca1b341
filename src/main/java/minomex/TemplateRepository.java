/*
 * Fetches, parses and caches cutout template data: tag lists, tagged template pages, classify
 * lists and per-classify template lists, plus collect toggles and locally stored template
 * entities. Each fetch gives ApiClient.request a URL from buildCutoutUrl or buildApiUrl, a
 * parameter writer and a reply handler. The handlers call back through the static access$ bridges
 * to cache the raw JSON and parse it into PageResult. Caches are files or a KeyValueStore entry
 * holding the reply, with a timestamp in the shared preferences; isTagNewCacheValid and
 * isClassifyCacheValid compare it against a window of FeatureFlags.getMinPreviewSize(1) hours.
 * Methods ending in Defaults fill default arguments chosen by bits of mask.
 */
package minomex;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.core.util.SparseIntArrayKt;

import com.bramerel.edit.free.CameraApp;
import com.bramerel.edit.free.db.TemplateDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class TemplateRepository {
    /**
     * Preferences are opened on first access through PrefsProvider and reused afterwards;
     * LazyKt.lazy uses a synchronized initializer by default.
     */
    public static final Lazy prefsLazy = LazyKt.lazy(PrefsProvider.INSTANCE);

    public static final TemplateRepository INSTANCE = new TemplateRepository();

    /**
     * These static bridges let the handler classes reach the instance methods below; each one
     * forwards its arguments unchanged.
     */
    public static final void access$cacheTemplateList(TemplateRepository repository, JSONObject response, long classifyId) {
        repository.cacheTemplateList(response, classifyId);
    }

    public static final void access$cacheTagList(TemplateRepository repository, JSONArray tags) {
        repository.cacheTagList(tags);
    }

    public static final void access$saveTagChangeCount(TemplateRepository repository, Object count) {
        repository.saveTagChangeCount(count);
    }

    public static final void access$cacheTagNewTemplates(TemplateRepository repository, JSONObject response, int type) {
        repository.cacheTagNewTemplates(response, type);
    }

    public static final void access$cacheClassifyList(TemplateRepository repository, JSONObject response, String templateId) {
        repository.cacheClassifyList(response, templateId);
    }

    public static final PageResult access$parseTagList(TemplateRepository repository, Object reply, boolean saveSummary) {
        return repository.parseTagList(reply, saveSummary);
    }

    public static final PageResult access$parseClassifyListResult(TemplateRepository repository, Object reply) {
        return repository.parseClassifyListResult(reply);
    }

    public static final PageResult access$parseTemplateListFromJson(TemplateRepository repository, Object reply) {
        return repository.parseTemplateListFromJson(reply);
    }

    public static final PageResult access$parseTemplatePage(TemplateRepository repository, Object reply) {
        return repository.parseTemplatePage(reply);
    }

    public static final PageResult access$parseTemplateListForClassify(TemplateRepository repository, Object reply, long classifyId) {
        return repository.parseTemplateListForClassify(reply, classifyId);
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) prefsLazy.getValue();
    }

    public final TemplateDao getTemplateDao() {
        // Looks up the DAO through TemplateDatabase.getInstance on every call; this object keeps
        // no reference to it.
        return TemplateDatabase.Companion.getInstance(CameraApp.Companion.getAppContext()).templateDao();
    }

    /**
     * Joins the collect host and the path, adding a slash only when the host lacks a trailing one:
     * host "h" or "h/" with path "v1/collect/add" both give "h/v1/collect/add".
     */
    public final String buildApiUrl(String path) {
        StringBuilder sb = new StringBuilder();
        String collectHost = HostConfig.collectHost();
        sb.append(collectHost);
        sb.append(StringsKt.endsWith(collectHost, "/", false) ? "" : "/");
        sb.append(path);
        return sb.toString();
    }

    /**
     * Same joining rule as buildApiUrl, applied to the cutout store host.
     */
    public final String buildCutoutUrl(String path) {
        StringBuilder sb = new StringBuilder();
        String cutHost = HostConfig.cutStoreHost();
        sb.append(cutHost);
        sb.append(StringsKt.endsWith(cutHost, "/", false) ? "" : "/");
        sb.append(path);
        return sb.toString();
    }

    /**
     * Serves the first page from the per-type file cache while it is fresh; later pages and stale
     * caches go to the network. When the cache is fresh but unreadable, loadTagNewCache returns
     * null, and that null is returned with no network fallback.
     */
    public final PageResult<TemplateItem> fetchTemplateTagsCached(long startFrom, int num, int type) {
        try {
            return (isTagNewCacheValid(type) && startFrom == 0) ? loadTagNewCache(type) : fetchTemplateTags(startFrom, num, type);
        } catch (Throwable th) {
            // ApiException from fetchTemplateTags leaves through rethrow unchanged, so this method
            // declares no throws.
            throw rethrow(th);
        }
    }

    public final PageResult<TemplateItem> fetchTemplateTags(long startFrom, int num, int type) throws ApiException {
        // Type -1 means no type filter and uses the latest endpoint; any other type uses typeList.
        String url = type == -1 ? buildCutoutUrl("cut/v4/cutout/template/tag/latest") : buildCutoutUrl("cut/v4/cutout/template/tag/typeList");
        return ApiClient.request(url, new TagPageParamsWriter(num, startFrom, type), new TagFetchHandler(startFrom, type));
    }

    /**
     * Writes the full reply to tag_new_cache_file_<type>.json and stamps get_tag_new_time_<type>
     * with the current time; type 2 gives tag_new_cache_file_2.json and get_tag_new_time_2.
     */
    public final void cacheTagNewTemplates(JSONObject response, int type) {
        JSONArray templateList = response.optJSONArray("templateList");
        int length = templateList == null ? 0 : templateList.length();
        String cacheFileName = String.format("tag_new_cache_file_%s.json", Arrays.copyOf(new Object[]{String.valueOf(type)}, 1));
        Intrinsics.checkNotNullExpressionValue(cacheFileName, "format(format, *args)");
        // An empty or missing templateList leaves both the file and the timestamp untouched, so an
        // empty page never replaces an earlier cached one.
        if (length <= 0) {
            return;
        }
        FileCache.write(AppSdk.getApplication(), response.toString(), cacheFileName);
        String timeKey = String.format("get_tag_new_time_%s", Arrays.copyOf(new Object[]{String.valueOf(type)}, 1));
        Intrinsics.checkNotNullExpressionValue(timeKey, "format(format, *args)");
        getPrefs().edit().putLong(timeKey, System.currentTimeMillis()).apply();
    }

    /**
     * Each object element becomes a TemplateItem carrying its classify id and name, or 0 and ""
     * when classify is absent. Non-object elements are skipped through optJSONObject, and
     * non-object replies give an empty PageResult.
     */
    public final PageResult<TemplateItem> parseTemplateListFromJson(Object reply) {
        PageResult<TemplateItem> pageResult = new PageResult<>();
        if (reply instanceof JSONObject) {
            JSONObject response = (JSONObject) reply;
            JSONArray templateList = response.optJSONArray("templateList");
            ArrayList result = new ArrayList();
            int length = templateList == null ? 0 : templateList.length();
            if (length > 0) {
                int nextIndex = 0;
                while (true) {
                    int index = nextIndex;
                    nextIndex++;
                    JSONObject item = templateList == null ? null : templateList.optJSONObject(index);
                    if (item != null) {
                        JSONObject classify = item.optJSONObject("classify");
                        int classifyId = classify == null ? 0 : classify.optInt("id");
                        String classifyName = classify == null ? null : classify.optString("name");
                        if (classifyName == null) {
                            classifyName = "";
                        }
                        result.add(new TemplateItem(item, classifyId, classifyName));
                    }
                    if (nextIndex >= length) {
                        break;
                    }
                }
            }
            pageResult.setItemsFrom(result, response);
        }
        return pageResult;
    }

    public final PageResult<TemplateItem> loadTagNewCache(int type) {
        String cacheFileName = String.format("tag_new_cache_file_%s.json", Arrays.copyOf(new Object[]{String.valueOf(type)}, 1));
        Intrinsics.checkNotNullExpressionValue(cacheFileName, "format(format, *args)");
        String read = FileCache.read(AppSdk.getApplication(), cacheFileName, 10485760L);
        try {
            // Blank text or invalid JSON yields null; the parse exception is swallowed and the
            // file is left in place.
            if (read != null && !StringsKt.isBlank(read)) {
                return parseTemplateListFromJson(new JSONObject(read));
            }
        } catch (Exception e) {
        }
        return null;
    }

    public final boolean isTagNewCacheValid(int type) {
        String timeKey = String.format("get_tag_new_time_%s", Arrays.copyOf(new Object[]{String.valueOf(type)}, 1));
        Intrinsics.checkNotNullExpressionValue(timeKey, "format(format, *args)");
        // The flag value counts hours: 60 * 1000 * 60 is 3,600,000 ms, so a value of 2 keeps the
        // cache fresh for 7,200,000 ms. A missing timestamp reads as 0, which makes the age the
        // whole current time and the cache stale.
        return System.currentTimeMillis() - getPrefs().getLong(timeKey, 0L) < FeatureFlags.getMinPreviewSize(1) * 60 * 1000 * 60;
    }

    public final PageResult<TemplateItem> fetchTemplatePage(long startFrom, int num) throws ApiException {
        // Requests one page with PageParamsWriter and parses it with TemplatePageParser; nothing
        // is cached on this path.
        return ApiClient.request(buildCutoutUrl("cut/v4/cutout/template/page"), new PageParamsWriter(num, startFrom), TemplatePageParser.INSTANCE);
    }

    /**
     * Bit 1 of mask resets startFrom to 0 and bit 2 sets num to 20; mask 3 fetches the first page
     * of 20 whatever values were passed. marker is ignored.
     */
    public static PageResult fetchTemplatePageDefaults(TemplateRepository templateRepository, long startFrom, int num, int mask, Object marker) throws ApiException {
        if ((mask & 1) != 0) {
            startFrom = 0;
        }
        if ((mask & 2) != 0) {
            num = 20;
        }
        return templateRepository.fetchTemplatePage(startFrom, num);
    }

    /**
     * Unlike parseTemplateListFromJson, items without a classify object are dropped, a non-object
     * element throws from getJSONObject, and a missing nextFrom throws; those JSONExceptions
     * escape through rethrow.
     */
    public final PageResult<TemplateItem> parseTemplatePage(Object reply) {
        try {
            PageResult<TemplateItem> pageResult = new PageResult<>();
            if (reply instanceof JSONObject) {
                JSONObject response = (JSONObject) reply;
                JSONArray templateList = response.optJSONArray("templateList");
                ArrayList result = new ArrayList();
                int length = templateList == null ? 0 : templateList.length();
                if (length > 0) {
                    int nextIndex = 0;
                    while (true) {
                        int index = nextIndex;
                        nextIndex++;
                        JSONObject item = templateList == null ? null : templateList.getJSONObject(index);
                        if (item != null) {
                            JSONObject classify = item.optJSONObject("classify");
                            if (classify != null) {
                                String classifyName = classify.optString("name");
                                int classifyId = classify.optInt("id");
                                result.add(new TemplateItem(item, classifyId, classifyName));
                            }
                        }
                        if (nextIndex >= length) {
                            break;
                        }
                    }
                }
                pageResult.setItems(result);
                pageResult.setTotal(response.optInt("total"));
                pageResult.setNextFrom(response.getLong("nextFrom"));
                // isEnd 1 marks the last page; an absent field or any other value leaves end
                // false.
                pageResult.setEnd(response.optInt("isEnd") == 1);
            }
            return pageResult;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final PageResult<TemplateItem> fetchTemplateList(long classifyId, long startFrom, int num, boolean checkCut) throws ApiException {
        // The handler caches the reply only when checkCut is true.
        return ApiClient.request(buildCutoutUrl("cut/v4/cutout/template/list"), new ClassifyPageParamsWriter(classifyId, num, startFrom), new TemplateListHandler(checkCut, classifyId));
    }

    /**
     * Bit 1 is unused because classifyId has no default; bit 2 zeroes startFrom, bit 4 sets num to
     * -1 and bit 8 clears checkCut. Mask 14 gives startFrom 0, num -1 and checkCut false.
     */
    public static PageResult fetchTemplateListDefaults(TemplateRepository templateRepository, long classifyId, long startFrom, int num, boolean checkCut, int mask, Object marker) throws ApiException {
        if ((mask & 2) != 0) {
            startFrom = 0;
        }
        if ((mask & 4) != 0) {
            num = -1;
        }
        if ((mask & 8) != 0) {
            checkCut = false;
        }
        return templateRepository.fetchTemplateList(classifyId, startFrom, num, checkCut);
    }

    /**
     * Every object element is kept, through parseTemplate, so a missing classify falls back to the
     * requested classify id. Element and nextFrom errors throw as in parseTemplatePage.
     */
    public final PageResult<TemplateItem> parseTemplateListForClassify(Object reply, long classifyId) {
        try {
            PageResult<TemplateItem> pageResult = new PageResult<>();
            if (reply instanceof JSONObject) {
                JSONObject response = (JSONObject) reply;
                JSONArray templateList = response.optJSONArray("templateList");
                ArrayList result = new ArrayList();
                int length = templateList == null ? 0 : templateList.length();
                if (length > 0) {
                    int nextIndex = 0;
                    while (true) {
                        int index = nextIndex;
                        nextIndex++;
                        JSONObject item = templateList == null ? null : templateList.getJSONObject(index);
                        if (item != null) {
                            result.add(parseTemplate(item, classifyId));
                        }
                        if (nextIndex >= length) {
                            break;
                        }
                    }
                }
                pageResult.setItems(result);
                pageResult.setTotal(response.optInt("total"));
                pageResult.setNextFrom(response.getLong("nextFrom"));
                pageResult.setEnd(response.optInt("isEnd") == 1);
            }
            return pageResult;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void cacheTemplateList(JSONObject response, long classifyId) {
        JSONArray templateList = response.optJSONArray("templateList");
        if ((templateList == null ? 0 : templateList.length()) <= 0) {
            return;
        }
        // stringPlus appends the id after the .json suffix: classify 7 gives the file
        // template_cache_file_new.json7 and the timestamp key get_data_time_new7.
        String cacheFileName = Intrinsics.stringPlus("template_cache_file_new.json", Long.valueOf(classifyId));
        FileCache.write(AppSdk.getApplication(), response.toString(), cacheFileName);
        getPrefs().edit().putLong(Intrinsics.stringPlus("get_data_time_new", Long.valueOf(classifyId)), System.currentTimeMillis()).apply();
    }

    /**
     * Without a classify object, the item takes the requested classify id and an empty name; with
     * one, its own id and name are used even if they differ from the request.
     */
    public final TemplateItem parseTemplate(JSONObject item, long classifyId) {
        JSONObject classify = item.optJSONObject("classify");
        if (classify == null) {
            return new TemplateItem(item, (int) classifyId, "");
        }
        return new TemplateItem(item, classify.optInt("id"), classify.optString("name"));
    }

    /**
     * Returns false when no storage directory resolves. Ids that parse as numbers of at least
     * 100000 count as downloaded without a file check. Other ids, including non-numeric or null
     * ids whose parse throws, need template.zip in that directory: "100001" is true once the
     * directory resolves, while "42" needs the zip.
     */
    public final boolean isTemplateDownloaded(String templateId) {
        String filesDir = TemplateStorage.INSTANCE.resolveDir(templateId == null ? "" : templateId);
        if (filesDir == null) {
            return false;
        }
        try {
            return Float.parseFloat(templateId) >= 100000 ? true : new File(filesDir, "template.zip").exists();
        } catch (Exception e) {
            return new File(filesDir, "template.zip").exists();
        }
    }

    /**
     * Loads every stored entity and keeps, in DAO order, those whose template passes
     * isTemplateDownloaded.
     */
    public final List<TemplateEntity> getSelectableTemplates() {
        TemplateDao dao = getTemplateDao();
        Iterable all = dao.getAll();
        ArrayList selectable = new ArrayList();
        for (Object entity : all) {
            if (INSTANCE.isTemplateDownloaded(((TemplateEntity) entity).getTemplateId())) {
                selectable.add(entity);
            }
        }
        selectable.size();
        return selectable;
    }

    public final void removeTemplate(String templateId) {
        getTemplateDao().deleteById(templateId);
    }

    /**
     * Tag page defaults: bit 1 sets startFrom to 0, bit 2 sets num to 15 and bit 4 sets type to
     * -1. Mask 7 requests the first 15 latest templates through the cache path.
     */
    public static PageResult fetchTemplateTagsCachedDefaults(TemplateRepository templateRepository, long startFrom, int num, int type, int mask, Object marker) {
        if ((mask & 1) != 0) {
            startFrom = 0;
        }
        if ((mask & 2) != 0) {
            num = 15;
        }
        if ((mask & 4) != 0) {
            type = -1;
        }
        return templateRepository.fetchTemplateTagsCached(startFrom, num, type);
    }

    /**
     * Same defaults as fetchTemplateTagsCachedDefaults, but the request always goes to the
     * network.
     */
    public static PageResult fetchTemplateTagsDefaults(TemplateRepository templateRepository, long startFrom, int num, int type, int mask, Object marker) throws ApiException {
        if ((mask & 1) != 0) {
            startFrom = 0;
        }
        if ((mask & 2) != 0) {
            num = 15;
        }
        if ((mask & 4) != 0) {
            type = -1;
        }
        return templateRepository.fetchTemplateTags(startFrom, num, type);
    }

    public final PageResult<TagItem> fetchTagList() throws ApiException {
        // The request has no body fields; TagListHandler caches and parses the array reply.
        return ApiClient.request(buildCutoutUrl("cut/v4/cutout/template/tagList"), NoOpTagListConsumer.INSTANCE, TagListHandler.INSTANCE);
    }

    /**
     * collected true calls v1/collect/add and false calls v1/collect/clear. The reply is returned
     * unparsed through IdentityFunction, and ApiException escapes unchecked through rethrow.
     */
    public final Object setCollected(int bizType, int bizId, boolean collected) {
        try {
            return ApiClient.request(collected ? buildApiUrl("v1/collect/add") : buildApiUrl("v1/collect/clear"), new CollectParamsWriter(bizType, bizId), IdentityFunction.INSTANCE);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Writes tag_list_cache_file.json and stamps get_tag_list_time; an empty array changes
     * neither.
     */
    public final void cacheTagList(JSONArray tags) {
        if (tags.length() <= 0) {
            return;
        }
        FileCache.write(AppSdk.getApplication(), tags.toString(), "tag_list_cache_file.json");
        getPrefs().edit().putLong("get_tag_list_time", System.currentTimeMillis()).apply();
    }

    // Stored as "tagId:count|tagId:count|..."
    public final void mergeTagChanges(final SparseIntArray newCounts) {
        SparseIntArray counts;
        // Starts from the entries readTagChanges keeps, or from an empty map when nothing is
        // stored or the stored text fails to parse.
        counts = readTagChanges();
        if (counts == null) {
            counts = new SparseIntArray();
        }
        // New counts overwrite existing entries with the same tag id; they are not added together.
        // A stored {-1:3} merged with {-1:5, 4:2} becomes {-1:5, 4:2}.
        SparseIntArrayKt.putAll(counts, newCounts);
        StringBuffer buf = new StringBuffer();
        int nextIndex = 0;
        int size = counts.size();
        if (0 < size) {
            do {
                int index = nextIndex;
                nextIndex++;
                int key = counts.keyAt(index);
                // Every entry, including the last, ends with "|", and SparseIntArray keeps keys in
                // ascending order, so {-1:5, 4:2} serializes as "-1:5|4:2|".
                buf.append(key).append(":").append(counts.valueAt(index)).append("|");
            } while (nextIndex < size);
        }
        // The new string replaces the stored value whole; apply commits it asynchronously.
        getPrefs().edit().putString("get_tag_list_changes_count", buf.toString()).apply();
    }

    /**
     * Each object element becomes a TagItem with the flag false. With saveSummary, tags whose
     * numberOfChanges is positive are merged into preferences after the loop, and nothing is
     * written when none are positive. Non-array replies give an empty PageResult.
     */
    public final PageResult<TagItem> parseTagList(Object reply, boolean saveSummary) {
        SparseIntArray summaryMap;
        PageResult<TagItem> pageResult = new PageResult<>();
        if (reply instanceof JSONArray) {
            ArrayList result = new ArrayList();
            JSONArray tags = (JSONArray) reply;
            int length = tags.length();
            if (saveSummary) {
                summaryMap = new SparseIntArray();
            } else {
                summaryMap = null;
            }
            int nextIndex = 0;
            if (length > 0) {
                do {
                    int index = nextIndex;
                    nextIndex++;
                    JSONObject tag = tags.optJSONObject(index);
                    if (tag != null) {
                        int tagId = tag.optInt("tagId");
                        String tagName = tag.optString("name");
                        int numberOfNews = tag.optInt("numberOfChanges");
                        result.add(new TagItem(tagId, tagName, numberOfNews, false));
                        if (saveSummary && numberOfNews > 0) {
                            if (summaryMap != null) {
                                summaryMap.put(tagId, numberOfNews);
                            }
                        }
                    }
                } while (nextIndex < length);
            }
            if (summaryMap != null && summaryMap.size() > 0) {
                mergeTagChanges(summaryMap);
            }
            pageResult.setItems(result);
        }
        return pageResult;
    }

    public static PageResult parseTagListDefaults(TemplateRepository templateRepository, Object reply, boolean saveSummary, int mask, Object marker) {
        // Only bit 2 applies, forcing saveSummary to false; marker is ignored.
        if ((mask & 2) != 0) {
            saveSummary = false;
        }
        return templateRepository.parseTagList(reply, saveSummary);
    }

    /**
     * Parses the "tagId:count|" string written by mergeTagChanges. Empty or absent text gives
     * null, and so does a non-numeric part, which throws NumberFormatException. The trailing "|"
     * leaves an empty last entry with one part, and that entry is skipped.
     */
    public final SparseIntArray readTagChanges() {
        String tagChangesStr = getPrefs().getString("get_tag_list_changes_count", "");
        if (TextUtils.isEmpty(tagChangesStr)) {
            return null;
        }
        SparseIntArray result = new SparseIntArray();
        try {
            Iterable entries = tagChangesStr == null ? null : StringsKt.split(tagChangesStr, new String[]{"|"}, false, 0);
            if (entries != null) {
                for (String entry : (Iterable<String>) entries) {
                    List parts = StringsKt.split(entry, new String[]{":"}, false, 0);
                    if (parts.size() >= 2) {
                        int tagId = Integer.parseInt((String) parts.get(0));
                        int changesNum = Integer.parseInt((String) parts.get(1));
                        // Only tag -1 with a positive count is kept, so "-1:5|4:2|" reads back as
                        // {-1:5}.
                        if (changesNum > 0 && tagId == -1) {
                            result.put(tagId, changesNum);
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the cached tag array without touching change counts. On invalid JSON the file is
     * deleted, so the next read does not hit the same failure, and null is returned; a missing or
     * blank file also yields null.
     */
    public final PageResult<TagItem> loadCachedTagList() {
        String tagList = FileCache.read(AppSdk.getApplication(), "tag_list_cache_file.json", 10485760L);
        try {
            if (tagList != null && !StringsKt.isBlank(tagList)) {
                return parseTagListDefaults(this, new JSONArray(tagList), false, 2, null);
            }
        } catch (Exception e) {
            FileCache.delete(AppSdk.getApplication(), "tag_list_cache_file.json");
        }
        return null;
    }

    public final void fetchUnreadNum() throws ApiException {
        // No body fields are sent; TagChangesSaver stores an Integer reply as the count under tag
        // -1.
        ApiClient.request(buildCutoutUrl("cut/v4/cutout/template/getCutoutLatestUnreadNum"), NoOpTemplateCacheConsumer.INSTANCE, TagChangesSaver.INSTANCE);
    }

    public final void saveTagChangeCount(Object count) {
        // Replies that are not an Integer, such as null or a JSON object, are ignored.
        if (count instanceof Integer) {
            SparseIntArray tagChanges = new SparseIntArray();
            tagChanges.put(-1, ((Number) count).intValue());
            mergeTagChanges(tagChanges);
        }
    }

    public final void resetDataTime() {
        getPrefs().edit().putLong("get_all_data_time", 0L).apply();
    }

    public final void clearLocalTemplates() {
        getTemplateDao().deleteAll();
    }

    /**
     * While the classify cache for templateId is fresh, returns the stored reply parsed; a missing
     * or blank stored value falls through to the network, whose handler caches the reply again.
     * Bad stored JSON or a request failure escapes unchecked through rethrow.
     */
    public final PageResult<ClassifyResult> fetchClassifyList(String templateId) throws ApiException {
        try {
            if (isClassifyCacheValid(templateId)) {
                // The store key is the request path with templateId appended, UTF-8 encoded and
                // run through Codec.encode, the same steps as in cacheClassifyList; changing one
                // side without the other stops cached entries from being found.
                String key = Intrinsics.stringPlus("cut/v4/cutout/template/classify", templateId);
                byte[] bytes = key.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                String encodedKey = Codec.encode(bytes);
                KeyValueStore store = KeyValueStore.getInstance(AppSdk.getApplication());
                String cached = store.getString(encodedKey);
                if (!(cached == null || StringsKt.isBlank(cached))) {
                    return parseClassifyListResult(new JSONObject(cached));
                }
            }
            return ApiClient.request(buildCutoutUrl("cut/v4/cutout/template/classify"), new TemplateDetailParamsWriter(templateId), new ClassifyListHandler(templateId));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final boolean isClassifyCacheValid(String templateId) {
        // Same hour window as isTagNewCacheValid, keyed by "temp_" plus templateId and stamped by
        // cacheClassifyList.
        return System.currentTimeMillis() - getPrefs().getLong(Intrinsics.stringPlus("temp_", templateId), 0L) < FeatureFlags.getMinPreviewSize(1) * 60 * 1000 * 60;
    }

    /**
     * Stores the whole reply only when classifyList has entries, then stamps temp_<templateId>;
     * the store key is built the same way fetchClassifyList reads it.
     */
    public final void cacheClassifyList(JSONObject response, String templateId) {
        JSONArray classifyList = response.optJSONArray("classifyList");
        if ((classifyList == null ? 0 : classifyList.length()) <= 0) {
            return;
        }
        String key = Intrinsics.stringPlus("cut/v4/cutout/template/classify", templateId);
        byte[] bytes = key.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        String encodedKey = Codec.encode(bytes);
        KeyValueStore store = KeyValueStore.getInstance(AppSdk.getApplication());
        store.put(encodedKey, response.toString());
        getPrefs().edit().putLong(Intrinsics.stringPlus("temp_", templateId), System.currentTimeMillis()).apply();
    }

    /**
     * Classifies whose template list is empty are dropped. A classify object without templates
     * throws ApiException from parseClassifyItem, which aborts the whole page instead of skipping
     * that entry.
     */
    public final PageResult<ClassifyResult> parseClassifyListResult(Object reply) {
        try {
            PageResult<ClassifyResult> pageResult = new PageResult<>();
            if (reply instanceof JSONObject) {
                JSONObject response = (JSONObject) reply;
                JSONArray classifyList = response.optJSONArray("classifyList");
                ArrayList result = new ArrayList();
                int length = classifyList == null ? 0 : classifyList.length();
                if (length > 0) {
                    int nextIndex = 0;
                    while (true) {
                        int index = nextIndex;
                        nextIndex++;
                        JSONObject item = classifyList == null ? null : classifyList.getJSONObject(index);
                        if (item != null) {
                            ClassifyResult classify = parseClassifyItem(item);
                            Collection templates = classify.getTemplates();
                            if (!(templates == null || templates.isEmpty())) {
                                result.add(classify);
                            }
                        }
                        if (nextIndex >= length) {
                            break;
                        }
                    }
                }
                pageResult.setItems(result);
                pageResult.setTotal(response.optInt("total"));
                pageResult.setNextFrom(response.getLong("nextFrom"));
                pageResult.setEnd(response.optInt("isEnd") == 1);
            }
            return pageResult;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Every template element must be an object; each one becomes a TemplateItem carrying this
     * classify's id, narrowed to int, and its name.
     */
    public final ClassifyResult parseClassifyItem(JSONObject item) {
        try {
            ArrayList templateItemList = new ArrayList();
            long classifyId = item.optLong("classifyId");
            String classifyName = item.optString("classifyName");
            JSONArray templateArray = item.optJSONArray("templates");
            if (templateArray == null) {
                // Thrown inside the try and passed on unchanged by rethrow, so callers see
                // ApiException although no throws is declared.
                throw new ApiException("templates key not exist");
            }
            int length = templateArray.length();
            int nextIndex = 0;
            if (length > 0) {
                while (true) {
                    int index = nextIndex;
                    nextIndex++;
                    templateItemList.add(new TemplateItem(templateArray.getJSONObject(index), (int) classifyId, classifyName));
                    if (nextIndex >= length) {
                        break;
                    }
                }
            }
            return new ClassifyResult(classifyId, classifyName, templateItemList);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void saveEntity(TemplateEntity templateEntity) {
        // The Registry.Event(3) post runs only after insert returns; if insert throws, no event is
        // posted.
        getTemplateDao().insert(templateEntity);
        Registry.post(new Registry.Event<>(3));
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
