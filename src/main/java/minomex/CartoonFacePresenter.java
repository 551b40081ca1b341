/*
 * Drives a cartoon-face preview screen with four choices. Id "0" is the original image, and ids
 * "1", "2" and "3" map to the cartoon_face, cartoon_face_3d and cartoon_face_two_dimensional
 * sub-modules. subModule is shared state: parseRequest sets it from the request type, resolveItem
 * and reportList overwrite it from the chosen item, and the report and template-type methods read
 * it. buildOptions fills the base item list, which resolveItem then indexes by position. Every
 * report sends the "cartoon" event tag with a suffix.
 */
package minomex;

import android.app.Activity;

import com.rouandroid.gprojects.R;

import java.util.ArrayList;
import java.util.List;

public final class CartoonFacePresenter extends BasePresenter {
    public String subModule;

    public CartoonFacePresenter(String subModule) {
        super(subModule);
        this.subModule = subModule;
    }

    @Override
    public void reportClose(AdItem2 item, String sourceId) {
        // The style name is "origin" for the original-image item and the unlock key of the current
        // subModule otherwise; a null item sends a null item id.
        String event = Preconditions3.concat(getEventTag(), "_close");
        // id 为 "0" 的条目代表原图
        String styleName = Preconditions3.safeEquals(item == null ? null : item.getId(), "0") ? "origin"
                : UnlockTypes.INSTANCE.getKey(subModule);
        AdAnalytics.track("fun_preview_page", sourceId, event, null, null, null, null, null,
                item != null ? item.getId() : null, null, styleName, null, null, null, null, null, null, 129784, null);
    }

    @Override
    public void shareImages(Activity activity, boolean needUseWatermark, List<String> images, String templateId,
            AdItem2 item) {
        // Saving needs a non-null activity and at least two images; the image at index 1 is passed
        // before the one at index 0.
        if (images != null && images.size() > 1 && activity != null) {
            SaveParams params = new SaveParams();
            params.styleName = Preconditions3.safeEquals(item == null ? null : item.getId(), "0") ? "origin"
                    : UnlockTypes.INSTANCE.getKey(subModule);
            params.source = Preconditions3.concat(getEventTag(), "_fun");
            params.templateId = templateId;
            params.needUseWatermark = needUseWatermark;
            params.id = subModule;
            params.type = 1;
            ImageSaver saver = ImageSaver.INSTANCE;
            if (saver != null) {
                saver.save(activity, CollectionUtils.getOrNull(images, 1), CollectionUtils.getOrNull(images, 0),
                        params, subModule);
            }
            reportSaveSuccess();
        } else {
            // With a live activity, reaching this branch means fewer than two images, which gives
            // original_image_fail. A null, finishing or destroyed activity gives page_close.
            reportSaveFail(activity != null && !activity.isFinishing() && !activity.isDestroyed()
                    ? images != null && images.size() > 1 ? "watermark_fail" : "original_image_fail" : "page_close");
        }
    }

    @Override
    public AdItem2 resolveItem(List<TemplateItem> templates) {
        subModule = getSubModule();
        String module = getSubModule();
        int index;
        // The index equals the item id that buildOptions places at that position. For example,
        // cartoon_face_3d selects index 2, which is the item with id "2", and any other module,
        // cartoon_face included, selects index 1.
        switch (module) {
            case "cartoon_face_3d":
                index = 2;
                break;
            case "cartoon_face_two_dimensional":
                index = 3;
                break;
            default:
                index = 1;
                break;
        }
        setSelectedIndex(index);
        // The list needs at least index + 1 entries, which buildOptions provides with four.
        // reportList then rewrites subModule from the chosen item's id.
        AdItem2 item = (AdItem2) getItems().get(getSelectedIndex());
        reportList(item, id());
        return item;
    }

    @Override
    public void reportUnlock(AdItem2 item, String sourceId) {
        String event = Preconditions3.concat(getEventTag(), "_unlock");
        String styleName = Preconditions3.safeEquals(item == null ? null : item.getId(), "0") ? "origin"
                : UnlockTypes.INSTANCE.getKey(subModule);
        AdAnalytics.track("fun_preview_page", sourceId, event, null, null, null, null, null,
                item != null ? item.getId() : null, null, styleName, null, null, null, null, null, null, 129784, null);
    }

    @Override
    public int getTemplateType() {
        String module = this.subModule;
        // Unknown sub-modules fall back to the plain cartoon type, the same as cartoon_face.
        switch (module) {
            case "cartoon_face_two_dimensional":
                return CartoonTypes.getTwoDimensionalType();
            case "cartoon_face":
                return CartoonTypes.getCartoonType();
            case "cartoon_face_3d":
                return CartoonTypes.getCartoon3dType();
            default:
                return CartoonTypes.getCartoonType();
        }
    }

    @Override
    public void reportSaveFail(String reason) {
        AdAnalytics.report("fun_preview_page", "save_fail", reason, null, null, null, null,
                UnlockTypes.INSTANCE.getKey(subModule), "save", null, null);
    }

    @Override
    public int getDefaultIndex() {
        return getSelectedIndex();
    }

    @Override
    public int getCurrentIndex() {
        return getItemIndex();
    }

    @Override
    public String parseRequest(ApiRequest request) {
        try {
            String type = request.getType();
            String module;
            // Type "2" selects the 3d module, "3" the two-dimensional one, and anything else the
            // plain cartoon module. Only the first template's path is sent, and the model id is
            // always looked up for cartoon_face whatever the type.
            switch (type) {
                case "2":
                    module = "cartoon_face_3d";
                    break;
                case "3":
                    module = "cartoon_face_two_dimensional";
                    break;
                default:
                    module = "cartoon_face";
                    break;
            }
            subModule = module;
            return ChangeFaceApi.INSTANCE.requestMagicFace(request.getType(),
                    ((TemplateItem) request.getTemplates().get(0)).getPath(), null,
                    ModelConfig.INSTANCE.getModelId("cartoon_face"), false);
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, passes to the caller unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public void reportSave(AdItem2 item, String sourceId, String itemId) {
        String event = Preconditions3.concat(getEventTag(), "_save");
        String styleName = Preconditions3.safeEquals(item == null ? null : item.getId(), "0") ? "origin"
                : UnlockTypes.INSTANCE.getKey(subModule);
        AdAnalytics.track("fun_preview_page", sourceId, event, null, null, null, null, null,
                item != null ? item.getId() : null, itemId, styleName, null, null, null, null, null, null, 129272, null);
    }

    @Override
    public void reportList(AdItem2 item, String sourceId) {
        // Unlike the other report methods, this one reads the item's id directly, so item must not
        // be null.
        String itemId = item.getId();
        String origin = "origin";
        String module;
        // Ids "1" to "3" map back to their sub-modules. "0" and unknown ids set subModule to
        // "origin", and later reports use that value when they look up the unlock key.
        switch (itemId) {
            case "1":
                module = "cartoon_face";
                break;
            case "2":
                module = "cartoon_face_3d";
                break;
            case "3":
                module = "cartoon_face_two_dimensional";
                break;
            default:
                module = "origin";
                break;
        }
        subModule = module;
        String event = Preconditions3.concat(getEventTag(), "_list");
        // For id "0" the literal "origin" is sent instead of an unlock key.
        String styleName = !Preconditions3.safeEquals(item.getId(), "0")
                ? UnlockTypes.INSTANCE.getKey(subModule) : origin;
        AdAnalytics.track("fun_preview_page", sourceId, event, null, null, null, null, null,
                item.getId(), null, styleName, null, null, null, null, null, null, 129784, null);
    }

    @Override
    public void reportSaveSuccess() {
        AdAnalytics.report("fun_preview_page", Preconditions3.concat(getEventTag(), "_save_success"),
                null, null, null, null, null, UnlockTypes.INSTANCE.getKey(subModule), "save", null, null);
    }

    @Override
    public SessionResult buildOptions() {
        // The items are created only on the first call, so later calls return the same list
        // without adding duplicates.
        if (!getItems().isEmpty()) {
            SessionResult result = new SessionResult();
            result.setItems(getItems());
            return result;
        }
        ArrayList<AdItem2> items = getItems();
        // Items are appended in id order "0" to "3", so each item's position equals its id, which
        // is what resolveItem relies on.
        AdItem2 nowItem = new AdItem2();
        nowItem.id("0");
        nowItem.setIcon(R.drawable.icon_cartoon_face_now);
        nowItem.setName(AppSdk.getContext().getString(R.string.now));
        items.add(nowItem);
        ArrayList<AdItem2> items1 = getItems();
        AdItem2 cartoonItem = new AdItem2();
        cartoonItem.id("1");
        cartoonItem.setIcon(R.drawable.icon_cartoon_face1);
        cartoonItem.setName(AppSdk.getContext().getString(R.string.cartoon_face));
        items1.add(cartoonItem);
        ArrayList<AdItem2> items2 = getItems();
        AdItem2 cartoon3dItem = new AdItem2();
        cartoon3dItem.id("2");
        cartoon3dItem.setIcon(R.drawable.icon_cartoon_face1_3d);
        cartoon3dItem.setName(AppSdk.getContext().getString(R.string.cartoon_face_3d));
        items2.add(cartoon3dItem);
        ArrayList<AdItem2> items3 = getItems();
        AdItem2 animeItem = new AdItem2();
        animeItem.id("3");
        animeItem.setIcon(R.drawable.icon_cartoon_ac);
        animeItem.setName(AppSdk.getContext().getString(R.string.cartoon_face_ac));
        items3.add(animeItem);
        SessionResult result = new SessionResult();
        result.setItems(getItems());
        return result;
    }

    @Override
    public boolean getPreviewable() {
        return true;
    }

    @Override
    public boolean getNeedUseWatermark() {
        return true;
    }

    @Override
    public String getEventTag() {
        return "cartoon";
    }

    @Override
    public int getUiMode() {
        return 1;
    }

    @Override
    public boolean getAutoSave() {
        return true;
    }

    @Override
    public boolean getPreviewMode() {
        return false;
    }

    // 重新抛出异常而无需在方法签名中声明
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(...), but the method never
        // returns normally.
        throw (T) thrown;
    }
}
