/*
 * Shows device photos in a four-column grid and routes taps by the GalleryConfig that the static
 * start method parks in Companion.pendingConfig before launching. onCreate reads that config, or a
 * default one, and sets up the grid. It loads photos once read permission is granted, either at
 * once or in the permission result. loadPhotos queries MediaStore, may put a camera cell at
 * position 0, and, when the config has an AdInserter and photos exist, lets it insert ad rows.
 * Photo taps either go to the handler or toggle selection under a cap.
 */
package minomex;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rouandroid.gprojects.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The album grid: the camera cell when the config asks for it, then the device's photos, newest
 * first, kept by the config's filter. A tap hands a photo to the config's handler (single select)
 * or toggles its selection, up to the config's maxCount.
 */
public class GalleryActivity extends BaseLayoutActivity implements AlbumCallbacks {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * The config travels here rather than in the intent. Each start overwrites it, and reading
         * it does not clear it, so a launch that skips start sees the previous config.
         */
        public GalleryConfig pendingConfig;

        public void start(Context context, GalleryConfig config) {
            pendingConfig = config;
            Intent intent = new Intent(context, GalleryActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void start(Context context, GalleryConfig config) {
        Companion.start(context, config);
    }

    public GalleryConfig config;
    public AlbumAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.settings_gallery;
    }

    /**
     * From API 33, storage access is split into per-media permissions, so images need
     * READ_MEDIA_IMAGES there.
     */
    public static String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a parked config, the default builder yields all flags false, maxCount 0, and a
        // null handler, filter and controller.
        config = Companion.pendingConfig != null ? Companion.pendingConfig : new GalleryConfig.Builder().build();
        findViewById(R.id.gallery_back).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.gallery_list);
        adapter = new AlbumAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions the adapter marks as full-span take all 4 columns; every other cell
                // takes 1.
                return adapter.isFullSpan(position) ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (ContextCompat.checkSelfPermission(this, readPermission()) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            // The result callback does not check request code 1. It only looks at the first grant
            // result.
            ActivityCompat.requestPermissions(this, new String[]{readPermission()}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as denied and shows
        // the empty view.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            findViewById(R.id.gallery_empty).setVisibility(View.VISIBLE);
        }
    }

    public List<MediaItem> queryPhotos() {
        List<MediaItem> photos = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA};
        // Fetches only the DATA column (the file path), newest first by DATE_ADDED. A null cursor
        // skips the loop and gives an empty list, and try-with-resources closes a non-null cursor.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MediaItem item = new MediaItem(this);
                item.setPath(cursor.getString(0));
                // A null filter keeps every photo. The filter sees each item with only its path
                // set.
                if (config.filter == null || config.filter.accept(item)) {
                    photos.add(item);
                }
            }
        }
        return photos;
    }

    public void loadPhotos() {
        List<MediaItem> photos = queryPhotos();
        // The empty view depends on photos alone, decided before the camera cell is added. So a
        // grid holding only the camera cell still shows it.
        findViewById(R.id.gallery_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setItems(photos);
        if (config.showCamera) {
            MediaItem camera = new MediaItem(this);
            // This item, typed 3, is inserted at 0, ahead of the newest photo.
            camera.setType(3);
            adapter.insertAt(camera, 0);
        }
        final AdInserter inserter = config.listController;
        // Ads are set up only for a non-empty photo list. The inserter is also wrapped in
        // AdOptions as the AdModule provider.
        if (inserter != null && !photos.isEmpty()) {
            AdModule.Companion.setProvider(() -> new AdOptions(inserter));
            inserter.init(recyclerView, config.source, new AdLoadCallback() {
                @Override
                public void onAdLoaded(int position, MediaItem item) {
                    // A position up to getItemCount is accepted, with equal meaning append. With
                    // 10 items, position 10 appends and 11 is dropped.
                    if (position <= adapter.getItemCount()) {
                        adapter.insertAt(item, position);
                    }
                }

                @Override
                public void onAdLoadedAt(int position, MediaItem item, boolean shown) {
                    // Redraws the row at position in place without inserting anything.
                    adapter.notifyItemChanged(position);
                }

                // The cached-ad calls are not made for list ad rows.
                @Override
                public void onLoaded(CachedAd cachedAd, boolean isBid) {
                }

                @Override
                public void onInfo(ReportItem reportItem) {
                }

                @Override
                public void onFailed(AdError adError) {
                }

                @Override
                public void onFailedWithInfo(AdError adError, ReportItem reportItem) {
                }
            });
            // Runs after init, so the list and the callback that loaded ads report to are already
            // handed over.
            inserter.loadAd();
        }
    }

    @Override
    public void onPhotoClick(MediaItem item, int position) {
        // In single-select mode, a tap never toggles selection. With no handler, the tap does
        // nothing.
        if (config.singleSelect) {
            if (config.handler != null) {
                config.handler.onSelected(this, item);
            }
            return;
        }
        // Counts selected photos across all adapter rows, skipping rows that are not MediaItem.
        int selected = 0;
        for (Object other : adapter.getItems()) {
            if (other instanceof MediaItem && ((MediaItem) other).isSelected()) {
                selected++;
            }
        }
        // Deselecting is always allowed, and a maxCount of 0 or less means no cap. With maxCount 3
        // and 3 selected, tapping a fourth photo shows the limit toast.
        if (!item.isSelected() && config.maxCount > 0 && selected >= config.maxCount) {
            ToastUtils.show(this, R.string.already_reached_limit);
            return;
        }
        item.setSelected(!item.isSelected());
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onCameraClick() {
        // The camera cell opens the camera.
        Intent intent = new Intent(this, AlbumActivity.class);
        // The source goes under the key "form_source". With no config, it is null.
        intent.putExtra("form_source", config == null ? null : config.source);
        startActivity(intent);
    }

    @Override
    public void onFolderClick(AlbumFolder folder, int position) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a controller that also implements AdLifecycle gets resume and pause. instanceof is
        // false for a null controller.
        if (config.listController instanceof AdLifecycle) {
            ((AdLifecycle) config.listController).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (config.listController instanceof AdLifecycle) {
            ((AdLifecycle) config.listController).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released after super.onDestroy has run.
        adapter.release();
    }
}
