package minomex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ListResultCallback implements ResultCallback<AdResponseList<AdResponse>> {
    
    public final ResultHandler<AdResponseList<AdResponse>, Unit> handler;

    public final Function0<Unit> failureAction;

    public ListResultCallback(ResultHandler<? super AdResponseList<AdResponse>, Unit> resultHandler, Function0<Unit> action) {
        super();
        this.handler = (ResultHandler<AdResponseList<AdResponse>, Unit>) resultHandler;
        this.failureAction = action;
    }

    @Override
    public void onSuccess(AdResponseList<AdResponse> value) {
        Preconditions3.checkParameter(value, StringDecoder.decode("AA4="));
        
        handler.invoke(value);
    }

    @Override
    public void onFailure() {
        failureAction.invoke();
    }

}
