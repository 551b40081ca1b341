/*
 * An image decoding job. The builder gathers input bytes, a scale and a config. build() constructs
 * the job, pairs it with a Job from JobProvider and submits it at once to the shared JobExecutor.
 * The job's ImageBuffer carries the data to process and receives the resulting bitmap.
 */
package minomex;

import android.graphics.Bitmap;

public class ImageJob {

    public ImageBuffer image = new ImageBuffer();
    public ImageConfig config;
    public boolean cacheable;
    public byte[] data;
    public float scale;

    public ImageJob(ImageJobBuilder builder) {
        this.config = ImageJobBuilder.getConfig(builder);
        this.data = ImageJobBuilder.getData(builder);
        // cacheable comes from the global JobSettings flag, not from the builder.
        this.cacheable = JobSettings.cacheable;
        this.scale = ImageJobBuilder.getScale(builder);
    }

    /**
     * Writes to the ImageBuffer, not to the data field, so getData keeps returning the builder's
     * bytes.
     */
    public void setData(final byte[] data) {
        this.image.setData(data);
    }

    public String getImagePath() {
        return image.getImagePath();
    }

    public void execute(JobHolder holder) {
        // Submits the ImageBuffer together with a job that JobFactory creates from the holder.
        JobExecutor.getInstance().submit(this.image, JobFactory.getInstance().create(holder));
    }

    public byte[] getData() {
        return data;
    }

    public float getScale() {
        return scale;
    }

    public ImageConfig getConfig() {
        return config;
    }

    public ImageBuffer getImage() {
        return image;
    }

    public String getKey() {
        // The key comes from the identity hash. Two jobs with equal inputs get different keys, and
        // identity hashes are not guaranteed unique.
        return Integer.toHexString(System.identityHashCode(this));
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setResult(Bitmap bitmap) {
        this.image.setResult(bitmap);
    }

    public static class ImageJobBuilder {
        public byte[] data;
        public float scale;
        public ImageConfig config;

        /**
         * These static readers let the ImageJob constructor pull the builder's fields.
         */
        public static float getScale(ImageJobBuilder builder) {
            return builder.scale;
        }

        public static ImageConfig getConfig(ImageJobBuilder builder) {
            return builder.config;
        }

        public static byte[] getData(ImageJobBuilder builder) {
            return builder.data;
        }

        public ImageJobBuilder setData(final byte[] data) {
            this.data = data;
            return this;
        }

        public ImageJobBuilder setScale(final float scale) {
            this.scale = scale;
            return this;
        }

        public ImageJobBuilder setConfig(ImageConfig config) {
            this.config = config;
            return this;
        }

        /**
         * Construction, attach and submission happen in this order, so the returned job is already
         * queued. Calling build twice submits two jobs.
         */
        public ImageJob build() {
            ImageJob job = new ImageJob(this);
            Job work = JobProvider.create(job);
            work.attach(job);
            job.execute(new JobHolder(work));
            return job;
        }
    }

}
