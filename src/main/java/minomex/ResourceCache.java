/*
 * Keeps loaded ad results in static maps that all cache instances share, split first by each
 * cache's runtime class and then by a key the caller supplies, along with a pending flag and at
 * most one waiting callback per key. CacheOps.load marks a key pending and calls loadAd. On
 * success the result goes to the waiting callback if there is one, and otherwise into the resource
 * map. CacheOps.requestLoad serves a stored result, joins a pending load, starts a new load, or
 * fails at once. CacheOps.getResource removes what it returns, and expired results are evicted
 * before reads and stores.
 */
package minomex;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Resource cache contract with shared static storage.
 */
public interface ResourceCache<C extends AdParams, T extends AdResult2<?, C>> extends AdCallbackHost<C, T> {

    /**
     * Implicitly public static final in an interface; CacheOps passes it to the Storage accessors.
     */
    Storage storage = Storage.INSTANCE;

    /**
     * CacheOps.requestLoad calls this only after registering its callback, passing the same key
     * and the caller's params provider.
     */
    void startLoad(Object cacheKey, Function0<? extends C> paramsProvider);

    boolean isLoaded(Object cacheKey);

    /**
     * requestLoad treats any non-null return as a ready result and delivers it without loading.
     */
    T getResource(Object cacheKey);

    /**
     * Shared maps of cached resources, pending flags and waiting callbacks, keyed by cache class.
     */
    public final class Storage {

        /**
         * The maps and lock are static, so whichever non-null instance reaches the accessors below
         * sees the same data.
         */
        public static final Storage INSTANCE = new Storage();

        /**
         * Outer key is a cache's runtime class (see cacheKey), inner key is the caller's cache
         * key, and values are ready results. Guarded by lock.
         */
        public static final Lazy<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, AdResult2<?, ?>>>> resources =
                LazyHelper.lazy(ResourceMapFactory.INSTANCE);

        /**
         * Guards only the resource maps: isLoaded and the first step of evictStale read under the
         * read lock, and every change takes the write lock. Pending and callback maps use their
         * own monitors instead.
         */
        public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

        /**
         * Holds true while a load started by CacheOps.load has not yet reported back. A missing
         * entry counts the same as false.
         */
        public static final Lazy<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, Boolean>>> pending =
                LazyHelper.lazy(PendingMapFactory.INSTANCE);

        /**
         * Holds one callback per key; registering another for the same key replaces it.
         */
        public static final Lazy<Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, ResourceCallback<AdResult2<?, ?>>>>> callbacks =
                LazyHelper.lazy(CallbackMapFactory.INSTANCE);

        /**
         * These static accessors call the instance getters, so a null Storage argument throws a
         * NullPointerException.
         */
        public static final Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, Boolean>> pendingOf(Storage storage) {
            return storage.getPending();
        }

        public static final Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, AdResult2<?, ?>>> resourcesOf(Storage storage) {
            return storage.getResources();
        }

        public static final ReentrantReadWriteLock getLock() {
            return lock;
        }

        public static final Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, ResourceCallback<AdResult2<?, ?>>>> callbacksOf(Storage storage) {
            return storage.getCallbacks();
        }

        public final Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, AdResult2<?, ?>>> getResources() {
            return resources.getValue();
        }

        public final Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, Boolean>> getPending() {
            return pending.getValue();
        }

        public final Map<Class<? extends AdCallbackHost<?, ?>>, Map<Object, ResourceCallback<AdResult2<?, ?>>>> getCallbacks() {
            return callbacks.getValue();
        }

        static {
            // Runs once when Storage is initialized, making three Registry.register calls that
            // each pass a Registration built on Storage's class.
            Registry.register(new Registration(
                    Registry.classOf(Storage.class),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")));
            Registry.register(new Registration(
                    Registry.classOf(Storage.class),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")));
            Registry.register(new Registration(
                    Registry.classOf(Storage.class),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")));
        }
    }

    /**
     * Default implementations of the cache operations.
     */
    public final class CacheOps {

        /**
         * Skips loading when the key is already stored or already pending; otherwise it flags the
         * key pending and calls loadAd with params built just then. The provider is invoked only
         * on that path, so callers can defer building params. Nothing here registers a callback:
         * requestLoad does that before it asks for a load.
         */
        public static <
                C extends AdParams,
                T extends AdResult2<?, C>
                > void load(
                ResourceCache<C, T> cache,
                Object cacheKey,
                Function0<? extends C> paramsProvider
        ) {
            Preconditions3.checkNotNull(cache, StringDecoder.decode(""));
            Preconditions3.checkNotNull(cacheKey, StringDecoder.decode(""));
            Preconditions3.checkNotNull(paramsProvider, StringDecoder.decode(""));

            AdLog logger = AdLog.INSTANCE;
            String startMessage = StringDecoder.decode("")
                    + cacheKey + ".";
            logger.debug(
                    StringDecoder.decode(""),
                    startMessage
            );

            // Uses the cache's own isLoaded. With CacheOps.isLoaded an expired entry is evicted
            // first and so does not count as loaded.
            if (cache.isLoaded(cacheKey)) {
                AdLog logger3 = AdLog.INSTANCE;
                String message = StringDecoder.decode("")
                        + cacheKey + StringDecoder.decode("");
                AdLog.log(
                        logger3,
                        StringDecoder.decode(""),
                        message,
                        null,
                        4,
                        null
                );
                return;
            }

            // A call made while a load for the key is in flight returns here instead of starting
            // another loadAd.
            if (isPending(cache, cacheKey)) {
                AdLog logger3 = AdLog.INSTANCE;
                String message = StringDecoder.decode("")
                        + cacheKey + StringDecoder.decode("");
                AdLog.log(
                        logger3,
                        StringDecoder.decode(""),
                        message,
                        null,
                        4,
                        null
                );
                return;
            }

            // Set before loadAd, so requestLoad calls made while the load runs join it through
            // registerCallback, and a result delivered synchronously inside loadAd clears a flag
            // that already exists.
            setPending(cache, cacheKey, true);
            AdLog logger3 = AdLog.INSTANCE;
            String message = StringDecoder.decode("") + cacheKey
                    + StringDecoder.decode("");
            logger3.debug(
                    StringDecoder.decode(""),
                    message
            );

            // Only this callback clears the pending flag, so the key stays pending until loadAd
            // reports success or failure.
            cache.loadAd(paramsProvider.invoke(), new ResourceCallback<T>() {
                @Override
                public void onSuccess(T result) {
                    Preconditions3.checkNotNull(result, StringDecoder.decode(""));
                    AdLog logger2 = AdLog.INSTANCE;
                    String message1 = StringDecoder.decode("")
                            + cacheKey + ".";
                    logger2.debug(
                            StringDecoder.decode(""),
                            message1
                    );
                    // Pending is cleared before the waiter runs, so a waiter that requests the
                    // same key again sees no load in flight.
                    markPending(cache, cacheKey, false);
                    // Taking the callback removes it, so each result reaches at most one waiter,
                    // and that waiter cannot be called again by a later result.
                    ResourceCallback waiting = takeCallback(cache, cacheKey);
                    // With no waiter the result is kept for a later getResource or requestLoad.
                    // With a waiter it goes straight to that callback and is not stored.
                    if (waiting == null) {
                        // Upgrade to the write lock, dropping this thread's read holds first.
                        ReentrantReadWriteLock lock = Storage.getLock();
                        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
                        // ReentrantReadWriteLock cannot upgrade a read hold: a thread that asks
                        // for the write lock while holding read holds waits on itself forever. So
                        // every read hold this thread has is counted and released first. If the
                        // thread already holds the write lock, re-entering it is allowed, the
                        // count is 0 and nothing is released. Example: with two read holds, there
                        // are two unlocks here and two relocks in the finally block.
                        int readHoldCount = lock.writeLock()
                                .isHeldByCurrentThread()
                                ? 0
                                : lock.getReadHoldCount();
                        for (int i = 0; i < readHoldCount; ++i) {
                            readLock.unlock();
                        }
                        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
                        writeLock.lock();
                        try {
                            // Runs putResource with the write lock already held: its own upgrade
                            // step counts 0, and its evictStale takes the read lock, which a write
                            // holder is allowed to do.
                            storeResource(cache, cacheKey, result);
                        } finally {
                            // Reacquiring read holds while still holding the write lock is the
                            // permitted downgrade, so the caller's holds come back with no other
                            // writer able to get in between.
                            for (int i = 0; i < readHoldCount; ++i) {
                                readLock.lock();
                            }
                            writeLock.unlock();
                        }
                    } else {
                        // The waiter runs on the thread that delivered onSuccess, after the
                        // pending flag has been cleared.
                        waiting.onSuccess(result);
                    }
                }

                @Override
                public void onFailure() {
                    AdLog logger2 = AdLog.INSTANCE;
                    String message1 = StringDecoder.decode("")
                            + cacheKey + ".";
                    logger2.debug(
                            StringDecoder.decode(""),
                            message1
                    );
                    // Failure stores nothing and clears pending, so a later load call for the key
                    // goes ahead and retries.
                    markPending(cache, cacheKey, false);
                    ResourceCallback waiting = takeCallback(cache, cacheKey);
                    // With no waiter, the failure is only logged.
                    if (waiting != null) {
                        waiting.onFailure();
                    }
                }
            });
        }


        /**
         * Delivers the result for a key to callback by the first matching case: a ready result
         * from getResource goes to onSuccess at once; a pending load gets callback as its waiter;
         * with loadImmediately a waiter is registered and a load is started; otherwise onFailure
         * is called at once. Only the two waiting paths return a Cancellable that does anything,
         * and it removes the waiter rather than stopping the load.
         */
        public static <
                C extends AdParams,
                T extends AdResult2<?, C>
                > Cancellable requestLoad(
                ResourceCache<C, T> cache,
                Object cacheKey,
                Function0<? extends C> paramsProvider,
                boolean loadImmediately,
                ResourceCallback<T> callback
        ) {

            Preconditions3.checkNotNull(cache, StringDecoder.decode(""));
            Preconditions3.checkNotNull(cacheKey, StringDecoder.decode(""));
            Preconditions3.checkNotNull(paramsProvider, StringDecoder.decode(""));
            Preconditions3.checkNotNull(callback, StringDecoder.decode(""));

            AdLog logger = AdLog.INSTANCE;
            String startMessage = StringDecoder.decode("")
                    + cacheKey +
                    StringDecoder.decode("")
                    + loadImmediately +
                    StringDecoder.decode("");
            logger.debug(
                    StringDecoder.decode(""),
                    startMessage
            );


            // With CacheOps.getResource this removes the entry, so the result is handed over once
            // and a second request for the key finds nothing stored.
            T existing = cache.getResource(cacheKey);

            if (existing != null) {
                AdLog logger3 = AdLog.INSTANCE;
                String message = StringDecoder.decode("")
                        + cacheKey +
                        StringDecoder.decode("")
                        + loadImmediately +
                        StringDecoder.decode("");
                logger3.debug(
                        StringDecoder.decode(""),
                        message
                );
                callback.onSuccess(existing);
                // The callback has already run, so there is nothing left to cancel.
                return Cancellable.INSTANCE.empty();
            }


            AdLog logger3 = AdLog.INSTANCE;
            String message = StringDecoder.decode("")
                    + cacheKey +
                    StringDecoder.decode("")
                    + loadImmediately +
                    StringDecoder.decode("");
            logger3.debug(
                    StringDecoder.decode(""),
                    message
            );


            if (isPending(cache, cacheKey)) {
                AdLog logger2 = AdLog.INSTANCE;
                String message2 = StringDecoder.decode("")
                        + cacheKey +
                        StringDecoder.decode("")
                        + loadImmediately +
                        StringDecoder.decode("");
                logger2.debug(
                        StringDecoder.decode(""),
                        message2
                );
                // If another waiter was already registered for this key, it is replaced and told
                // it failed (see registerCallback).
                registerCallback(cache, cacheKey, callback);
                // Cancelling only drops the waiter. If the load then succeeds with no waiter, its
                // result is stored in the cache.
                return () -> {
                    cancelRegistration(cacheKey, loadImmediately, cache);
                };
            }


            AdLog logger2 = AdLog.INSTANCE;
            String message2 = StringDecoder.decode("")
                    + cacheKey +
                    StringDecoder.decode("")
                    + loadImmediately +
                    StringDecoder.decode("");
            logger2.debug(
                    StringDecoder.decode(""),
                    message2
            );


            if (loadImmediately) {
                AdLog logger4 = AdLog.INSTANCE;
                String message4 = StringDecoder.decode("")
                        + cacheKey +
                        StringDecoder.decode("")
                        + loadImmediately +
                        StringDecoder.decode("");
                logger4.debug(
                        StringDecoder.decode(""),
                        message4
                );
                // Registered before startLoad, so that if startLoad delivers a result before
                // returning, the result still finds this waiter instead of being stored.
                registerCallback(cache, cacheKey, callback);
                cache.startLoad(cacheKey, paramsProvider);
                // cancelLoad and cancelRegistration run the same steps.
                return () -> {
                    cancelLoad(cacheKey, loadImmediately, cache);
                };
            }


            AdLog logger4 = AdLog.INSTANCE;
            String message4 = StringDecoder.decode("")
                    + cacheKey +
                    StringDecoder.decode("")
                    + loadImmediately +
                    StringDecoder.decode("");
            logger4.debug(
                    StringDecoder.decode(""),
                    message4
            );
            // No stored result, no load in flight and no permission to start one, so the request
            // fails at once instead of waiting.
            callback.onFailure();
            return Cancellable.INSTANCE.empty();
        }


        /**
         * loadImmediately is used only in the log message. The effect is removeCallback for the
         * key, which drops the waiter stored there.
         */
        public static void cancelRegistration(
                Object cacheKey,
                boolean loadImmediately,
                ResourceCache cache
        ) {
            Preconditions3.checkNotNull(cacheKey, StringDecoder.decode(""));
            Preconditions3.checkNotNull(cache, StringDecoder.decode(""));

            AdLog logger = AdLog.INSTANCE;
            String message = StringDecoder.decode("")
                    + cacheKey +
                    StringDecoder.decode("")
                    + loadImmediately +
                    StringDecoder.decode("");
            AdLog.log(
                    logger,
                    StringDecoder.decode(""),
                    message,
                    null,
                    4,
                    null
            );
            removeCallback(cache, cacheKey);
        }


        public static void cancelLoad(
                Object cacheKey,
                boolean loadImmediately,
                ResourceCache cache
        ) {
            Preconditions3.checkNotNull(cacheKey, StringDecoder.decode(""));
            Preconditions3.checkNotNull(cache, StringDecoder.decode(""));

            AdLog logger = AdLog.INSTANCE;
            String message = StringDecoder.decode("")
                    + cacheKey +
                    StringDecoder.decode("")
                    + loadImmediately +
                    StringDecoder.decode("");
            AdLog.log(
                    logger,
                    StringDecoder.decode(""),
                    message,
                    null,
                    4,
                    null
            );
            // The load itself keeps running; with no waiter left, its result will be stored.
            removeCallback(cache, cacheKey);
        }

        /**
         * Stores callback as the single waiter for the cache's class and key, creating the class
         * bucket on first use.
         */
        public static <
                C extends AdParams, T extends AdResult2<?, C>
                > void registerCallback(
                ResourceCache<C, T> cache,
                Object cacheKey,
                ResourceCallback<T> callback
        ) {
            ResourceCallback<AdResult2<?, ?>> replaced;
            // The callbacks map's own monitor orders this against removeCallback.
            synchronized (Storage.callbacksOf(storage)) {
                Map<Object, ResourceCallback<AdResult2<?, ?>>> bucket = Storage.callbacksOf(storage)
                        .computeIfAbsent(cacheKey(cache), k -> (Map) new LinkedHashMap<>());
                // Checked after computeIfAbsent, so a null callback still leaves a new, empty
                // class bucket behind before the NullPointerException.
                if (callback == null) throw new NullPointerException(StringDecoder.decode(""));
                ResourceCallback cb = callback;
                @SuppressWarnings("unchecked")
                ResourceCallback<AdResult2<?, ?>> rawCallback =
                        (ResourceCallback<AdResult2<?, ?>>) cb;
                // put returns the previous waiter for the key, or null if there was none.
                replaced = bucket.put(cacheKey, rawCallback);
            }
            // The load hands its result to one waiting callback: one it replaces is told it failed.
            if (replaced != null && replaced != (Object) callback) {
                // Runs after the monitor is released, so the displaced callback's code never runs
                // while the map is locked. Registering the same callback object again does not
                // fail it.
                replaced.onFailure();
            }
        }

        /**
         * Removes and returns the waiter for the cache's class and key, or null when the class has
         * no bucket or the key has no waiter. An emptied class bucket is kept.
         */
        public static <
                C extends AdParams, T extends AdResult2<?, C>
                > ResourceCallback<T> removeCallback(
                ResourceCache<C, T> cache,
                Object cacheKey
        ) {
            synchronized (Storage.callbacksOf(storage)) {
                Map<Object, ResourceCallback<AdResult2<?, ?>>> bucket = Storage.callbacksOf(storage).get(cacheKey(cache));
                ResourceCallback<AdResult2<?, ?>> removed = (bucket == null)
                        ? null
                        : bucket.remove(cacheKey);
                // null fails the instanceof test, so nothing removed yields null.
                ResourceCallback callback = removed instanceof
                        ResourceCallback
                        ? (ResourceCallback) removed

                        : null;
                return callback;
            }
        }

        /**
         * Raw-typed alias of removeCallback, used by the load callback.
         */
        public static final ResourceCallback takeCallback(ResourceCache cache, Object cacheKey) {
            return removeCallback(cache, cacheKey);
        }

        /**
         * Records the flag for the class and key. false is stored as an entry rather than removing
         * the key, and isPending treats both the same.
         */
        public static <
                C extends AdParams, T extends AdResult2<?, C>
                > void setPending(
                ResourceCache<C, T> cache,
                Object cacheKey,
                boolean pending
        ) {
            // The pending map's own monitor orders this against isPending.
            synchronized (Storage.pendingOf(storage)) {
                Map<Object, Boolean> bucket = Storage.pendingOf(storage)
                        .computeIfAbsent(cacheKey(cache), k -> (Map) new LinkedHashMap<>());
                bucket.put(cacheKey, pending);
            }
        }

        public static final void markPending(ResourceCache cache, Object cacheKey, boolean pending) {
            setPending(cache, cacheKey, pending);
        }

        public static <
                C extends AdParams, T extends AdResult2<?, C>
                > boolean isPending(
                ResourceCache<C, T> cache,
                Object cacheKey
        ) {
            // Locks the same pending map as setPending, so a flag written there is seen here.
            synchronized (Storage.pendingOf(storage)) {
                Map<Object, Boolean> bucket = Storage.pendingOf(storage).get(cacheKey(cache));
                // A missing bucket or entry gives null, which is passed to the comparison rather
                // than unboxed.
                Boolean state = (bucket == null) ? null : bucket.get(cacheKey);
                boolean result = Preconditions3.areEqual(state, true);
                return result;
            }
        }


        /**
         * Splits storage by the cache's runtime class. Two instances of one class share all
         * entries, and instances of different classes never see each other's entries, even under
         * an equal key. A subclass counts as a different class.
         */
        public static <
                C extends AdParams, T extends AdResult2<?, C>
                > Class<? extends AdCallbackHost<C, T>> cacheKey(
                ResourceCache<C, T> cache
        ) {

            Class c = cache.getClass();
            Class<? extends AdCallbackHost<C, T>> cacheKey = (Class) c;

            return cacheKey;
        }

        /**
         * Reports whether the key has an entry once expired entries are evicted. Unlike
         * getResource, it never removes a live entry.
         */
        public static <
                C extends AdParams, T extends AdResult2<?, C>
                > boolean isLoaded(
                ResourceCache<C, T> cache,
                Object cacheKey
        ) {
            Preconditions3.checkNotNull(cache, StringDecoder.decode(""));
            Preconditions3.checkNotNull(cacheKey, StringDecoder.decode(""));

            evictStale(cache, cacheKey);

            // A read lock is enough because nothing in the map is changed here.
            ReentrantReadWriteLock.ReadLock readLock = Storage.getLock().readLock();
            readLock.lock();
            try {
                Map<Object, AdResult2<?, ?>> bucket = Storage.resourcesOf(storage).get(cacheKey(cache));
                // containsKey is boxed; a missing bucket gives null, which is then compared with
                // true.
                boolean loaded = Preconditions3.areEqual(
                        bucket == null ? null : bucket.containsKey(cacheKey),
                        true
                );
                return loaded;
            } finally {
                readLock.unlock();
            }
        }

        /**
         * Removes and returns the result, so each stored result is handed out once. Example: after
         * putResource(cache, k, r), getResource returns r and the next call returns null. The
         * write lock is taken because the remove changes the map.
         */
        public static <
                C extends AdParams, T extends AdResult2<?, C>
                > T getResource(
                ResourceCache<C, T> cache,
                Object cacheKey
        ) {
            Preconditions3.checkNotNull(cache, StringDecoder.decode(""));
            Preconditions3.checkNotNull(cacheKey, StringDecoder.decode(""));

            // Expired entries are evicted first, so an expired result is never returned.
            evictStale(cache, cacheKey);

            ReentrantReadWriteLock.WriteLock writeLock = Storage.getLock().writeLock();
            writeLock.lock();
            try {
                Map<Object, AdResult2<?, ?>> bucket = Storage.resourcesOf(storage).get(cacheKey(cache));
                AdResult2<?, ?> removed =
                        (bucket == null) ? null : bucket.remove(cacheKey);
                // A null removal fails instanceof and comes back as null.
                AdResult2<?, ?> v =
                        removed instanceof AdResult2 ? removed : null;
                @SuppressWarnings("unchecked")
                T result = (T) v;
                return result;
            } finally {
                writeLock.unlock();
            }
        }

        /**
         * Stores resource under the class and key, replacing any earlier entry; the class bucket
         * is created on first store.
         */
        public static <
                C extends AdParams, T extends AdResult2<?, C>
                > void putResource(
                ResourceCache<C, T> cache,
                Object cacheKey,
                T resource
        ) {
            evictStale(cache, cacheKey);

            ReentrantReadWriteLock lock = Storage.getLock();
            ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
            // Same upgrade as in load's success path: this thread's read holds are counted and
            // released unless it already holds the write lock.
            int readHoldCount = lock.writeLock()
                    .isHeldByCurrentThread()
                    ? 0
                    : lock.getReadHoldCount();
            for (int i = 0; i < readHoldCount; ++i) {
                readLock.unlock();
            }
            ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
            writeLock.lock();
            try {
                Map<Object, AdResult2<?, ?>> bucket = Storage.resourcesOf(storage)
                        .computeIfAbsent(cacheKey(cache), k -> (Map) new LinkedHashMap<>());
                bucket.put(cacheKey, resource);
            } finally {
                // Read holds come back before the write lock is released.
                for (int i = 0; i < readHoldCount; ++i) {
                    readLock.lock();
                }
                writeLock.unlock();
            }
        }

        /**
         * Raw-typed alias of putResource, used by the load callback.
         */
        public static final void storeResource(ResourceCache cache, Object cacheKey, AdResult2 resource) {
            putResource(cache, cacheKey, resource);
        }

        /**
         * Removes the key's entry only when it exists and isExpired reports true. The check runs
         * under the read lock, so a fresh or missing entry never takes the write lock.
         */
        public static <
                C extends AdParams, T extends AdResult2<?, C>
                > void evictStale(
                ResourceCache<C, T> cache,
                Object cacheKey
        ) {
            Class<? extends AdCallbackHost<C, T>> key = cacheKey(cache);
            ReentrantReadWriteLock.ReadLock readLock = Storage.getLock().readLock();
            readLock.lock();
            AdResult2<?, ?> stale;
            try {
                Map<Object, AdResult2<?, ?>> bucket = Storage.resourcesOf(storage).get(key);
                stale = (bucket == null) ? null : bucket.get(cacheKey);
            } finally {
                // Released before upgrading, since holding it while asking for the write lock
                // would block this thread forever.
                readLock.unlock();
            }

            if (stale == null || !stale.isExpired()) {
                return;
            }

            ReentrantReadWriteLock lock = Storage.getLock();
            readLock = lock.readLock();
            // Counts only read holds the caller already had, because this method's own read hold
            // was released above.
            int readHoldCount = lock.writeLock()
                    .isHeldByCurrentThread()
                    ? 0
                    : lock.getReadHoldCount();
            for (int i = 0; i < readHoldCount; ++i) {
                readLock.unlock();
            }
            ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
            writeLock.lock();
            try {
                // The bucket is looked up again because the earlier lookup was made under a read
                // lock that has since been released.
                Map<Object, AdResult2<?, ?>> bucket = Storage.resourcesOf(storage).get(key);
                if (bucket != null) {
                    AdResult2<?, ?> ignored = bucket.remove(cacheKey);
                }
            } finally {
                for (int i = 0; i < readHoldCount; ++i) {
                    readLock.lock();
                }
                writeLock.unlock();
            }
        }

    }


}
