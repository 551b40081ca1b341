/*
 * Feed response fields, with helpers that default the fallback code to "0", map the outcome to a
 * status number and read the enabled flag.
 */
package minomex;

public class FeedResult extends BaseResult {
    public String version;
    public String name;
    public String token;
    public String channel;
    public String apiUrl;
    public String appKey;
    public String enabledFlag;
    public String fallbackCode;
    public String note = "";

    public String getFallbackCode() {
        if (fallbackCode == null) {
            return "0";
        } else {
            return fallbackCode;
        }
    }

    /**
     * Success with a token gives 1 and success without one gives 2. An APPKEY_ERROR failure gives
     * 3, and any other failure gives 2.
     */
    public int getStatus() {
        if (this.success) {
            if (StringUtil.isEmpty(token)) {
                return 2;
            } else {
                return 1;
            }
        } else {
            if ("APPKEY_ERROR".equals(this.errorCode)) {
                return 3;
            } else {
                return 2;
            }
        }
    }

    public boolean isEnabled() {
        // Only the exact string "1" enables; null or "true" do not.
        return "1".equals(enabledFlag);
    }
}
