package minomex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The operator's floating ad on the promotion tab: the provider holds the ad currently to show,
 * set when one is received.
 */
public final class AdManager {
    public static final AdManager instance = new AdManager();

    private final Provider provider = new Provider();

    public Provider getProvider() {
        return provider;
    }

    public static final class Provider {
        private volatile AdItem currentAd;

        public AdItem getCurrentAd() {
            return currentAd;
        }

        public void setCurrentAd(AdItem ad) {
            currentAd = ad;
        }

        /** An AI feature's photo, saved under its key (the file's path). */
        public Bitmap getBitmap(Activity activity, String key) {
            return BitmapFactory.decodeFile(key);
        }

        /** The photo blurred: scaled down by the radius and smoothly back up. */
        public Bitmap blur(Activity activity, Bitmap bitmap, int radius) {
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / radius),
                    Math.max(1, bitmap.getHeight() / radius), true);
            return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        }
    }

    /**
     * A floating ad: its picture, where a tap leads (action 0 opens the deep link or else the url,
     * 1 routes the url in the app), its width as a share of the screen's, how high above the bottom
     * it floats as a share of the screen's height, and its picture's aspect (0 when unknown).
     */
    public static final class AdItem {
        private final String imageUrl;
        private final String url;
        private final String deepLink;
        private final int actionType;
        private final float widthScale;
        private final float heightScale;
        private final int ratioWidth;
        private final int ratioHeight;

        public AdItem(String imageUrl, String url, String deepLink, int actionType, float widthScale,
                      float heightScale, int ratioWidth, int ratioHeight) {
            this.imageUrl = imageUrl;
            this.url = url;
            this.deepLink = deepLink;
            this.actionType = actionType;
            this.widthScale = widthScale;
            this.heightScale = heightScale;
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
        }

        /** An ad shows only with a picture. */
        public boolean hasAd() {
            return imageUrl != null && !imageUrl.isEmpty();
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public int getActionType() {
            return actionType;
        }

        public float getWidthScale() {
            return widthScale;
        }

        public float getHeightScale() {
            return heightScale;
        }

        public int getRatioWidth() {
            return ratioWidth;
        }

        public int getRatioHeight() {
            return ratioHeight;
        }
    }

    public static final AdManager INSTANCE = instance;

    /** The interstitial ad type (AdPlacementHelper) shown on an AI effect's result page. */
    public int getInterstitialPlacement(String type) {
        return "multi_face_fusion".equals(type) ? 88 : 76;
    }

    /** The native banner ad type (AdPlacementHelper) of an AI effect's result page. */
    public int getPlacementId(String type) {
        switch (type) {
            case "magic_face": return 102;
            case "magic_age": return 103;
            case "magic_fusion": return 104;
            case "magic_gender": return 106;
            case "multi_face_fusion": return 89;
            default: return 75;
        }
    }

    // The AI features' reward ads (BaseRewardFragment): each type shows the one reward placement the
    // code names, preloaded by RewardAdManager. Nothing in the tree prepares a type beyond that or
    // listens for these ads here, so a page's prepare and its clearing of the listeners do nothing.
    public String getRewardPlacement(String type, boolean younger) {
        return "PICKU2_CARTOON_FACE_Reward_VC8";
    }

    public void prepareType(String type) {
    }

    public void preloadType(String type) {
        RewardAdManager.preloadAd(getRewardPlacement(type, false));
    }

    public void setListener(InterstitialAd.Listener listener) {
    }

    public void setCallback(AdCacheController.Listener callback) {
    }
}
