package minomex;

/**
 * 执行一个不带参数和结果的简单操作的回调。
 */
public interface ActionCallback extends Callback {

    /**
     * 执行回调操作。
     */
    void onAction();
}
