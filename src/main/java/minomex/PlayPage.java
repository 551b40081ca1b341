package minomex;

import java.util.List;

/** One page of the promotion pager: the promotions it shows. */
public class PlayPage {
    public List<PromotionInfo> items;
}
