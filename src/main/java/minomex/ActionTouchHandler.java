/*
 * Touch handler that triggers the target's action as soon as a finger goes down, ignoring move and
 * up events.
 */
package minomex;

import android.view.MotionEvent;

public class ActionTouchHandler implements TouchHandler {
    @Override
    public void onTouchMove(TouchTarget target, MotionEvent ev) {

    }

    @Override
    public void onTouchDown(TouchTarget target, MotionEvent ev) {
        target.performAction();
    }

    @Override
    public void onTouchUp(TouchTarget target, MotionEvent ev) {

    }
}
