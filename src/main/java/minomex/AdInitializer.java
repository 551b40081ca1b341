/*
 * Wires the shared ad configuration: it registers DefaultAdLoader.INSTANCE, a new Handler2 and an
 * anonymous splash provider, then calls build so validation runs. Any exception is swallowed, and
 * the values already set stay on the builder.
 */
package minomex;

import android.content.Context;

import com.rouandroid.gprojects.R;

/**
 * 广告  初始化
 */


public class AdInitializer {


    public static void init(final Context context) {
        try {
            AdConfig.ConfigBuilder builder = AdConfig.init(context);
            builder.setLoader(DefaultAdLoader.INSTANCE).setSettings(new Handler2())
                    .setSplashProvider(new SplashProvider() {
                        @Override
                        public StringCodec createLoader() {
                            return StringCodecs.create(context);
                        }

                        @Override
                        public boolean isEnabled() {
                            return AppFlags.isEnabled();
                        }

                        @Override
                        public int getRawResId() {
                            return R.raw.i;
                        }
                    }).build();

        } catch (Exception e) {
            // initialization failures are ignored
        }
    }

}
