package minomex;

/** One image of a face fusion reply: its material id, url and the reply id. */
public final class FusionImage {
    public final String mid;
    public final String url;
    public final String id;

    public FusionImage(String mid, String url, String id) {
        this.mid = mid;
        this.url = url;
        this.id = id;
    }
}
