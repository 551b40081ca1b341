/*
 * A single process-wide instance withdraws privacy-policy consent: init keeps the application
 * context, setListener registers one listener, and revoke calls PrivacyPolicy.revoke and then
 * tells the listener.
 */
package minomex;

import android.content.Context;

/**
 * Consent to the privacy policy: revoking it clears the acceptance and tells the listener.
 */
public final class ConsentManager {

    public interface Listener {
        void onConsentChanged(boolean dirty);
    }

    private static final ConsentManager INSTANCE = new ConsentManager();

    private Context context;
    private Listener listener;

    public static ConsentManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public static void setListener(Listener listener) {
        INSTANCE.listener = listener;
    }

    /**
     * Each step is skipped if init or setListener has not run, and the listener still hears of the
     * revoke when there is no context.
     */
    public void revoke() {
        if (context != null) {
            PrivacyPolicy.revoke(context);
        }
        if (listener != null) {
            listener.onConsentChanged(true);
        }
    }
}
