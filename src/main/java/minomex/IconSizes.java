package minomex;

/** The size of a promotion tile's picture. */
public final class IconSizes {
    public static final float ICON_WIDTH_DP = 48f;

    private IconSizes() {
    }

    public static float getIconWidth() {
        return ICON_WIDTH_DP;
    }
}
