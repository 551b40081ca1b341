/*
 * Contract for a handle with position, size, scale and weight that links to parent, next, previous
 * and sibling handles, tests points against itself, and adds or removes child handles.
 */
package minomex;

import android.graphics.PointF;

public interface PointHandle {

    PointF getPosition();

    float getWidth();

    float getHeight();

    float getScale();

    PointHandle getParent();

    PointHandle getNext();

    PointHandle getPrevious();

    PointF getCenter();

    boolean isNear(float x, float y, float threshold);

    boolean contains(float x, float y);

    void update(float x, float y);

    void reset();

    void addOrUpdate(PointHandle child);

    void remove(PointHandle child);

    PointHandle getSibling();

    float getWeight();

    Orientation getOrientation();

    enum Orientation {
        HORIZONTAL, VERTICAL;
    }
}
