/*
 * Maps each of the eight Orientation values to an OrientationTransform made of a flip and a
 * rotation, with one table for the forward transform and one for the inverse. getTransformFor
 * picks between the two tables by a flag. In every entry, the inverse toggles the forward flip and
 * adds 180 degrees to the rotation, modulo 360. For example, LEFT is (none, 90) forward and
 * (horizontal, 270) inverse. Edit both tables together to keep that relation.
 */
package minomex;

public final class OrientationTransforms
{

    public static final OrientationTransform getTransform(Orientation orientation)
    {
        // A null orientation throws NullPointerException at the switch. A constant with no case
        // falls through to UnsupportedOrientationException.
        switch(orientation)
        {
            case UP:
                return new OrientationTransform(Flip.none, Rotation.none);

            case DOWN:
                return new OrientationTransform(Flip.none, Rotation.angle180);

            case LEFT:
                return new OrientationTransform(Flip.none, Rotation.angle90);

            case RIGHT:
                return new OrientationTransform(Flip.none, Rotation.angle270);

            case UP_MIRRORED:
                return new OrientationTransform(Flip.horizontal, Rotation.none);

            case DOWN_MIRRORED:
                return new OrientationTransform(Flip.horizontal, Rotation.angle180);

            case LEFT_MIRRORED:
                // The mirrored left and right cases swap rotations relative to the unmirrored
                // ones: LEFT uses 90 but LEFT_MIRRORED uses 270.
                return new OrientationTransform(Flip.horizontal, Rotation.angle270);

            case RIGHT_MIRRORED:
                return new OrientationTransform(Flip.horizontal, Rotation.angle90);
        }
        throw new UnsupportedOrientationException();
    }

    public static final OrientationTransform getInverseTransform(Orientation orientation)
    {
        switch(orientation)
        {
            case UP:
                return new OrientationTransform(Flip.horizontal, Rotation.angle180);

            case DOWN:
                return new OrientationTransform(Flip.horizontal, Rotation.none);

            case LEFT:
                return new OrientationTransform(Flip.horizontal, Rotation.angle270);

            case RIGHT:
                return new OrientationTransform(Flip.horizontal, Rotation.angle90);

            case UP_MIRRORED:
                return new OrientationTransform(Flip.none, Rotation.angle180);

            case DOWN_MIRRORED:
                return new OrientationTransform(Flip.none, Rotation.none);

            case LEFT_MIRRORED:
                return new OrientationTransform(Flip.none, Rotation.angle90);

            case RIGHT_MIRRORED:
                return new OrientationTransform(Flip.none, Rotation.angle270);
        }
        throw new UnsupportedOrientationException();
    }

    /**
     * A true flag selects the inverse table; for example, getTransformFor(DOWN, true) gives a
     * horizontal flip with no rotation.
     */
    public static final OrientationTransform getTransformFor(Orientation orientation, boolean flag)
    {
        return flag ? getInverseTransform(orientation) : getTransform(orientation);
    }
}
