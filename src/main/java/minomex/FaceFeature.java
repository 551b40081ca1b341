/*
 * Reports whether face detection is on by asking FeatureFlags.
 */
package minomex;

public final class FaceFeature {
    public static boolean isEnabled() {
        return FeatureFlags.isFaceDetectEnabled();
    }
}
