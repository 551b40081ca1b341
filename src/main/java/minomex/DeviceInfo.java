/*
 * Holds a device identifier and an ad-tracking-limit flag filled by loadDeviceInfo through
 * reflection, plus three plain text fields with getters. loadDeviceInfo skips the lookup and
 * returns true when deviceId is already non-empty. Any reflective failure sets deviceId to an
 * empty string and returns false, so the next call tries again.
 */
package minomex;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceInfo {
    public String deviceId = null;
    public boolean limitAdTracking = false;
    // what the home feed's user card shows of the signed-in user
    public String title;
    public String subtitle;
    public String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    // reads both values reflectively from an info object obtained for the context
    public boolean loadDeviceInfo(Context context) {
        // Only a null or empty deviceId triggers the lookup, so a successful result is reused by
        // later calls.
        if (TextUtils.isEmpty(deviceId)) {
            try {
                Class <?> aClass = Class.forName(StringDecoder.decode(""));
                Method method = aClass.getMethod(StringDecoder.decode(""), Context.class);
                Object info = method.invoke(null, context);
                Class <?> clazz = Class.forName(StringDecoder.decode(""));
                Method idMethod = clazz.getMethod(StringDecoder.decode(""));
                Method trackingMethod = clazz.getMethod(StringDecoder.decode(""));
                deviceId = (String) idMethod.invoke(info);
                // Unboxing throws if the method returns null, and that exception lands in the
                // catch below.
                limitAdTracking = (boolean) trackingMethod.invoke(info);
            } catch (Exception e) {
                deviceId = "";
                return false;
            }
        }
        return true;
    }
}
