package minomex;

import java.util.ArrayList;
import java.util.List;

/** The promotion tab's page as its Presenter and its ListFragment report to it. */
public interface ListListener extends TabListener, RefreshListener {
    void onListLoaded(ArrayList<TagItem> tags);

    void onItemSelected(ListItem item, int index);

    void onListFetched(List<PromotionInfo> promotions);

    void onListRefresh(List<PromotionInfo> promotions);

    void onListMore(List<PromotionInfo> promotions);

    void onItemsAdded(List<ListItem> items);

    void onExtraListLoaded(List<ExtraItem> extraItemList);

    void onPromotionsChanged(List<PromotionInfo> promotions);
}
