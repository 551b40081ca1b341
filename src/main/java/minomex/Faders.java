/*
 * Supplies fade evaluators that turn an animation fraction into two alpha values for a start and
 * an end layer. getFader picks one of them by mode and direction.
 */
package minomex;

/**
 * Fade evaluators for the supported fade modes.
 */
public class Faders
{
    public final static FadeEvaluator fadeIn = new FadeEvaluator()
    {
        @Override
        public FadeResult create(float fraction, float startFraction, float endFraction)
        {
            // Only the second alpha ramps from 0 to 255 between startFraction and endFraction; the
            // first stays at 255.
            return FadeResult.endOnTop(255, AnimMath.lerp(0, 255, startFraction, endFraction, fraction));
        }
    };

    public final static FadeEvaluator fadeOut = new FadeEvaluator()
    {
        @Override
        public FadeResult create(float fraction, float startFraction, float endFraction)
        {
            // Mirror of fadeIn: the first alpha falls from 255 to 0 while the second stays at 255.
            return FadeResult.startOnTop(AnimMath.lerp(255, 0, startFraction, endFraction, fraction), 255);
        }
    };

    public final static FadeEvaluator crossFade = new FadeEvaluator()
    {
        @Override
        public FadeResult create(float fraction, float startFraction, float endFraction)
        {
            return FadeResult.startOnTop(
                    AnimMath.lerp(255, 0, startFraction, endFraction, fraction),
                    AnimMath.lerp(0, 255, startFraction, endFraction, fraction)
            );
        }
    };

    public final static FadeEvaluator crossFadeDelayed = new FadeEvaluator()
    {
        @Override
        public FadeResult create(float fraction, float startFraction, float endFraction)
        {
            // The outgoing ramp ends and the incoming ramp begins at 35% of the window; for
            // example, a window of 0.2 to 1.0 gives mid = 0.2 + 0.8 × 0.35 = 0.48.
            final float mid = startFraction + (endFraction - startFraction) * 0.35f;
            return FadeResult.startOnTop(
                    AnimMath.lerp(255, 0, startFraction, mid, fraction),
                    AnimMath.lerp(0, 255, mid, endFraction, fraction)
            );
        }
    };

    public static FadeEvaluator getFader(final int fadeMode, final boolean isEntrance)
    {
        // Modes 0 and 1 are mirrored fade in / fade out; 2 and 3 cross fade.
        switch (fadeMode)
        {
            case 0:
                return isEntrance ? fadeIn : fadeOut;
            case 1:
                return isEntrance ? fadeOut : fadeIn;
            case 2:
                return crossFade;
            case 3:
                return crossFadeDelayed;
            default:
                // Any mode outside 0 to 3 is rejected.
                throw new IllegalArgumentException("Invalid fade mode: " + fadeMode);
        }
    }
}
