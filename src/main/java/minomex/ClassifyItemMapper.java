/*
 * Turns EffectTemplate records into AdItem2 entries and splits them into two lists keyed by
 * gender, or puts all of them in the first list for cutout. As a SessionMapper it returns an empty
 * SessionResult for every session and clears the sticker caches on release.
 */
package minomex;

import java.util.ArrayList;
import java.util.List;

public class ClassifyItemMapper implements SessionMapper {
    public final IntPair<List<AdItem2>, List<AdItem2>> partitionItems(List<EffectTemplate> templates, boolean isCutout) {
        // Empty input gives a pair of two empty lists.
        if (templates.isEmpty()) {
            return new IntPair<>(CollectionsUtil.emptyList(),
                    CollectionsUtil.emptyList());
        }
        ArrayList<AdItem2> left = new ArrayList<AdItem2>();
        ArrayList<AdItem2> right = new ArrayList<AdItem2>();
        for (EffectTemplate template : templates) {
            if (isCutout) {
                left.add(convertToItem(template));
                continue;
            }
            // Gender 0 goes only to the second list and gender 1 only to the first; any other
            // value goes to both lists, as two separate converted items.
            switch (template.getGender()) {
                case 0:
                    right.add(convertToItem(template));
                    continue;
                case 1:
                    left.add(convertToItem(template));
                    continue;
                default:
                    left.add(convertToItem(template));
                    right.add(convertToItem(template));
                    continue;
            }
        }
        return new IntPair<List<AdItem2>, List<AdItem2>>(left, right);
    }

    public final AdItem2 convertToItem(EffectTemplate template) {
        AdItem2 item = new AdItem2();
        item.setAdUnitId(template.getId());
        item.setTitle(template.getTitle());
        item.setPackageName(template.getPackageName());
        // The item's description holds the template's third-party activity id.
        item.setDescription(template.getThirdpartyActivityId());
        item.setThirdpartyTemplateId(template.getThirdpartyTemplateId());
        item.setZipPath(template.getZipPath());
        item.setLegacy(template.getLegacy());
        item.setOrigin(template.getOrigin());
        // The gender is kept as a string tag, for example "1".
        item.setTag(String.valueOf(template.getGender()));
        return item;
    }

    @Override
    public SessionResult newSession(String templateId, String templatePath, boolean isDownloaded, boolean isApplied, int index) {
        return new SessionResult();
    }

    @Override
    public void release() {
        StickerManager.INSTANCE.clearCaches();
    }
}
