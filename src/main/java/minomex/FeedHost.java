package minomex;

/** What the home feed's cards ask of the page's view model. */
public interface FeedHost {
    void selectTemplate(TemplateItem item);
}
