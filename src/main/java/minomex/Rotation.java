package minomex;

/**
 * A quarter-turn rotation of a texture.
 */
public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270
}
