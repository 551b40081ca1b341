package minomex;

import android.content.Context;
import android.content.Intent;

import com.brilaria.lazyprofit.activity.RefundH5Activity;

/** The user's purchase records: the page that lists the VIP orders (and takes refund requests). */
public final class PurchaseRecords {
    private PurchaseRecords() {}

    public static void open(Context context) {
        Intent intent = new Intent(context, RefundH5Activity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
