/*
 * Binds a paged list's footer row to a LoadState and turns a tap on it into a retry when the last
 * page load hit a network error.
 */
package minomex;

import android.view.View;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

import kotlin.jvm.functions.Function0;

/** The list's footer: shows the load state; tapped after a network error it retries. */
public final class LoadMoreViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    private final View progress;
    private final TextView message;

    public LoadMoreViewHolder(View itemView, LoadMoreAdapter<?> adapter) {
        super(itemView);
        progress = itemView.findViewById(R.id.footer_progress);
        message = itemView.findViewById(R.id.footer_message);
        itemView.setOnClickListener(v -> {
            Function0<?> onRetry = adapter.getOnRetry();
            // Setting LOADING before invoking the retry means a second tap during the retry finds
            // no NET_ERROR and does nothing.
            if (adapter.getState() == LoadState.NET_ERROR && onRetry != null) {
                adapter.setState(LoadState.LOADING);
                onRetry.invoke();
            }
        });
    }

    public void bind(LoadState state) {
        progress.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
        // 0 stands for no message: NONE, LOADING and COMPLETE hide the text, and only LOADING
        // shows the spinner.
        int text = 0;
        if (state == LoadState.NO_DATA) {
            text = R.string.footer_no_data;
        } else if (state == LoadState.NET_ERROR) {
            text = R.string.footer_net_error;
        }
        message.setVisibility(text == 0 ? View.GONE : View.VISIBLE);
        if (text != 0) {
            message.setText(text);
        }
    }
}
