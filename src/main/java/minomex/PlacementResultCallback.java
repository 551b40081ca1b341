/*
 * Adapts a Kotlin handler and a failure action to ResultCallback for AdPlacement, for
 * RecordRepository.showRewarded. A success is passed through Preconditions3.checkParameter before
 * the handler receives it, and a failure only invokes the stored no-argument action.
 */
package minomex;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlacementResultCallback implements ResultCallback<AdPlacement> {
    
    public final Function1<AdPlacement, Unit> handler;

    public final Function0<Unit> failureAction;

    public PlacementResultCallback(Function1<? super AdPlacement, Unit> resultHandler, Function0<Unit> action) {
        super();
        this.handler = (Function1<AdPlacement, Unit>) resultHandler;
        this.failureAction = action;
    }

    @Override
    public void onSuccess(AdPlacement adPlacement) {
        Preconditions3.checkParameter(adPlacement, StringDecoder.decode("AA4="));
        
        handler.invoke(adPlacement);
    }

    @Override
    public void onFailure() {
        failureAction.invoke();
    }

}
