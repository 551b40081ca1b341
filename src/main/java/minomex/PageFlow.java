package minomex;

/**
 * The page a flow starts from and the page it goes on to.
 */
public class PageFlow {
    public final String from;
    public final String to;

    public PageFlow(String from, String to) {
        this.from = from;
        this.to = to;
    }
}
