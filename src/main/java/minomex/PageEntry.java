package minomex;

/** One entry of a page's list: its view type and the data it shows. */
public class PageEntry {
    private final int type;
    private final Object data;

    public PageEntry(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
