package minomex;

import android.graphics.Bitmap;

/**
 * A captured image: its encoded data, the processor that decodes it, the result and where it was
 * saved.
 */
public final class ImageBuffer {
    public byte[] data;
    public ImageProcessor processor;
    public Bitmap result;
    public String imagePath;

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setProcessor(ImageProcessor processor) {
        this.processor = processor;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setResult(Bitmap bitmap) {
        this.result = bitmap;
    }

    /**
     * Decodes the data with the processor, then runs its pre- and post-filters.
     */
    public Bitmap decode() {
        if (processor == null || !processor.isEnabled()) {
            return null;
        }
        Bitmap bitmap = processor.decode(data);
        ImageFilter pre = processor.getPreFilter();
        if (bitmap != null && pre != null) {
            bitmap = pre.apply(bitmap);
        }
        ImageFilter post = processor.getPostFilter();
        if (bitmap != null && post != null) {
            bitmap = post.apply(bitmap);
        }
        return bitmap;
    }
}
