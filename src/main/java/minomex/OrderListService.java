package minomex;

import com.brilaria.lazyprofit.bean.ReturnPageData;
import com.filter.camera.lite.utils.VipOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Pages the user's VIP orders: the first page, then each next one; answers on the main thread. */
public interface OrderListService {
    void fetchFirstPage(Function1<ReturnPageData<VipOrder>, Unit> onOrders, Function1<String, Unit> onError);

    void fetchNextPage(Function1<ReturnPageData<VipOrder>, Unit> onOrders, Function1<String, Unit> onError);
}
