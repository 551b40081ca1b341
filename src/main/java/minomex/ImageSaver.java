package minomex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Saves a page's image (from its url) into the app's pictures folder. */
public final class ImageSaver {
    public static final ImageSaver INSTANCE = new ImageSaver();

    /** 0 when images may be written, -1 while the storage permission is still needed. */
    public int getPermissionStatus() {
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(AppSdk.getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        return -1;
    }

    /** Downloads the image and writes it; false when it could not be had or written. Off the main thread. */
    public boolean saveImage(Context context, String title, String subtitle, String imageUrl, String link, String channelId) {
        try (InputStream in = new URL(imageUrl).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return false;
            }
            ImageCache.INSTANCE.saveBitmap(context, bitmap, ImageFiles.resolvePath(context, ".jpg"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Writes the bitmap as a new JPEG in the app's cache and returns its path; recycles the bitmap when asked. */
    public static String saveBitmap(Context context, Bitmap bitmap, boolean recycle) throws IOException {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        String path = File.createTempFile("img", ".jpg", dir).getPath();
        ImageCache.INSTANCE.saveBitmap(context, bitmap, path);
        if (recycle) {
            bitmap.recycle();
        }
        return path;
    }

    /**
     * Saves a preview's result into the pictures folder (the watermarked image, or the original when
     * params ask for no watermark) and opens the saved page with it and the original.
     */
    public void save(Activity activity, String imagePath, String originalPath, SaveParams params, String subModule) {
        String source = params.needUseWatermark ? imagePath : originalPath;
        String saved = ImageFiles.resolvePath(activity, source != null && source.endsWith(".png") ? ".png" : ".jpg");
        try {
            PhotoPathHelper.copyFile(activity, source, saved);
        } catch (Exception e) {
            return;
        }
        AdSessionHost statistic = new AdSessionHost();
        statistic.source = params.source;
        statistic.category = params.styleName;
        statistic.itemId = params.templateId;
        statistic.contentId = subModule;
        statistic.contentType = String.valueOf(params.type);
        activity.startActivity(new Intent(activity, SavedPageActivity.class).putExtra("image_path", saved)
                .putExtra("no_market_original_bitmap_cache_file_path", originalPath)
                .putExtra("extra_statistic", statistic));
    }
}
