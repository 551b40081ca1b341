package minomex;

import java.util.List;

/**
 * One rule of a show rule: its kind, week days, time windows ("HH:mm" begin and end), the notice
 * types and sources it serves, its title/content and its own texts.
 */
public class RuleItem {
    public int type;
    public List<Integer> days;
    public List<List<String>> timeRanges;
    public List<Integer> types;
    public List<Integer> sources;
    public String title;
    public String content;
    public List<NotifyContent> items;

    public int getType() {
        return type;
    }

    public List<Integer> getDays() {
        return days;
    }

    public List<List<String>> getTimeRanges() {
        return timeRanges;
    }

    public List<Integer> getTypes() {
        return types;
    }

    public List<Integer> getSources() {
        return sources;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<NotifyContent> getItems() {
        return items;
    }
}
