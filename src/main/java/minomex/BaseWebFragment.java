package minomex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page fragment whose view is made in onInitView: setLayoutRes inflates the layout at once, so
 * onInitView can find its views right after.
 */
public class BaseWebFragment extends BaseFragment {
    private LayoutInflater inflater;
    private ViewGroup container;
    private View root;

    public void onInitView(Bundle savedInstanceState) {
    }

    public final void setLayoutRes(int layoutId) {
        root = inflater.inflate(layoutId, container, false);
    }

    public final View findViewById(int id) {
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onInitView(savedInstanceState);
        return root;
    }
}
