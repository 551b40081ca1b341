/*
 * Stateless reply parser for the template page request; its shared INSTANCE forwards every reply
 * to parseTemplatePage without caching anything.
 */
package minomex;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TemplatePageParser extends Lambda<PageResult<TemplateItem>> implements Function1<Object, PageResult<TemplateItem>> {
    public static final TemplatePageParser INSTANCE = new TemplatePageParser();

    public TemplatePageParser() {
        super(1);
    }

    @Override
    public final PageResult<TemplateItem> invoke(Object it) {
        return TemplateRepository.access$parseTemplatePage(TemplateRepository.INSTANCE, it);
    }
}
