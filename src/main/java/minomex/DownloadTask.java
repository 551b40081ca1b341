/*
 * Contract for a single download that can be cancelled, paused, freed and queried for status, byte
 * counts, progress and error, plus nested listener and starter types.
 */
package minomex;

/**
 * 下载任务
 */
public interface DownloadTask {

    /**
     * 停止当前下载
     */
    void cancel();

    /**
     * 暂停下载
     */
    boolean pause();

    /**
     * 判断是不是下载完毕了
     *
     * @return true 下载完毕了 否则没有进行
     */
    boolean isCompleted();

    /**
     * 获得下载状态
     */
    byte getStatus();

    /**
     * 获得下载总字节数
     */
    long getTotalBytes();

    /**
     * 下载进度
     */
    int getProgress();

    /**
     * 获得下载(断点)已经下载的字节数
     */
    long getDownloadedBytes();



    /**
     * 获得出错原因
     */
    Throwable getError();

    /**
     * 释放资源
     */
    void free();

    /**
     * 下载监听的回调
     */
    interface Listener2 {

       boolean  onAdded(DownloadItem task);

       /**
        * getState sits among the callbacks and hands back the listener's DownloadState.
        */
       DownloadState getState();

       boolean onCancel(DownloadItem task);

       boolean onRetry(DownloadItem task);

       boolean  onComplete(DownloadItem task);

       /**
        * Unlike the other callbacks, onError takes only the error and returns a DownloadItem
        * instead of a boolean.
        */
       DownloadItem  onError(Throwable error);
    }

    /**
     * 发起任务
     */
    interface Starter {
        void start();
    }

}
