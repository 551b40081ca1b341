package minomex;

/**
 * Kinds of report items; the label is the item's category.
 */
public enum ReportType {
    CODE_0("code_0"),
    CODE_1("code_1"),
    CODE_2("code_2"),
    CODE_3("code_3"),
    CODE_4("code_4"),
    URL_MATCH("url_match");

    public final String label;

    ReportType(String label) {
        this.label = label;
    }
}
