// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.api.nativeAd;

import java.util.Map;

/** Download details of an app ad; the placeholder ads carry none. */
public class TTNativeAdAppInfo {
    public String getAppName() { return null; }

    public String getAuthorName() { return null; }

    public long getPackageSizeBytes() { return 0L; }

    public String getPermissionsUrl() { return null; }

    public Map<String, String> getPermissionsMap() { return null; }

    public String getPrivacyAgreement() { return null; }

    public String getVersionName() { return null; }
}
