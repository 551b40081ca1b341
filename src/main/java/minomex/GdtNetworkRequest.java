/*
 * Builds the GDT network request. The app key is worked out before the base constructor runs. It
 * starts as the key from GDTConfiguration and, when the mediation initializer's check passes, is
 * replaced by the GDT entry from the test key table. That entry falls back to the configured key
 * if the table has none.
 */
package minomex;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.lorvaria.mediation.gdtunion.GDTConfiguration;
import org.lorvaria.mediation.initializer.TestAppKeyReader;
import org.trade.mediation.runtime.MediationInitializer;

public final class GdtNetworkRequest extends BaseRequestAdapter {

    public GdtNetworkRequest(String appId) {
        // resolveAppKey must be static because it runs before the superclass constructor.
        super(appId, resolveAppKey(appId), null);
    }

    private static String resolveAppKey(String appId) {
        // A null app id or a null configured key makes the precondition checks fail before any
        // request is built.
        Preconditions3.checkNotNull(appId, StringDecoder.decode(""));
        String key = GDTConfiguration.getInstance().getAppKey();
        Preconditions3.checkNotNullValue(key, StringDecoder.decode(""));
        if (MediationInitializer.ief.efooe()) {
            Object raw = TestAppKeyReader.idoelf(MediationInitializer.ief.idjiwls())
                    .getOrDefault(TestAppKeyReader.TestAppKeyOf.GDT, key);
            Preconditions3.checkNotNullValue(raw, StringDecoder.decode(""));
            // The table value is cast to String, so a non-String entry would throw
            // ClassCastException.
            key = (String) raw;
        }
        return key;
    }

    @Override
    public GMNetworkRequestInfo createRequestInfo() {
        return new GdtNetworkRequestInfo(getId(), getAppKey());
    }
}
