/*
 * Bridges a Kotlin handler and a failure action to ResultCallback for a SplashAd of AdResponse,
 * and backs RecordRepository.requestSplashAd. onSuccess runs the value through
 * Preconditions3.checkParameter before handing it on, and onFailure invokes the stored action with
 * no argument.
 */
package minomex;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ListResultCallback implements ResultCallback<SplashAd<AdResponse>> {
    
    public final Function1<SplashAd<AdResponse>, Unit> handler;

    public final Function0<Unit> failureAction;

    public ListResultCallback(Function1<? super SplashAd<AdResponse>, Unit> resultHandler, Function0<Unit> action) {
        super();
        this.handler = (Function1<SplashAd<AdResponse>, Unit>) resultHandler;
        this.failureAction = action;
    }

    @Override
    public void onSuccess(SplashAd<AdResponse> value) {
        Preconditions3.checkParameter(value, StringDecoder.decode("AA4="));
        
        handler.invoke(value);
    }

    @Override
    public void onFailure() {
        failureAction.invoke();
    }

}
