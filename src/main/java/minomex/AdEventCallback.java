/*
 * A pair of callbacks: one for an ad being shown and one for it being dismissed.
 */
package minomex;

public interface AdEventCallback {

    /**
     * 广告展示
     */
    void onShow();

    /**
     * 广告关闭
     */
    void onDismiss();
}
