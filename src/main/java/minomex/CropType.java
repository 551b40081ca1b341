/*
 * Three portrait crop shapes, each holding its width and height ratio and a string tag. For
 * example, 4:3 is stored as width 3 and height 4, and toTag maps null to an empty string.
 */
package minomex;

/**
 * The photo's crop: width to height of a portrait photo.
 */
public enum CropType {
    CROP_TYPE_1_1(1, 1, "1_1"),
    CROP_TYPE_4_3(3, 4, "4_3"),
    CROP_TYPE_16_9(9, 16, "16_9");

    public final int widthRatio;
    public final int heightRatio;
    public final String tag;

    CropType(int widthRatio, int heightRatio, String tag) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.tag = tag;
    }

    public static String toTag(CropType cropType) {
        return cropType == null ? "" : cropType.tag;
    }
}
