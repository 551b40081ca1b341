/*
 * Adapts a Kotlin success handler and a no-argument failure action to ResultCallback for AdResult.
 * A successful result goes through Preconditions3.checkParameter before the handler gets it, and
 * onFailure only runs the stored action.
 */
package minomex;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdResultCallback implements ResultCallback<AdResult> {
    
    public final Function1<AdResult, Unit> handler;

    public final Function0<Unit> failureAction;

    public AdResultCallback(Function1<? super AdResult, Unit> resultHandler, Function0<Unit> action) {
        super();
        this.handler = (Function1<AdResult, Unit>) resultHandler;
        this.failureAction = action;
    }

    @Override
    public void onSuccess(AdResult adResult) {
        Preconditions3.checkParameter(adResult, StringDecoder.decode("AA4="));
        
        handler.invoke(adResult);
    }

    @Override
    public void onFailure() {
        failureAction.invoke();
    }

}
