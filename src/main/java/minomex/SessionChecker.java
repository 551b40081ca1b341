package minomex;

import cn.credit.account.login.LoginAccount;

import com.filter.camera.common.pref.CommonSharedPrefs;

/** The user's standing: VIP on (as the VIP purchase path stored it), and signed in. */
public final class SessionChecker {
    private SessionChecker() {
    }

    public static boolean isSessionValid() {
        return CommonSharedPrefs.getInt("vip_status_sp", AppSdk.getContext(), "key_vip_status", 0) == 1;
    }

    public static boolean isSessionReady() {
        return LoginAccount.isLoggedIn(AppSdk.getContext());
    }
}
