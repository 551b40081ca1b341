/*
 * Wraps a Kotlin handler and a failure action as a ResultCallback for an AdLoader of
 * SourcedRecord, and is used by RecordRepository.showNative. A loaded value is passed through
 * Preconditions3.checkParameter and then to the handler, and a failure calls the no-argument
 * action.
 */
package minomex;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoaderResultCallback implements ResultCallback<AdLoader<SourcedRecord>> {
    
    public final Function1<AdLoader<SourcedRecord>, Unit> handler;

    public final Function0<Unit> failureAction;

    public LoaderResultCallback(Function1<? super AdLoader<SourcedRecord>, Unit> resultHandler, Function0<Unit> action) {
        super();
        this.handler = (Function1<AdLoader<SourcedRecord>, Unit>) resultHandler;
        this.failureAction = action;
    }

    @Override
    public void onSuccess(AdLoader<SourcedRecord> adLoader) {
        Preconditions3.checkParameter(adLoader, StringDecoder.decode("AA4="));
        
        handler.invoke(adLoader);
    }

    @Override
    public void onFailure() {
        failureAction.invoke();
    }

}
