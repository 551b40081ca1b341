/*
 * Inflates activity_refund_h5 without a parent, finds web_container once, and exposes the root and
 * that container to the activity.
 */
package minomex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.rouandroid.gprojects.R;

/** View binding of activity_refund_h5: the root and the container the web view goes into. */
public final class ActivityRefundH5Binding implements BaseBindingActivity.Binding {
    private final View root;
    public final RelativeLayout webContainer;

    private ActivityRefundH5Binding(View root) {
        this.root = root;
        // findViewById returns null if the layout has no view with this id.
        this.webContainer = root.findViewById(R.id.web_container);
    }

    public static ActivityRefundH5Binding inflate(LayoutInflater inflater) {
        // A null parent with no attach leaves the root unattached and without parent layout
        // params; the activity then sets it as its content.
        return new ActivityRefundH5Binding(inflater.inflate(R.layout.activity_refund_h5, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
