/*
 * Main-looper handler that drives VipPurchaser's delayed work, keyed by arg1. Messages with arg1
 * 1000 start a VIP status query, and arg2 chooses whether an active status also runs
 * handlePayResult. Messages with arg1 2000 poll UpdateActions.checkStatus every 500 ms before
 * loading goods.
 */
package minomex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PurchaseHandler extends Handler {
    public final VipPurchaser purchaser;

    public PurchaseHandler(VipPurchaser var1, Looper var2) {
        super(var2);
        this.purchaser = var1;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
            case 1000:
                switch (msg.arg2) {
                    case 1:
                        VipPurchaser.startPaymentDefault(purchaser, true, null, 2, null);
                        break;
                    case 2:
                        VipPurchaser.startPaymentDefault(purchaser, false, null, 2, null);
                }
                break;
            case 2000:
                // Caps the 2000 loop. retryCount values 0 to 5 each allow one check, so at most
                // six checks run about 500 ms apart before goods load anyway; retryCount is not
                // reset here.
                if (VipPurchaser.getRetryCount(purchaser) > 5) {
                    VipPurchaser.loadGoodsStatic(purchaser);
                    return;
                }

                VipPurchaser target = purchaser;
                int count = VipPurchaser.getRetryCount(target);
                VipPurchaser.setRetryCount(target, count + 1);
                int status = UpdateActions.checkStatus();
                // Status 0 or 1 ends polling and loads goods; any other value schedules another
                // check after 500 ms.
                if (status == 0 || status == 1) {
                    VipPurchaser.loadGoodsStatic(purchaser);
                    break;
                }

                Message newMsg = Message.obtain();
                newMsg.arg1 = 2000;
                sendMessageDelayed(newMsg, 500L);
        }

    }
}
