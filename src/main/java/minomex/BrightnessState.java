/*
 * Two shared static fields: a brightness value, starting at -1, and a capture time.
 */
package minomex;

public final class BrightnessState {
    public static float brightness = -1.0f;
    public static long lastCaptureTime = 0;
}
