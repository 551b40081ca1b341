package minomex;

import java.util.Arrays;
import java.util.List;

/**
 * The crop used last, and the icon angles for the four device orientations.
 */
public final class CropState {
    public static CropType lastCropType = CropType.CROP_TYPE_4_3;
    // Device turned 0, 90, 180 and 270 degrees clockwise: the icons turn back the other way.
    public static final List<Integer> orientationAngles = Arrays.asList(0, -90, 180, 90);
}
