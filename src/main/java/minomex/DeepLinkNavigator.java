package minomex;

import android.content.Context;
import android.net.Uri;

/**
 * Opens the pages that deep links name; DeepLinkRouter hands links to the one set at start-up.
 */
public interface DeepLinkNavigator {

    boolean canHandle(String url);

    Uri parseUri(String url);

    void navigate(Context context, String url, int requestCode, String source, boolean newTask);
}
