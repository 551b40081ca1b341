/*
 * Supplies route parameters built from "cashier" and "main", and reports that opening it needs no
 * login.
 */
package minomex;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierRoute extends BaseRoute {

    @Override
    public JSONObject getRouteParams() throws JSONException {
        return buildRouteParams("cashier", "main");
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

}
