package minomex;

/**
 * Hooks of the photo preview opened from an album.
 */
public class PreviewCallback {
}
