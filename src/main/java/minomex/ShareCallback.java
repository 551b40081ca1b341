package minomex;

/** The page asks to share: title, text, image, link and channel. */
public interface ShareCallback {
    void onShare(String title, String text, String imageUrl, String link, String channelId);
}
