package minomex;

import android.content.Context;
import android.content.Intent;

/** Opens the detail page on its own, from outside an activity. */
public final class PageLauncher {
    private PageLauncher() {
    }

    public static void openPage(Context context) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
