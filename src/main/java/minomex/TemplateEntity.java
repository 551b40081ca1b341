package minomex;

/** A template the user has saved on the device. */
public class TemplateEntity {
    private final String templateId;

    /** The server's JSON for the template, when it was stored with it. */
    private final String data;

    public TemplateEntity(String templateId) {
        this(templateId, null);
    }

    public TemplateEntity(String templateId, String data) {
        this.templateId = templateId;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getTemplateId() {
        return templateId;
    }
}
