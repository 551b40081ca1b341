/*
 * The fields are public and not final, so holders can change them after construction; the getters
 * return them unchanged, nulls included.
 */
package minomex;

/**
 * The title and text of one notice.
 */
public class NotifyContent {
    public String title;
    public String content;

    public NotifyContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
