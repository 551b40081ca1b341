/*
 * Adapts JsonAdSource to DataSource2. parseAds returns a new list, which is empty when the source
 * is null, yields null or yields no groups. Otherwise it copies the items of the first group of
 * type 1100000, and the list stays empty if no group has that type.
 */
package minomex;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateAdSource implements DataSource2 {

    public final Context appContext;
    public JsonAdSource source;

    public TemplateAdSource(Context appContext) {
        this.appContext = appContext;
        source = new JsonAdSource(appContext);

    }

    public final Context getContext() {
        return appContext;
    }

    @Override
    public List<TemplateGroup> parseAds(JSONObject jsonObject, boolean flag) throws JSONException {

        List<TemplateGroup> adPoJos = new ArrayList<>();

        List<TemplateGroup> templateGroups = source == null ? null : source.parseAds(jsonObject, flag);

        if (templateGroups == null) return adPoJos;
        if (templateGroups.isEmpty()) return adPoJos;

        // only the items of the first group with type 1100000 are returned
        int i = 0;
        // index is the last position and the loop stops after checking it; with three groups it
        // checks positions 0, 1 and 2.
        for (int index = templateGroups.size() - 1; ; ) {
            TemplateGroup templateGroup = templateGroups.get(i);
            i++;
            if (templateGroup.getType() == 1100000) {
                adPoJos.addAll(templateGroup.getItems());
                break;
            }
            if (i > index) break;
        }

        return adPoJos;
    }


}
