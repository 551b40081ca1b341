/*
 * A GridPuzzleLayout that splits its frame according to the theme value, one of 17 arrangements
 * built from line, equal-part, spiral and cross cuts. The constructor passes the seed to the
 * superclass and names the layout by appending the seed to 1-5-. Within each case, later calls
 * refer to areas by index, so they depend on the areas that the earlier calls in the same case
 * produced.
 */
package minomex;

public class StaggeredPatternLayout extends GridPuzzleLayout {

    public StaggeredPatternLayout(int seed) {
        super(seed);
        setLayoutName("1-5-" + seed);
    }

    // Each theme index selects one way of splitting the frame
    @Override
    public void applyLayout() {
        // Any theme outside 0 to 16 falls to the default, which repeats case 1.
        switch (theme) {
            case 0:
                addLine(0, PointHandle.Orientation.HORIZONTAL, 0.5f);
                addLine(0, PointHandle.Orientation.VERTICAL, 0.5f);
                cutAreaEqualPart(2, 3, PointHandle.Orientation.VERTICAL);
                break;
            case 1:
                cutAreaEqualPart(0, 5, PointHandle.Orientation.HORIZONTAL);
                break;
            // Case 4 mirrors this case with the orientations swapped, keeping the 0.75 line and
            // the four-way cut of area 1.
            case 2:
                addLine(0, PointHandle.Orientation.HORIZONTAL, 0.75f);
                cutAreaEqualPart(1, 4, PointHandle.Orientation.VERTICAL);
                break;
            case 3:
                cutAreaEqualPart(0, 5, PointHandle.Orientation.VERTICAL);
                break;
            case 4:
                addLine(0, PointHandle.Orientation.VERTICAL, 0.75f);
                cutAreaEqualPart(1, 4, PointHandle.Orientation.HORIZONTAL);
                break;
            // Case 13 mirrors this case with the orientations swapped.
            case 5:
                addLine(0, PointHandle.Orientation.VERTICAL, 0.25f);
                cutAreaEqualPart(0, 4, PointHandle.Orientation.HORIZONTAL);
                break;
            // Case 14 mirrors this case with the orientations swapped, but its last line goes to
            // area 3 instead of area 1.
            case 6:
                addLine(0, PointHandle.Orientation.VERTICAL, 0.5f);
                cutAreaEqualPart(0, 3, PointHandle.Orientation.HORIZONTAL);
                addLine(1, PointHandle.Orientation.HORIZONTAL, 0.5f);
                break;
            case 7:
                addLine(0, PointHandle.Orientation.VERTICAL, 0.5f);
                cutAreaEqualPart(1, 3, PointHandle.Orientation.HORIZONTAL);
                addLine(0, PointHandle.Orientation.HORIZONTAL, 0.5f);
                break;
            case 8:
                // The only arrangement produced by a single spiral cut.
                cutSpiral(0);
                break;
            case 9:
                addCross(0, 2f / 3f, 1f / 3f);
                addLine(0, PointHandle.Orientation.HORIZONTAL, 0.5f);
                break;
            // Swaps the two cross ratios of case 9 and splits area 3 instead of area 0.
            case 10:
                addCross(0, 1f / 3f, 2f / 3f);
                addLine(3, PointHandle.Orientation.HORIZONTAL, 0.5f);
                break;
            case 11:
                addCrossWithRatio(0, 2f / 3f);
                addLine(1, PointHandle.Orientation.HORIZONTAL, 0.5f);
                break;
            // Uses a ratio of 1/3 where case 11 uses 2/3, and splits area 2 instead of area 1.
            case 12:
                addCrossWithRatio(0, 1f / 3f);
                addLine(2, PointHandle.Orientation.HORIZONTAL, 0.5f);
                break;
            case 13:
                addLine(0, PointHandle.Orientation.HORIZONTAL, 0.25f);
                cutAreaEqualPart(0, 4, PointHandle.Orientation.VERTICAL);
                break;
            case 14:
                addLine(0, PointHandle.Orientation.HORIZONTAL, 0.5f);
                cutAreaEqualPart(0, 3, PointHandle.Orientation.VERTICAL);
                addLine(3, PointHandle.Orientation.VERTICAL, 0.5f);
                break;
            // Case 16 mirrors this case with the orientations swapped, except that its final line
            // targets area 3 instead of area 2.
            case 15:
                addLine(0, PointHandle.Orientation.VERTICAL, 0.25f);
                addLine(1, PointHandle.Orientation.VERTICAL, 2f / 3f);
                addLine(0, PointHandle.Orientation.HORIZONTAL, 0.5f);
                addLine(2, PointHandle.Orientation.HORIZONTAL, 0.5f);


                break;
            case 16:
                addLine(0, PointHandle.Orientation.HORIZONTAL, 0.25f);
                addLine(1, PointHandle.Orientation.HORIZONTAL, 2f / 3f);
                addLine(0, PointHandle.Orientation.VERTICAL, 0.5f);
                addLine(3, PointHandle.Orientation.VERTICAL, 0.5f);
                break;

            default:
                cutAreaEqualPart(0, 5, PointHandle.Orientation.HORIZONTAL);
                break;
        }
    }

    @Override
    public int getPatternCount() {
        // Matches the case labels 0 to 16 in applyLayout.
        return 17;
    }


}
