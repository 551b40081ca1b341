/*
 * Builds an ACTION_SEND intent from the stored title, text, link and local image path, then opens
 * the system chooser with the title as its heading.
 */
package minomex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/** Shares the page's title, text and link, with its saved image when there is one, through the system's share sheet. */
public final class ShareDialog {
    private final String title;
    private final String imagePath;
    private final String text;
    private final String imageUrl;
    private final String link;
    private final String channelId;

    public ShareDialog(String title, String imagePath, String text, String imageUrl, String link, String channelId) {
        this.title = title;
        this.imagePath = imagePath;
        this.text = text;
        this.imageUrl = imageUrl;
        this.link = link;
        this.channelId = channelId;
    }

    public void show(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        StringBuilder body = new StringBuilder();
        // Joins text and link with a newline and skips null or empty parts. For example, text "Hi"
        // with link "u" gives "Hi\nu", and a link alone gives just "u".
        for (String part : new String[]{text, link}) {
            if (!TextUtils.isEmpty(part)) body.append(body.length() > 0 ? "\n" : "").append(part);
        }
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (imagePath != null && new File(imagePath).isFile()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            send.setType("text/plain");
        }
        // No FLAG_ACTIVITY_NEW_TASK is added, so this relies on being started from an Activity.
        activity.startActivity(Intent.createChooser(send, title));
    }
}
