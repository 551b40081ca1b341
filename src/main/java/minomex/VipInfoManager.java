package minomex;

import kotlin.jvm.functions.Function1;

/** Refreshes the stored VIP state from the VIP server, off the main thread. */
public final class VipInfoManager {
    public static final VipInfoManager INSTANCE = new VipInfoManager();

    private VipInfoManager() {
    }

    /** Asks the server for the VIP state (OrderRepository.checkVipStatus stores it) and hands it to callback. */
    public void refresh(Function1<VipStatus, ?> callback) {
        new Thread(() -> {
            VipStatus status = null;
            try {
                status = OrderRepository.INSTANCE.checkVipStatus();
            } catch (Exception e) {
                LogUtil.error(String.valueOf(e.getMessage()), "VipInfoManager");
            }
            if (callback != null) {
                callback.invoke(status);
            }
        }, "vip-refresh").start();
    }

    /** Kotlin's default-argument form of refresh(callback, force): bit 1 leaves out the callback. */
    public static void refreshDefault(VipInfoManager manager, Function1<VipStatus, ?> callback, boolean force, int mask, Object marker) {
        manager.refresh((mask & 1) != 0 ? null : callback);
    }
}
