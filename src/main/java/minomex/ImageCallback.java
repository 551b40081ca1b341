package minomex;

/** The page asks to save one of its images, from the image cache or from its url. */
public interface ImageCallback {
    boolean saveFromCache(String link);

    boolean saveFromUrl(String link);
}
