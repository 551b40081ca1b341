package minomex;

import java.io.File;

/** Whether a template's files are on the device. */
public final class FileUtils2 {
    private FileUtils2() {}

    /** A template is available once its package is downloaded. */
    public static boolean isAvailable(String templateId) {
        return isCached(templateId);
    }

    public static boolean isCached(String templateId) {
        if (templateId == null) {
            return false;
        }
        File dir = new File(AppSdk.getContext().getFilesDir(), "template/" + templateId);
        return new File(dir, "template.zip").exists();
    }
}
