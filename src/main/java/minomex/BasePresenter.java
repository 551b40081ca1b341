package minomex;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * A preview page's presenter for one AI feature (its sub-module): the style items the page lists,
 * which one is chosen, the request for the chosen style, saving the result and the page's events.
 */
public abstract class BasePresenter {
    private final String subModule;
    private final ArrayList<AdItem2> items = new ArrayList<>();
    private int selectedIndex;
    private int itemIndex;

    public BasePresenter(String subModule) {
        this.subModule = subModule;
    }

    public String getSubModule() {
        return subModule;
    }

    public ArrayList<AdItem2> getItems() {
        return items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    /** The source the page's events name: the sub-module the page was opened for. */
    public String id() {
        return subModule;
    }

    public abstract SessionResult buildOptions();

    public abstract AdItem2 resolveItem(List<TemplateItem> templates);

    public abstract String parseRequest(ApiRequest request);

    public abstract void shareImages(Activity activity, boolean needUseWatermark, List<String> images,
            String templateId, AdItem2 item);

    public abstract int getTemplateType();

    public abstract int getDefaultIndex();

    public abstract int getCurrentIndex();

    public abstract boolean getPreviewable();

    public abstract boolean getNeedUseWatermark();

    public abstract String getEventTag();

    public abstract int getUiMode();

    public abstract boolean getAutoSave();

    public abstract boolean getPreviewMode();

    public abstract void reportList(AdItem2 item, String sourceId);

    public abstract void reportClose(AdItem2 item, String sourceId);

    public abstract void reportUnlock(AdItem2 item, String sourceId);

    public abstract void reportSave(AdItem2 item, String sourceId, String itemId);

    public abstract void reportSaveSuccess();

    public abstract void reportSaveFail(String reason);
}
