/*
 * Background sync job that, once a gate allows it, requests remote configuration, applies and
 * stores any new data, and broadcasts the change. call delegates to runSync, which sends a start
 * event and a result event to a shared tracker around a single HTTP call. Data is applied and
 * saved only when the code is 0, the payload map is non-empty and its version differs from the
 * stored one.
 */
package minomex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.Data;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 同步服务
 */
public class SyncTask implements Callable {

    /**
     * A non-null value marks a manual run and supplies extra fields for the start event.
     */
    public Data inputData;

    public SyncTask(Data data) {
        this.inputData = data;
    }

    @Override
    public Object call() throws Exception {
        return runSync();
    }

    /**
     * 数据保存到本地
     */
    public final void saveResult(final Context c, SyncResult payload) {
        final Bundle result = new Bundle();
        // The extra field is optional and left out when null, while the version is written every
        // time.
        if (payload.extra != null) {
            result.putString(StringDecoder.decode(""), payload.extra);
        }
        result.putInt(StringDecoder.decode(""), payload.version);
        PrefStore.putBundle(c, StringDecoder.decode(""), result);
        // Clearing runs after the version bundle is saved and before the map entries are written.
        PrefStore.clear(c, StringDecoder.decode(""));
        final Bundle config = new Bundle();
        for (Map.Entry<String, String> entry : payload.data.entrySet()) {
            config.putString(entry.getKey(), entry.getValue());
        }
        PrefStore.putBundle(c, StringDecoder.decode(""), config);
    }

    public Boolean runSync() {
        final Context c = AppSdk.getContext();
        // When the gate refuses, nothing is tracked or requested and the task returns false.
        if (!SyncGate.isAllowed(c)) {
            return false;
        }
        /********************************** 统计初始化 **********************************/
        final boolean manual = inputData != null;
        Bundle statBundle = new Bundle();
        statBundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        if (manual) {
            statBundle.putLong(StringDecoder.decode(""), inputData.getLong(StringDecoder.decode(""), 0L));
            statBundle.putString(StringDecoder.decode(""), inputData.getString(StringDecoder.decode("")));
        }
        SyncHub.tracker.track(statBundle);

        /********************************** 拼接请求路径 **********************************/
        GlobalConfig config = ConfigCenter.getInstance().getConfig();// 获取统一配置信息
        SyncRequest request = new SyncRequest(c, config);
        RequestHeaders headers = new RequestHeaders(c);

        HttpResult<SyncResult> result = new HttpCall<>(c, request, headers).execute();
        boolean success = false;
        final Bundle stateBundle = new Bundle();

        // Only code 0 counts as success, even when the payload is empty or unchanged; any other
        // code leaves success false and skips data handling.
        switch (result.code) {
            case 0:// 服务端返回正确
                success = true;
                SyncResult payload = result.data;
                if (payload == null || payload.data == null || payload.data.isEmpty()) {
                    if (payload != null) {
                        stateBundle.putString(StringDecoder.decode(""), payload.tag);
                    }
                } else {
                    stateBundle.putString(StringDecoder.decode(""), payload.tag);
                    /********************************** 处理版本号 **********************************/
                    int oldLiv = PrefStore.getInt(c, StringDecoder.decode(""), StringDecoder.decode(""), 0);
                    // An unchanged version exits the switch here, skipping apply, save and
                    // broadcast, but the closing result event is still tracked.
                    if (payload.version == oldLiv) {
                        stateBundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                        break;
                    }
                    stateBundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                    // 处理数据
                    SyncHub.applyData(payload.data);
                    // 保存数据到sp
                    saveResult(c, payload);
                    // 发送有新数据的广播
                    Intent notifyIntent = new Intent(SyncActions.DATA_CHANGED);
                    // Restricting the intent to this package keeps the broadcast inside the app.
                    notifyIntent.setPackage(c.getPackageName());
                    c.sendBroadcast(notifyIntent);
                }
                break;
            default:
                break;
        }
        // The result event is sent on every path past the gate and carries the response code as a
        // string.
        stateBundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        stateBundle.putString(StringDecoder.decode(""), result.code + "");
        SyncHub.tracker.track(stateBundle);
        return success;
    }
}
