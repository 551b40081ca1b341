/*
 * Immutable holder for six floats: four edges plus width and height. Nothing enforces that width
 * or height agree with the edges.
 */
package minomex;

public class SixFloats {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final float width;
    public final float height;

    public SixFloats(float left, float top, float right, float bottom, float width, float height) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
    }
}
