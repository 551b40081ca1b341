/*
 * Maps an integer display code to an enum constant.
 */
package minomex;

public enum DisplayType {
    NONE(0),
    HDR(1);

    public int value;

    private DisplayType(int i) {
        this.value = i;
    }

    /**
     * Linear scan over the constants; unknown codes fall back to NONE, so fromValue(5) returns
     * NONE.
     */
    public static DisplayType fromValue(int displayType) {
        DisplayType[] values = values();
        for (DisplayType displayTypeEnum : values) {
            if (displayTypeEnum.value == displayType) {
                return displayTypeEnum;
            }
        }
        return NONE;
    }
}
