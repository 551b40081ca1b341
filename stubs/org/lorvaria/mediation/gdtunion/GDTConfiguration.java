// Stand-in for the ad-mediation runtime (org.lorvaria.mediation / org.trade.mediation), which is not served.
package org.lorvaria.mediation.gdtunion;

/** The network's app key from the mediation configuration; none is configured here. */
public class GDTConfiguration {
    private static final GDTConfiguration INSTANCE = new GDTConfiguration();
    private String appKey;

    public static GDTConfiguration getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return appKey;
    }
}
