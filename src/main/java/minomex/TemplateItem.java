/*
 * Holds one template entry as a Serializable object, built from explicit values, from two short
 * constructors, or from a JSON object. Every constructor ends in the 16-argument one. That
 * constructor stores the fields, sets position, and works out enabled from the position. The JSON
 * constructor then adds size, checksum, icon status, dimension, strategy and recId. Two items are
 * equal when their ids match, and most other members are plain getters and setters.
 */
package minomex;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class TemplateItem
        implements Serializable {

    public final String thumbnailUrl;
    public final int type;
    public final String iconUrl;
    public final String coverUrl;
    public final int topicId;
    /**
     * The default of 1 is always overwritten by the 16-argument constructor.
     */
    public int templateType = 1;
    public String id;
    public String title;
    public int position;
    public String path;
    public String localPath;
    public String previewUrl;
    public String subtitle;
    public boolean selected;
    public String strategy;
    public String fileMd5;
    public String recId; //推荐位id
    public String name;//模板名称
    public boolean premium;
    public int width;
    public int height;
    /**
     * The default of 1 survives only for items not built from JSON. The JSON constructor sets this
     * from optInt, which gives 0 when the key is missing.
     */
    public int dimension = 1;
    public int iconStatus;
    public boolean enabled;
    public final StickerCategory kind;
    public String origin;
    /**
     * Boxed so it can hold null, which the short constructors and the mask bridge produce.
     */
    public Integer collectStatus = 0;

    public TemplateItem(String id,
                        int topicId,
                        String title,
                        int type,
                        String previewUrl,
                        String subtitle,
                        String iconUrl,
                        String coverUrl,
                        String thumbnailUrl,
                        boolean selected,
                        String path,
                        StickerCategory kind,
                        int position,
                        int templateType,
                        String origin,
                        Integer collectStatus) {
        PayType payType = PayType.NONE;
        this.id = id;
        this.topicId = topicId;
        this.title = title;
        this.type = type;
        this.previewUrl = previewUrl;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.coverUrl = coverUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.selected = selected;
        this.path = path;
        this.kind = kind;
        this.collectStatus = collectStatus;
        // When EditorAppHelper reports this editor app, the stored position is forced to 0. The
        // check below still uses the position argument, not the stored field.
        if (EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.XINLV)) {
            this.position = 0;
        } else {
            this.position = position;
        }
        // A positive position makes enabled depend on FileUtils2.isAvailable(id). Zero or a
        // negative position makes the item enabled outright. Example: a JSON item with price 5
        // gets position 5 and is checked; a free one gets 0 and is enabled.
        if (position > 0) {
            enabled = FileUtils2.isAvailable(id);
        } else {
            enabled = true;
        }

        this.templateType = templateType;
        this.origin = origin;
    }

    // Bit 15 of the mask replaces collectStatus with null.
    public TemplateItem(String id,
                        int topicId,
                        String title,
                        int type,
                        String previewUrl,
                        String subtitle,
                        String iconUrl,
                        String coverUrl,
                        String thumbnailUrl,
                        boolean selected,
                        String path,
                        StickerCategory kind,
                        int position,
                        int templateType,
                        String origin,
                        Integer collectStatus,
                        int mask,
                        DefaultConstructorMarker marker) {
        // Other mask bits and the marker argument are not read. The extra trailing parameters only
        // keep this overload's signature distinct.
        this(id, topicId, title, type, previewUrl, subtitle, iconUrl, coverUrl, thumbnailUrl, selected, path, kind,
                position, templateType, origin, (mask & 0x8000) != 0 ? null : collectStatus);
    }

    public TemplateItem(String id, boolean premium) {
        // Position 0 makes the item enabled without a file check, and collectStatus ends up null.
        // premium is set after the delegation, because the main constructor does not take it.
        this(id, 0, "", 0,
                "",
                "", "", "", "",
                false, "", StickerCategory.NORMAL, 0, 1, null, null);
        this.premium = premium;
    }

    public TemplateItem(String id, String path, StickerCategory kind) {
        // Passing 32768 sets the collectStatus bit of the mask, so the item gets a null
        // collectStatus through the bridge constructor.
        this(id, 0, "", 0, "", "", "", "", "", false, path, kind, 0, 1, null, null, 32768, null);
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final String getFileMd5() {
        return fileMd5;
    }

    public final int getIconStatus() {
        return iconStatus;
    }

    public final void setFileMd5(String str) {
        fileMd5 = str;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final StickerCategory getKind() {
        return kind;
    }

    public final String getOrigin() {
        return origin;
    }

    @Override

    public boolean equals(Object other) {
        // Ids are compared with Preconditions3.areEqual. For an object that is not a TemplateItem,
        // Object.equals compares identity, so the result is false.
        if (other instanceof TemplateItem) {
            if (this == other) {
                return true;
            }
            String otherId = ((TemplateItem) other).id;
            return Preconditions3.areEqual(id, otherId);
        }
        return super.equals(other);
    }

    public final boolean getSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getTitle() {
        return title;
    }

    public final int getPosition() {
        return position;
    }

    public final boolean isPremium() {
        return premium;
    }

    public final int getHeight() {
        return height;
    }

    public final int getType() {
        return type;
    }

    public final int getWidth() {
        return width;
    }

    public final Integer getCollectStatus() {
        return collectStatus;
    }

    public final String getPreviewUrl() {
        return previewUrl;
    }

    public final String getRecId() {
        return recId;
    }

    public final int getTemplateType() {
        return templateType;
    }

    public final void setVisible(boolean z) {
    }

    public final void setPosition(int i) {
        position = i;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final int getTopicId() {
        return topicId;
    }

    public final void setIconStatus(int i) {
        iconStatus = i;
    }

    public final String getId() {
        return id;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setName(String str) {
        name = str;
    }

    public final String getStrategy() {
        return strategy;
    }

    public final void setPath(String str) {
        path = str;
    }

    public final String getPath() {
        return path;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setSubtitle(String str) {
        subtitle = str;
    }

    public final void setCollectStatus(Integer integer) {
        collectStatus = integer;
    }

    public final void setHeight(int i) {
        height = i;
    }

    public final void setWidth(int i) {
        width = i;
    }

    @Override

    public String toString() {
        // Shows recId under the label recommendId, and can print null for it when the JSON had no
        // recId.
        return "id = " + id + " , topicId = " + topicId + " , recommendId = " + recId + " , thumbnailUrl = " + thumbnailUrl + " , templateType = " + templateType;
    }

    public final void setTitle(String str) {
        title = str;
    }

    public final void setEnabled(boolean z) {
        enabled = z;
    }

    public TemplateItem(JSONObject jsonObject, int topicId, String type) {
        // The String parameter named type is stored as the title, and the int type is always 0.
        // Position comes from the price: isPayed 1 with price 0 or below gives 1, otherwise the
        // price itself. Examples: paid with price 0 gives 1, free with price 0 gives 0, price 3
        // gives 3. Keys missing from the JSON become "" or 0.
        this(
                jsonObject.optString("id"),
                topicId,
                type,
                0,
                "",
                jsonObject.optString("name"),
                "",
                jsonObject.optString("templateUrl"),
                jsonObject.optString("staticUrl"),
                false,
                "",
                StickerCategory.NORMAL,
                jsonObject.optInt("isPayed")==1&&jsonObject.optInt("price")<=0?1:jsonObject.optInt("price"),
                jsonObject.optInt("templateType"),
                jsonObject.optString("originUrl"),
                jsonObject.optInt("collectStatus"));
        // A missing key replaces the field's default of 1 with 0.
        dimension = jsonObject.optInt("dimension");
        // Only in debug builds, the whole JSON object and the parsed dimension are logged.
        if (LogConfig.isDebug()) {
            Log.i(LogConfig.getTag(), Preconditions3.concat("", jsonObject));
            Log.i(LogConfig.getTag(), Preconditions3.concat("dimension=", dimension));
        }
        jsonObject.optString("fileSize");

        int jsonWidth = jsonObject.optInt("width");
        // A missing, zero or negative width becomes 120, and height falls back to 160 the same
        // way.
        if (jsonWidth <= 0) {
            jsonWidth = 120;
        }
        width = jsonWidth;
        fileMd5 = jsonObject.optString("fileMd5");
        int jsonHeight = jsonObject.optInt("height");
        if (jsonHeight <= 0) {
            jsonHeight = 160;
        }
        height = jsonHeight;
        iconStatus = jsonObject.optInt("iconStatus");
        if (jsonObject.optInt("isPayed") == 1) {
            int payTypeValue = jsonObject.optInt("payType");
            PayType payType;
            if (payTypeValue != 0) {
                if (payTypeValue != 1) {
                    if (payTypeValue != 2) {
                        if (payTypeValue != 3) {
                            if (payTypeValue != 4) {
                                payType = PayType.NONE;

                            } else {
                                payType = PayType.INTEREST_AD;
                            }
                        } else {
                            payType = PayType.SHARE;
                        }
                    } else {
                        payType = PayType.SUBSCRIBE;
                    }
                } else {
                    payType = PayType.SUBSCRIBE;
                }
            } else {
                payType = PayType.NONE;
            }

        }
        // Passing null as the fallback makes these two fields null when the key is missing, unlike
        // the other strings, which default to "".
        strategy = jsonObject.optString("strategy", null);
        recId = jsonObject.optString("recId", null);
    }
}
