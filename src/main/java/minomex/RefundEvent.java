package minomex;

import android.util.Log;

/** Stats event for a refund being asked for (type and the order's price); report writes it to the log. */
public final class RefundEvent {
    private String type;
    private String price;

    public void setType(String type) {
        this.type = type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public RefundEvent build() {
        return this;
    }

    public void report() {
        Log.i("RefundEvent", "type=" + type + " price=" + price);
    }
}
