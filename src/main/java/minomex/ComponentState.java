package minomex;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether a component of the app is left enabled.
 */
public final class ComponentState {

    public static boolean isEnabled(Class<?> component, Context context) {
        int state = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, component));
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }
}
