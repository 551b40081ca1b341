package minomex;

import android.content.Context;

/**
 * The application context handed over at start-up.
 */
public final class ContextHolder {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
