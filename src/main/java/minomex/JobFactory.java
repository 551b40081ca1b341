/*
 * Builds the Runnable that carries one image job from processing to a saved JPEG file and then
 * reports the outcome. The holder supplies the job, and the job's request gives the image, output
 * path, key, tag and callback.
 */
package minomex;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Makes the task that runs a job: process, decode, save to the image's path, and tell the
 * request's callback the saved path and size (a null path when it failed).
 */
public final class JobFactory {
    public static final JobFactory INSTANCE = new JobFactory();

    public static JobFactory getInstance() {
        return INSTANCE;
    }

    public Runnable create(JobHolder holder) {
        return () -> {
            Job job = holder.job;
            ImageJob request = job.request;
            OperationCallback callback = request.getConfig().getCallback();
            String path = null;
            int width = 0;
            int height = 0;
            // Any exception in processing, decoding or writing leaves a null path; width and
            // height stay 0 because they are set only after the file is written.
            try {
                job.process(request);
                job.setResult();
                Bitmap result = request.getImage().result;
                if (result != null) {
                    path = request.getConfig().getPath();
                    try (OutputStream out = new FileOutputStream(path)) {
                        result.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    }
                    request.getImage().imagePath = path;
                    width = result.getWidth();
                    height = result.getHeight();
                }
            } catch (Exception e) {
                path = null;
            }
            if (callback != null) {
                // Also runs when decoding gave no bitmap, so the callback hears about failures
                // too; the second argument is the path's file URI string, or null.
                callback.onResult(path, path == null ? null : Uri.fromFile(new File(path)).toString(), request.getKey(),
                        request.getConfig().getTag(), width, height);
            }
        };
    }
}
