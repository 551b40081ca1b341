/*
 * Receives the two motion events of a fling and its X and Y velocities, returning a boolean.
 */
package minomex;

import android.view.MotionEvent;

public interface FlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY);
}
