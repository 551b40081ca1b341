/*
 * Callback that receives a context and a string when navigation is requested.
 */
package minomex;

import android.content.Context;

public interface NavigateListener {
    void onNavigate(Context context, String str);
}
