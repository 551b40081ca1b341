/*
 * Stands in for a list's content while it has none: it inflates reload_view, starts in LOADING,
 * and setLayoutState chooses which of its progress bar, message and retry button are shown. A tap
 * on retry goes to the listener set with setReloadOnclickListener.
 */
package minomex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

/** Shows a list's state in its place: loading, empty, error or no network (with retry), or nothing once it has data. */
public class ReloadView extends FrameLayout {

    /**
     * DATA hides the whole view; EMPTY_NO_TRY shows the empty message but no retry button.
     */
    public enum LayoutState {
        LOADING, EMPTY, EMPTY_NO_TRY, ERROR, NO_NET, DATA
    }

    public interface ReloadListener {
        void onReloadClick();
    }

    private final View progress;
    private final TextView message;
    private final View retry;
    private ReloadListener reloadListener;

    public ReloadView(Context context) {
        this(context, null);
    }

    public ReloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.reload_view, this, true);
        progress = findViewById(R.id.reload_progress);
        message = findViewById(R.id.reload_message);
        retry = findViewById(R.id.reload_retry);
        // The listener is read at click time, so one set later still applies; with none set, a tap
        // does nothing.
        retry.setOnClickListener(v -> {
            if (reloadListener != null) {
                reloadListener.onReloadClick();
            }
        });
        setLayoutState(LayoutState.LOADING);
    }

    public void setReloadOnclickListener(ReloadListener listener) {
        this.reloadListener = listener;
    }

    public void setLayoutState(LayoutState state) {
        setVisibility(state == LayoutState.DATA ? GONE : VISIBLE);
        progress.setVisibility(state == LayoutState.LOADING ? VISIBLE : GONE);
        // 0 means no message: LOADING and DATA leave it at 0, which hides the text view instead of
        // setting its text.
        int text = 0;
        switch (state) {
            case EMPTY:
            case EMPTY_NO_TRY:
                text = R.string.reload_empty;
                break;
            case ERROR:
                text = R.string.reload_error;
                break;
            case NO_NET:
                text = R.string.reload_no_net;
                break;
            default:
                break;
        }
        message.setVisibility(text == 0 ? GONE : VISIBLE);
        if (text != 0) {
            message.setText(text);
        }
        // Only EMPTY, ERROR and NO_NET offer a retry; for example ERROR shows reload_error with
        // the button, while LOADING shows only the progress bar.
        boolean canRetry = state == LayoutState.EMPTY || state == LayoutState.ERROR || state == LayoutState.NO_NET;
        retry.setVisibility(canRetry ? VISIBLE : GONE);
    }
}
