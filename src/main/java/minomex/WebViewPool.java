package minomex;

import android.content.Context;
import android.content.MutableContextWrapper;

import com.brilaria.lazyprofit.web.LpWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps web views for reuse: acquire hands out an idle one (re-based on the caller's context) or a new
 * one; recycle clears a view, detaches it and keeps it (if the pool made it) while the pool has room.
 */
public final class WebViewPool {
    public static final Companion Companion = new Companion();
    private static final WebViewPool instance = new WebViewPool();
    private static final int MAX_IDLE = 2;

    private final List<LpWebView> idle = new ArrayList<>();

    public static final class Companion {
        private Companion() {
        }

        public WebViewPool getInstance() {
            return instance;
        }
    }

    public LpWebView acquire(Context context) {
        LpWebView view = idle.isEmpty() ? null : idle.remove(idle.size() - 1);
        if (view == null) {
            return new LpWebView(new MutableContextWrapper(context), null);
        }
        ((MutableContextWrapper) view.getContext()).setBaseContext(context);
        return view;
    }

    public void recycle(LpWebView view) {
        view.clearAndDetach();
        if (!(view.getContext() instanceof MutableContextWrapper)) {
            return;
        }
        ((MutableContextWrapper) view.getContext()).setBaseContext(view.getContext().getApplicationContext());
        if (idle.size() < MAX_IDLE && !idle.contains(view)) {
            idle.add(view);
        }
    }
}
