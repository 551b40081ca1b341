package minomex;

import android.view.View;

/** A click listener that lets through only clicks not repeated too fast. */
public abstract class ViewClickListener implements View.OnClickListener {

    public abstract void onViewClick(View view);

    @Override
    public final void onClick(View view) {
        if (PermissionChecker2.isAllowed()) {
            onViewClick(view);
        }
    }
}
