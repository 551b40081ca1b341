/*
 * Maps a deep link to an Activity class name, using the scheme, host and page table it was built
 * with. pageFor does the matching; canHandle and navigate both rely on it, and navigate then
 * starts the matching page directly by class name. The link's source tag is passed along as the
 * "form_source" extra.
 */
package minomex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * Opens the Activity registered for a deep link's path; the link itself goes along as the intent's data.
 */
public final class RouteNavigator implements DeepLinkNavigator {

    public final String scheme;
    public final String host;
    public final Map<String, String> pages;

    public RouteNavigator(String scheme, String host, Map<String, String> pages) {
        this.scheme = scheme;
        this.host = host;
        this.pages = pages;
    }

    public String pageFor(Uri uri) {
        // Scheme and host must match exactly; a link with no path segments opens nothing.
        if (uri == null || !scheme.equals(uri.getScheme()) || !host.equals(uri.getHost())
                || uri.getPathSegments().isEmpty()) {
            return null;
        }
        // Only the first segment counts: with the path "cut_edit/x", the lookup key is "cut_edit",
        // and a key with no entry gives null.
        return pages.get(uri.getPathSegments().get(0));
    }

    @Override
    public boolean canHandle(String url) {
        return url != null && pageFor(parseUri(url)) != null;
    }

    @Override
    public Uri parseUri(String url) {
        return Uri.parse(url);
    }

    @Override
    public void navigate(Context context, String url, int requestCode, String source, boolean newTask) {
        String page = url == null ? null : pageFor(parseUri(url));
        if (page == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, parseUri(url));
        intent.setClassName(context.getPackageName(), page);
        intent.putExtra("form_source", source);
        // Starting an Activity from a context that is not an Activity requires a new task, so the
        // flag is added there even when newTask is false.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A result is requested only with a non-negative code and an Activity to receive it;
        // otherwise it is a plain start.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
