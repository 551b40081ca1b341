/*
 * Reports an ad as dismissed when its rendered view is removed from the container it was placed
 * in.
 */
package minomex;

import android.view.View;
import android.view.ViewGroup;

public final class ChildRemovalListener implements ViewGroup.OnHierarchyChangeListener {

    public final ViewGroup container;
    public final View view;
    public final NativeAdAdapter adapter;

    public ChildRemovalListener(ViewGroup container, View view, NativeAdAdapter adapter) {
        this.container = container;
        this.view = view;
        this.adapter = adapter;
    }


    @Override
    public void onChildViewRemoved(View parentView, View childView) {
        // Only this exact ad view leaving this exact container counts, and every other removal is
        // ignored. The interaction listener is fetched at each event and may be null.
        if (Preconditions3.areEqual(parentView, container) && Preconditions3.areEqual(childView, view)) {
            AdLog.INSTANCE.log(adapter.getPlacementId(), adapter.logPrefixOf(adapter) + StringDecoder.decode("") + adapter.getPrice() + StringDecoder.decode("") + adapter.getNetworkName());
            AdInteractionListener listener = adapter.getAdListener();
            if (listener != null) {
                listener.onAdDismissed();
            }
        }
    }

    @Override
    public void onChildViewAdded(View parentView, View childView) {
    }
}
