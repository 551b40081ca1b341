package trade.hulk2.strategy;

import com.getkeepsafe.relinker.ReLinker;

import java.util.ArrayList;

import minomex.Action;
import minomex.LambdaBase;

/**
 * Creates the empty ArrayList that backs the lazy sLoadListeners queue.
 */
public final class LoadListenersFactory extends LambdaBase<java.util.ArrayList<ReLinker.LoadListener>> implements Action<java.util.ArrayList<ReLinker.LoadListener>> {
    public static final LoadListenersFactory INSTANCE = new LoadListenersFactory();

    public LoadListenersFactory() {
        super(0);
    }

    @Override
    public final ArrayList<ReLinker.LoadListener> invoke() {
        return new ArrayList<ReLinker.LoadListener>();
    }
}
