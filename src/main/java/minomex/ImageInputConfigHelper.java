/*
 * Reads the image input format option from a CameraX image input config.
 */
package minomex;

import androidx.camera.core.impl.ImageInputConfig;

public final class ImageInputConfigHelper {
    public static int getInputFormat(ImageInputConfig imageInputConfig) {
        return imageInputConfig.retrieveOption(ImageInputConfig.OPTION_INPUT_FORMAT);
    }
}
