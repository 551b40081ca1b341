// Stand-in for the sign-in service of cn.credit.account.login (not served): keeps the signed-in
// account on this device in SharedPreferences. No server is asked.
package cn.credit.account.login;

import android.content.Context;
import android.content.SharedPreferences;

public final class LoginAccount {
    private static final String PREFS = "credit_account_login";

    private LoginAccount() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return getUserId(context) != null;
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("user_id", null);
    }

    public static void signIn(Context context, String phone) {
        prefs(context).edit().putString("user_id", phone).apply();
    }

    public static void signOut(Context context) {
        prefs(context).edit().remove("user_id").apply();
    }
}
