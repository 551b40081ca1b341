package minomex;

/** The template types of the cartoon styles; they are the style ids and the magic-face request types. */
public final class CartoonTypes {
    private CartoonTypes() {
    }

    public static int getCartoonType() {
        return 1;
    }

    public static int getCartoon3dType() {
        return 2;
    }

    public static int getTwoDimensionalType() {
        return 3;
    }
}
