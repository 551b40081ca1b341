/*
 * Links native library loading to strategy parsing. When the load succeeds, success() parses the
 * stored package name and JSON through StrategyParser and passes the Strategy to onSuccess. A load
 * failure, or any exception from parsing, goes to onFailure instead. loadLibrary queues or calls
 * it on behalf of parseStrategyWhenLoaded.
 */
package trade.hulk2.strategy;

import com.getkeepsafe.relinker.ReLinker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;


public final class ParseListener implements ReLinker.LoadListener {

    @Override
    public void success() {
        Strategy strategy;
        try {
            // first is the package name and second is the strategy JSON, as passed by
            // parseStrategyWhenLoaded. Parsing waits for success() because parseStrategy is
            // native.
            strategy = StrategyParser.Companion.parseStrategyLoaded(first, second);
        } catch (Exception e) {
            // Any Exception from parsing reaches onFailure with this fixed message. The original
            // exception is attached as the cause.
            onFailure.invoke(new RuntimeException("策略json是空", e));
            return;
        }
        // onSuccess runs outside the try, so an exception it throws propagates and is not turned
        // into an onFailure call.
        onSuccess.invoke(strategy);
    }

    @Override
    public void failure(Throwable t) {
        onFailure.invoke(t);
    }
    public final String first;
    public final String second;
    public final Function1<Strategy, Unit> onSuccess;
    public final Function1<Throwable, Unit> onFailure;

    public ParseListener(String first, String second, Function1<? super Strategy, Unit> onSuccess, Function1<? super Throwable, Unit> onFailure) {
        this.first = first;
        this.second = second;
        this.onSuccess = (Function1<Strategy, Unit>) onSuccess;
        this.onFailure = (Function1<Throwable, Unit>) onFailure;
    }
}
