/*
 * Reads a token from a non-empty JSON login response and passes it to the owning helper's token
 * request. If the key is missing, it reports code -1 to the login listener, but only when a
 * listener is set.
 */
package minomex;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkJsonCallback extends SdkLoginHelper.JsonCallback
{
    public final SdkLoginHelper outer;

    public SdkJsonCallback(SdkLoginHelper helper)
    {
        // JsonCallback is an inner class, so its constructor needs the helper as the enclosing
        // instance.
        helper.super();
        outer=helper;
    }
    @Override
    public void handleJson(JSONObject json)
    {
        super.handleJson(json);
        try
        {
            String token=json.getString(StringDecoder.decode(""));
            SdkLoginHelper.deliverToken(outer,token);
        }catch(JSONException e)
        {
            e.printStackTrace();
            if(SdkLoginHelper.getCallback(outer)!=null)
            {
                SdkLoginHelper.getCallback(outer).onLoginFailed(-1,StringDecoder.decode(""));
            }

        }
    }

}
