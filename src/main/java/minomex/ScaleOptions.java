/*
 * Holds a changeable scale factor that starts at 1.
 */
package minomex;

public final class ScaleOptions {
    public float scale = 1f;

    public void setScale(float scale) {
        this.scale = scale;
    }
}
