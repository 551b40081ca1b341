package minomex;

/**
 * What a resource tab's adapter asks of its owner: the next page, and item clicks and downloads.
 */
public interface ItemListener {
    void onRequestPage(int classifyId, int pageIndex);

    void onItemClicked(String id, String classifyName);

    void onTemplateItemClicked(int classifyId, String classifyName, TemplateItem item);

    void onItemDownload(int classifyId, String classifyName, TemplateItem item);
}
