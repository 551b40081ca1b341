package minomex;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The products with a pay mode that were paid for on this device; a purchase of a product bound
 * to another (bindGoodsId) looks them up.
 */
public final class LocalOrders {
    public static final LocalOrders INSTANCE = new LocalOrders();

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("local_orders", Context.MODE_PRIVATE);
    }

    public final void save(Context context, String productId) {
        Set<String> ids = new HashSet<>(prefs(context).getStringSet("products", new HashSet<>()));
        ids.add(productId);
        prefs(context).edit().putStringSet("products", ids).apply();
    }

    public final boolean hasOrder(Context context, String productId) {
        return prefs(context).getStringSet("products", new HashSet<>()).contains(productId);
    }
}
