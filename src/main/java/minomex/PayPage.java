package minomex;

import com.filter.camera.lite.utils.VipGoods;

import java.util.List;

/**
 * A pay page: VipPurchaser hands it the goods it loaded and the outcome of each purchase.
 */
public interface PayPage extends PayView {
    void onGoodsLoaded(List<VipGoods> goods);

    void onLoadError();

    void onSuccess();

    void onFailure();

    void onPayError();
}
