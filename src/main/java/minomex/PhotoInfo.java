package minomex;

import java.util.List;

/**
 * What a photo notifier is handed: the show rule, the summary and photo rules, and whether notices
 * are still wanted.
 */
public class PhotoInfo {
    public ShowRule showRule;
    public List<RuleItem> summaries;
    public List<RuleItem> photos;
    public boolean valid = true;

    public ShowRule getShowRule() {
        return showRule;
    }

    public List<RuleItem> getSummaries() {
        return summaries;
    }

    public List<RuleItem> getPhotos() {
        return photos;
    }

    public boolean isValid() {
        return valid;
    }
}
