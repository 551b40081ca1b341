package minomex;

/**
 * Callback of an account request: onStart, then onSuccess or onError, then onFinish.
 */
public interface RequestCallback {
    void onStart();

    void onSuccess(String info);

    void onError(Integer errorCode, String msg);

    void onFinish();
}
