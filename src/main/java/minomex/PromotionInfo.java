package minomex;

import android.content.Context;

/**
 * An operator's promotion: a picture linking to a page, with its name and category (the badge a
 * tile shows); the link may be kept url-encoded.
 */
public class PromotionInfo {
    private final String url;
    private final Float ratio;
    private final String name;
    private final String category;
    private final String link;
    private final boolean encoded;

    public PromotionInfo(String url, Float ratio) {
        this(url, ratio, null, null, null, false);
    }

    public PromotionInfo(String url, Float ratio, String name, String category, String link, boolean encoded) {
        this.url = url;
        this.ratio = ratio;
        this.name = name;
        this.category = category;
        this.link = link;
        this.encoded = encoded;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getLink() {
        return link;
    }

    public boolean isEncoded() {
        return encoded;
    }

    /** A deep link opens its page in the app; any other link opens in the browser. */
    public void open(Context context, String link) {
        if (DeepLinkRouter.isDeepLink(link)) {
            DeepLinkRouter.open(link, context, null);
        } else {
            AdNavigator.instance.openLink(context, null, link);
        }
    }

    public String getUrl() {
        return url;
    }

    /** Width over height of its picture; 0 or less when unknown. */
    public Float getRatio() {
        return ratio;
    }

    public void trackClick(Context context, String from) {
        EventReporter.reportBrief("promotion_click", url, from, null, null);
    }
}
