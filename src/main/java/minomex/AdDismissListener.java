package minomex;

/**
 * 广告关闭监听接口，用于接收广告关闭事件。
 *
 * 继承自 {@link AdEventListener}，同时扩展了广告被关闭时的回调。
 */
public interface AdDismissListener extends AdEventListener {
    /**
     * 广告关闭时的回调方法。
     */
    void onAdDismissed();
}
