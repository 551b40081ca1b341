package minomex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecordRepository {
    
    public static final RecordRepository INSTANCE;

    public static void saveResponse$default(RecordRepository recordRepository, Object obj, String str, String str2, AdExtra adExtra, Long l, int i, Object obj2) {
        if ((i & 8) != 0) {
            adExtra = null;
        }
        if ((i & 16) != 0) {
            l = null;
        }
        recordRepository.saveResponse(obj, str, str2, adExtra, l);
    }

    static {
        RecordRepository recordRepository = new RecordRepository();
        INSTANCE = recordRepository;
    }

    public final Cancellable subscribeSourcedRecord(Object host, SourceInfo source, String name, String value, Long durationMs, boolean mustCreate, ResultHandler<? super AdLoader<SourcedRecord>, Unit> resultHandler, Function0<Unit> action) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(source, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        Preconditions3.checkParameter(resultHandler, StringDecoder.decode(""));
        Preconditions3.checkParameter(action, StringDecoder.decode(""));
        
        return new SourcedRecordStore().subscribe(host, new SourcedRecordCreator(source, name, value, durationMs), mustCreate, new LoaderResultCallback(resultHandler, action));
    }

    public final void saveResultRecord(Object host, String name, String value, Long durationMs) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        
        new ResultRecordStore().save(host, new ResultRecordFactory(name, value, durationMs));
    }

    public final Cancellable subscribeResultRecord(Object host, String name, String value, Long durationMs, boolean mustCreate, ResultHandler<? super AdResult, Unit> resultHandler, Function0<Unit> action) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        Preconditions3.checkParameter(resultHandler, StringDecoder.decode(""));
        Preconditions3.checkParameter(action, StringDecoder.decode(""));
        
        return new ResultRecordStore().subscribe(host, new ResultRecordCreator(name, value, durationMs), mustCreate, new AdResultCallback(resultHandler, action));
    }

    public final Cancellable subscribePlacementRecord(Object host, String name, String value, Long durationMs, boolean mustCreate, ResultHandler<? super AdPlacement, Unit> resultHandler, Function0<Unit> action) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        Preconditions3.checkParameter(resultHandler, StringDecoder.decode(""));
        Preconditions3.checkParameter(action, StringDecoder.decode(""));
        
        return new PlacementRecordStore().subscribe(host, new PlacementRecordCreator(name, value, durationMs), mustCreate, new PlacementResultCallback(resultHandler, action));
    }

    public final boolean hasRecord(Object host) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        return new ResponseStore().contains(host);
    }

    public final AdResponseList<AdResponse> findRecord(Object host) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        return (AdResponseList<AdResponse>) new ResponseStore().get(host);
    }

    public final void saveSourcedRecord(Object host, SourceInfo source, String name, String value, Long durationMs) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(source, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        
        new SourcedRecordStore().save(host, new TimedSourcedRecordCreator(source, name, value, durationMs));
    }

    public final void savePlacementRecord(Object host, String name, String value, Long durationMs) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        
        new PlacementRecordStore().save(host, new PlacementRecordFactory(name, value, durationMs));
    }

    public final Cancellable subscribeResponse(Object host, String name, String value, AdExtra extra, Long durationMs, boolean mustCreate, ResultHandler<? super AdResponseList<AdResponse>, Unit> resultHandler, Function0<Unit> action) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        Preconditions3.checkParameter(resultHandler, StringDecoder.decode(""));
        Preconditions3.checkParameter(action, StringDecoder.decode(""));
        
        return new ResponseStore().subscribe(host, new ResponseFactory(name, value, extra, durationMs), mustCreate, new ListResultCallback(resultHandler, action));
    }

    public final void saveResponse(Object host, String name, String value, AdExtra extra, Long durationMs) {
        Preconditions3.checkParameter(host, StringDecoder.decode(""));
        Preconditions3.checkParameter(name, StringDecoder.decode(""));
        Preconditions3.checkParameter(value, StringDecoder.decode(""));
        
        new ResponseStore().save(host, new ResponseCreator(name, value, extra, durationMs));
    }

}
