/*
 * Route entry whose JSON comes from create with "cashier" and "main", and which always reports
 * itself disabled.
 */
package minomex;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierInfo extends BaseRoute {

    @Override
    public JSONObject toJson() throws JSONException {
        return create("cashier", "main");
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}
