package minomex;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the photo picked in the gallery in the editor.
 */
public class EditResultHandler implements GalleryConfig.Handler {

    @Override
    public void onSelected(Activity activity, MediaItem item) {
        activity.startActivity(editorIntent(activity, item));
    }

    /** The intent that opens the editor with the picked photo. */
    public static Intent editorIntent(Activity activity, MediaItem item) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(item.getPath());
        Intent intent = new Intent(activity, EditorActivity.class);
        intent.putStringArrayListExtra("photo_path", paths);
        return intent;
    }
}
