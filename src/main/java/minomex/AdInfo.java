package minomex;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

/**
 * A loaded native ad (null before one has loaded) with the context it belongs to.
 */
public class AdInfo {
    public final Context context;
    public final GMNativeAd nativeAd;

    public AdInfo(Context context, GMNativeAd nativeAd) {
        this.context = context;
        this.nativeAd = nativeAd;
    }
}
