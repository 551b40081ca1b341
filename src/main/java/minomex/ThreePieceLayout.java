/*
 * Describes a layout named "1-3-" plus the border size; a border of 2 gives "1-3-2". getPieceCount
 * returns 6, matching the six layoutType cases 0 to 5 in applyLayout. Each case either adds two
 * lines at 0.5 or cuts three equal parts in one direction. Any other layoutType falls back to the
 * same split as case 2.
 */
package minomex;

public class ThreePieceLayout extends BaseLayout
{
    public ThreePieceLayout(int borderSize)
    {
        super(borderSize);
        setName("1-3-" + borderSize);
    }

    @Override
    public int getPieceCount()
    {
        return 6;
    }

    @Override
    public void applyLayout()
    {
        // Cases 0 and 5 give their second line index 1. Cases 1 and 4 use index 0 for both lines
        // in opposite orders.
        switch (layoutType)
        {
            case 0:
                addLine(0, PointHandle.Orientation.HORIZONTAL,0.5f);
                addLine(1, PointHandle.Orientation.VERTICAL,0.5f);
                break;
            case 1:
                addLine(0,PointHandle.Orientation.HORIZONTAL,0.5f);
                addLine(0, PointHandle.Orientation.VERTICAL,0.5f);
                break;
            case 2:
                cutEqualParts(0, 3, PointHandle.Orientation.HORIZONTAL);
                break;
            case 3:
                cutEqualParts(0, 3, PointHandle.Orientation.VERTICAL);
                break;
            case 4:
                addLine(0, PointHandle.Orientation.VERTICAL,0.5f);
                addLine(0, PointHandle.Orientation.HORIZONTAL,0.5f);
                break;
            case 5:
                addLine(0, PointHandle.Orientation.VERTICAL,0.5f);
                addLine(1, PointHandle.Orientation.HORIZONTAL,0.5f);
                break;
            default:
                cutEqualParts(0, 3, PointHandle.Orientation.HORIZONTAL);
                break;
        }
    }
}
