/*
 * Holds one public, mutable JSONObject, which stays null until a caller assigns it.
 */
package minomex;

import org.json.JSONObject;

public class JsonHolder {
    public JSONObject data;
}
