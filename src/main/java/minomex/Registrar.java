/*
 * Singleton whose register call adds one Handler2 handler and one Callback2 check to
 * Handlers.INSTANCE, again on every call.
 */
package minomex;

/** 注册处理器和检查。 */
public final class Registrar {
    public static final Registrar INSTANCE = new Registrar();

    public final void register() {
        Handlers.INSTANCE.addHandler(new Handler2());
        Handlers.INSTANCE.addCheck(new Callback2());
    }
}
