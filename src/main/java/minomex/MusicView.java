/*
 * Each method is one screen update: the track list, one track loaded, refreshed or added, a
 * track's position, the error and empty states, a toast and the permission prompt.
 */
package minomex;

import java.util.List;

/** The music photo screen as PlaybackController drives it. */
public interface MusicView {
    void onTracksLoaded(List<? extends MusicTrack> tracks);

    void onTrackLoaded(MusicTrack track);

    void onTrackRefreshed(MusicTrack track);

    void onTrackAdded(MusicTrack track);

    void onTrackPositionChanged(MusicTrack track, int position);

    void showErrorState();

    void showEmptyState();

    void hideErrorState();

    void showToast(String message);

    void showPermissionDialog();
}
