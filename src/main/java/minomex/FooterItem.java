package minomex;

/** An entry shown after the feed's items. */
public class FooterItem extends PageEntry {
    public FooterItem(int type, Object data) {
        super(type, data);
    }
}
