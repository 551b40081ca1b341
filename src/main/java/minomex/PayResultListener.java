package minomex;

/**
 * The WeChat Pay result, handed on by WXPayEntryHandler to the listener set on PayCoordinator.
 */
public interface PayResultListener {
    void onSuccess();

    void onError(String errorMsg);
}
