/*
 * Maps each ad source to the Initializer that prepares it. The four named sources each build one
 * with Initializers.initializer from their own initializer class, while UNKNOWN needs no setup and
 * returns a method reference to AlwaysSuccess.notifySuccess.
 */
package trade.hulk2;

import android.content.Context;

import androidx.annotation.Keep;

import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.gdtunion.GDTInitializer;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.pangolin.PangolinInitializer;

import minomex.Initializer;
import minomex.Initializers;

@Keep
public enum Source {

    UNKNOWN {
        @Override
        public Initializer initializer() {
            // The method reference fits Initializer because notifySuccess takes a Context and a
            // Callback, and it only reports success.
            return AlwaysSuccess::notifySuccess;
        }

    },

    PANGOLIN {
        @Override
        public Initializer initializer() {
            return Initializers.initializer(PangolinInitializer.class);
        }
    },

    BAIDU {
        @Override
        public Initializer initializer() {
            return Initializers.initializer(BaiduInitializer.class);
        }
    },

    KWAD {
        @Override
        public Initializer initializer() {
            return Initializers.initializer(KwadInitializer.class);
        }
    },

    TENCENT {
        @Override
        public Initializer initializer() {
            return Initializers.initializer(GDTInitializer.class);
        }
    };

    /**
     * Each constant overrides this, so adding a source means adding a constant with its own
     * initializer().
     */
    public abstract Initializer initializer();

    // 无需初始化, 直接回调成功
    static final class AlwaysSuccess {

        public static final void notifySuccess(Context context, Initializer.Callback callback) {
            // A null callback is allowed, and then nothing is reported.
            if ( callback != null) {
                callback.onSuccess();
            }
        }
    }
}
