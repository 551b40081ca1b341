/*
 * Carries one ad's data as an AdInfo: a Builder holds the ad object and its deep-link, video and
 * time fields, build() wraps that same Builder, and each AdInfo getter reads a field through a
 * static Builder accessor. The wrapper keeps a reference to the Builder, not a copy, so a Builder
 * field changed after build() shows through the wrapper.
 */
package minomex;

import androidx.annotation.Nullable;

/**
 * 广告数据包装类
 */
public class AdDataWrapper implements AdInfo {

    /**
     * Read by every getter except getAdCount and isBidding; if it is null, those getters throw
     * NullPointerException when the static accessor dereferences it.
     */
    public Builder info;

    public AdDataWrapper(Builder info) {
        this.info = info;
    }

    /**
     * 获取广告个数 默认为1个
     *
     * @return int
     */
    @Override
    public int getAdCount() {
        return 1;
    }

    @Override
    public int getAdCount2() {
        // Unlike getAdCount, returns the Builder's adCount field, which stays 0 unless a caller
        // assigns it directly.
        return Builder.getAdCount2(info);
    }

    /**
     * 获取广告对象
     *
     * @return AdObject
     */
    @Override
    public AdObject getAdObject() {
        return Builder.getAdObject(info);
    }

    /**
     * 是否为视频
     *
     * @return boolean 默认为false
     */
    @Override
    public boolean isVideo() {
        return Builder.isVideo(info);
    }

    /**
     * 是否为竞价广告
     *
     * @return boolean 默认为false
     */
    @Override
    public boolean isBidding() {
        // Fixed at false; no Builder field feeds it.
        return false;
    }

    @Override
    public boolean isSupportDeepLink() {
        return Builder.getDeepLinkEnabled(info);
    }

    @Override
    public long getStartTime() {
        return Builder.getStartTime(info);
    }

    @Override
    public long getEndTime() {
        return Builder.getEndTime(info);
    }

    @Nullable
    @Override
    public String getDeepLinkUrl() {
        return Builder.getDeepLinkUrl(info);
    }

    public static final class Builder {
        public int adCount;
        @Nullable
        public String deepLinkUrl;
        public AdObject adObject;
        public boolean deepLinkEnabled;
        public boolean video;
        public long startTime;
        public long endTime;

        public Builder(AdObject adObject) {
            this.adObject = adObject;
        }

        /**
         * The only fluent setter; the other fields are public and are assigned directly before
         * build().
         */
        public final Builder setDeepLinkEnabled(boolean deepLinkEnabled) {
            this.deepLinkEnabled = deepLinkEnabled;
            return this;
        }

        public static String getDeepLinkUrl(Builder builder) {
            return builder.deepLinkUrl;
        }

        public static boolean getDeepLinkEnabled(Builder builder) {
            return builder.deepLinkEnabled;
        }

        public static long getStartTime(Builder builder) {
            return builder.startTime;
        }

        public static long getEndTime(Builder builder) {
            return builder.endTime;
        }

        public static AdObject getAdObject(Builder builder) {
            return builder.adObject;
        }


        public static int getAdCount2(Builder builder) {
            return builder.adCount;
        }

        public static boolean isVideo(Builder builder) {
            return builder.video;

        }

        public final AdDataWrapper build() {
            return new AdDataWrapper(this);
        }
    }


}
