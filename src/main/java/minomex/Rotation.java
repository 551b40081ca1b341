package minomex;

/**
 * Quarter turns of an image or texture.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
