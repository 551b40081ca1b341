/*
 * Holds gallery-album helpers: a fixed list of album keys with their localized display names, and
 * blocking bitmap loaders built on Glide. decodeUriThumbnail and loadScaledBitmap first read only
 * the image bounds to work out a height that keeps the source aspect ratio, then have Glide decode
 * at that size and return a mutable ARGB_8888 copy. scaleDownIfLarge caps a bitmap at 2000 pixels
 * on its longer side. resolveAlbumName and localizeAlbumName map raw folder names to localized
 * labels through the same string resources.
 */
package minomex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class AlbumUtils {
    public static final AlbumUtils INSTANCE = new AlbumUtils();
    /**
     * Both "weixin" and "wechat" are kept as keys because ALBUM_NAMES maps both to the same
     * album_wechat label.
     */
    public static final List<String> ALBUM_KEYS = CollectionsKt.listOf(new String[]{"camera", "screenshots", "weixin", "wechat", "download", "pictures"});
    /**
     * Built once when the class loads, so AppSdk.getContext() must already return a context, and
     * the labels keep the language in effect at that moment.
     */
    public static final Map<String, String> ALBUM_NAMES = MapsKt.mapOf(TuplesKt.to("camera", AppSdk.getContext().getString(Strings.album_camera)), TuplesKt.to("screenshots", AppSdk.getContext().getString(Strings.album_screenshot)), TuplesKt.to("weixin", AppSdk.getContext().getString(Strings.album_wechat)), TuplesKt.to("wechat", AppSdk.getContext().getString(Strings.album_wechat)), TuplesKt.to("download", AppSdk.getContext().getString(Strings.album_download)), TuplesKt.to("pictures", AppSdk.getContext().getString(Strings.album_pictures)));

    public final Bitmap decodeUriThumbnail(Context context, String uri, int targetWidth, int targetHeight) {
        InputStream stream = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds only outWidth and outHeight are filled in; no pixels are
            // decoded from the stream.
            opts.inJustDecodeBounds = true;
            try {
                stream = context.getContentResolver().openInputStream(Uri.parse(uri));
                BitmapFactory.decodeStream(stream, null, opts);
                // The height follows the source aspect ratio and targetHeight is not used; for
                // example a 4000x3000 image with targetWidth 1000 gives 3000*1000/4000 = 750.
                int scaledHeight = opts.outHeight * targetWidth / opts.outWidth;
                RequestBuilder<Bitmap> request = Glide.with(context)
                        .asBitmap()
                        .load(uri);
                // The stream is opened only to read the bounds; Glide opens the uri again itself
                // and decodes it at targetWidth x scaledHeight.
                FutureTarget<Bitmap> future = request.submit(targetWidth, scaledHeight);
                Bitmap bitmap = future.get();
                // get() blocks the calling thread until Glide finishes; the copy hands back a new
                // mutable bitmap that callers can draw on without touching the one Glide produced.
                return
                        bitmap.copy(Bitmap.Config.ARGB_8888, true);
            } catch (Exception e) {
                // Any failure, whether opening the uri, reading the bounds or loading through
                // Glide, ends in null.
                e.printStackTrace();
                return null;
            }
        } finally {
            // The bounds stream is closed on every path, including the success path that returns
            // from inside the try.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public final List<String> getAlbumKeys() {
        return ALBUM_KEYS;
    }

    public final Bitmap loadScaledBitmap(Context context, String path, int targetWidth, int targetHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        try {
            int scaledHeight = opts.outHeight * targetWidth / opts.outWidth;
            // A target as wide as the file or wider would upscale, so the file is loaded at full
            // size instead; for example an 800x600 file with targetWidth 1000 gives 1000 >= 800.
            if (targetWidth >= opts.outWidth || scaledHeight >= opts.outHeight) {
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, which asks for the image's
                // own dimensions.
                targetWidth = Integer.MIN_VALUE;
                scaledHeight = Integer.MIN_VALUE;
            }
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(path);
            FutureTarget<Bitmap> future = request.submit(targetWidth, scaledHeight);
            Bitmap bitmap = future.get();
            return
                    bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Bitmap scaleDownIfLarge(Bitmap original) {
        try {
            if (original.getWidth() <= 2000 && original.getHeight() <= 2000) {
                return original;
            }
            // Width divided by height gives the aspect ratio, and it picks which side is pinned to
            // 2000. For example 4000x3000 gives a ratio of 1.333 and becomes 2000x1500, 3000x4000
            // gives 0.75 and becomes 1500x2000, and a square becomes 2000x2000.
            float ratio = ((1.0f * ((float) original.getWidth())) / ((float) original.getHeight()));
            Bitmap scaled = (ratio == 1.0f) ? Bitmap.createScaledBitmap(original, 2000, 2000, true) : (ratio > 1.0f) ? Bitmap.createScaledBitmap(original, 2000, (int) (2000 / ratio), true) : Bitmap.createScaledBitmap(original, (int) (2000 * ratio), 2000, true);
            // The scaled image is also written as a JPEG at quality 75 to a new temp file, but
            // that path is not returned to the caller.
            String tempFile = FileUtils.generateTempFilePath(AppSdk.getContext(), ".jpg");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
            try (FileOutputStream out = new FileOutputStream(new File(tempFile))) {
                out.write(bytes.toByteArray());
                out.flush();
            }
            bytes.close();
            // The original is recycled only on success; if an exception occurs it is left intact
            // and null is returned.
            original.recycle();
            return scaled;
        } catch (Exception e) {
            return null;
        }
    }

    public final String resolveAlbumName(String input) {
        String key;
        // The "(SD)" match is case-sensitive. For example "Camera (SD)" becomes the key "camera"
        // and returns the camera label followed directly by "(SD)".
        if (StringsKt.contains(input, "(SD)", false)) {
            String sub = input.substring(0, StringsKt.indexOf(input, "(SD)", 0, false));
            key = StringsKt.trim((CharSequence) sub).toString().toLowerCase(Locale.ROOT);
            Preconditions3.checkNotNullExpressionValue(key, "this as java.lang.String).toLowerCase(locale)");
        } else {
            key = StringsKt.trim((CharSequence) input).toString().toLowerCase(Locale.ROOT);
            Preconditions3.checkNotNullExpressionValue(key, "this as java.lang.String).toLowerCase(locale)");
        }
        if (ALBUM_NAMES.containsKey(key)) {
            if (StringsKt.contains(input, "(SD)", false)) {
                return Preconditions3.plus(ALBUM_NAMES.get(key), "(SD)");
            }
            return ALBUM_NAMES.get(key);
        }
        // Names that are not among the known keys return null, unlike localizeAlbumName, which
        // returns the input unchanged.
        return null;
    }

    public final String localizeAlbumName(String input) {
        String result = input;
        // Outside a Chinese locale the input comes back unchanged; there is also no "(SD)"
        // handling here, so such names fall through to the default case.
        if (isChineseLocale()) {
            String key = StringsKt.trim((CharSequence) result).toString().toLowerCase(Locale.ROOT);
            Preconditions3.checkNotNullExpressionValue(key, "this as java.lang.String).toLowerCase(locale)");
            switch (key) {
                case "camera":
                    result = AppSdk.getContext().getString(Strings.album_camera);
                    break;
                case "pictures":
                    result = AppSdk.getContext().getString(Strings.album_pictures);
                    break;
                case "screenshots":
                    result = AppSdk.getContext().getString(Strings.album_screenshot);
                    break;
                case "weixin":
                    result = AppSdk.getContext().getString(Strings.album_wechat);
                    break;
                case "wechat":
                    result = AppSdk.getContext().getString(Strings.album_wechat);
                    break;
                case "download":
                    result = AppSdk.getContext().getString(Strings.album_download);
                    break;
                default:
                    // The default case returns the original untrimmed input, not the lowercased
                    // key.
                    result = input;
            }
        }
        return result;
    }

    public final boolean isChineseLocale() {
        // The match is case-sensitive, so it covers language codes such as "zh" and any others
        // that begin with those two letters.
        return StringsKt.startsWith(ScreenUtils.getLocale().getLanguage(), "zh", false);
    }
}
