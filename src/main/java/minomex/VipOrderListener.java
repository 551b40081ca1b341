/*
 * Callbacks for loaded VIP orders, with success and cache flags, and for changes in VIP status.
 */
package minomex;

import com.filter.camera.lite.utils.VipOrder;

import java.util.List;

import org.json.JSONException;

public interface VipOrderListener {
    void onVipOrdersLoaded(boolean success, boolean isFromCache, List<VipOrder> orders) throws JSONException;
    void onVipStatusChanged(boolean isVip);
}
