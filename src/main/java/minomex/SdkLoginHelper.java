/*
 * Drives an SDK login. The constructor creates the SDK instance, and login() checks the network
 * and readiness before calling performLogin. The SDK answers through sdkListener, whether directly
 * or via onActivityResult. onComplete rejects null or empty responses. A valid response goes to
 * handleJson in SdkJsonCallback, which calls deliverToken, and sendTokenRequest then forwards the
 * token to the stored loginListener. Failures go to the listener as codes: -1 for a missing SDK
 * instance, missing token or error, -2 for no network, and -3 when the SDK does not support the
 * activity.
 */
package minomex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONObject;

public class SdkLoginHelper
{
    static
    {
        StringDecoder.decode("");
    }
    /**
     * The field is static, so all helpers share it, and each new helper replaces it in initSdk.
     */
    public static SdkManager sdkInstance;
    public boolean initialized=false;
    public Activity activity;
    public LoginListener loginListener;
    public SdkHandler requestHandler;
    /**
     * This field initializer runs before the constructor body, so the callback exists before
     * initSdk.
     */
    public SdkCallback sdkListener=new SdkJsonCallback(this);

    public SdkLoginHelper(Activity activity,String methodName,String requiredVersion)
    {
      this.activity=activity;
      initSdk(methodName,requiredVersion);
    }

    /**
     * SdkJsonCallback uses these static accessors to reach the listener and send the token.
     */
    public static LoginListener getCallback(SdkLoginHelper helper)
    {
          return helper.loginListener;
    }

    public static void deliverToken(SdkLoginHelper helper,String token)
    {
          helper.sendTokenRequest(token);
    }

    /**
     * A new handler is created on each call and replaces the previous one. An SdkException is only
     * printed, and no listener callback follows it.
     */
    public final void sendTokenRequest(String token)
    {
        try
        {
            requestHandler=SdkHandler.Companion.create(activity,15);
            Bundle bundle=new Bundle();
            bundle.putString(StringDecoder.decode(""),token);
            requestHandler.sendRequest(bundle,loginListener);
        }
        catch (SdkException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty JSONObject response is reported as failure -1. Anything else goes to
     * handleJson, which does nothing here and is overridden in SdkJsonCallback. A response that is
     * not a JSONObject throws ClassCastException.
     */
    public class JsonCallback extends BaseCallback
    {
            @Override
            public void onComplete(Object response)
            {
                if(response==null)
                {
                    if(getCallback(SdkLoginHelper.this)!=null)
                    {
                        getCallback(SdkLoginHelper.this).onLoginFailed(-1,StringDecoder.decode(""));
                    }
                    return;
                }
                JSONObject obj=(JSONObject)response;
                if(obj.length()==0)
                {
                    if(getCallback(SdkLoginHelper.this)!=null)
                    {
                        getCallback(SdkLoginHelper.this).onLoginFailed(-1,StringDecoder.decode(""));
                    }
                    return;
                }
                handleJson(obj);
            }

            public void handleJson(JSONObject json){}

        @Override
        public void onError(SdkError error)
        {
            // Requires login() to have set a listener first, because the result is used without a
            // null check.
            getCallback(SdkLoginHelper.this).onLoginFailed(-1,StringDecoder.decode(""));
        }

        /**
         * Cancellation produces no callback to the listener.
         */
        @Override
        public void onCancel()
        {
        }
    }

    /**
     * Enables the SDK and asks for a login with the UI and forced-login flags both false. This is
     * reached only from login(), after the network and initialized checks.
     */
    public final void performLogin()
    {
        SdkManager.setEnabled(true);
        HashMap<String,Object> params=new HashMap<String,Object>();
        params.put(ParamKeys.KEY_ACCOUNT,StringDecoder.decode(""));
        params.put(ParamKeys.KEY_SHOW_UI,Boolean.FALSE);
        params.put(ParamKeys.KEY_FORCE_LOGIN,Boolean.FALSE);
        boolean res=sdkInstance.isSupported(activity);
        if(res)
        {
                sdkInstance.login(activity,sdkListener,params);
        }
        else
        {
            loginListener.onLoginFailed(-3,StringDecoder.decode(""));
        }
    }

    public final void initSdk(String methodName,String requiredVersion)
    {
            // initialized is true only when createInstance returns a non-null instance.
            sdkInstance=SdkManager.createInstance(methodName,activity,requiredVersion);
            if(sdkInstance==null)
            {
                initialized=false;
            }
            else
            {
                initialized=true;
            }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Passes the result data to the SDK whatever the request and result codes are.
        SdkManager.handleResultData(data,sdkListener);
    }

    /**
     * Network is checked first (-2), then readiness (-1). The listener is stored before either
     * check, so later callbacks can reach it.
     */
    public void login(LoginListener listener)
    {
        loginListener=listener;
        boolean isWifiNetworkConnected=NetworkUtils.isNetworkConnected(activity);
        if(isWifiNetworkConnected)
        {
            if(initialized)
            {
                performLogin();
            }
            else
            {
                listener.onLoginFailed(-1,StringDecoder.decode(""));
            }
        }
        else
        {
            listener.onLoginFailed(-2,StringDecoder.decode(""));
        }
    }
}
