package minomex;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.rouandroid.gprojects.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The card across the top of the home feed: the user's saved templates, or an empty state with retry. */
public final class FullSpanHolder extends BaseRecyclerAdapter.ItemViewHolder {
    private final TextView count;
    private final ReloadView state;
    private Function0<Unit> onRetry;

    public FullSpanHolder(View itemView, FeedHost host, FragmentManager fragmentManager) {
        super(itemView);
        count = itemView.findViewById(R.id.full_span_count);
        state = itemView.findViewById(R.id.full_span_state);
        state.setReloadOnclickListener(() -> {
            if (onRetry != null) {
                onRetry.invoke();
            }
        });
    }

    /** Few items means the feed below is (nearly) empty, so the empty state shows with retry. */
    public void bind(List<TemplateEntity> templates, boolean fewItems, int columnCount) {
        count.setVisibility(columnCount > 0 ? View.VISIBLE : View.GONE);
        count.setText(String.valueOf(columnCount));
        state.setLayoutState(fewItems && templates.isEmpty() ? ReloadView.LayoutState.EMPTY : ReloadView.LayoutState.DATA);
    }

    public void setOnRetry(Function0<Unit> onRetry) {
        this.onRetry = onRetry;
    }
}
