package minomex;

/** A banner entry of the feed: its id and image. */
public final class BannerData {
    private final int id;
    private final String image;

    public BannerData(int id, String image) {
        this.id = id;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
