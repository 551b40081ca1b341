package minomex;

import java.util.List;

public interface ResultListener extends BaseListener {

    void onItemSelected(Item item, int position);

    void onValueChanged(String key, String value);

    void onItemsLoaded(List<Item> items);
}
