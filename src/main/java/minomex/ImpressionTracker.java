package minomex;

import java.util.List;

/** Reports how many entries a card shows whenever they change. */
public final class ImpressionTracker {
    public void onItemsChanged(List<?> items) {
        EventReporter.reportBrief("card_items", String.valueOf(items == null ? 0 : items.size()), null, null, null);
    }
}
