package minomex;

import java.io.Serializable;

/**
 * Where a shared image comes from and the title of its share page; the saved page gets it as its
 * extra "extra_statistic" for its events.
 */
public class AdSessionHost implements Serializable {
    public String source;
    public boolean autoOpen;
    public String page;
    public String title;
    public String pageType;
    public String pageId;
    public String pageSource;
    public String imagePath;
    public String originalCachePath;
    public String category;
    public String itemId;
    public String contentType;
    public String contentId;
    public String section;
    public String subSection;
    public String extra;
}
