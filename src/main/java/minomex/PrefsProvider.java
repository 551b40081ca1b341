/*
 * Opens the template_share_pref SharedPreferences in private mode from the SDK context.
 * TemplateRepository wraps the shared INSTANCE in a lazy, so this lookup runs once, on the first
 * getPrefs call.
 */
package minomex;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public static final PrefsProvider INSTANCE = new PrefsProvider();

    public PrefsProvider() {
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        return AppSdk.getContext().getSharedPreferences("template_share_pref", 0);
    }
}
