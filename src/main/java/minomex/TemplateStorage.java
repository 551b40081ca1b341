package minomex;

import java.io.File;

/**
 * Where downloaded templates are kept: one directory per template id under files/template.
 */
public final class TemplateStorage {
    public static final TemplateStorage INSTANCE = new TemplateStorage();

    /**
     * The template's directory, or null when it has none yet.
     */
    public String resolveDir(String templateId) {
        if (templateId.isEmpty()) {
            return null;
        }
        File dir = new File(new File(AppSdk.getContext().getFilesDir(), "template"), templateId);
        return dir.isDirectory() ? dir.getAbsolutePath() : null;
    }
}
