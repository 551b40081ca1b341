/*
 * Parses a tag template reply into a PageResult of TemplateItem and, for first pages only, caches
 * the JSON object reply per type. fetchTemplateTags builds it with the same startFrom and type it
 * requests.
 */
package minomex;

import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TagFetchHandler extends Lambda<PageResult<TemplateItem>> implements Function1<Object, PageResult<TemplateItem>> {
    public final long $startFrom;
    public final int $type;

    public TagFetchHandler(long startFrom, int type) {
        super(1);
        this.$startFrom = startFrom;
        this.$type = type;
    }

    @Override
    public final PageResult<TemplateItem> invoke(Object it) {
        // Only startFrom 0 is cached, because loadTagNewCache is consulted for nothing but the
        // first page.
        if (this.$startFrom == 0L && (it instanceof JSONObject)) {
            TemplateRepository.access$cacheTagNewTemplates(TemplateRepository.INSTANCE, (JSONObject) it, this.$type);
        }
        return TemplateRepository.access$parseTemplateListFromJson(TemplateRepository.INSTANCE, it);
    }
}
