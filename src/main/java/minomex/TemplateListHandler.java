/*
 * Parses a classify's template list reply into a PageResult of TemplateItem, caching JSON object
 * replies only when checkCut is set. fetchTemplateList builds it with the same classify id it
 * requests.
 */
package minomex;

import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TemplateListHandler extends Lambda<PageResult<TemplateItem>> implements Function1<Object, PageResult<TemplateItem>> {
    public final boolean $checkCut;
    public final long $classifyId;

    public TemplateListHandler(boolean checkCut, long classifyId) {
        super(1);
        this.$checkCut = checkCut;
        this.$classifyId = classifyId;
    }

    @Override
    public final PageResult<TemplateItem> invoke(Object it) {
        if (this.$checkCut && (it instanceof JSONObject)) {
            TemplateRepository.access$cacheTemplateList(TemplateRepository.INSTANCE, (JSONObject) it, this.$classifyId);
        }
        // Parsing happens whether or not caching ran; items that have no classify object take
        // their classify id from this field.
        return TemplateRepository.access$parseTemplateListForClassify(TemplateRepository.INSTANCE, it, this.$classifyId);
    }
}
