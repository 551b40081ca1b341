package minomex;

import com.filter.camera.lite.utils.VipOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The order list plus the refund request for one order; the refund answers (success, message). */
public interface RefundOrderService extends OrderListService {
    void requestRefund(VipOrder order, String userName, String phone, String appName, int refundReason,
            String suggestOrComplaints, Function2<Boolean, String, Unit> onResult);
}
