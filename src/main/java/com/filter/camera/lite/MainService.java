/*
 * Declares the main-screen service and lazily resolves its one implementation through
 * ServiceLocator, caching it in a shared volatile field. getOrThrow uses double-checked locking:
 * an unlocked null check, then a second check under LOCK, so concurrent first callers do only one
 * lookup. Each lookup is timed and logged, and its result list must hold exactly one
 * implementation. DefaultImpls gives a no-op splash hook that implementations can delegate to.
 */
package com.filter.camera.lite;

import android.os.Bundle;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bramerel.edit.free.widget.ZzHorizontalProgressBar;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import minomex.EventLogger;
import minomex.ServiceException;
import minomex.ServiceLocator;
import minomex.SplashHost;
import minomex.StringDecoder;
import androidx.fragment.app.Fragment;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

/**
 * Main application service
 */
public interface MainService {
    /**
     * Service companion object
     */
    Companion COMPANION = Companion.$$INSTANCE;


    Fragment createMainFragment(Bundle bundle);

    void onSplashViewCreated(
            SplashHost host, LottieAnimationView loadingView,
            TextView loadingMessageView, ZzHorizontalProgressBar loadingProgressView);


    void onPrivacyAgreementAgreed(
            SplashHost host, LottieAnimationView loadingView,
            TextView loadingMessageView, ZzHorizontalProgressBar loadingProgressView);


    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
        /**
         * Volatile so that a thread seeing a non-null value on the unlocked check also sees the
         * fully built instance. It is written only while LOCK is held.
         */
        public static volatile MainService instance = null;
        public static final ReentrantLock LOCK = new ReentrantLock();

        /**
         * Get service instance.
         *
         * @return Service instance, guaranteed non-null
         * @throws ServiceException If no single service implementation is found
         */
        public final MainService getOrThrow() {
            // Fast path: once the instance is cached, callers return it without taking the lock.
            if (instance == null) {
                LOCK.lock();
                try {
                    // Rechecked under the lock because another thread may have finished the lookup
                    // while this one waited.
                    if (instance == null) {
                        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
                        long startTime = System.currentTimeMillis();
                        ClassLoader classLoader = MainService.class.getClassLoader();
                        // getClassLoader can return null for a class on the bootstrap loader, so
                        // the method fails fast before the lookup.
                        if (classLoader == null) {
                            throw new IllegalArgumentException(StringDecoder.decode(""));
                        }
                        // The pair's first element is a source label that only goes to the log;
                        // the second is the list of implementations found.
                        Pair lookupResult = serviceLocator.lookup(MainService.class, classLoader);
                        // Wall-clock milliseconds spent in the lookup, logged together with the
                        // service's class name.
                        long duration = System.currentTimeMillis() - startTime;
                        String serviceName = MainService.class.getName();
                        String source = (String) lookupResult.getFirst();
                        EventLogger.logServiceLookup(StringDecoder.decode(""), null, null, source, null, null, serviceName, null, null, null, null, null, null, null, duration, null, 49078, null);
                        List implementations = (List) lookupResult.getSecond();
                        int size = implementations.size();
                        // Both zero and several matches throw; for example, two matches give a
                        // message carrying the count 2. Nothing is cached on failure, so the next
                        // call repeats the lookup.
                        if (size == 0) {
                            throw new ServiceException(StringDecoder.decode("") + MainService.class.getName() + ".");
                        } else if (size != 1) {
                            throw new ServiceException(StringDecoder.decode("") + size +
                                    StringDecoder.decode("") + MainService.class.getName() + ".");
                        } else {
                            instance = (MainService) CollectionsKt.single(implementations);
                        }
                    }
                    Unit result = Unit.INSTANCE;
                } finally {
                    // Unlocking in finally keeps a throw from the lookup or the size checks from
                    // leaving LOCK held.
                    LOCK.unlock();
                }
            }
            return instance;
        }
    }

    final class DefaultImpls {
        // Default splash behaviour: nothing to do.
        public static void onSplashViewCreated(
                MainService service, SplashHost host, LottieAnimationView loadingView,
                TextView loadingMessageView, ZzHorizontalProgressBar loadingProgressView) {

        }
    }
}
