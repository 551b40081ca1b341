package minomex;

import java.io.Serializable;

/**
 * One item of a feed list (a wallpaper of the wallpaper list): its ids, texts, cover and resource
 * url, and what the list shows about it.
 */
public class FeedItem implements Serializable {
    private final int id;
    private final int shopId;
    private final String title;
    private final String subTitle;
    private String tag;
    private String cover;
    private String url;
    private String desc;
    private int type;
    private String source;
    private String extra;
    private boolean top;
    private int count;
    private double score;
    private long time;

    public FeedItem(int id, int shopId, String title, String subTitle) {
        this.id = id;
        this.shopId = shopId;
        this.title = title;
        this.subTitle = subTitle;
    }

    /** The item's resource url; an item without one has nothing to show. */
    public final String getKey() {
        return url;
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getCover() {
        return cover;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setTop(boolean top) {
        this.top = top;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setScore(double score) {
        this.score = score;
    }

    public final void setTime(long time) {
        this.time = time;
    }
}
