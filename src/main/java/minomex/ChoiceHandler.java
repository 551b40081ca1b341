package minomex;

/**
 * The pick of the filter camera's album: as the camera's own.
 */
public class ChoiceHandler extends AlbumPickCallback {
}
