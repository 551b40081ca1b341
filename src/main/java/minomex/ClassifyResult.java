/*
 * Holds a classify's id, name and template list in final fields; the list is exposed both as a
 * field and through getTemplates.
 */
package minomex;

import java.util.List;

/**
 * One classify of a template's classify list, with its templates.
 */
public final class ClassifyResult {
    public final long classifyId;
    public final String classifyName;
    public final List<TemplateItem> templates;

    public ClassifyResult(long classifyId, String classifyName, List<TemplateItem> templates) {
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        // The list is stored as given, not copied, so changes the caller makes show here.
        this.templates = templates;
    }

    public final List<TemplateItem> getTemplates() {
        return templates;
    }
}
