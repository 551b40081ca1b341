/*
 * RecyclerView adapter that shows a list of items, each with an image, title and description.
 * Binding only stores each item and its index in the holder, and the views are filled in when the
 * holder attaches to the window. On detach the holder calls its animation view. The adapter-wide
 * position set through setPosition is handed to the holder on attach, and both the attach and
 * detach hooks return the holder's stored index for debug logging.
 */
package minomex;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rouandroid.gprojects.R;

import java.util.List;

public final class LottieListAdapter extends RecyclerView.Adapter<LottieListAdapter.ItemViewHolder> {

    /**
     * Gates every log call in this class, so while it is false the Log lines never run.
     */
    public static final boolean DEBUG = false;

    public final List<LottieSource> items;

    public int position;

    public LottieListAdapter(List<LottieSource> items) {
        this.items = items;
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (DEBUG) Log.e("NewGA->", "onBindViewHolder: position " + position);
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent supply layout params while
        // RecyclerView attaches the view itself.
        return new ItemViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.u5, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // RecyclerView binds a holder before attaching it, so mLottieSource is already set when
        // bindViews reads it.
        int pos = holder.bindViews(position);
        if (DEBUG) Log.e("NewGA->", "onViewAttachedToWindow: pos = " + pos);
    }

    @Override
    public void onViewDetachedFromWindow(ItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int pos = holder.detachAndCancel();
        if (DEBUG) Log.e("NewGA->", "onViewDetachedFromWindow: pos = " + pos);
    }

    /**
     * The holder
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final AppLottieView lottieView;

        public final TextView titleView;

        public final TextView descView;

        public final ImageView imageView;

        public LottieSource mLottieSource;

        public int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.lottieView = itemView.findViewById(R.id.a6i);
            this.imageView = itemView.findViewById(R.id.ow);
            this.titleView = itemView.findViewById(com.kwad.sdk.R.id.title);
            this.descView = itemView.findViewById(R.id.ko);
        }

        public final int detachAndCancel() {
            // Calls the animation view's two methods in this order, null-checking it each time,
            // and returns the index stored by bind.
            if (isDebug()) Log.e("NewGA->", "detachAndCancel: " + position);
            if (lottieView != null) lottieView.fofsidis();
            if (lottieView != null) lottieView.playAnimation();
            return position;
        }

        public final void bind(LottieSource source, int position) {
            if (isDebug()) Log.e("NewGA->", "bindData: pos = " + position);
            mLottieSource = source;
            this.position = position;
        }

        public final int bindViews(int pos) {
            // Hides the animation view and shows the static image instead; the title and
            // description strings are resolved from resource ids through the app context.
            if (lottieView != null) lottieView.setVisibility(View.GONE);

            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(mLottieSource.getImageRes());
            }

            if (titleView != null) titleView.setText(AppSdk.getContext().getString(mLottieSource.getTitleRes()));
            if (descView != null) descView.setText(AppSdk.getContext().getString(mLottieSource.getDescRes()));

            return position;
        }
    }
}
