/*
 * Holds one ad entry as public, mutable fields with plain getters and setters; each string field
 * starts as a non-null empty value, but any setter may store null. Two pairs of accessors share
 * storage: the id and the unit id both use adUnitId, and the name and the title both use title, so
 * writing through one name changes what the other returns.
 */
package minomex;

public final class AdItem2 {
    /**
     * Defaults to 0 until setStatus is called.
     */
    public int status;
    public String adUnitId = "";
    public String packageName = "";
    public String title = "";
    public String description = "";
    public String url = "";
    public String imageUrl = "";
    public String tag = "";
    /**
     * Defaults to 0 until setIcon is called.
     */
    public int icon;

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return status;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }

    public final void setReserved(String reserved) {
    }

    public final void setLegacy(String legacy) {
    }

    /** The item's id is kept as its unit id. */
    public final String getId() {
        return adUnitId;
    }

    /**
     * Writes the same field as setAdUnitId, so a later getAdUnitId or getId returns this value.
     */
    public final void id(String id) {
        this.adUnitId = id;
    }

    public final void setIcon(int icon) {
        this.icon = icon;
    }

    /** The shown name is the title. */
    public final void setName(String name) {
        this.title = name;
    }
}
