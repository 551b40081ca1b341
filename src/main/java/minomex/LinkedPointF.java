package minomex;

import android.graphics.PointF;

/**
 * A PointF which can be linked to two anchors.
 */
public class LinkedPointF extends PointF
{
    public Anchor start;
    public Anchor end;

    public LinkedPointF()
    {
        super();
    }

    public LinkedPointF(Anchor startAnchor, Anchor endAnchor)
    {
        super();
        start = startAnchor;
        end = endAnchor;
    }

    public LinkedPointF(float x, float y)
    {
        super(x, y);
    }

    /**
     * Update the location(X & Y) of the point from its two anchors.
     */
    public void update()
    {
        if (start != null && end != null)
        {
            PointMath.updateBetween(this, start, end);
        }
    }

}
