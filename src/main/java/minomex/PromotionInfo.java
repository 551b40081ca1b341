package minomex;

import android.content.Context;

/** An operator's promotion: a picture linking to a page. */
public class PromotionInfo {
    private final String url;
    private final Float ratio;

    public PromotionInfo(String url, Float ratio) {
        this.url = url;
        this.ratio = ratio;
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
