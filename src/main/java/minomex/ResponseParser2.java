/*
 * Parses a JSON response string. Empty input or invalid JSON becomes ApiException -4115. A status
 * other than 0 or the -4112 fallback goes to the configured error handler and is thrown. Otherwise
 * extractData returns a field of the body. The body, code and message stay in fields, and
 * overrides must call super.parse.
 */
package minomex;

import android.content.Context;

import androidx.annotation.CallSuper;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser2 implements Listener2<String> {

    public int errorCode;
    public String errorMessage;

    public Context appContext;
    public JSONObject jsonBody;

    public ResponseParser2(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    @CallSuper
    public String parse(boolean fromCache, String string) throws ApiException {

        if (string == null || string.isEmpty()) {
            throw new ApiException(-4115, StringDecoder.decode(""));
        }

        try {
            jsonBody = new JSONObject(string);
            // The -4112 fallback applies when the field is absent or not convertible to an int, so
            // such a response passes as success.
            errorCode = jsonBody.optInt(StringDecoder.decode(""), -4112);
            errorMessage = jsonBody.optString(StringDecoder.decode(""));

            // 错误码既不为0也不是缺省值时，按服务端错误处理
            if (errorCode != 0 && errorCode != -4112) {
                if (AppConfig.getErrorHandler() != null)
                    AppConfig.getErrorHandler().onError(appContext, errorCode, errorMessage);
                throw new ApiException(errorCode, errorMessage);
            }

        } catch (JSONException e) {
            throw new ApiException(-4115, "");
        }

        // jsonBody was set earlier in this call, so the parsed body is read, not the raw string.
        String value = extractData(string);
        return value;
    }

    /**
     * 提取接口返回的数据内容，未解析出 json 时原样返回
     */
    public String extractData(String content) throws ApiException {
        // optString gives an empty string when the field is missing.
        return jsonBody != null ? jsonBody.optString(StringDecoder.decode("")) : content;
    }
}
