package minomex;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the list of images a notice shows from one photo.
 */
public final class ItemMapper {

    public static List<AdItem3> toItems(AdItem3 photo) {
        List<AdItem3> items = new ArrayList<>();
        items.add(photo);
        return items;
    }
}
