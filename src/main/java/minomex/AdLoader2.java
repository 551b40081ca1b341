/*
 * Runs one ad request per loader: loadAd checks a per-network switch, may arm a timeout on a
 * lazily built Timer, then hands a LoadRunnable to the subclass's scheduleTask. That runnable
 * serves a cached result or calls performLoad. The cancelled flag, the lock, the timer and the
 * scheduled task are shared between these paths: the timeout path calls cancel, and the runnable
 * returns early once cancel has run. reportFailure and trackImpression both cancel the timer
 * before sending their tracking request, so a finished request stops its pending timeout. The two
 * nested classes supply performLoad, choosing an Activity or a Context for loadWith.
 */
package minomex;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.CallSuper;

import bolts.Task;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.lorvaria.mediation.core.AdSwitch;
import org.trade.mediation.runtime.MediationInitializer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public abstract class AdLoader2<C extends AdRequest, T extends AdResult2<?, C>> implements AdCache2<C, T>, ResourceCache<C, T>, AdCallbackHost<C, T> {

    /**
     * Raised by cancel; the LoadRunnable checks it before it touches the cache or starts a load.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Guards reads and writes of cancelled, so isCancelled and cancel go through the same lock.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Volatile so the unlocked null check in getTimer sees writes made under synchronized (this)
     * in getTimer and cancelTimer.
     */
    public volatile Timer timer;

    public boolean isCancelled() {
        lock.lock();
        try {
            return cancelled.get();
        } finally {
            lock.unlock();
        }
    }

    public abstract String getTag();

    @CallSuper
    public void cancel() {
        // Returns early when already cancelled, so a second call neither logs nor cancels task
        // again.
        if (isCancelled()) return;
        lock.lock();
        try {
            // compareAndSet only flips false to true, so once raised the flag stays set.
            cancelled.compareAndSet(false, true);
        } finally {
            lock.unlock();
        }
        AdLog.logger.debug(getTag(), StringDecoder.decode(""));
        // task is null until a loadAd reaches scheduleTask, so cancel before any scheduled load
        // only sets the flag.
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Assigned at the end of loadAd's else branch; a switched-off request never sets it.
     */
    public Cancellable task;

    public abstract void performLoad(C request, AdCallback<T> callback);

    public abstract String getLogName();

    /**
     * Sends a TrackRequest built from the request's id, network, timestamp in millis and
     * placement, plus the failure code value and message as strings. The other slots are null, and
     * 16194 is passed as given.
     */
    public final void reportFailure(C request, AdFailure failure) {
        Preconditions3.checkNotNull(request, StringDecoder.decode(""));
        Preconditions3.checkNotNull(failure, StringDecoder.decode(""));
        // Stops a pending timeout first; otherwise the timer could still fire after this failure
        // and call onFailure a second time.
        cancelTimer();
        TrackRequest req = new TrackRequest(
                request.getAdId(),
                null,
                request.getNetwork(),
                TimeUtil.INSTANCE.toMillis(request.getTimeStamp()),
                String.valueOf(failure.getCode().getValue()),
                String.valueOf(failure.getMessage()),
                null,
                request.getPlacement(),
                null,
                null,
                null,
                null,
                null,
                null,
                16194,
                null);
        req.send();
    }

    /**
     * Timer.cancel ends the timer thread and drops its scheduled tasks, and purge clears the
     * queue. A cancelled Timer accepts no new schedules, so the field is nulled and the next
     * getTimer builds a fresh one.
     */
    public final void cancelTimer() {
        synchronized (this) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            timer = null;
        }
    }

    // Lazily creates the timer used for load timeouts.
    public final Timer getTimer() {
        // Double-checked creation: the outer check skips locking on the common path, and the inner
        // one stops two threads from each creating a Timer. The thread name is formatted from
        // identityHashCode(this), so each loader gets its own named timer.
        if (timer == null) {
            synchronized (this) {
                if (timer == null) {
                    timer = new Timer(Preconditions3.format(StringDecoder.decode(""), System.identityHashCode(this)));
                }
            }
        }
        // Reads the volatile field once into a local, so the null check and the returned value
        // refer to the same Timer.
        Timer timer = AdLoader2.this.timer;
        Preconditions3.checkNotNullValue(timer);
        return timer;
    }

    /**
     * Subclasses decide where and when the LoadRunnable runs; the returned handle is stored in
     * task so cancel can reach it.
     */
    public abstract Cancellable scheduleTask(Function0<Unit> action);

    /**
     * Records a shown result: a non-null source replaces the placement, and price and fromCache go
     * into the ImpressionRequest. The timer is cancelled first, so the timeout cannot later fail a
     * served ad.
     */
    public final void trackImpression(C request, String source, Double price, boolean fromCache) {
        Preconditions3.checkNotNull(request, StringDecoder.decode(""));
        cancelTimer();
        ImpressionRequest req = new ImpressionRequest(
                request.getAdId(),
                null,
                request.getNetwork(),
                TimeUtil.INSTANCE.toMillis(request.getTimeStamp()),
                source == null ? request.getPlacement() : source,
                price,
                fromCache,
                null,
                null,
                null,
                null,
                null,
                null,
                8066,
                null);
        req.send();
    }

    @Override
    public final T getCached(C request) {
        Preconditions3.checkNotNull(request, StringDecoder.decode(""));
        // Delegates to AdCache2.Defaults with this loader as the cache owner; putCache below uses
        // the same pairing.
        return AdCache2.Defaults.get(this, request);
    }

    public final void putCache(C request, T result) {
        Preconditions3.checkNotNull(request, StringDecoder.decode(""));
        Preconditions3.checkNotNull(result, StringDecoder.decode(""));
        AdCache2.Defaults.put(this, request, result);
    }

    @Override
    public final void loadAd(final C request, final AdCallback<T> callback) {
        Preconditions3.checkNotNull(request, StringDecoder.decode(""));
        Preconditions3.checkNotNull(callback, StringDecoder.decode(""));
        // When the network is OFF, no timer is armed and nothing is scheduled. The caller gets
        // onFailure, then a SWITCH_OFF failure report.
        if (AdSwitch.idoelf(request.getNetwork()) == AdSwitch.State.OFF) {
            AdLog.log$default(AdLog.logger, getTag(), Preconditions3.format(describeRequest(request), StringDecoder.decode("")), null, 4, null);
            callback.onFailure();
            reportFailure(request, new AdFailure(AdErrorCode.SWITCH_OFF, null));
        } else {
            Long timeout = request.getTimeout();
            Long timeoutMs = null;
            // Only non-negative timeouts are kept. A timeout of 5000 schedules the task after 5000
            // ms and 0 schedules it at once, while -1 or null leaves timeoutMs null, so the
            // request runs with no timeout.
            if (timeout != null && 1 == (timeout.longValue() >= 0L ? 1 : 0)) {
                timeoutMs = timeout;
            }
            if (timeoutMs != null) {
                AdLog.logger.debug(getTag(), describeRequest(request) + StringDecoder.decode("") + timeoutMs + StringDecoder.decode(""));
                // Fails the request on the UI thread once the timeout elapses.
                getTimer().schedule(new TimerTask() {
                    // Logs, then cancels the loader so a still-pending LoadRunnable returns early.
                    // It then calls onFailure and reports TIMEOUT, and reportFailure also cancels
                    // the timer.
                    public final Unit onTimeout(AdLoader2 loader, AdRequest request, AdCallback callback) {
                        Preconditions3.checkNotNull(loader, StringDecoder.decode(""));
                        Preconditions3.checkNotNull(request, StringDecoder.decode(""));
                        Preconditions3.checkNotNull(callback, StringDecoder.decode(""));
                        AdLog.log$default(AdLog.logger, loader.getTag(), Preconditions3.format(loader.describeRequest(request), StringDecoder.decode("")), null, 4, null);
                        loader.cancel();
                        callback.onFailure();
                        loader.reportFailure(request, new AdFailure(AdErrorCode.TIMEOUT, null));
                        return Unit.INSTANCE;
                    }

                    @Override
                    public void run() {
                        AdLoader2 loader = AdLoader2.this;
                        // Timer tasks run on the timer's own thread, so bolts Task.call moves the
                        // failure path onto Task.UI_THREAD_EXECUTOR before the callback runs.
                        Task.call(() -> onTimeout(loader, request, callback), Task.UI_THREAD_EXECUTOR);
                    }
                }, timeoutMs.longValue());
            } else {
                AdLog.logger.debug(getTag(), Preconditions3.format(describeRequest(request), StringDecoder.decode("")));
            }
            // Serves a cached result if there is one, otherwise starts a fresh load.
            final class LoadRunnable extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                /**
                 * Checks cancellation first, so a timed-out or cancelled request neither serves
                 * from cache nor starts a load. A cache hit records an impression with fromCache
                 * true and calls onSuccess without performLoad. A miss leaves the callback
                 * entirely to performLoad.
                 */
                public final void invoke_2() {
                    AdLog.logger.debug(getTag(), describeRequest(request) + StringDecoder.decode("") + getLogName() + StringDecoder.decode(""));
                    if (isCancelled()) {
                        AdLog.log$default(AdLog.logger, getTag(), Preconditions3.format(describeRequest(request), StringDecoder.decode("")), null, 4, null);
                        return;
                    }
                    T cached = getCached(request);
                    if (cached != null) {
                        String source = cached.getSource();
                        Double price = cached.getPrice();
                        AdLog adLog = AdLog.logger;
                        String tag = getTag();
                        StringBuilder append = new StringBuilder().append(describeRequest(request));
                        String decode = StringDecoder.decode("");
                        adLog.debug(tag, append.append(decode).append(source).append(StringDecoder.decode("")).append(price).append(StringDecoder.decode("")).toString());
                        trackImpression(request, source, price, true);
                        callback.onSuccess(cached);
                        return;
                    }
                    performLoad(request, callback);
                }

                public LoadRunnable() {
                    // Arity 0 matches Function0, the type scheduleTask takes.
                    super(0);
                }
            }
            // Replaces any handle from an earlier loadAd on this loader, so cancel reaches only
            // the latest scheduled runnable.
            this.task = scheduleTask(new LoadRunnable());
        }
    }

    @Override
    public final void startLoad(Object obj, Function0<? extends C> action) {
        Preconditions3.checkNotNull(obj, StringDecoder.decode(""));
        Preconditions3.checkNotNull(action, StringDecoder.decode(""));
        ResourceCache.CacheOps.load(this, obj, action);
    }

    @Override
    public final boolean isLoaded(Object obj) {
        Preconditions3.checkNotNull(obj, StringDecoder.decode(""));
        return ResourceCache.CacheOps.isLoaded(this, obj);
    }

    @Override
    public final T getResource(Object obj) {
        Preconditions3.checkNotNull(obj, StringDecoder.decode(""));
        return ResourceCache.CacheOps.takeResource(this, obj);
    }

    public final Cancellable requestLoad(Object obj, Function0<? extends C> action, boolean z, final AdCallback<T> callback) {
        Preconditions3.checkNotNull(obj, StringDecoder.decode(""));
        Preconditions3.checkNotNull(action, StringDecoder.decode(""));
        Preconditions3.checkNotNull(callback, StringDecoder.decode(""));
        // Delegates to ResourceCache.CacheOps with this loader, passing z through unchanged.
        return ResourceCache.CacheOps.requestLoad(this, obj, action, z, callback);
    }

    /**
     * Builds a bracketed label from ad id, network and placement, closed by ']', which most log
     * lines here use to name the request.
     */
    public final String describeRequest(C request) {
        Preconditions3.checkNotNull(request, StringDecoder.decode(""));
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(request.getAdId());
        sb.append(StringDecoder.decode(""));
        sb.append(request.getNetwork());
        sb.append(StringDecoder.decode(""));
        sb.append(request.getPlacement());
        sb.append(']');
        return sb.toString();
    }

    public abstract static class ActivityAdLoader<C extends AdRequest, T extends AdResult2<?, C>> extends AdLoader2<C, T> {
        public abstract void loadWith(Activity activity, C c, AdCallback<T> callback);

        @Override
        public final void performLoad(final C request, final AdCallback<T> callback) {
            Preconditions3.checkNotNull(request, StringDecoder.decode(""));
            Preconditions3.checkNotNull(callback, StringDecoder.decode(""));
            Activity activityCurrent = ActivityHolder.current();
            if (activityCurrent == null) {
                AdLog.log$default(AdLog.logger, getTag(), Preconditions3.format(describeRequest(request), StringDecoder.decode("")), null, 4, null);
                reportFailure(request, new AdFailure(AdErrorCode.NO_ACTIVITY, null, 2, null));
                callback.onFailure();
            } else {
                loadWith(activityCurrent, request, callback);
            }
        }
    }

    public abstract static class ContextAdLoader<C extends AdRequest, T extends AdResult2<?, C>> extends AdLoader2<C, T> {
        public abstract void loadWith(Context context, C c, AdCallback<T> callback);

        @Override
        public final void performLoad(C request, AdCallback<T> callback) {
            Preconditions3.checkNotNull(request, StringDecoder.decode(""));
            Preconditions3.checkNotNull(callback, StringDecoder.decode(""));
            Activity activityCurrent = ActivityHolder.current();
            if (activityCurrent == null) {
                AdLog.log$default(AdLog.logger, getTag(), Preconditions3.format(describeRequest(request), StringDecoder.decode("")), null, 4, null);
                loadWith(MediationInitializer.ief.idjiwls(), request, callback);
            } else {
                loadWith(activityCurrent, request, callback);
            }
        }
    }
}
