/*
 * Reads a layer's transform block from a JSON token stream into a Layer. parseLayer matches each
 * field name by its index in LAYER_FIELD_NAMES and hands the value to the point, scale or float
 * parser for that slot. Unsupported content is recorded as a warning on the composition. After
 * reading, the isDefault helpers turn anchor, position, rotation, scale, skew and time remap
 * values that are static and equal to their identity (zero, or a scale of 1,1) into null.
 */
package minomex;

import android.graphics.PointF;

import java.io.IOException;

public class LayerParser
{

    /**
     * selectName returns the position of the matched name, and the switch cases 0 to 9 in
     * parseLayer follow this order. Inserting or reordering a name therefore changes which parser
     * each field reaches.
     */
    public static final JsonTokenReader.Options LAYER_FIELD_NAMES = JsonTokenReader.Options.of(
            "a",
            "p",
            "s",
            "rz",
            "r",
            "o",
            "so",
            "eo",
            "sk",
            "sa"
    );

    /**
     * Inside the anchor object only the k field holds the value; every other name is skipped with
     * its value.
     */
    public static final JsonTokenReader.Options KEY_FIELD = JsonTokenReader.Options.of("k");


    public static Layer parseLayer(JsonTokenReader reader, Composition composition) throws IOException {
        // The values may be wrapped in an object of their own.
        boolean newFormat = reader.peek() == JsonTokenReader.Token.BEGIN_OBJECT;
        // Only the wrapped form opens an object here, and the same flag closes it after the loop,
        // so the begin and end calls stay paired.
        if (newFormat) {
            reader.beginObject();
        }

        AnimatablePointValue anchor = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatableScaleValue scale = null;
        AnimatableFloatValue rotation = null;
        AnimatableIntegerValue opacity = null;
        AnimatableFloatValue timeRemap = null;
        AnimatableFloatValue skew = null;
        AnimatableFloatValue rotationX = null;
        AnimatableFloatValue rotationY = null;
        while (reader.hasNext()) {
            switch (reader.selectName(LAYER_FIELD_NAMES)) {
                case 0:
                    // Anchor Point
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.selectName(KEY_FIELD) != 0) {
                            reader.skipName();
                            reader.skipValue();
                        } else {
                            anchor = PointValueParser.parsePointValue(reader, composition);
                        }
                    }
                    reader.endObject();
                    break;
                case 1:
                    position = PointValueParser.parsePositionValue(reader, composition);
                    break;
                case 2:
                    scale = AnimatableValueParser.parseScale(reader, composition);
                    break;
                case 3:
                    composition.addWarning("Lottie doesn't support 3D layers.");
                    // Still read as a rotation.
                case 4:
                    // The rz and r slots write the same variable, so when both are present the one
                    // read later wins.
                    rotation = AnimatableValueParser.parseFloat(reader, composition, false);
                    // Make sure the first keyframe has a start value.
                    if (rotation.getKeyframes().isEmpty()) {
                        // Keeping the list non-empty also lets isDefaultRotation read keyframe 0.
                        rotation.getKeyframes().add(new Keyframe<>(composition, 0f, 0f, null, 0f,
                                composition.getEndFrame()));
                    } else if (rotation.getKeyframes().get(0).startValue == null) {
                        rotation.getKeyframes().set(0, new Keyframe<>(composition, 0f, 0f, null, 0f,
                                composition.getEndFrame()));
                    }
                    break;
                case 5:
                    opacity = AnimatableValueParser.parseInteger(reader, composition);
                    break;
                case 6:
                    rotationX = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 7:
                    rotationY = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 8:
                    skew = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 9:
                    timeRemap = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                // Unmatched names are skipped together with their values, so unknown fields do not
                // stop the parse.
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        if (newFormat) {
            reader.endObject();
        }
        // Treat default animatables as null.
        //noinspection ConstantConditions
        anchor = isDefaultAnchor(anchor) ? null : anchor;
        //noinspection ConstantConditions
        position = isDefaultPosition(position) ? null : position;
        //noinspection ConstantConditions
        rotation = isDefaultRotation(rotation) ? null : rotation;
        //noinspection ConstantConditions
        scale = isDefaultScale(scale) ? null : scale;
        //noinspection ConstantConditions
        skew = isDefaultSkew(skew) ? null : skew;
        //noinspection ConstantConditions
        timeRemap = isDefaultTimeRemap(timeRemap) ? null : timeRemap;
        // Opacity and the two axis rotations have no default check and reach the Layer exactly as
        // read, or null when absent.
        return new Layer(anchor, position, scale, rotation, opacity, rotationX, rotationY, skew, timeRemap);
    }

    public static boolean isDefaultRotation(AnimatableFloatValue rotation) {
        // A rotation counts as default when it is absent, or when it is not animated and its first
        // keyframe starts at 0. A static rotation of 45 is therefore kept.
        return rotation == null || (!rotation.isAnimated() && rotation.getKeyframes().get(0).startValue == 0f);
    }

    public static boolean isDefaultPosition(AnimatableValue<PointF, PointF> position) {
        // A SplitPointValue is never treated as default, even when both of its parts are zero, so
        // a non-null split position is always passed on.
        return position == null || (!(position instanceof SplitPointValue) && !position.isAnimated() && (position.getKeyframes().get(0).startValue).equals(0, 0));
    }

    public static boolean isDefaultAnchor(AnimatablePointValue anchor) {
        // This is the same test as for position, without the split case: a static anchor at 0,0
        // becomes null.
        return anchor == null || (!anchor.isAnimated() && (anchor.getKeyframes().get(0).startValue).equals(0, 0));
    }

    public static boolean isDefaultScale(AnimatableScaleValue scale) {
        // Scale's identity is 1,1 rather than 0,0, so a static scale that matches 1,1 is dropped.
        return scale == null || (!scale.isAnimated() && (scale.getKeyframes().get(0).startValue).matches(1, 1));
    }

    public static boolean isDefaultTimeRemap(AnimatableFloatValue timeRemap) {
        // Like rotation, a static time remap whose first value is 0 counts as default.
        return timeRemap == null || (!timeRemap.isAnimated() && timeRemap.getKeyframes().get(0).startValue == 0f);
    }

    public static boolean isDefaultSkew(AnimatableFloatValue skew) {
        // Skew uses the same static-zero test, so a constant skew of 0 is dropped.
        return skew == null || (!skew.isAnimated() && skew.getKeyframes().get(0).startValue == 0);
    }

}
