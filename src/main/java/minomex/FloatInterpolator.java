package minomex;

/**
 * Interpolator for float values.
 */
public interface FloatInterpolator {
    float interpolate(float relativePosition);

    float inverse(float interpolationValue);
}
