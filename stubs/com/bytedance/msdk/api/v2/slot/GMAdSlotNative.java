// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    /** 1: express (the ad renders itself), 2: self-rendered by the app. */
    public final int adStyleType;
    public final int adCount;

    GMAdSlotNative(int adStyleType, int adCount) {
        this.adStyleType = adStyleType;
        this.adCount = adCount;
    }

    public static class Builder {
        private int adStyleType = 1;
        private int adCount = 1;

        public Builder setAdStyleType(int adStyleType) {
            this.adStyleType = adStyleType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(adStyleType, adCount);
        }
    }
}
