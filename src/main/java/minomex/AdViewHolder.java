/*
 * Binds an ad row from the inserter's position-to-ad map, clearing the container first so a
 * recycled holder never shows a stale ad, then renders the native ad's express view into it and
 * reports the position to the optional source selector.
 */
package minomex;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.rouandroid.gprojects.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A list row that shows the native ad placed at its position, or nothing while there is none.
 */
public class AdViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final ViewGroup container;
    public final Function1<? super Integer, Unit> sourceSelector;
    public final AdInserter inserter;

    public AdViewHolder(View itemView, Function1<? super Integer, Unit> sourceSelector, AdInserter inserter) {
        super(itemView);
        this.container = itemView.findViewById(R.id.ad_container);
        this.sourceSelector = sourceSelector;
        this.inserter = inserter;
    }

    public void bind(int position) {
        container.removeAllViews();
        AdHolder holder = inserter.getPlacementMap().get(position);
        GMNativeAd ad = holder == null || holder.getAdInfo() == null ? null : holder.getAdInfo().nativeAd;
        if (ad == null) {
            // Without an ad the row is hidden rather than left blank, and the source selector is
            // not called.
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        ad.render();
        View adView = ad.getExpressView();
        if (adView != null) {
            // The express view may still sit in a previously bound row's container, and a view
            // with a parent cannot be added again, so it is detached first.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
        }
        if (sourceSelector != null) {
            sourceSelector.invoke(position);
        }
    }
}
