/*
 * Builds JSON request bodies, as strings, for classification list and tree queries. Each builder
 * adds its own fields, attaches a base_info object filled by BaseInfoProvider, and serializes the
 * result. The two list builders also add a version range for certain top-level ids through
 * putVersionRange. A single shared INSTANCE is exposed.
 */
package minomex;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestBuilder2 {
    public static final RequestBuilder2 INSTANCE = new RequestBuilder2();

    public final String buildTwoLevelListJson(Integer oneClassifyId, Integer twoClassifyId, Integer currentPage, Integer pageSize, Integer topSize) throws JSONException {
        JSONObject json = new JSONObject();
        // Missing classify ids are sent as -1. Null paging values are left out, because
        // JSONObject.put with a null value removes the key.
        json.put("oneClassifyId", oneClassifyId == null ? -1 : oneClassifyId.intValue());
        json.put("twoClassifyId", twoClassifyId != null ? twoClassifyId.intValue() : -1);
        json.put("currentPage", currentPage);
        json.put("pageSize", pageSize);
        json.put("topSize", topSize);
        if (oneClassifyId != null) {
            putVersionRange(oneClassifyId.intValue(), json);
        }
        JSONObject baseInfo = new JSONObject();
        BaseInfoProvider.getInstance().fillBaseInfo(baseInfo);
        json.put("base_info", baseInfo);
        String result = json.toString();
        return result;
    }

    public final String buildThreeLevelListJson(Integer oneClassifyId, Integer twoClassifyId, Integer threeClassifyId, Integer currentPage, Integer pageSize) throws JSONException {
        JSONObject json = new JSONObject();
        // Ids are put as given, so a null id is omitted rather than sent as -1.
        json.put("oneClassifyId", oneClassifyId);
        json.put("twoClassifyId", twoClassifyId);
        json.put("threeClassifyId", threeClassifyId);
        json.put("currentPage", currentPage);
        json.put("pageSize", pageSize);
        if (oneClassifyId != null) {
            putVersionRange(oneClassifyId.intValue(), json);
        }
        JSONObject baseInfo = new JSONObject();
        BaseInfoProvider.getInstance().fillBaseInfo(baseInfo);
        json.put("base_info", baseInfo);
        String result = json.toString();
        return result;
    }

    public final String buildRootTreeJson(Integer rootId, Integer oneClassifyId, Integer twoClassifyId) throws JSONException {
        JSONObject json = new JSONObject();
        // Each id is sent only when non-null. The body also carries the current time in
        // milliseconds and protoVersion 3.
        if (rootId != null) {
            json.put("rootId", rootId.intValue());
        }
        if (oneClassifyId != null) {
            json.put("oneClassifyId", oneClassifyId.intValue());
        }
        if (twoClassifyId != null) {
            json.put("twoClassifyId", twoClassifyId.intValue());
        }
        json.put("time", System.currentTimeMillis());
        JSONObject baseInfo = new JSONObject();
        BaseInfoProvider.getInstance().fillBaseInfo(baseInfo);
        json.put("base_info", baseInfo);
        json.put("protoVersion", 3);
        String result = json.toString();
        return result;
    }

    /**
     * Five ids (800000, 900000, 1000000, 1100000, 1200000) add versionStart 0 and versionEnd 1;
     * any other id adds nothing. Example: 900000 adds both keys, while 5 leaves the JSON
     * unchanged.
     */
    public final void putVersionRange(int i, JSONObject json) {
        try {
            switch (i) {
                case 800000:
                    json.put("versionStart", 0);
                    json.put("versionEnd", 1);
                    return;
                case 900000:
                    json.put("versionStart", 0);
                    json.put("versionEnd", 1);
                    return;
                case 1000000:
                    json.put("versionStart", 0);
                    json.put("versionEnd", 1);
                    return;
                case 1100000:
                    json.put("versionStart", 0);
                    json.put("versionEnd", 1);
                    return;
                case 1200000:
                    json.put("versionStart", 0);
                    json.put("versionEnd", 1);
                    return;
                default:
            }
        } catch (Throwable thrown) {
            // Any throwable from put reaches the caller as the same object, not wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because the cast is unchecked, this throws the original object. The RuntimeException
        // return type only lets the caller write throw.
        throw (T) thrown;
    }
}
