/*
 * Hosts a screen that previews music tracks over a cover image and lets the user export or share
 * the selected track, or swap its audio for a local file. A PlaybackController, created in
 * onCreate, drives the track list and pushes results back through the MusicView callbacks, which
 * update the list adapter and the error layout. Audio flows through one looping MediaPlayer.
 * updateCover decides when a track's cover and audio are ready and calls preparePlayer, which
 * plays filePath when one is set and otherwise the track's URL. onCreate must run bindViews,
 * initMediaPlayer and then initController in that order, because later steps read fields the
 * earlier ones assign.
 */
package com.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.rouandroid.gprojects.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import minomex.ReloadView;
import minomex.AnimatedPreviewView;
import minomex.LoadingLayout;
import kotlin.jvm.functions.Function0;
import minomex.PermissionDialog;
import minomex.PreviewListAdapter;
import minomex.EventLogger;
import minomex.MusicTrack;
import kotlin.text.StringsKt;
import minomex.ToastUtils;
import kotlin.jvm.functions.Function2;
import minomex.ExportManager;
import minomex.PlaybackController;
import minomex.CoverLoader;
import minomex.UrlOpener;
import minomex.DataLoader;
import minomex.StringDecoder;
import androidx.core.content.ContextCompat;
import minomex.BaseActivity;
import kotlin.Unit;
import minomex.DialogShower;
import minomex.ShareHelper;
import minomex.MusicView;
import minomex.DensityUtils;
import com.filter.camera.lite.MainActivity;
import minomex.NetworkUtils;
import minomex.PathResolver;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MusicPhotoEditActivity extends BaseActivity implements View.OnClickListener, MusicView {

    public static final String TAG = StringDecoder.decode("");
    /**
     * Shared entry point used to open this screen with a track id extra.
     */
    public static final Launcher LAUNCHER = new Launcher(null);
    /**
     * Zero-based index of the last list item clicked; reported events add one to it, so the first
     * item is logged as 1.
     */
    public int position;
    public TextView titleView;
    public TextView nextButton;
    public ImageView backButton;
    public TextView volumeButton;
    public View exportView;
    public ImageView clearButton;
    public MediaPlayer mediaPlayer;
    /**
     * Backing map for findCachedView, keyed by view id; only non-null lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public AnimatedPreviewView previewView;
    /**
     * Id read from the launching intent in bindViews; shareTrack does nothing while it is null or
     * blank.
     */
    public String trackId = "";
    /**
     * Starts true, so the first tap on the volume button mutes playback.
     */
    public boolean volumeOn = true;
    public List<? extends MusicTrack> tracks = new ArrayList<>();
    /**
     * Path of a locally picked audio file. While it is null or blank, preparePlayer falls back to
     * the URL of track.
     */
    public String filePath;
    public PlaybackController controller;
    public PreviewListAdapter adapter;
    /**
     * Latest track delivered by onTrackLoaded; it is what export and share act on.
     */
    public MusicTrack track;
    public RecyclerView recyclerView;
    /**
     * Cover image delivered by DataLoader. updateCover does nothing until it is non-null.
     */
    public Bitmap coverBitmap;
    /**
     * Track whose cover and audio were last prepared, compared by id so the same track is not
     * reloaded.
     */
    public MusicTrack currentTrack;
    /**
     * Becomes true the first time the player finishes preparing; after that, onResume restarts
     * playback.
     */
    public boolean resumePlayback;

    @Override
    public void onTracksLoaded(List<? extends MusicTrack> newTracks) {
        // Copied to a local so the null check and the call see the same adapter; before bindViews
        // runs the list update is skipped, but tracks is still stored.
        PreviewListAdapter currentAdapter = adapter;
        if (currentAdapter != null) currentAdapter.setTracks(newTracks);
        tracks = newTracks;
        ReloadView layout = (ReloadView) findCachedView(com.filter.camera.lite.R.id.exception_layout);
        // A successful load hides the error or empty layout (8 is View.GONE).
        if (layout != null) layout.setVisibility(8);
    }

    @Override
    public void onTrackLoaded(MusicTrack loadedTrack) {
        PreviewListAdapter currentAdapter = adapter;
        if (currentAdapter != null) currentAdapter.bindTrack(loadedTrack);
        track = loadedTrack;
        // Either this call or the DataLoader callback in bindViews can arrive first; updateCover
        // only acts once both the track and coverBitmap exist, so whichever comes second prepares
        // playback.
        updateCover(loadedTrack);
        ConstraintLayout layout = (ConstraintLayout) findCachedView(com.filter.camera.lite.R.id.ly_preview);
        // Reveals the preview area (0 is View.VISIBLE) once a track is known.
        if (layout != null) layout.setVisibility(0);
    }

    @Override
    public void onTrackRefreshed(MusicTrack refreshedTrack) {
        PreviewListAdapter currentAdapter = adapter;
        if (currentAdapter != null) currentAdapter.refreshItem(refreshedTrack);
    }

    @Override
    public void onTrackAdded(MusicTrack addedTrack) {
        PreviewListAdapter currentAdapter = adapter;
        if (currentAdapter != null) currentAdapter.addItem(addedTrack);
    }

    @Override
    public void onTrackPositionChanged(MusicTrack track, int position) {
        PreviewListAdapter currentAdapter = adapter;
        if (currentAdapter != null) currentAdapter.setItemAt(track, position);
    }

    @Override
    public void showErrorState() {
        // Shows the shared exception layout in its error state; its reload button calls
        // controller.load, as wired in bindViews.
        ReloadView layout = (ReloadView) findCachedView(com.filter.camera.lite.R.id.exception_layout);
        if (layout != null) {
            layout.setVisibility(0);
            layout.setLayoutState(ReloadView.LayoutState.ERROR);
        }
    }

    @Override
    public void showEmptyState() {
        // Uses the same layout as showErrorState but in its empty state; onTracksLoaded and
        // hideErrorState hide it again.
        ReloadView layout = (ReloadView) findCachedView(com.filter.camera.lite.R.id.exception_layout);
        if (layout != null) {
            layout.setVisibility(0);
            layout.setLayoutState(ReloadView.LayoutState.EMPTY);
        }
    }

    @Override
    public void hideErrorState() {
        ReloadView layout = (ReloadView) findCachedView(com.filter.camera.lite.R.id.exception_layout);
        if (layout != null) {
            layout.setVisibility(8);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showPermissionDialog() {
        // The confirm action opens a URL that StringDecoder produces; cancel only closes the
        // dialog.
        final PermissionDialog dialog = new PermissionDialog(this);
        dialog.setListener(new PermissionDialog.Listener() {
            @Override
            public void onConfirm() {
                UrlOpener.open(MusicPhotoEditActivity.this, StringDecoder.decode(""));
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setMessage(R.string.ah_);
        dialog.setIconRes(R.drawable.a0_);
        DialogShower.show(dialog);
    }

    /**
     * Reloads the player from the current source. Its effect is picked up by the prepared listener
     * from initMediaPlayer, which starts playback.
     */
    public final void preparePlayer() {
        try {
            MediaPlayer player = mediaPlayer;
            if (player == null) {
                // Returns quietly if initMediaPlayer has not run yet. For example, a DataLoader
                // callback that arrives before onCreate reaches initMediaPlayer prepares nothing.
                return;
            }

            // MediaPlayer accepts setDataSource only in its idle state, so the player is reset
            // before every new source.
            player.reset();

            if (filePath == null || StringsKt.isBlank(filePath)) {
                MusicTrack currentTrack = track;
                // With no picked file and no track, the player stays reset and silent.
                if (currentTrack == null) return;
                player.setDataSource(currentTrack.getMusicUrl());
            } else {
                player.setDataSource(filePath);
            }

            // Looping is set again after reset, because reset clears it.
            player.setLooping(true);
            try {
                // Prepares asynchronously. Playback begins in the OnPreparedListener, not here.
                player.prepareAsync();
            } catch (Exception ignored) {
            }
        } catch (Throwable thrown) {
            // setDataSource declares IOException; sneakyThrow rethrows it unchecked, so callers
            // need no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public final void initMediaPlayer() {
        // A new player is created on each call; onDestroy releases only the instance held in
        // mediaPlayer.
        mediaPlayer = new MediaPlayer();

        MediaPlayer player = mediaPlayer;
        if (player != null) {
            // On any playback error, the screen reverts from a picked file to the track's own
            // audio and shows a message.
            player.setOnErrorListener((mediaPlayerInstance, what, extra) -> {
                // Must be read before filePath is cleared below. It records whether the failing
                // source was a picked file.
                boolean pickedFileFailed = filePath != null;
                TextView title = titleView;
                if (title != null)
                    title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), title.getPaddingLeft(), title.getPaddingBottom());
                ImageView clear = clearButton;
                if (clear != null) clear.setVisibility(8);
                filePath = null;
                TextView titleTextView = titleView;
                if (titleTextView != null)
                    titleTextView.setText(getString(R.string.acp));
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
                // Retries only when a picked file failed. preparePlayer then uses the track URL,
                // because filePath is now null. If the track URL itself failed, the same source is
                // not prepared again.
                if (pickedFileFailed) {
                    preparePlayer();
                }
                ToastUtils.show(this, getString(R.string.yb));
                // Returning false reports the error as unhandled to MediaPlayer.
                return false;
            });
        }

        player = mediaPlayer;
        if (player != null) {
            player.setOnPreparedListener(mp -> {
                mp.start();
                // Lets onResume restart playback after the activity is paused.
                resumePlayback = true;
            });
        }

        player = mediaPlayer;
        if (player != null) {
            player.setLooping(true);
        }
    }

    public final void bindViews() {
        // Finds the views by id. Each one is null-checked before use because findViewById may
        // return null.
        titleView = findViewById(R.id.b3m);
        nextButton = findViewById(R.id.fc);
        backButton = findViewById(R.id.yl);
        volumeButton = findViewById(R.id.b3f);
        recyclerView = findViewById(R.id.alr);
        exportView = findViewById(R.id.a8s);
        clearButton = findViewById(R.id.a00);
        previewView = findViewById(R.id.a8j);

        TextView title = titleView;
        if (title != null)
            title.setOnClickListener(this);

        TextView next = nextButton;
        if (next != null)
            next.setOnClickListener(this);

        ImageView back = backButton;
        if (back != null)
            back.setOnClickListener(this);

        TextView volume = volumeButton;
        if (volume != null)
            volume.setOnClickListener(this);

        View export = exportView;
        if (export != null)
            export.setOnClickListener(this);

        ImageView clear = clearButton;
        if (clear != null)
            clear.setOnClickListener(this);

        ImageView preview = previewView;
        if (preview != null)
            preview.setOnClickListener(this);

        // The item click handler routes taps into controller.selectTrack; see ItemClick.
        PreviewListAdapter previewAdapter = new PreviewListAdapter();
        previewAdapter.setItemClickHandler(new ItemClick());

        adapter = previewAdapter;
        RecyclerView decoratedList = this.recyclerView;
        if (decoratedList != null)
            decoratedList.addItemDecoration(new MusicPhotoEditActivity.SpacingDecoration((int) DensityUtils.dpToPx(this, 10.0f)));

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null)
            recyclerView.setAdapter(adapter);

        // The key must match the one Launcher.start uses with putExtra; a missing extra leaves
        // trackId null.
        trackId = getIntent().getStringExtra(StringDecoder.decode(""));

        DataLoader.load(this, trackId, bitmap -> {
            coverBitmap = bitmap;
            // A null bitmap is still stored, which keeps updateCover from preparing anything.
            if (bitmap == null) {
                return;
            }
            LottieAnimationView targetView = previewView;
            if (targetView != null)
                targetView.setImageBitmap(bitmap);
            // If track is still null here, updateCover does nothing and waits for onTrackLoaded.
            updateCover(track);
        });

        ReloadView exceptionLayout = (ReloadView) findCachedView(com.filter.camera.lite.R.id.exception_layout);
        if (exceptionLayout == null) {
        } else {
            exceptionLayout.setReloadOnclickListener(
                    new ReloadView.ReloadListener() {
                        @Override
                        public void onReloadClick() {
                            // Reads controller when the button is clicked, not when the listener
                            // is made, so it sees the instance that onCreate assigned.
                            PlaybackController controller = MusicPhotoEditActivity.this.controller;
                            if (controller == null) {
                            } else {
                                controller.load();
                            }
                        }
                    }
            );
        }
    }

    public final void pickFile() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setType(StringDecoder.decode(""));
        // Request code 1 is what onActivityResult uses to route the result to onFilePicked.
        startActivityForResult(intent, 1);
    }

    /**
     * Handles the picked-file result. A resultCode of -1 (RESULT_OK) with a non-null data URI
     * replaces the playing audio with that file. Any other result leaves playback unchanged.
     */
    public final void onFilePicked(int resultCode, Intent data) {
        Uri uri;
        if (resultCode == -1 && data != null) {
            uri = data.getData();
            if (uri == null) return;
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
                // filePath is assigned before the data source is set. If a later step throws, the
                // exception is only logged and filePath keeps the resolved path.
                filePath = PathResolver.resolvePath(this, uri);
                if (mediaPlayer != null) {
                    // Plays from a file descriptor of the resolved path rather than from the URI
                    // itself.
                    mediaPlayer.setDataSource(new FileInputStream(filePath).getFD());
                }
                MediaPlayer player = mediaPlayer;
                if (player != null) {
                    player.setLooping(true);
                }
                try {
                    player = mediaPlayer;
                    if (player != null) {
                        player.prepareAsync();
                    }
                } catch (Exception ignored) {
                }
                String path = filePath;
                File file = path != null ? new File(path) : null;
                if (file != null && file.exists()) {
                    String name = file.getName();
                    if (!TextUtils.isEmpty(name)) {
                        // The title shows the first piece of the file name after splitting it on a
                        // delimiter from StringDecoder; a name without the delimiter is shown
                        // whole.
                        List list = StringsKt.split(name, new String[]{StringDecoder.decode("")}, false, 0);
                        TextView title = titleView;
                        if (title != null) {
                            title.setText((CharSequence) list.get(0));
                            int i = (int) getResources().getDimension(R.dimen.ej);
                            // Extra right padding makes room for the clear button shown next; the
                            // clear action and the error listener restore it.
                            title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), i, title.getPaddingBottom());
                        }
                        ImageView clear = clearButton;
                        if (clear != null) clear.setVisibility(0);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, StringDecoder.decode(""), e);
            }
        }
    }

    /**
     * Loads the cover and prepares audio for a track only when four conditions hold: coverBitmap
     * is non-null, track is non-null, its id is non-blank, and its URL is non-blank. The track
     * must also differ by id from currentTrack. For example, with currentTrack id A, a call for A
     * does nothing, while a call for B loads B's cover, stores B in currentTrack and reloads the
     * player.
     */
    public final void updateCover(MusicTrack track) {
        MusicTrack currentTrack = this.currentTrack;
        if (currentTrack == null || track == null || !TextUtils.equals(currentTrack.id, track.id)) {
            if (coverBitmap == null) {
                return;
            }
            if (track != null) {
                String trackId = track.id;
                if (trackId == null || StringsKt.isBlank(trackId)) {
                    return;
                }
                String trackUrl = track.getMusicUrl();
                if (trackUrl != null) {
                    if (!StringsKt.isBlank(trackUrl)) {
                        CoverLoader.load(previewView, track, coverBitmap);
                        currentTrack = track;
                        this.currentTrack = currentTrack;
                        preparePlayer();
                    }
                }
            }
        }
    }

    /**
     * Wraps EventLogger.logEvent. Only the event name and the optional value vary; every other
     * argument is fixed.
     */
    public final void reportEvent(String eventName, String value) {
        EventLogger.logEvent(
                StringDecoder.decode(""),
                null,
                eventName,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                value,
                null,
                null,
                null,
                null,
                null,
                null,
                130042,
                null
        );
    }

    /**
     * Shows the loading layout and passes ExportManager a callback that hides it again. While the
     * layout is shown, onBackPressed ignores back presses.
     */
    public final void startExport() {
        LoadingLayout layout = (LoadingLayout) findCachedView(com.filter.camera.lite.R.id.loading_layout);
        if (layout != null) layout.showLoading(R.string.yc);

        // A Kotlin Function0 whose invoke hides the loading layout and returns Unit; it looks the
        // layout up again through findCachedView.
        final class CancelLoadingAction extends Lambda implements Function0 {

            public CancelLoadingAction() {
                super(0);
            }

            private void hideLoading() {
                LoadingLayout layout = (LoadingLayout) findCachedView(com.filter.camera.lite.R.id.loading_layout);
                if (layout == null) {
                } else {
                    layout.hideLoading();
                }
            }

            @Override
            public Object invoke() {
                hideLoading();
                return Unit.INSTANCE;
            }
        }

        CancelLoadingAction cancelLoadingAction = new CancelLoadingAction();
        // Exports the current track, together with the picked file path if there is one and
        // trackId.
        ExportManager.instance.export(this, track, filePath, trackId, cancelLoadingAction);
    }

    /**
     * Flips volumeOn, then updates the icon, the label and the player volume: 0 when muted, 1 when
     * unmuted. An event is reported only when sound is turned back on.
     */
    public final void toggleVolume() {
        Drawable volumeOnDrawable;
        int resId;
        volumeOn = !volumeOn;
        if (!volumeOn) {
            resId = R.drawable.acp;
            volumeOnDrawable = ContextCompat.getDrawable(this, resId);
            // setCompoundDrawables draws a drawable at its bounds, so the bounds are set to its
            // intrinsic size first; otherwise the icon would be drawn with empty bounds.
            if (volumeOnDrawable != null)
                volumeOnDrawable.setBounds(0, 0, volumeOnDrawable.getIntrinsicWidth(), volumeOnDrawable.getIntrinsicHeight());
            TextView volume = volumeButton;
            if (volume != null) {
                volume.setCompoundDrawables(volumeOnDrawable, null, null, null);
            }
            TextView volume2 = this.volumeButton;
            if (volume2 != null) {
                volume2.setText(getString(R.string.yf));
            }
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                player.setVolume(0.0f, 0.0f);
            }
        } else {
            resId = R.drawable.acq;
            volumeOnDrawable = ContextCompat.getDrawable(this, resId);
            if (volumeOnDrawable != null)
                volumeOnDrawable.setBounds(0, 0, volumeOnDrawable.getIntrinsicWidth(), volumeOnDrawable.getIntrinsicHeight());
            TextView volume = volumeButton;
            if (volume != null) {
                volume.setCompoundDrawables(volumeOnDrawable, null, null, null);
            }
            TextView volume2 = this.volumeButton;
            if (volume2 != null) {
                volume2.setText(getString(R.string.ye));
            }
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                player.setVolume(1.0f, 1.0f);
            }
            reportEvent(StringDecoder.decode(""), null);
        }
    }

    /**
     * RESULT_OK (-1) opens MainActivity with fixed intent flags; resultCode 3 closes this screen;
     * any other code is ignored.
     */
    public final void onSecondaryResult(int resultCode, Intent data) {
        if (resultCode != -1) {
            if (resultCode == 3) {
                finish();
            }
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(67239936);
            startActivity(intent);
        }
    }

    /**
     * Shares only when four checks pass: the device is connected, trackId is non-blank, the track
     * list is non-empty, and a track is loaded. Otherwise the tap is silently ignored.
     */
    public final void shareTrack() {
        if (!NetworkUtils.isConnected(this)) {
        } else if (trackId == null || StringsKt.isBlank(trackId)) {
        } else if (tracks == null || tracks.isEmpty()) {
        } else {
            MusicTrack track = this.track;
            if (track == null) {
                return;
            }
            track.setTrackId(trackId);
            String filePath = this.filePath;
            String originalUrl = track.getMusicUrl();
            // Temporarily points the track at the picked file. For example, with picked file P and
            // original URL U, the share receives P.
            track.setMusicUrl(filePath == null ? originalUrl : filePath);
            String trackUrl = track.getMusicUrl();
            if (trackUrl == null || trackUrl.length() == 0) {
            } else {
                boolean showProgress = true;
                ShareHelper.share(this, track, StringDecoder.decode(""), showProgress);
            }
            // Puts the original URL back after sharing so the list and later playback keep using
            // it. The trackId set above is left in place.
            track.setMusicUrl(originalUrl);
        }
    }

    /**
     * Starts the controller's initial load; the same load call backs the reload button.
     */
    public final void initController() {
        PlaybackController playbackController = controller;
        if (playbackController != null) {
            playbackController.load();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.b2;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        PlaybackController playbackController = new PlaybackController();
        // Registers the controller as an observer before any loading begins.
        addObserver(playbackController);
        controller = playbackController;

        // bindViews must come first because it creates adapter, which the MusicView callbacks
        // update; initMediaPlayer must precede any preparePlayer call, or that call does nothing.
        bindViews();
        initMediaPlayer();
        initController();

        EventLogger.logSession(
                StringDecoder.decode(""),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                4094,
                null
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 comes from pickFile and request 2 goes to onSecondaryResult; every other
        // request goes to the superclass.
        if (requestCode != 1) {
            if (requestCode != 2) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                onSecondaryResult(resultCode, data);
            }
        } else {
            onFilePicked(resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        EventLogger.logEvent(
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                131066,
                null
        );
        LoadingLayout layout = (LoadingLayout) findCachedView(com.filter.camera.lite.R.id.loading_layout);
        // While the loading layout is visible, back only logs the event and leaves the activity
        // open until the export callback hides the loading layout.
        if (layout != null && layout.isShown()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fc:
                startExport();
                // Reports the one-based position of the last list item tapped, not the track id.
                reportEvent(StringDecoder.decode(""), String.valueOf(position + 1));
                break;
            case R.id.yl:
                finish();
                reportEvent(StringDecoder.decode(""), null);
                break;
            // Clear action: drops the picked file, restores the title and its padding, and replays
            // the track's own URL through preparePlayer.
            case R.id.a00: {
                TextView title = titleView;
                if (title != null)
                    title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), title.getPaddingLeft(), title.getPaddingBottom());
                ImageView clear = clearButton;
                if (clear != null) clear.setVisibility(8);
                filePath = null;
                TextView titleTextView = titleView;
                if (titleTextView != null)
                    titleTextView.setText(getString(R.string.acp));
                MediaPlayer player = mediaPlayer;
                if (player != null) {
                    player.reset();
                }
                preparePlayer();
                reportEvent(StringDecoder.decode(""), null);
                break;
            }
            // Tapping the preview and tapping the export view both share; they differ only in the
            // event they report.
            case R.id.a8j:
                reportEvent(StringDecoder.decode(""), null);
                shareTrack();
                break;
            case R.id.a8s:
                reportEvent(StringDecoder.decode(""), null);
                shareTrack();
                break;
            case R.id.b3f:
                toggleVolume();
                break;
            // The file picker opens first. The event then reported depends on whether a file is
            // already picked, which the clear button's visibility shows (0 is View.VISIBLE).
            case R.id.b3m: {
                pickFile();
                ImageView clear = clearButton;
                if (clear != null && clear.getVisibility() == 0) {
                    reportEvent(StringDecoder.decode(""), null);
                    break;
                }
                reportEvent(StringDecoder.decode(""), null);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        MediaPlayer player = mediaPlayer;
        // Pauses only an active player. Because resumePlayback stays true, onResume restarts
        // playback afterwards.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumePlayback is true only once a source has been prepared; until then start is not
        // called. Playback restarts after a fixed 500 ms wait on this thread.
        if (resumePlayback) {
            try {
                Thread.sleep(500L);
            } catch (Exception ignored) {
            }
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                player.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        MediaPlayer player = mediaPlayer;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        // Releases the player whether or not it was playing. After this the instance must not be
        // used again.
        if (player != null) {
            player.release();
        }
        // The selected position lives in the adapter's companion object and outlives this
        // activity, so it is reset to 0 for the next instance.
        PreviewListAdapter.Companion.setSelectedPosition(0);
        super.onDestroy();
    }

    /**
     * Looks up a view once and caches it by id. A missing view is not cached, so a later call
     * tries findViewById again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Launcher {

        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Starts this activity with trackId as an intent extra, which bindViews reads back into
         * the trackId field.
         */
        public final void start(Context context, String trackId) {
            Intent intent = new Intent(context, MusicPhotoEditActivity.class);
            intent.putExtra(StringDecoder.decode(""), trackId);
            context.startActivity(intent);
        }
    }

    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            if (position == 0) {
                rect.left = spacing;
            } else if (parent.getAdapter() != null) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (position == adapter.getItemCount() - 1) {
                    rect.right = spacing;
                }
            }
        }
    }

    final class ItemClick extends Lambda implements Function2 {

        public ItemClick() {
            super(2);
        }

        /**
         * Records the tapped index, asks the controller to select the item at that index if there
         * is one, and reports the one-based position even when no item exists there.
         */
        private void onItemClick(View view, int position) {
            MusicPhotoEditActivity.this.position = position;
            MusicTrack item = (MusicTrack) adapter.getData(position);
            if (item != null) {
                PlaybackController playbackController = controller;
                if (playbackController != null) {
                    playbackController.selectTrack(item);
                }
            }
            reportEvent(StringDecoder.decode(""), String.valueOf(MusicPhotoEditActivity.this.position + 1));
        }

        @Override
        public Object invoke(Object view, Object position) {
            // Adapts the untyped Function2 arguments into a View and an int index, and returns
            // Unit as Kotlin lambdas require.
            onItemClick((View) view, ((Number) position).intValue());
            return Unit.INSTANCE;
        }
    }

}
