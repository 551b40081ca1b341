/*
 * Handles the tag list reply. A non-empty JSONArray is cached to file, then the reply is parsed
 * with saveSummary true, so positive per-tag change counts are merged into preferences.
 */
package minomex;

import org.json.JSONArray;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TagListHandler extends Lambda<PageResult<TagItem>> implements Function1<Object, PageResult<TagItem>> {
    public static final TagListHandler INSTANCE = new TagListHandler();

    public TagListHandler() {
        super(1);
    }

    @Override
    public final PageResult<TagItem> invoke(Object it) {
        if (it instanceof JSONArray) {
            JSONArray tags = (JSONArray) it;
            if (tags.length() > 0) {
                TemplateRepository.access$cacheTagList(TemplateRepository.INSTANCE, tags);
            }
        }
        // Non-array replies skip caching and yield an empty PageResult.
        return TemplateRepository.access$parseTagList(TemplateRepository.INSTANCE, it, true);
    }
}
