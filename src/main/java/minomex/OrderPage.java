package minomex;

import java.util.List;

/**
 * One page of the VIP server's order list; end is set on the last page.
 */
public final class OrderPage<T> {
    private boolean end;
    private List<T> items;

    public final void setEnd(boolean end) {
        this.end = end;
    }

    public final void setItems(List<T> items) {
        this.items = items;
    }

    public final boolean isEnd() {
        return end;
    }

    public final List<T> getItems() {
        return items;
    }
}
