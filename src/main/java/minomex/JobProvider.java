package minomex;

public final class JobProvider {
    /**
     * The job that processes a captured image.
     */
    public static Job create(ImageJob job) {
        return new CropBitmapProcessor();
    }
}
