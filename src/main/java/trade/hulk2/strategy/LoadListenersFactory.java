/*
 * Supplies the first value of StrategyParser.sLoadListeners. It is a Kotlin no-argument function
 * whose invoke returns a new empty ArrayList, shared through INSTANCE.
 */
package trade.hulk2.strategy;

import com.getkeepsafe.relinker.ReLinker;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class LoadListenersFactory extends Lambda<java.util.ArrayList<ReLinker.LoadListener>> implements Function0<java.util.ArrayList<ReLinker.LoadListener>> {
    public static final LoadListenersFactory INSTANCE = new LoadListenersFactory();

    public LoadListenersFactory() {
        // The 0 is the function's arity, matching Function0.
        super(0);
    }

    @Override
    public final ArrayList<ReLinker.LoadListener> invoke() {
        return new ArrayList<ReLinker.LoadListener>();
    }
}
