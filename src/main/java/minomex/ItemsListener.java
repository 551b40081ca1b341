package minomex;

public interface ItemsListener {
    void onItemsRemoved(ListEntry[] entries);

    void onItemsAdded(ListEntry[] entries);
}
