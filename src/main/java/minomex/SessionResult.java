package minomex;

import java.util.List;

/** The items a preview session offers. */
public final class SessionResult {
    public List<AdItem2> items;

    public void setItems(List<AdItem2> items) {
        this.items = items;
    }
}
