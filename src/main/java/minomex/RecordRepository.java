/*
 * Singleton front for requesting and preloading four kinds of ads, each with its own store:
 * SourcedRecordStore for native, ResultRecordStore for interstitial, PlacementRecordStore for
 * rewarded and ResponseStore for splash. Preload methods check their arguments and save a record
 * builder under the host key. Show and request methods subscribe with a builder plus a
 * ResultCallback that wraps the caller's handler and failure action, and they return a
 * Cancellable. No state is kept here, and every call makes a new store object.
 */
package minomex;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecordRepository {
    
    /**
     * Sole instance, assigned once in the static initializer.
     */
    public static final RecordRepository INSTANCE;

    /**
     * Kotlin default-argument bridge. Mask bit 8 resets extra to null and bit 16 resets the
     * duration to null, so a mask of 24 clears both. It then runs the five-argument
     * preloadSplashAd, and obj2 is not read.
     */
    public static void preloadSplashAd$default(RecordRepository recordRepository, Object obj, String str, String str2, RequestAdapter adExtra, Long l, int i, Object obj2) {
        if ((i & 8) != 0) {
            adExtra = null;
        }
        if ((i & 16) != 0) {
            l = null;
        }
        recordRepository.preloadSplashAd(obj, str, str2, adExtra, l);
    }

    static {
        RecordRepository recordRepository = new RecordRepository();
        INSTANCE = recordRepository;
    }

    /**
     * Every reference argument except durationMs goes through checkParameter, so only the duration
     * is optional. The creator, mustCreate and a LoaderResultCallback go to
     * SourcedRecordStore.subscribe, and its Cancellable is returned as it is.
     */
    public final Cancellable showNative(Object host, SourceInfo source, String name, String value, Long durationMs, boolean mustCreate, Function1<? super AdLoader<SourcedRecord>, Unit> resultHandler, Function0<Unit> action) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(source, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        Preconditions3.checkParameter(resultHandler, StringDecoder.decode(""));
        Preconditions3.checkParameter(action, StringDecoder.decode(""));
        
        return new SourcedRecordStore().subscribe(host, new SourcedRecordCreator(source, name, value, durationMs), mustCreate, new LoaderResultCallback(resultHandler, action));
    }

    /**
     * Saves a ResultRecordFactory for host in a ResultRecordStore. No callback is taken here, so
     * the outcome is not reported to the caller.
     */
    public final void preloadInterstitial(Object host, String name, String value, Long durationMs) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        
        new ResultRecordStore().save(host, new ResultRecordFactory(name, value, durationMs));
    }

    /**
     * Interstitial counterpart of showNative without a source. The result reaches resultHandler as
     * an AdResult through AdResultCallback, and a failure runs action.
     */
    public final Cancellable showInterstitial(Object host, String name, String value, Long durationMs, boolean mustCreate, Function1<? super AdResult, Unit> resultHandler, Function0<Unit> action) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        Preconditions3.checkParameter(resultHandler, StringDecoder.decode(""));
        Preconditions3.checkParameter(action, StringDecoder.decode(""));
        
        return new ResultRecordStore().subscribe(host, new ResultRecordCreator(name, value, durationMs), mustCreate, new AdResultCallback(resultHandler, action));
    }

    /**
     * Rewarded flow through PlacementRecordStore, where the handler receives an AdPlacement via
     * PlacementResultCallback.
     */
    public final Cancellable showRewarded(Object host, String name, String value, Long durationMs, boolean mustCreate, Function1<? super AdPlacement, Unit> resultHandler, Function0<Unit> action) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        Preconditions3.checkParameter(resultHandler, StringDecoder.decode(""));
        Preconditions3.checkParameter(action, StringDecoder.decode(""));
        
        return new PlacementRecordStore().subscribe(host, new PlacementRecordCreator(name, value, durationMs), mustCreate, new PlacementResultCallback(resultHandler, action));
    }

    /**
     * Asks a new ResponseStore whether a splash response is held for host; pairs with findRecord.
     */
    public final boolean hasRecord(Object host) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        return new ResponseStore().contains(host);
    }

    /**
     * Returns what ResponseStore holds for host, cast to SplashAd of AdResponse.
     */
    public final SplashAd<AdResponse> findRecord(Object host) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        return (SplashAd<AdResponse>) new ResponseStore().get(host);
    }

    /**
     * Native preload uses TimedSourcedRecordCreator, while showNative uses SourcedRecordCreator,
     * and both build a SourcedRecord from the same inputs.
     */
    public final void preloadNative(Object host, SourceInfo source, String name, String value, Long durationMs) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(source, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        
        new SourcedRecordStore().save(host, new TimedSourcedRecordCreator(source, name, value, durationMs));
    }

    /**
     * Rewarded preload into PlacementRecordStore via PlacementRecordFactory.
     */
    public final void preloadRewarded(Object host, String name, String value, Long durationMs) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        
        new PlacementRecordStore().save(host, new PlacementRecordFactory(name, value, durationMs));
    }

    /**
     * extra and durationMs are not checked and may be null. They travel in the ResponseFactory
     * into the AdResponse it builds.
     */
    public final Cancellable requestSplashAd(Object host, String name, String value, RequestAdapter extra, Long durationMs, boolean mustCreate, Function1<? super SplashAd<AdResponse>, Unit> resultHandler, Function0<Unit> action) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        Preconditions3.checkParameter(resultHandler, StringDecoder.decode(""));
        Preconditions3.checkParameter(action, StringDecoder.decode(""));
        
        return new ResponseStore().subscribe(host, new ResponseFactory(name, value, extra, durationMs), mustCreate, new ListResultCallback(resultHandler, action));
    }

    /**
     * Same as the five-argument form with a null duration.
     */
    public final void preloadSplashAd(Object host, String name, String value, RequestAdapter extra) {
        preloadSplashAd(host, name, value, extra, null);
    }

    /**
     * Splash preload that saves a ResponseCreator, carrying extra and the duration, under host in
     * a ResponseStore.
     */
    public final void preloadSplashAd(Object host, String name, String value, RequestAdapter extra, Long durationMs) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        
        new ResponseStore().save(host, new ResponseCreator(name, value, extra, durationMs));
    }

}
