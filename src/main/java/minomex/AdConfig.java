/*
 * Keeps one process-wide ConfigBuilder whose settings, loader and splash provider are filled in by
 * callers. init creates the builder if needed and passes the context to ContextHolder, and the
 * getters read fields off that shared builder. validate, which build runs, throws unless the
 * builder exists and all three fields are set.
 */
package minomex;

import android.content.Context;

/**
 * 广告请求配置
 */

public class AdConfig {


    public static ConfigBuilder config = null;


    public static SplashProvider getSplashProvider() {
        return getConfig().splashProvider;
    }

    /**
     * Synchronized lazy creation lets getSplashProvider and getSettings run before init, but they
     * then read fields of an empty builder and return null.
     */
    public static synchronized ConfigBuilder getConfig() {
        if (config == null) {
            config = new ConfigBuilder();
        }
        return config;
    }

    public static AdSettings getSettings() {
        return getConfig().settings;
    }

    public static void validate() throws Exception {
        if (config == null || config.splashProvider == null
                || config.settings == null || config.loader == null) {
            throw new Exception("config must not be null");
        }
    }

    /**
     * Double-checked creation shares the class lock with getConfig, and ContextHolder.init runs on
     * every call, even when the builder already exists.
     */
    public static ConfigBuilder init(Context context) {
        if (config == null) {
            synchronized (AdConfig.class) {
                if (config == null) {
                    config = new ConfigBuilder();
                }
            }
        }
        ContextHolder.init(context);
        return config;
    }

    public static class ConfigBuilder {
        public AdSettings settings;
        public AdLoader loader;
        public SplashProvider splashProvider;


        public ConfigBuilder setSettings(AdSettings settings) {
            this.settings = settings;
            return this;
        }

        public ConfigBuilder setLoader(AdLoader loader) {
            this.loader = loader;
            return this;
        }

        public ConfigBuilder setSplashProvider(SplashProvider splashProvider) {
            this.splashProvider = splashProvider;
            return this;
        }

        public void build() throws Exception {
            validate();
        }
    }

}
