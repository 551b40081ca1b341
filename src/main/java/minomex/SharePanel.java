package minomex;

import java.util.List;

/** The saved page's share panel (the header row of SavedPageAdapter) and what it asks of the page. */
public final class SharePanel {
    private SharePanel() {
    }

    public interface ShareCallback {
        List<ShareTarget> getShareTargets();

        /** The panel's entries: "set as background" first when the image allows it, then the apps. */
        List<ShareTarget> getShareItems();

        boolean hasReward();

        /** The path of the image to share: the re-saved one once the watermark is removed. */
        String getShareText(boolean op);

        void reportShareEvent(String shareType, String shareTarget);

        void onShareMore();

        void onShareTargetClick(ShareTarget shareTarget);

        void onWatermarkAction(boolean success, String sticker);

        void watchRewardAd(String sticker);

        void onEmptyHook();

        void reportPageDuration();

        void preloadReward(String placement);

        void setSource(String title, String path);

        void setPageInfo(AdSessionHost sessionInfo);

        void setPremium(boolean isPremium);

        boolean isPremium();

        void openPurchase();

        void setAdOffset(int offset);

        float getBannerHeight();

        void setupStyle();

        boolean isUnlocked();

        PageStyle getPageStyle();

        void refresh();
    }
}
