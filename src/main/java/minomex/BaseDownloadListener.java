/*
 * Base download listener that carries the ad item, start time and source, and logs a
 * filter_download analytics event with the task's byte count and elapsed seconds when a download
 * succeeds or fails. Subclasses supply onStart and onFinish. If setStartTime is never called,
 * elapsed time is measured from 0.
 */
package minomex;

import java.io.File;

public abstract class BaseDownloadListener implements DownloadListener {

    public AdItem info;
    public long startTime;
    public String source;

    public final void setSource(String source) {
        this.source = source;
    }

    public abstract void onStart();

    public abstract void onFinish(File tempFile, File outputFile);

    @Override
    public void onError(DownloadTask task) {
        // Without an item, no event is logged.
        if (this.info == null) {
            return;
        }
        // Elapsed time is reported in seconds
        AdAnalytics.logEvent(
                "filter_download", String.valueOf(this.info.id),
                task.getSmallFileTotalBytes(),
                (System.currentTimeMillis() - this.startTime) / 1000, this.source, "error", null, null, null, null, null, null, null, 8128, null
        );
    }

    public final void setInfo(AdItem info) {
        this.info = info;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(DownloadTask task) {
        if (this.info == null) {
            return;
        }
        // Integer division truncates, so 2500 ms after the start logs 2. The success event also
        // adds the status "200".
        AdAnalytics.logEvent(
                "filter_download", String.valueOf(this.info.id),
                task.getSmallFileTotalBytes(),
                (System.currentTimeMillis() - this.startTime) / 1000, this.source, "ok", "200", null, null, null, null, null, null, 8064, null
        );
    }


    public final int getInfoId() {
        AdItem info = this.info;
        // Returns 0 when no item is set.
        return info == null ? 0 : info.id;
    }

    public final AdItem getInfo() {
        return this.info;
    }

}
