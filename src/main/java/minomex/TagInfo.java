package minomex;

import java.io.Serializable;

/** The tag a wallpaper list is filtered by. */
public class TagInfo implements Serializable {
    private final String tagName;

    public TagInfo(String tagName) {
        this.tagName = tagName;
    }

    public final String getTagName() {
        return tagName;
    }
}
