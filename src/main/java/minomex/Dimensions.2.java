/*
 * Holds a mutable float width and height that default to 1 by 1, with an exact-equality check and
 * a text form of the size.
 */
package minomex;

public class Dimensions {
    public float width;
    public float height;

    public Dimensions() {
        this(1, 1);
    }

    public Dimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Uses exact float equality, so sizes that differ only by rounding do not match, and a NaN
     * side never matches.
     */
    public boolean matches(float width, float height) {
        return this.width == width && this.height == height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        StringBuilder sb;
        sb = new StringBuilder();

        // For width 2 and height 3.5 this yields "2.0x3.5", because float values are appended in
        // their default decimal form.
        sb.append(getWidth()).append("x").append(getHeight());

        return sb.toString();
    }
}
