package minomex;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rouandroid.gprojects.R;

/**
 * The camera screen's host: shows CameraFragment with the intent's extras as its arguments, asks
 * for the camera permission, and opens the album.
 */
public class AlbumActivity extends AppCompatActivity {
    public static final int REQUEST_CAMERA = 100;

    /**
     * Whether the multi-shot camera was asked for; the first shot clears it.
     */
    public static boolean multiCameraActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.album_container);
        setContentView(container);
        if (savedInstanceState == null) {
            multiCameraActive = getIntent().getBooleanExtra("extra_arg2", false);
            CameraFragment fragment = new CameraFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.album_container, fragment).commit();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /**
     * Opens the album from the camera; a photo picked there becomes the camera's recent photo.
     */
    public void openAlbum(String lastSelectedPic, String from, String type, int position) {
        GalleryConfig.Builder builder = new GalleryConfig.Builder();
        builder.setSingleSelect(true);
        builder.setFrom(from);
        builder.setCallback(new AlbumPickCallback());
        GalleryActivity.Companion.start(this, builder.build());
    }
}
