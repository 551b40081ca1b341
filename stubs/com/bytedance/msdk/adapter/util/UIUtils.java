// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {
    public static int getScreenWidth(Context context) {
        return com.bytedance.msdk.api.UIUtils.getScreenWidth(context);
    }
}
