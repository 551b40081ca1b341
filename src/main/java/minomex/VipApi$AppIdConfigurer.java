/*
 * Writes a single fixed appId entry into whatever JSONObject it is invoked with, using one shared
 * instance created when the class loads. invoke casts its argument to JSONObject, delegates to
 * configure and returns Unit, so it fits Kotlin's one-argument function type.
 */
package minomex;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    // JSONObject configurer used by fetchGoods
    public final class VipApi$AppIdConfigurer extends Lambda  implements Function1 {
        public static final VipApi$AppIdConfigurer INSTANCE;
        public VipApi$AppIdConfigurer() {
            super(1);
        }

        public final void configure(JSONObject receiver) {
            try {
                receiver.put("appId", "YOUR_APP_ID");
            } catch (Throwable t) {
                // rethrowUnchecked never returns; the throw keyword only satisfies the compiler,
                // and the original exception propagates.
                throw rethrowUnchecked(t);
            }
        }

        @Override
        public Object invoke(Object obj) {
            configure((JSONObject) obj);
            return Unit.INSTANCE;
        }

        static {
            VipApi$AppIdConfigurer vipApi$AppIdConfigurer = new VipApi$AppIdConfigurer();
            INSTANCE = vipApi$AppIdConfigurer;
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            // The cast to the type parameter is erased at runtime, so a checked exception passes
            // through without being declared or wrapped.
            throw (T) thrown;
        }
    }
