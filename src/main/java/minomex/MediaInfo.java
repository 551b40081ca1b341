/*
 * Serializable holder for one media entry's metadata: text fields, URLs, width, height, type and
 * sort order. Values come in through the long constructor, or through the flags variant that nulls
 * or falses chosen trailing arguments first. Only note has a setter. The class declares no
 * serialVersionUID, so Java computes one from the class shape, and adding or removing a field can
 * stop older serialized data from reading back.
 */
package minomex;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MediaInfo implements Serializable {

    public String title;

    public int type;

    public String thumbUrl;

    public String url;

    public String cover;

    public String pageTitle;

    public String subtitle;

    public String author;

    public int width;

    public String description;

    public int height;

    public int sortOrder;

    public String note;
    public String token;

    public int getWidth() {
        return this.width;
    }

    public String getNote() {
        return this.note;
    }

    /**
     * note is the only field that has a setter, although every field is public.
     */
    public void setNote(String valueStr) {
        this.note = valueStr;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public String getDescription() {
        return this.description;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getAuthor() {
        return this.author;
    }

    public int getHeight() {
        return this.height;
    }

    public int getType() {
        return this.type;
    }

    public String getCover() {
        return this.cover;
    }

    public String getToken() {
        return this.token;
    }

    public void setSelected(boolean selected) {
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Assigns the stored fields straight from the matching parameters with no checks, so null
     * strings and zero or negative sizes are kept as given.
     */
    public MediaInfo(String title, int type, String thumbUrl, String url, String cover, String pageTitle, String subtitle, String author, int width, String description, int height, int sortOrder, int exposed, String note, boolean selected, boolean asset, String tag, String token) {
        this.title = title;
        this.type = type;
        this.thumbUrl = thumbUrl;
        this.url = url;
        this.cover = cover;
        this.pageTitle = pageTitle;
        this.subtitle = subtitle;
        this.author = author;
        this.width = width;
        this.description = description;
        this.height = height;
        this.sortOrder = sortOrder;
        this.note = note;
        this.token = token;
    }

    // Parameters whose bit is set in flags fall back to their defaults.
    public MediaInfo(String title, int type, String thumbUrl, String url, String cover, String pageTitle, String subtitle, String author, int width, String description, int height, int sortOrder, int exposed, String note, boolean selected, boolean asset, String tag, String token, int flags, DefaultConstructorMarker marker) {
        // Bit n stands for the zero-based parameter at index n, and only bits 13 to 17 (note,
        // selected, asset, tag, token) are tested. Example: flags 8192 | 131072 = 139264 nulls
        // note and token and passes every other value through unchanged.
        this(title, type, thumbUrl, url, cover, pageTitle, subtitle, author, width, description, height, sortOrder, exposed, (flags & 8192) != 0 ? null : note, (flags & 16384) != 0 ? false : selected, (flags & 32768) != 0 ? false : asset, (flags & 65536) != 0 ? null : tag, (flags & 131072) != 0 ? null : token);
    }
}
