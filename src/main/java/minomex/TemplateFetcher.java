package minomex;

import android.content.Context;

/** Fetches a template a tag points to into the template download folder. */
public class TemplateFetcher {
    public void fetch(Context context, TemplateItem item, String source, DownloadListener listener) {
        String url = item.coverUrl;
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.indexOf('.');
        new StickerDownloader(context).fetch(url, dot > 0 ? name.substring(0, dot) : name, 700000, listener);
    }
}
