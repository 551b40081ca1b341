// Stand-in for the MIIT device id SDK (org.bun.mittmdid, not served): this device gives no OAID.
package org.bun.mittmdid.help;

public class MiitHelper {
    public static String getOAID() {
        return null;
    }
}
