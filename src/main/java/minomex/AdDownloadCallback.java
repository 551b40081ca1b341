package minomex;

import java.io.File;

/** Callbacks of a filter download; startTime and source note when and for what it began. */
public abstract class AdDownloadCallback {
    public long startTime;
    public String source;

    public abstract void onStart();

    public abstract void onDownloadInfo(DownloadResult result);

    public abstract void onFinish(File file, File targetFile);

    public abstract void onProgress(int progress);
}
