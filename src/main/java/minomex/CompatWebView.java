/*
 * A WebView subclass that applies version-specific adjustments through reflection when it is
 * built, and configures its own settings. initWorkarounds runs three steps in order: a reflective
 * WebView method call limited to API 11 to 16, WebSettingsHelper.configure on the settings, then
 * an accessibility state change limited to API 17. Each step catches and discards its own
 * exceptions, so one failing step does not stop the later steps or the constructor.
 */
package minomex;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * @ClassName CompatWebView
 * @Description 兼容的WebView
 */
public class CompatWebView extends WebView {

    public CompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs from the constructor, so the fields of any subclass are still unset while the
        // workarounds execute.
        initWorkarounds();
    }

    public final boolean applyLegacyWorkaround() {
        try {
            // The method returns true whenever the call is attempted on API 11 to 16.
            // invokeWebViewMethod swallows its own failures, so true does not mean the call took
            // effect.
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return false;
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) return false;

            // Only applied on API 11 to 16
            invokeWebViewMethod(StringDecoder.decode(""), StringDecoder.decode(""));
            return true;
        } catch ( Exception e){ /* FAIL */ }
        return false;
    }

    public final void invokeWebViewMethod(String methodName, String value) {
        try {
            // getDeclaredMethod finds only methods declared directly on WebView that take a single
            // String. If no such method exists, it throws, and the catch below ignores the
            // failure.
            Method m = WebView.class.getDeclaredMethod(methodName, String.class);
            if ( m != null){
                m.setAccessible(true);
                m.invoke(this, value);
            }
        } catch (Exception e) { /* FAIL */ }
    }

    public final void initWorkarounds() {
        applyLegacyWorkaround();
        try {
            WebSettingsHelper.configure(getSettings());
        } catch (Throwable t ) { /* FAIL */ }
        fixAccessibilityScroll();
    }

    public final void fixAccessibilityScroll() {
        // Limited to API 17 (JELLY_BEAN_MR1); all other levels return at once.
        if ( Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1) return;

        Context context = getContext();
        if ( context == null ) return;

        try {
            AccessibilityManager am = ((AccessibilityManager)context.getSystemService(StringDecoder.decode("")));
            // When accessibility is off, nothing is changed. Otherwise the decoded method is
            // looked up on the manager's runtime class and invoked with state 0.
            if ( !am.isEnabled() ) return;

            Method setStateMethod = am.getClass().getDeclaredMethod(StringDecoder.decode(""), Integer.TYPE);
            setStateMethod.setAccessible(true);
            setStateMethod.invoke(am, 0);
        } catch ( Exception e ){ /* FAIL */ }
    }

    @Override
    public boolean isPrivateBrowsingEnabled() {
        if ( Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ) {
            // Settings may still be null on this API level
            if ( getSettings() == null ) {
                return false;
            }
        }
        return super.isPrivateBrowsingEnabled();
    }

}
