/*
 * Base for a request/response operation. Callers set the request, callback and data provider, then
 * execute passes the stored request to the subclass's onExecute. The subclass can report back
 * through the callback.
 */
package minomex;

public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValues> {
    public Q request;
    public Callback<P> callback;
    public DataSource2 provider;

    public final Callback<P> getCallback() {
        Callback<P> result = callback;
        Checks.checkNotNull(result);
        return result;
    }

    public final void setCallback(Callback<P> callback) {
        this.callback = callback;
    }

    public final DataSource2 getProvider() {
        return provider;
    }

    public final void setProvider(DataSource2 use) {
        this.provider = use;
    }

    public final void execute() {
        // execute does not check the request, so an unset request reaches onExecute as null.
        onExecute(request);
    }

    public abstract void onExecute(Q value);


    public final void setRequest(Q mRequestValues) {
        this.request = mRequestValues;
    }

    public interface RequestValues {
    }

    public interface ResponseValues {
    }

    public interface Callback<R> {
        /**
         * on success
         */
        void onSuccess(R response);

        void onError(ApiError error);

        /**
         * onProgress carries the same response type as onSuccess.
         */
        void onProgress(R progress);
    }
}
