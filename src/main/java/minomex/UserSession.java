package minomex;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the user has taken the newcomer benefits (watched the newcomer reward ad); kept on the device. */
public final class UserSession {
    public static final UserSession INSTANCE = new UserSession();

    private static SharedPreferences prefs() {
        return AppSdk.getContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public Boolean isLoggedIn() {
        return prefs().getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs().edit().putBoolean("logged_in", loggedIn).apply();
    }
}
