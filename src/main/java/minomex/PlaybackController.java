/*
 * Fetches the track list on a plain background thread and posts the result to the main thread.
 * There, the attached MusicView gets an error state for a failed fetch, an empty state for no
 * tracks, or the list followed by its first track. A view must be attached before load, which
 * otherwise does nothing. On ON_DESTROY the controller drops the view, so a fetch that ends
 * afterwards shows nothing.
 */
package minomex;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the music tracks from the feed server (music/list: a JSON array of id, name, musicUrl, coverUrl)
 * for the music photo screen, shows the first one, and shows the one the user picks.
 */
public final class PlaybackController implements LifecycleEventObserver {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MusicView view;

    public void attachView(MusicView view) {
        this.view = view;
    }

    public void load() {
        if (view == null) {
            return;
        }
        view.hideErrorState();
        // Network I/O runs off the main thread. The result is posted back through mainHandler, so
        // MusicView is only called on the main thread.
        new Thread(() -> {
            List<MusicTrack> tracks = fetchTracks();
            mainHandler.post(() -> showTracks(tracks));
        }).start();
    }

    public void selectTrack(MusicTrack track) {
        if (view != null) {
            view.onTrackLoaded(track);
        }
    }

    private void showTracks(List<MusicTrack> tracks) {
        // view is read once into a local. If the view was dropped while the fetch ran, the method
        // stops here.
        MusicView musicView = view;
        if (musicView == null) {
            return;
        }
        if (tracks == null) {
            musicView.showErrorState();
        } else if (tracks.isEmpty()) {
            musicView.showEmptyState();
        } else {
            musicView.onTracksLoaded(tracks);
            // The first track is shown by default, the same way selectTrack shows one the user
            // picks.
            musicView.onTrackLoaded(tracks.get(0));
        }
    }

    /** The server's tracks; null when it gave no usable reply. */
    private static List<MusicTrack> fetchTracks() {
        Request request = new Request.Builder().url(UrlHelper.buildPrefix("music/list")).build();
        try (Response response = ApiClient.client.newCall(request).execute()) {
            // A failed HTTP status or a missing body returns null, just as a thrown exception
            // does, so all three cases lead to the error state.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JSONArray array = new JSONArray(response.body().string());
            List<MusicTrack> tracks = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an element is not an object, and that makes the whole
                // fetch return null.
                JSONObject item = array.getJSONObject(i);
                MusicTrack track = new MusicTrack();
                // optString gives an empty string for a missing key, so a track with absent fields
                // is still added.
                track.id = item.optString("id");
                track.name = item.optString("name");
                track.musicUrl = item.optString("musicUrl");
                track.coverUrl = item.optString("coverUrl");
                tracks.add(track);
            }
            return tracks;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            view = null;
        }
    }
}
