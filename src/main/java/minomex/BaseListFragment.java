package minomex;

import android.os.Bundle;
import android.view.View;

/**
 * A list page: it gives its layout in setContentLayout and shows its state through showLoading,
 * showNoNetwork, showEmptyState and showContent. Once its view is made it shows its content, or
 * that there is no network.
 */
public abstract class BaseListFragment extends BaseFragment {

    @Override
    public final void onLayoutCreated(Bundle savedInstanceState) {
        setContentLayout(savedInstanceState);
    }

    /** Called before the view is made; a page names its layout here with inflateLayout. */
    public void setContentLayout(Bundle savedInstanceState) {
    }

    public final void inflateLayout(int layoutId) {
        setContentLayout(layoutId);
    }

    /** Whether the page is still attached and has its view. */
    public final boolean isAlive() {
        return isAdded() && !isRemoving() && getView() != null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (NetworkUtils.isConnected(view.getContext())) {
            showContent();
        } else {
            showNoNetwork(null);
        }
    }

    public void showLoading() {
    }

    public void showNoNetwork(String message) {
    }

    public void showEmptyState() {
    }

    public void showContent() {
    }
}
