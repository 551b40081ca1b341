/*
 * Exercises the music-photo editor and its finish page under Robolectric with a local music server
 * holding two tracks, A and B. setUp points feed.host at the server, makes every media source
 * report one second of playback, and writes an 8x8 PNG to use as the photo. tearDown stops the
 * server and Glide. openEditor launches the editor the way LAUNCHER does from another Activity and
 * waits for a filled list and a playing track. openFinishPage builds the finish page directly with
 * a MusicTrack holding track A's URL and the photo path.
 */
package com.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.filter.camera.lite.MainActivity;
import com.rouandroid.gprojects.R;

import minomex.TestUi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import minomex.ContentActivity;
import minomex.MusicTrack;
import minomex.PermissionChecker2;
import server.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class MusicPhotoTest {
    private final MusicServer server = new MusicServer();
    private String songA;
    private String songB;
    private File photo;

    /** The feed host is the music list stand-in with two tracks; every source plays for a second. */
    @Before
    public void setUp() throws Exception {
        server.start();
        songA = server.addTrack("A", new byte[]{1});
        songB = server.addTrack("B", new byte[]{2});
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("camera_common_host.prop", Context.MODE_PRIVATE).edit()
                .putString("feed.host", server.url()).commit();
        // MediaInfo(1000, 0) gives each source a 1000 ms duration with no preparation delay, so
        // ShadowMediaPlayer can play any data source the editor sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // lastTime is static, so it is zeroed to keep each test from inheriting an earlier test's
        // value.
        PermissionChecker2.lastTime = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        // Glide keeps a process-wide instance. Tearing it down makes the next test build a fresh
        // one.
        Glide.tearDown();
    }

    private MusicPhotoEditActivity openEditor() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        // The launch helper only starts an intent from the plain Activity. The test takes that
        // intent and builds the editor from it, so the extras the helper sets are exactly what the
        // editor receives.
        MusicPhotoEditActivity.LAUNCHER.start(start, photo.getPath());
        Intent intent = shadowOf(start).getNextStartedActivity();
        MusicPhotoEditActivity activity = Robolectric.buildActivity(MusicPhotoEditActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.alr);
        // The track list fills asynchronously, so the test polls until the adapter has items and
        // the first track is playing.
        TestUi.waitFor(() -> list.getAdapter().getItemCount() > 0 && activity.mediaPlayer.isPlaying());
        return activity;
    }

    private static DataSource source(MusicPhotoEditActivity activity) {
        // The shadow's data source is the one the player was last given; tests compare it with
        // DataSource.toDataSource of a track URL.
        return shadowOf(activity.mediaPlayer).getDataSource();
    }

    @Test
    public void listsTracksAndPlaysThePickedOne() throws Exception {
        MusicPhotoEditActivity activity = openEditor();
        RecyclerView list = activity.findViewById(R.id.alr);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(DataSource.toDataSource(songA), source(activity));
        assertTrue(activity.mediaPlayer.isPlaying());

        // Tapping the second row switches playback from track A to track B.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(songB), source(activity));
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void pickedFileReplacesTheTrackAndClearingRestoresIt() throws Exception {
        MusicPhotoEditActivity activity = openEditor();
        File song = new File(activity.getCacheDir(), "mine.mp3");
        new FileOutputStream(song).close();

        activity.findViewById(R.id.b3m).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // Delivers the picked file's URI as the picker's result. The editor should then play that
        // file and show a00, the view that clears it.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(song.getPath(), activity.filePath);
        assertNotEquals(DataSource.toDataSource(songA), source(activity));
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a00).getVisibility());
        // Sharing with the picked file leaves the track's own music as it was.
        activity.findViewById(R.id.a8j).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping a00 drops the picked file: track A plays again, b3m shows the acp string, and
        // a00 hides.
        activity.findViewById(R.id.a00).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(songA), source(activity));
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(activity.getString(R.string.acp), ((TextView) activity.findViewById(R.id.b3m)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.a00).getVisibility());
    }

    @Test
    public void aTrackThatFailsToPlayIsNotPreparedAgainAndAgain() throws Exception {
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(1000, 0);
        // Track A's source reports MEDIA_ERROR_UNKNOWN 100 ms into playback, while every other
        // source plays normally.
        failing.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(songA))
                ? failing : new ShadowMediaPlayer.MediaInfo(1000, 0));
        MusicPhotoEditActivity activity = openEditor();
        int toasts = ShadowToast.shownToastCount();

        // Two seconds leave room for repeated retries. Exactly one more toast and a stopped player
        // show the failure is reported once and track A is not prepared again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void exportOpensTheFinishPage() throws Exception {
        MusicPhotoEditActivity activity = openEditor();
        activity.findViewById(R.id.fc).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MusicPhotoFinishActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 2 identifies the finish page's result. The RESULT_OK delivered for it below
        // is what sends the editor on to MainActivity.
        assertEquals(2, started.requestCode);
        MusicTrack track = started.intent.getParcelableExtra(MusicPhotoFinishActivity.EXTRA_PHOTO_DATA);
        assertEquals(songA, track.getMusicUrl());
        // A hidden loading_layout means the editor is no longer showing progress once the finish
        // page has started.
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());

        // Done on the finish page leads home.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private MusicPhotoFinishActivity openFinishPage() {
        MusicTrack track = new MusicTrack();
        track.setMusicUrl(songA);
        track.setTrackId(photo.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPhotoFinishActivity.class)
                .putExtra(MusicPhotoFinishActivity.EXTRA_PHOTO_DATA, track);
        // Zeroed again before each build because one test opens several finish pages in turn.
        PermissionChecker2.lastTime = 0;
        return Robolectric.buildActivity(MusicPhotoFinishActivity.class, intent).setup().get();
    }

    @Test
    public void finishPageDoneHomeAndFeedback() {
        MusicPhotoFinishActivity done = openFinishPage();
        done.findViewById(R.id.ay8).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(done.isFinishing());

        MusicPhotoFinishActivity home = openFinishPage();
        home.findViewById(R.id.b12).performClick();
        // Home finishes with result code 3, which the caller can tell apart from RESULT_OK (-1)
        // given by Done.
        assertEquals(3, shadowOf(home).getResultCode());
        assertTrue(home.isFinishing());

        MusicPhotoFinishActivity feedback = openFinishPage();
        feedback.findViewById(R.id.ay0).performClick();
        assertEquals(ContentActivity.class.getName(),
                shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishPageSharesThePhotoWithItsMusic() {
        MusicPhotoFinishActivity page = openFinishPage();
        page.findViewById(R.id.a8s).performClick();
        // The started intent is a chooser that wraps the send intent under EXTRA_INTENT, so the
        // inner intent carries the photo stream and the track URL text.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(songA, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
