// Stand-in for the ad-mediation runtime (org.lorvaria.mediation / org.trade.mediation), which is not served.
package org.lorvaria.mediation.baidu;

/** The network's app key from the mediation configuration; none is configured here. */
public class BaiduConfiguration {
    private static final BaiduConfiguration INSTANCE = new BaiduConfiguration();
    private String appKey;

    public static BaiduConfiguration getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return appKey;
    }
}
