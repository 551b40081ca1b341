// Stand-in for the ad-mediation runtime (org.lorvaria.mediation / org.trade.mediation), which is not served.
package org.lorvaria.mediation.initializer;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

/** Test app keys per network, kept in the prefs file "mediation_test_keys"; empty unless set. */
public class TestAppKeyReader {
    public enum TestAppKeyOf {
        BAIDU,
        GDT
    }

    public static Map<TestAppKeyOf, String> idoelf(Context context) {
        Map<TestAppKeyOf, String> keys = new EnumMap<>(TestAppKeyOf.class);
        for (TestAppKeyOf network : TestAppKeyOf.values()) {
            String key = context.getSharedPreferences("mediation_test_keys", Context.MODE_PRIVATE).getString(network.name(), null);
            if (key != null) {
                keys.put(network, key);
            }
        }
        return keys;
    }
}
