package minomex;

/**
 * A template tag and how many of its templates are new.
 */
public final class TagItem {
    public final int tagId;
    public final String name;
    public final int numberOfChanges;
    public boolean selected;

    public TagItem(int tagId, String name, int numberOfChanges, boolean selected) {
        this.tagId = tagId;
        this.name = name;
        this.numberOfChanges = numberOfChanges;
        this.selected = selected;
    }
}
