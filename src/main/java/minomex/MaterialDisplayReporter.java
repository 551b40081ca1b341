package minomex;

/**
 * Reports which materials (templates) were on screen, as a brief event.
 */
public final class MaterialDisplayReporter {
    public static void reportMaterialDisplay(String ids, String page, int viewMode, String count) {
        EventReporter.reportBrief("material_display", page, ids, String.valueOf(viewMode), count);
    }
}
