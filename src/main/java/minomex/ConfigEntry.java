/*
 * Holds one configuration item as public fields: key, value, type, display text, extra pairs and a
 * URL.
 */
package minomex;

import java.util.Map;

public class ConfigEntry {

    public String key;
    public String value;
    public String type;
    public String label;
    public String description;
    public Map<String, String> extras;
    public String url;
}
