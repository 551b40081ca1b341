/*
 * Builds a TemplateConfig from the config.json of a template folder, read as UTF-8 JSON. parse
 * fills the top-level flag, the info block and the tag list, and uses groups and effects for the
 * nested lists. Any exception anywhere makes it return null for the whole config instead of a
 * partial one.
 */
package minomex;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Reads the config.json of an unzipped template folder; null when it can't be read. */
public final class TemplateParser {
    public static TemplateConfig parse(String dir) {
        try {
            byte[] bytes = Files.readAllBytes(new File(dir, "config.json").toPath());
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            TemplateConfig config = new TemplateConfig();
            // A missing key reads as false.
            config.selected = json.optBoolean("selected");
            JSONObject info = json.optJSONObject("info");
            // Without an "info" object, config.info stays the default Info with all its fields
            // null.
            if (info != null) {
                JSONObject main = info.optJSONObject("mainItem");
                config.info.mainItem = main == null ? null : new TemplateItem(main, 0, "");
                config.info.effects = effects(info.optJSONArray("effects"));
                config.info.groups = groups(info.optJSONArray("groups"));
            }
            JSONArray tags = json.optJSONArray("tags");
            if (tags != null) {
                config.tags = new ArrayList<>();
                for (int i = 0; i < tags.length(); i++) {
                    // getJSONObject throws when an entry is not an object, and then the whole
                    // parse returns null.
                    JSONObject t = tags.getJSONObject(i);
                    TemplateConfig.Tag tag = new TemplateConfig.Tag();
                    tag.effects = effects(t.optJSONArray("effects"));
                    tag.children = groups(t.optJSONArray("children"));
                    JSONObject item = t.optJSONObject("item");
                    tag.item = item == null ? null : new TemplateItem(item, 0, "");
                    config.tags.add(tag);
                }
            }
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    private static List<TemplateConfig.Group> groups(JSONArray array) {
        // A missing array gives null and an empty one gives an empty list, so callers must tell
        // the two apart.
        if (array == null) {
            return null;
        }
        List<TemplateConfig.Group> groups = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            TemplateConfig.Group group = new TemplateConfig.Group();
            // For an entry that is not an object, optJSONObject returns null and the chained call
            // throws, which fails the parse.
            group.effects = effects(array.optJSONObject(i).optJSONArray("effects"));
            groups.add(group);
        }
        return groups;
    }

    private static List<EffectRef> effects(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<EffectRef> effects = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            EffectRef ref = new EffectRef();
            // An effect without an id gets 0.
            ref.id = array.optJSONObject(i).optInt("id");
            effects.add(ref);
        }
        return effects;
    }
}
