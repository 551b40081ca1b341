package minomex;

/** A template the user has saved on the device. */
public class TemplateEntity {
    private final String templateId;

    public TemplateEntity(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateId() {
        return templateId;
    }
}
