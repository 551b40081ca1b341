package minomex;

import java.io.Serializable;

/**
 * Which page of a feed list to ask for: page number and size, the list's type and its source
 * (-1 leaves type or source out of the request).
 */
public class PageParams implements Serializable {
    private final int page;
    private final int size;
    private final int type;
    private final int source;

    public PageParams(int page, int size, int type, int source) {
        this.page = page;
        this.size = size;
        this.type = type;
        this.source = source;
    }

    /** The same list at another page. */
    public final PageParams copy(int page) {
        return new PageParams(page, size, type, source);
    }

    public final int getPage() {
        return page;
    }

    public final int getSize() {
        return size;
    }

    public final int getType() {
        return type;
    }

    public final int getSource() {
        return source;
    }
}
