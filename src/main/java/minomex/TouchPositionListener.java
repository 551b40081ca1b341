/*
 * Callback that receives the touched view and the touch x and y coordinates.
 */
package minomex;

import android.view.View;

public interface  TouchPositionListener {

    void onTouchPosition(View view, float x, float y);
}
