/*
 * Turns a raw classify-list reply into a PageResult of ClassifyResult. JSON object replies are
 * first cached under the template id this handler was built with.
 * TemplateRepository.fetchClassifyList hands it to ApiClient.request.
 */
package minomex;

import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClassifyListHandler extends Lambda<PageResult<ClassifyResult>> implements Function1<Object, PageResult<ClassifyResult>> {
    public final String $templateId;

    public ClassifyListHandler(String templateId) {
        super(1);
        this.$templateId = templateId;
    }

    @Override
    public final PageResult<ClassifyResult> invoke(Object it) {
        if (it instanceof JSONObject) {
            // Non-object replies skip caching but still go to the parser, which returns an empty
            // PageResult for them.
            TemplateRepository.access$cacheClassifyList(TemplateRepository.INSTANCE, (JSONObject) it, this.$templateId);
        }
        return TemplateRepository.access$parseClassifyListResult(TemplateRepository.INSTANCE, it);
    }
}
