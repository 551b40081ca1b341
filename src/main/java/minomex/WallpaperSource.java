/*
 * Enum of four wallpaper sources; getAll builds a fresh array in declaration order.
 */
package minomex;

public enum WallpaperSource {
    CUSTOM_IMAGE,
    OFFICIAL,
    NAME,
    SOCIAL;

    public static final WallpaperSource[] getAll() {
        return new WallpaperSource[]{CUSTOM_IMAGE, OFFICIAL, NAME, SOCIAL};
    }
}
