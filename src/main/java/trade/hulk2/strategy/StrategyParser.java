/*
 * Loads the native library "hulk" through ReLinker, with only one load in flight at a time, and
 * parses a strategy JSON for a package with the native parseStrategy once loading succeeds. Load
 * progress lives in sSoLoadState, guarded by sSoLoadStateLock. Listeners waiting for the load sit
 * in sLoadListeners, guarded by sLoadListenersLock, and DispatchListener drains them when ReLinker
 * reports. Callers parse either by callback through parseStrategyUntilSoLoaded or by suspending
 * through suspendParseStrategyUntilSoLoaded; both wrap their callbacks in a ParseListener handed
 * to loadLibrary. prepare starts the load early with no listener.
 */
package trade.hulk2.strategy;

import android.content.Context;

import androidx.annotation.Keep;

import com.getkeepsafe.relinker.ReLinker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import minomex.CancellableContinuationImpl;
import minomex.DebugProbesKt;
import minomex.IntrinsicsJvmKt;
import minomex.IntrinsicsKt;
import minomex.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@Keep
public final class StrategyParser {

    /**
     * Holds all loading and parsing logic; the outer static methods delegate to the single
     * Companion instance.
     */
    public static final class NativeLoader {

        /**
         * Makes no load check; ParseListener calls it only from its success callback.
         */
        public final Strategy parseStrategyLoaded(String packageName, String strategyJson) {
            return parseStrategy(packageName, strategyJson);
        }

        /**
         * Routes extraListener by the state seen: NONE claims and starts the load, LOADING queues,
         * SUCCESS calls it at once, and FAILURE resets to NONE and retries. A null extraListener
         * only triggers or joins the load.
         */
        public final void loadLibrary(final Context context, final ReLinker.LoadListener extraListener) {

            NativeLoader.LoadState loadState;
            // Reading and changing NONE to LOADING under one lock lets only one caller claim the
            // load. loadState keeps the value read before the change, so the claiming caller takes
            // the NONE branch.
            sSoLoadStateLock.lock();
            try {
                loadState = getLoadState();
                if (loadState == NativeLoader.LoadState.NONE) {
                    updateLoadState(NativeLoader.LoadState.LOADING);
                }
            } finally {
                sSoLoadStateLock.unlock();
            }
            switch (loadState) {
                case NONE:
                    if (extraListener != null) {
                        sLoadListenersLock.lock();
                        try {
                            // The listener is queued before ReLinker starts, so even a fast
                            // completion drains it.
                            getListeners().add(extraListener);
                        } finally {
                            sLoadListenersLock.unlock();
                        }
                    }
                    ReLinker.loadLibrary(context, "hulk", new DispatchListener());
                    break;
                case LOADING:
                    if (extraListener != null) {
                        boolean queued;
                        sLoadListenersLock.lock();
                        try {
                            // The state is checked again under the listener lock because the load
                            // may have ended since the first read. If it still says LOADING,
                            // DispatchListener has not drained yet and will include this listener.
                            queued = getLoadState() == NativeLoader.LoadState.LOADING;
                            if (queued) {
                                getListeners().add(extraListener);
                            }
                        } finally {
                            sLoadListenersLock.unlock();
                        }
                        if (!queued) {
                            // The load finished in between, so recursing routes the listener by
                            // the new state; for example, SUCCESS calls it at once.
                            loadLibrary(context, extraListener);
                        }
                    }
                    break;
                case SUCCESS:
                    if (extraListener != null) {
                        extraListener.success();
                    }
                    break;
                case FAILURE:
                    // Only a caller that still sees FAILURE resets it. The recursive call then
                    // either claims a fresh load or joins one that another thread has already
                    // restarted.
                    sSoLoadStateLock.lock();
                    try {
                        if (getLoadState() == NativeLoader.LoadState.FAILURE) {
                            updateLoadState(NativeLoader.LoadState.NONE);
                        }
                    } finally {
                        sSoLoadStateLock.unlock();
                    }
                    loadLibrary(context, extraListener);
                    break;
            }
        }

        /**
         * sSoLoadState is volatile, but writes also take the lock so they cannot slip between
         * loadLibrary's read and its change.
         */
        public final void updateLoadState(NativeLoader.LoadState loadState) {
            sSoLoadStateLock.lock();
            try {
                sSoLoadState = loadState;
            } finally {
                sSoLoadStateLock.unlock();
            }

        }

        /**
         * @return 当前加载状态
         */
        public final NativeLoader.LoadState getLoadState() {
            // The lock is reentrant, so loadLibrary can call this while already holding it.
            sSoLoadStateLock.lock();
            try {
                return sSoLoadState;
            } finally {
                sSoLoadStateLock.unlock();
            }
        }


        /**
         * This is a no-op while LOADING or after SUCCESS, and retries after FAILURE.
         */
        public final void preloadLibrary(Context context) {
            loadLibrary(context, null);
        }

        public final List<ReLinker.LoadListener> getListeners() {
            // The list is a plain ArrayList, so callers must hold sLoadListenersLock while
            // touching it, as loadLibrary and DispatchListener do.
            return sLoadListeners.getValue();
        }

        public final void parseStrategyWhenLoaded(final Context context,
                                                  final String packageName /*包名*/, final String json /*策略json*/,
                                                  final Function1<? super Strategy, Unit> onSuccess,
                                                  final Function1<? super Throwable, Unit> onFailure) {
            // The callbacks run on the calling thread when the library is already loaded.
            // Otherwise DispatchListener calls them when the pending load finishes.
            loadLibrary(context, new ParseListener(packageName, json, onSuccess, onFailure));
        }

        public final Object suspendParseUntilLoaded(final Context context,
                                                    final String packageName,
                                                    final String json, Continuation<? super Strategy> $continuation) {
            // The caller's continuation is intercepted and wrapped in a cancellable one, so
            // ResumeOnSuccess and ResumeOnFailure can check cancellation before resuming it.
            Continuation intercepted = IntrinsicsJvmKt.intercepted($continuation);
            CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(intercepted, 1);
            cancellableContinuation.initCancellability();
            StrategyParser.Companion.parseStrategyWhenLoaded(context, packageName, json, new ResumeOnSuccess(cancellableContinuation), new ResumeOnFailure(cancellableContinuation));

            // The result is either a value already produced or the COROUTINE_SUSPENDED marker.
            // Either one is returned unchanged to the caller.
            Object result = cancellableContinuation.getResult();
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                DebugProbesKt.probeCoroutineSuspended($continuation);
            }
            return result;
        }

        /**
         * loadLibrary moves NONE to LOADING and FAILURE back to NONE, DispatchListener sets
         * SUCCESS or FAILURE, and loadLibrary never leaves SUCCESS.
         */
        public enum LoadState {
            NONE,
            LOADING,
            SUCCESS,
            FAILURE
        }
    }

    public static final NativeLoader Companion = new NativeLoader();

    public static final String TAG = "StrategyParser";

    /**
     * It is bound only once libhulk has loaded; calling it earlier throws UnsatisfiedLinkError.
     */
    public static final native Strategy parseStrategy(String packageName, String strategyJson);

    /**
     * 先加载libhulk.so, so加载成功后再开始解析策略
     *
     * @param context     当前context
     * @param packageName 包名
     * @param json        最新的策略
     * @param onSuccess   成功回调
     * @param onFailure   失败回调
     */
    public static final void parseStrategyUntilSoLoaded(Context context, String packageName,
                                                        String json, Function1<? super Strategy, Unit> onSuccess,
                                                        Function1<? super Throwable, Unit> onFailure) {
        Companion.parseStrategyWhenLoaded(context, packageName, json, onSuccess, onFailure);
    }

    /**
     * 挂起直到so加载完成并解析出策略
     *
     * @param packageName 包名
     * @param json        最新的策略
     * @param $continuation 协程续体
     */
    public static final Object suspendParseStrategyUntilSoLoaded(final Context context,
                                                                 final String packageName,
                                                                 final String json, Continuation<? super Strategy> $continuation) {
        return Companion.suspendParseUntilLoaded(context, packageName, json, $continuation);
    }

    public static final ReentrantLock sLoadListenersLock = new ReentrantLock();

    /**
     * SYNCHRONIZED mode makes concurrent first accesses share one list.
     */
    public static final Lazy<ArrayList<ReLinker.LoadListener>> sLoadListeners =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, LoadListenersFactory.INSTANCE);

    public static volatile NativeLoader.LoadState sSoLoadState = NativeLoader.LoadState.NONE;

    public static final ReentrantLock sSoLoadStateLock = new ReentrantLock();

    /**
     * Starting the load early can spare a later parse the wait.
     */
    public static final void prepare(Context context) {
        Companion.preloadLibrary(context);
    }
}
