package minomex;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * 下载监听器
 * 回调函数始终在主线程中执行
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface DownloadListener {

    /**
     * 开始下载时回调
     */
    @MainThread
    void onStart(@NonNull String url, int connectCount, int threadCount, int chunkSize, int length);


    /**
     * 进度回调
     */
    @MainThread
    void onProgress(@NonNull String url, int threadIndex, int progress, int kbps, int remain_sec);


    /**
     * 下载失败时回调
     */
    @MainThread
    void onFailed(@NonNull String url, int threadIndex, @NonNull Sample error);


    /**
     * 下载完成时回调
     */
    @MainThread
    void onComplete(@NonNull String url, int length, int kbps, int threadCount, @NonNull Sample path, @NonNull Sample name);
}
