/*
 * Contract for dialogs that can be shown, hidden and refreshed.
 */
package minomex;

public interface DialogControl {

    /**
     * 显示接口
     */
    void show();

    /**
     * 隐藏接口
     */
    void dismiss();

    /**
     * 刷新接口
     */
    void invalidate();
}
