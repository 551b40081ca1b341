package minomex;

/**
 * The storage scene of the camera: 0 normal, 1 card mounted, 2 card removed.
 */
public enum SceneType {
    NORMAL(0),
    MOUNTED(1),
    REMOVED(2);

    public final int value;

    SceneType(int value) {
        this.value = value;
    }

    public static SceneType fromValue(int value) {
        for (SceneType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NORMAL;
    }
}
