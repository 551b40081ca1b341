// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    public final int timeOut;

    GMAdSlotSplash(int timeOut) {
        this.timeOut = timeOut;
    }

    public static class Builder {
        private int timeOut = 3000;

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(timeOut);
        }
    }
}
