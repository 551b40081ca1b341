/*
 * Wraps a TemplateItem and reads its id, name, kind and origin on each call, so the getters follow
 * the template as it is.
 */
package minomex;

/** A template of the saved page's material feed. */
public final class MaterialItem {
    public final long id;
    public final TemplateItem template;

    public MaterialItem(TemplateItem template) {
        this.template = template;
        // The id is the template id's String.hashCode, so "a" gives 97; a null id gives 0.
        this.id = template.getId() == null ? 0 : template.getId().hashCode();
    }

    public String getMaterialId() {
        return template.getId();
    }

    public String getMaterialName() {
        return template.getName();
    }

    public String getCategory() {
        // A null kind gives a null category; otherwise the category is the enum constant's name.
        return template.getKind() == null ? null : template.getKind().name();
    }

    public String getSource() {
        return template.getOrigin();
    }
}
