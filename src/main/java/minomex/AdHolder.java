package minomex;

/**
 * An ad placed in a list: its kind and the ad.
 */
public class AdHolder {
    public final int type;
    public final AdInfo adInfo;

    public AdHolder(int type, AdInfo adInfo) {
        this.type = type;
        this.adInfo = adInfo;
    }

    public int getType() {
        return type;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
