package minomex;

/**
 * Clicks in the album grid.
 */
public interface AlbumCallbacks {
    void onPhotoClick(MediaItem item, int position);

    void onCameraClick();

    void onFolderClick(AlbumFolder folder, int position);
}
