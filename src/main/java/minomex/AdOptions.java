package minomex;

/**
 * Ad options of a list: the inserter that makes its ad rows.
 */
public class AdOptions {
    public final AdInserter inserter;

    public AdOptions(AdInserter inserter) {
        this.inserter = inserter;
    }

    public AdInserter getInserter() {
        return inserter;
    }
}
