/*
 * Builds a Baidu network request info from an ad unit id and an app key for the mediation layer.
 * The key is resolved once in the constructor: it starts from BaiduConfiguration, and when
 * MediationInitializer.ief.efooe() returns true it is replaced by the BAIDU entry of the
 * TestAppKeyReader map, keeping the configured key if that entry is absent.
 */
package minomex;

import com.bytedance.msdk.adapter.baidu.BaiduNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.lorvaria.mediation.baidu.BaiduConfiguration;
import org.lorvaria.mediation.initializer.TestAppKeyReader;
import org.trade.mediation.runtime.MediationInitializer;

public final class BaiduRequestAdapter extends BaseRequestAdapter {

    public BaiduRequestAdapter(String id) {
        // The third argument is always null; createRequestInfo reads back only the id and the
        // resolved app key.
        super(id, resolveAppKey(id), null);
    }

    private static String resolveAppKey(String id) {
        Preconditions3.checkParameter(id, StringDecoder.decode(""));

        String baiduKey = BaiduConfiguration.getInstance().getAppKey();
        Preconditions3.checkValue(baiduKey, StringDecoder.decode(""));

        // the test key reader may replace the configured key
        if (MediationInitializer.ief.efooe()) {
            Object key = TestAppKeyReader
                    .idoelf(MediationInitializer.ief.idjiwls())
                    .getOrDefault(TestAppKeyReader.TestAppKeyOf.BAIDU, baiduKey);
            Preconditions3.checkValue(key, StringDecoder.decode(""));
            // The cast requires the map value to be a String, or a ClassCastException is thrown
            // here.
            baiduKey = (String) key;
        }
        return baiduKey;
    }

    @Override
    public GMNetworkRequestInfo createRequestInfo() {
        return new BaiduNetworkRequestInfo(
                getId(),
                getAppKey()
        );
    }
}
