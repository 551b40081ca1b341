package minomex;

import android.content.Context;

import org.json.JSONException;

/**
 * Loader that parses a section of the loaded JSON into an
 * {@link AdConfig} object.
 */
public class JsonConfigLoader extends JsonLoaderBase<AdConfig> {

    /**
     * Creates a config loader for the given context.
     *
     * @param context Android context.
     */
    public JsonConfigLoader(Context context) {
        super(context);
    }

    @Override
    public AdConfig parseItem(String itemName) throws ConfigParseException {
        if (json == null) return null;
        try {
            return AdConfig.fromJson(json.getJSONObject(StringDecoder.decode("")));
        } catch (JSONException e) {
            return null;
        }
    }
}
