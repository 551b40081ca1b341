package minomex;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class AppSdk {

    public static BaseConfig getDefaultConfig() {
        return null;
    }

    public static List<String> getCloudFiles() {
        return SdkManager.getInstance().getCloudFiles();
    }

    public static void registerCloudFileListener(SdkManager.SdkCloudFileListener listener) {
        SdkManager.registerCloudFileListener(listener);
    }

    public static boolean isDebugMode() {
        return SdkManager.getInstance().isDebug();
    }

    public static String getChannelId2() {
        return SdkManager.getInstance().getChannelId();
    }

    public static String getString(String key, String defValue) {
        SdkManager.SdkBridge bridge = SdkManager.getBridge();
        if (bridge != null) {
            return bridge.getString(key, defValue);
        }
        return defValue;
    }

    public static boolean isCrashReportEnabled() {
        return SdkManager.getInstance().isCrashReportEnabled();
    }

    public static int getVersionCode() {
        return SdkManager.getInstance().getVersionCode();
    }

    public static long getInstallTime() {
        return SdkManager.getInstance().getInstallTime();
    }

    public interface CloudFileListener {
        void onCloudFileUpdated(String key);
    }

    public static void addCloudFileListener(CloudFileListener listener, String... fileNames) {
        SdkManager.SdkBridge bridge = SdkManager.getBridge();
        if (bridge != null) {
            bridge.addCloudFileListener(listener, fileNames);
        }
    }

    public static String getAppId() {
        return SdkManager.getInstance().getAppId();
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static String getAppKey() {
        return SdkManager.getInstance().getAppKey();
    }

    public static void registerCallback(SdkCallback callback) {
        SdkHolder.getInstance().registerCallback(callback);
    }

    public static void initSdk(Application application, int appId, String appName, boolean debug,
                               String channelId, int appType, int env) {
        SdkManager.setHolder(SdkHolder.getInstance());
        SdkHolder.getInstance().init(application, appId, appName, debug, channelId, appType, env);
    }

    public static int getEnvironment() {
        return SdkManager.getInstance().getEnvironment();
    }

    public static String getStringFromAssets(String fileName, String key,
                                             String defaultValue) {
        SdkManager.SdkBridge bridge = SdkManager.getBridge();
        if (bridge != null) {
            return bridge.getAssetString(fileName, key, defaultValue);
        }

        InputStream is = null;
        try {
            // 打开 assets 中的文件
            is = getContext().getAssets().open(fileName);
            // 使用 Properties 处理
            Properties properties = new Properties();
            properties.load(is);
            return properties.getProperty(key, defaultValue);
        } catch (IOException e) {
            // DO NOTHING
        } finally {
            IoUtils.closeQuietly(is);
        }
        return defaultValue;
    }

    public static long getBuildTime() {
        return SdkManager.getInstance().getBuildTime();
    }

    public static boolean isLoggingEnabled() {
        return FeatureFlags2.isEnabled();
    }

    public static Context getContext() {
        return SdkManager.getInstance().getContext();
    }

    public static long getLaunchTime() {
        return SdkManager.getInstance().getLaunchTime();
    }

    public static int getAppType() {
        return SdkManager.getInstance().getAppType();
    }

    public static void initContext(Context context) {
        SdkManager.setHolder(SdkHolder.getInstance());
        SdkHolder.getInstance().initContext(context);
    }

    public static String getAppName2() {
        return SdkManager.getInstance().getAppName();
    }

    public static long getUpdateTime() {
        return SdkManager.getInstance().getUpdateTime();
    }

    public static String getPackageName() {
        return SdkManager.getInstance().getPackageName();
    }

    public static Application getApplication() {
        return SdkManager.getInstance().getApplication();
    }

    public static String getVersionName2() {
        return SdkManager.getInstance().getVersionName();
    }

    public static String getDeviceId() {
        return SdkManager.getInstance().getDeviceId();
    }

    public static void registerEventCallback(EventCallback eventCallback, String... eventNames) {
        SdkManager.SdkBridge bridge = SdkManager.getBridge();
        if (bridge != null) {
            bridge.addEventCallback(eventCallback, eventNames);
        }
    }

    public interface EventCallback {
        void onEvent(String event, Map<String, String> obj);
    }

    public static boolean isNetworkAvailable() {
        return SdkManager.getInstance().isNetworkAvailable();
    }

    public static String getSdkVersion() {
        return SdkManager.getInstance().getSdkVersion();
    }

    public static void sendEvent(String name, int id, Bundle args) {
        SdkManager.SdkEventSink eventSink = SdkManager.getEventSink();
        if (eventSink == null) {
            return;
        }
        eventSink.sendEvent(name, id, args);
    }

    public static boolean isInitialized() {
        return SdkManager.getInstance().isSdkReady();
    }

    public static boolean isForeground() {
        return SdkManager.getInstance().isForeground();
    }
}
