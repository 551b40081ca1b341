package minomex;

/** The page asks to download its image, or to share an image or a link. */
public interface DownloadCallback {
    boolean onDownload(String shareUrl, String subtitle, String imageUrl, String channelId, String profileUrl);

    void onShareImage(String url, String username, String avatarUrl);

    void onShareLink(String shareUrl, String subtitle, String imageUrl, String channelId, String profileUrl,
            String extra1, String extra0, String extra);
}
