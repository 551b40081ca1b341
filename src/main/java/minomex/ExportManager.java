package minomex;

import android.app.Activity;

import com.music.MusicPhotoFinishActivity;

import kotlin.jvm.functions.Function0;

/**
 * Exports the music photo: the photo (trackId) with the chosen track, or with the picked local file in its
 * place, is handed to the finish page (request 2). No video file is encoded here.
 */
public final class ExportManager {
    public static final ExportManager instance = new ExportManager();

    public void export(Activity activity, MusicTrack track, String filePath, String trackId, Function0<?> onDone) {
        if (track == null) {
            onDone.invoke();
            return;
        }
        MusicTrack result = new MusicTrack();
        result.id = track.id;
        result.name = track.name;
        result.coverUrl = track.coverUrl;
        result.musicUrl = filePath != null && !filePath.isEmpty() ? filePath : track.musicUrl;
        result.setTrackId(trackId);
        onDone.invoke();
        MusicPhotoFinishActivity.LAUNCHER.start(activity, 2, result);
    }
}
