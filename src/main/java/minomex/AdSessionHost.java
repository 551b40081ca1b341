package minomex;

/**
 * Where a shared image comes from and the title of its share page.
 */
public class AdSessionHost {
    public String source;
    public boolean autoOpen;
    public String page;
    public String title;
}
