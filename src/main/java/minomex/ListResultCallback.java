package minomex;

public final class ListResultCallback implements ResultCallback<AdResponseList<AdResponse>> {
    
    public final ResultHandler<AdResponseList<AdResponse>, Unit> handler;

    public final Action<Unit> failureAction;

    public ListResultCallback(ResultHandler<? super AdResponseList<AdResponse>, Unit> resultHandler, Action<Unit> action) {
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
