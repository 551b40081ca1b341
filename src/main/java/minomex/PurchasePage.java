/*
 * An activity started for a result that shows the VIP purchase layout and buys the first goods
 * item. onCreate attaches the VipPurchaser and asks it to load goods, which arrive through
 * onGoodsLoaded. A tap on buy before they arrive, or when the list is empty, does nothing. The
 * purchase callback sets RESULT_OK on success or RESULT_CANCELED otherwise, then closes the page.
 * onDestroy releases the purchaser.
 */
package minomex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.filter.camera.lite.utils.VipGoods;

import java.util.List;

/**
 * The VIP purchase screen opened for a result: it loads the goods through VipPurchaser and buys
 * the first on "Buy"; it answers RESULT_OK only once the purchase went through.
 */
public final class PurchasePage extends BaseActivity implements PayPage {
    public final VipPurchaser purchaser = new VipPurchaser();
    public List<VipGoods> goods;

    public static void start(Activity activity, int requestCode, String page, String source, String key, String itemId) {
        Intent intent = new Intent(activity, PurchasePage.class);
        intent.putExtra("page", page);
        intent.putExtra("source", source);
        intent.putExtra("key", key);
        intent.putExtra("item_id", itemId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return com.rouandroid.gprojects.R.layout.purchase_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaser.attach(this);
        TextView buy = findViewById(com.rouandroid.gprojects.R.id.tv_purchase_buy);
        buy.setOnClickListener(v -> buy());
        purchaser.loadGoods();
    }

    private void buy() {
        if (goods == null || goods.isEmpty()) {
            return;
        }
        VipGoods first = goods.get(0);
        // The pay mode in the goods' extra is parsed as an integer, and is 0 when there is no
        // extra. A pay mode that isn't a whole number throws here.
        int payMode = first.getExtra() == null ? 0 : Integer.parseInt(first.getExtra().getPayMode());
        purchaser.purchase(this, payMode, first.getGoodsId(), result -> {
            setResult(result.success ? RESULT_OK : RESULT_CANCELED);
            finish();
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with attach in onCreate and runs before super.onDestroy.
        purchaser.release();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onGoodsLoaded(List<VipGoods> goods) {
        this.goods = goods;
    }

    /**
     * The load error, success, failure and pay error callbacks leave the page as it is. Only the
     * purchase callback in buy sets a result and finishes.
     */
    @Override
    public void onLoadError() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onPayError() {
    }
}
