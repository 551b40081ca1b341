/*
 * Static helpers around the ad mediation SDK. Two read the pre-ecpm price from the show-ecpm info
 * of a loaded ad, and two read its ad-network rit id. runWhenConfigLoaded defers an action until
 * the SDK config has loaded. If it cannot run the action at once, it registers a
 * GMSettingConfigCallback that goes through runAction. It then returns a Cancellable that
 * unregisters that same callback through removeConfigCallback. Every public method first passes
 * its argument to Preconditions3.checkNotNullParameter.
 */
package minomex;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MediationAdUtils
{

    /**
     * Returns null when the ad has no show-ecpm info or no pre-ecpm string. Otherwise it returns
     * whatever PriceParser.parse makes of that string.
     */
    public static final Double getPreEcpmValue(TTLoadBase tTLoadBase)
    {
        Preconditions3.checkNotNullParameter(tTLoadBase,StringDecoder.decode(""));
        GMAdEcpmInfo gMAdEcpmInfo = tTLoadBase.getShowEcpm();
        Double value = null;
        if (gMAdEcpmInfo != null)
        {
            String s = gMAdEcpmInfo.getPreEcpm();
            value = null;
            if (s != null)
            {
                value = PriceParser.parse(s);
            }
        }

        return value;
    }

    /**
     * Same lookup as getPreEcpmValue, applied to a native ad.
     */
    public static final Double getNativePreEcpmValue(GMNativeAd gMNativeAd)
    {
        Preconditions3.checkNotNullParameter(gMNativeAd,StringDecoder.decode(""));
        GMAdEcpmInfo gMAdEcpmInfo = gMNativeAd.getShowEcpm();
        Double value = null;
        if(gMAdEcpmInfo != null)
        {
            String s = gMAdEcpmInfo.getPreEcpm();
            value = null;
            if(s != null)
            {
                value = PriceParser.parse(s);
            }
        }

        return value;
    }
    static
    {
        StringDecoder.decode("");
    }
    /**
     * Returns null when the native ad has no show-ecpm info.
     */
    public static final String getNativeAdNetworkRitId(GMNativeAd gMNativeAd)
    {
        Preconditions3.checkNotNullParameter(gMNativeAd,StringDecoder.decode(""));
        GMAdEcpmInfo gMAdEcpmInfo = gMNativeAd.getShowEcpm();
        return gMAdEcpmInfo != null ? gMAdEcpmInfo.getAdNetworkRitId() : null;
    }

    /**
     * Returns null when the ad has no show-ecpm info.
     */
    public static final String getAdNetworkRitId(TTLoadBase tTLoadBase)
    {
        Preconditions3.checkNotNullParameter(tTLoadBase,StringDecoder.decode(""));
        GMAdEcpmInfo gMAdEcpmInfo = tTLoadBase.getShowEcpm();
        return gMAdEcpmInfo != null ? gMAdEcpmInfo.getAdNetworkRitId() : null;
    }

    public static final void removeConfigCallback(GMSettingConfigCallback gMSettingConfigCallback)
    {
        Preconditions3.checkNotNullParameter(gMSettingConfigCallback,StringDecoder.decode(""));
        GMMediationAdSdk.unregisterConfigCallback(gMSettingConfigCallback);
    }

    public static final void runAction(Function0<Unit> action)
    {
        Preconditions3.checkNotNullParameter(action,StringDecoder.decode(""));
        action.invoke();
    }

    // Runs the action now if the mediation config is loaded, otherwise once it finishes loading.
    public static final Cancellable runWhenConfigLoaded(Function0<Unit> action)
    {
        Preconditions3.checkNotNullParameter(action,StringDecoder.decode(""));
        if(GMMediationAdSdk.configLoadSuccess())
        {
            action.invoke();
            // The action already ran, so there is nothing to unregister; an empty Cancellable is
            // returned.
            return Cancellable.empty();
        } else
        {

            // The callback is held in a local so the returned Cancellable unregisters this exact
            // instance.
            GMSettingConfigCallback gMSettingConfigCallback = () -> runAction(action);
            GMMediationAdSdk.registerConfigCallback(gMSettingConfigCallback);
            return () -> removeConfigCallback(gMSettingConfigCallback);
        }
    }
}
