/*
 * Holds the settings for one captured-image job, none of which change after construction: target
 * width and height, crop type, save path, completion callback and an opaque tag. Each value can be
 * read both as a public final field and through a getter.
 */
package minomex;

/**
 * What a captured image is made into: size, crop, where it is saved, and who is told.
 */
public final class ImageConfig {
    public final int width;
    public final int height;
    public final CropType cropType;
    public final String path;
    public final OperationCallback callback;
    /**
     * Kept as it is for the caller; nothing in this class reads it.
     */
    public final Object tag;

    public ImageConfig(int width, int height, CropType cropType, String path, OperationCallback callback, Object tag) {
        this.width = width;
        this.height = height;
        this.cropType = cropType;
        this.path = path;
        this.callback = callback;
        this.tag = tag;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public CropType getCropType() {
        return cropType;
    }

    public String getPath() {
        return path;
    }

    public OperationCallback getCallback() {
        return callback;
    }

    public Object getTag() {
        return tag;
    }
}
