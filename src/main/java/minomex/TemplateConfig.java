package minomex;

import java.util.List;

/** A template's config.json: its main item, the effects it uses and its tags. */
public class TemplateConfig {
    public Info info = new Info();
    public List<Tag> tags;
    public boolean selected;
    public TemplateItem source;

    public static class Info {
        public TemplateItem mainItem;
        public List<EffectRef> effects;
        public List<Group> groups;
    }

    public static class Group {
        public List<EffectRef> effects;
    }

    public static class Tag {
        public List<EffectRef> effects;
        public List<Group> children;
        public TemplateItem item;
    }
}
