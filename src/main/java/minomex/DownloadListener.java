package minomex;

import androidx.annotation.MainThread;

/**
 * 下载监听器
 * 回调函数始终在主线程中执行
 */
public interface DownloadListener {

    /**
     * 开始下载时回调
     */
    @MainThread
    void onPrepared(DownloadResult result);


    /**
     * 进度回调
     */
    @MainThread
    void onProgress(int progress);


    /**
     * 下载失败时回调
     */
    @MainThread
    void onFailed(DownloadResult result);


    /**
     * 下载完成时回调
     */
    @MainThread
    void onSuccess(DownloadResult result);
}
