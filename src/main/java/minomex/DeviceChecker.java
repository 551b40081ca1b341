package minomex;

import android.content.Context;

import cn.credit.account.login.LoginAccount;

/**
 * The signed-in user as the VIP code sees it (from the sign-in service), and the VIP flags it
 * sets: vipCached false after a fresh VIP status, completed after a payment.
 */
public final class DeviceChecker {
    public static final DeviceChecker INSTANCE = new DeviceChecker();
    public static final DeviceChecker checker = INSTANCE;
    private boolean vipCached;
    private boolean completed;
    private boolean menuEnabled;

    public final boolean isLoggedIn() {
        return LoginAccount.isLoggedIn(context());
    }

    public final String getUserId() {
        return LoginAccount.getUserId(context());
    }

    public final void setVipCached(boolean vipCached) {
        this.vipCached = vipCached;
    }

    public final void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /** Set when the promotion tab's menu opens the cutout gallery. */
    public final void setEnabled(boolean enabled) {
        this.menuEnabled = enabled;
    }

    /** The signed-in user as the home feed's user card shows it; null when signed out. */
    public final DeviceInfo getCurrentDevice() {
        if (!isLoggedIn()) {
            return null;
        }
        DeviceInfo info = new DeviceInfo();
        info.title = getUserId();
        return info;
    }

    /** Whether the user card shows its info icon: only for a signed-in user. */
    public final boolean isEnabled() {
        return isLoggedIn();
    }

    public final void logout(Context context, RequestCallback callback) {
        callback.onStart();
        LoginAccount.signOut(context);
        callback.onSuccess(null);
        callback.onFinish();
    }

    private static Context context() {
        return AppSdk.getContext();
    }
}
