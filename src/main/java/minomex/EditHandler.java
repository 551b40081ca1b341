package minomex;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands the picked photo on to the editor, with the page it came from and the page it is for.
 */
public class EditHandler implements GalleryConfig.Handler {
    public final String fromPage;
    public final String toPage;

    public EditHandler(String fromPage, String toPage) {
        this.fromPage = fromPage;
        this.toPage = toPage;
    }

    @Override
    public void onSelected(Activity activity, MediaItem item) {
        Intent data = EditResultHandler.editorIntent(activity, item);
        data.putExtra("form_source", fromPage);
        data.putExtra("to_page", toPage);
        activity.startActivity(data);
        activity.finish();
    }
}
