package minomex;

import android.graphics.Bitmap;

/**
 * One step of work on a captured image: process() prepares the image's processor and size,
 * setResult() decodes it and hands the bitmap to the request.
 */
public abstract class Job {
    public ImageJob request;
    public int width;
    public int height;

    public void attach(ImageJob request) {
        this.request = request;
    }

    public abstract ImageJob process(ImageJob request);

    public boolean shouldApplyOptions() {
        return request.getScale() > 0f && request.getScale() != 1f;
    }

    public Bitmap applyOptions(ScaleOptions options, Bitmap bitmap) {
        int w = Math.max(1, Math.round(bitmap.getWidth() * options.scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * options.scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    public ImageJob getResultHolder() {
        return request;
    }

    public void setResult() {
        Bitmap bitmap = request.getImage().decode();
        if (bitmap != null) {
            getResultHolder().setResult(bitmap);
        }
    }
}
