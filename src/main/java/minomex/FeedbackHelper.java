package minomex;

import android.content.Context;

/**
 * Remembers when the feedback page was last opened.
 */
public final class FeedbackHelper {
    public static final FeedbackHelper INSTANCE = new FeedbackHelper();

    public final void recordOpen(Context context) {
        context.getSharedPreferences("feedback", Context.MODE_PRIVATE).edit()
                .putLong("last_open", System.currentTimeMillis()).apply();
    }
}
