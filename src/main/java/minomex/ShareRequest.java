package minomex;

import android.graphics.Bitmap;

/** A share card to make: the app's logo, the page's link and the user's name and avatar. */
public final class ShareRequest {
    public final boolean withAvatar;
    public final String avatarUrl;
    public final Bitmap logo;
    public final String url;
    public final String username;

    private ShareRequest(boolean withAvatar, String avatarUrl, Bitmap logo, String url, String username) {
        this.withAvatar = withAvatar;
        this.avatarUrl = avatarUrl;
        this.logo = logo;
        this.url = url;
        this.username = username;
    }

    public static ShareRequest create(boolean withAvatar, String avatarUrl, Bitmap logo, String url, String username) {
        return new ShareRequest(withAvatar, avatarUrl, logo, url, username);
    }
}
