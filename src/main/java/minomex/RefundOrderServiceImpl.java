/*
 * Fetches VIP orders page by page and sends refund requests through OrderRepository, running every
 * call on one background thread. fetchFirstPage resets the page cursor and the end flag, then
 * calls fetchNextPage. fetchNextPage asks for page + 1 with PAGE_SIZE items and posts the outcome
 * to the main thread, where page and end are advanced. Once end is set, further calls answer at
 * once with an empty end page.
 */
package minomex;

import android.os.Handler;
import android.os.Looper;

import com.brilaria.lazyprofit.bean.ReturnPageData;
import com.filter.camera.lite.utils.VipOrder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Orders and refunds through the VIP server (VipApi = OrderRepository), off the main thread. Pages are
 * counted from 1; after the last page the next one is an empty end page without a request.
 */
public final class RefundOrderServiceImpl implements RefundOrderService {
    public static final int PAGE_SIZE = 20;

    /**
     * A single worker runs requests one at a time, in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int page;
    private boolean end;

    @Override
    public void fetchFirstPage(Function1<ReturnPageData<VipOrder>, Unit> onOrders, Function1<String, Unit> onError) {
        page = 0;
        end = false;
        fetchNextPage(onOrders, onError);
    }

    @Override
    public void fetchNextPage(Function1<ReturnPageData<VipOrder>, Unit> onOrders, Function1<String, Unit> onError) {
        // After the last page no request is made; the caller gets an end page carrying the current
        // page number, for example 3 after three pages.
        if (end) {
            ReturnPageData<VipOrder> data = new ReturnPageData<>();
            data.setEnd(true);
            data.setCurrentPage(page);
            onOrders.invoke(data);
            return;
        }
        // Computed before the background call; page only advances on success, so a failed fetch is
        // retried for the same page number.
        int next = page + 1;
        executor.execute(() -> {
            try {
                OrderPage<VipOrder> result = OrderRepository.INSTANCE.fetchOrders(next, PAGE_SIZE);
                // Page and end change on the main thread together with delivery; a null result
                // changes neither and reports the network-not-ok string.
                main.post(() -> {
                    if (result == null) {
                        onError.invoke(AppSdk.getContext().getString(Strings.cm_vip_net_not_ok));
                        return;
                    }
                    page = next;
                    end = result.isEnd();
                    ReturnPageData<VipOrder> data = new ReturnPageData<>();
                    data.setDataList(new ArrayList<>(result.getItems()));
                    data.setEnd(result.isEnd());
                    data.setCurrentPage(next);
                    onOrders.invoke(data);
                });
            } catch (Exception e) {
                // Repository exceptions also reach onError on the main thread; a null message
                // arrives as the text "null".
                main.post(() -> onError.invoke(String.valueOf(e.getMessage())));
            }
        });
    }

    @Override
    public void requestRefund(VipOrder order, String userName, String phone, String appName, int refundReason,
            String suggestOrComplaints, Function2<Boolean, String, Unit> onResult) {
        executor.execute(() -> {
            try {
                RefundResult result = OrderRepository.INSTANCE.requestRefund(order, userName, phone, appName, refundReason, suggestOrComplaints);
                // Runs on the worker thread and is not posted to main. Success needs a non-null
                // result whose refundResult is true; the second argument is the order id, or null
                // when there is no result.
                onResult.invoke(result != null && result.getRefundResult(), result == null ? null : result.getOrderId());
            } catch (Exception e) {
                // On an exception the callback gets false and the exception's message as text.
                onResult.invoke(false, String.valueOf(e.getMessage()));
            }
        });
    }
}
