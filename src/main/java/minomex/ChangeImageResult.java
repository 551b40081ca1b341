package minomex;

/** One generated image of a change-face reply: its url, the coefficient it was made with and the reply id. */
public final class ChangeImageResult {
    private final String url;
    private final int coeff;
    private final String id;

    public ChangeImageResult(String url, int coeff, String id) {
        this.url = url;
        this.coeff = coeff;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    /** The coefficient, which tells the images of one reply apart. */
    public int getId() {
        return coeff;
    }

    /** The reply id. */
    public String getLabel() {
        return id;
    }
}
