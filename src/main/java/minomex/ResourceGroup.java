/*
 * Holds a template group's id, display name and templates, exposed both as public final fields and
 * through getters.
 */
package minomex;

import java.util.List;

/**
 * A titled group of templates in a resource tab.
 */
public final class ResourceGroup {
    public final int groupId;
    public final String groupName;
    public final List<TemplateItem> templates;

    /**
     * The list is stored as passed, so its owner's later changes show through here.
     */
    public ResourceGroup(int groupId, String groupName, List<TemplateItem> templates) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.templates = templates;
    }

    public final int getGroupId() {
        return groupId;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final List<TemplateItem> getTemplates() {
        return templates;
    }
}
