package minomex;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One page of a paged list: its items, the total, where the next page starts and whether this is
 * the last page.
 */
public class PageResult<T> {
    public List<T> items = new ArrayList<>();
    public int total;
    public long nextFrom;
    public boolean end;

    public PageResult() {
    }

    public PageResult(boolean hasNext, List<T> items) {
        this.items = items;
        this.end = !hasNext;
    }

    public final List<T> getItems() {
        return items;
    }

    public final void setItems(List<T> items) {
        this.items = items;
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final long getNextFrom() {
        return nextFrom;
    }

    public final void setNextFrom(long nextFrom) {
        this.nextFrom = nextFrom;
    }

    public final boolean isEnd() {
        return end;
    }

    public final void setEnd(boolean end) {
        this.end = end;
    }

    /**
     * Takes the items and the paging fields "total", "nextFrom" and "isEnd" (1 = last page) of a
     * list reply.
     */
    public final void setItemsFrom(List<T> items, JSONObject response) {
        this.items = items;
        total = response.optInt("total");
        nextFrom = response.optLong("nextFrom");
        end = response.optInt("isEnd") == 1;
    }
}
