package minomex;

import java.util.List;

/** An AI request of a preview page: its type and the templates (the photo) it is made from. */
public final class ApiRequest {
    public String type;
    public List<TemplateItem> templates;

    public String getType() {
        return type;
    }

    public List<TemplateItem> getTemplates() {
        return templates;
    }
}
