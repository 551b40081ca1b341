/*
 * Static file helpers for Android. They delete a file together with its media store row, make
 * timestamped cache paths, hash file content with MD5, and look up the newest photo and storage
 * volume paths. They also build a download file name from a URL, a Content-Disposition value and a
 * mime type. generateFileName relies on extractPath and MimeTypeMap, and isSecondaryStorageMounted
 * relies on getSecondaryVolumePath, which scans StorageVolumes.getVolumes. Several lookups catch
 * exceptions and return null or false instead of throwing.
 */
package minomex;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {

    /**
     * Shared instance, needed only to reach the non-static containsDir.
     */
    public static final FileUtils instance = new FileUtils();

    // Whether the text (a path or a mime type) has the given part in it
    public boolean containsDir(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    // Deletes the file at path and its row in the media store
    public static boolean delete(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The file goes before the media store row; the result reports only the file deletion,
        // since a failed resolver delete is ignored.
        boolean deleted = new File(path).delete();
        try {
            // Removes only rows whose DATA column equals the path exactly.
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{path});
        } catch (Exception ignored) {
        }
        return deleted;
    }

    // A new file path in the app's cache dir, ending in extension
    public static String generateTempFilePath(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "temp");
        // mkdirs returns false when the directory already exists, so the path is returned either
        // way.
        dir.mkdirs();
        // The name is the current time in ms plus the extension, e.g. 12345 and ".jpg" give
        // temp/12345.jpg; two calls in the same millisecond get the same path.
        return new File(dir, System.currentTimeMillis() + extension).getAbsolutePath();
    }

    // The MD5 of the file's content as lower-case hex, or null when it can't be read
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of file, ending the loop; each chunk of up to 8192 bytes goes
            // into the digest.
            while ((count = in.read(buffer)) > 0) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros, so byte 0x0a gives "0a" and the 16 MD5 bytes give 32
                // chars; Locale.US keeps the digits ASCII.
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Covers a missing or unreadable file and an unavailable MD5 algorithm.
            return null;
        }
    }

    // The path of the newest photo in the media store, or null when there is none
    public static String getLastPhoto(Context context) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is DATA, the only column asked for.
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    // Returns the path of the first primary volume, or null if there is none
    public static String getPrimaryVolumePath(Context context) {
        for (StorageVolumes.StorageVolume sv : StorageVolumes.getVolumes(context)) {
            // Returns on the first match in the order getVolumes gives.
            if (sv.type == StorageVolumes.StorageVolume.VolumeType.PRIMARY) {
                return sv.path;
            }
        }
        return null;
    }

    // Returns the path of the first secondary volume, or null if there is none
    public static String getSecondaryVolumePath(Context context) {
        for (StorageVolumes.StorageVolume sv : StorageVolumes.getVolumes(context)) {
            if (sv.type == StorageVolumes.StorageVolume.VolumeType.SECONDARY) {
                return sv.path;
            }
        }
        return null;
    }

    /**
     * Compiled once at class load, ignoring case; extractPath reads its group 2, so the pattern
     * needs at least two groups.
     */
    public static final Pattern DATA_URI_PATTERN = Pattern.compile(StringDecoder.decode(""), Pattern.CASE_INSENSITIVE);

    /**
     * 按模式从字符串中提取文件名，找不到时返回 null
     */
    public static String extractPath(String uri) {

        try {
            // uri must be non-null: matcher throws NullPointerException on null, which the
            // IllegalStateException catch does not cover.
            Matcher dataUri = DATA_URI_PATTERN.matcher(uri);
            if (dataUri.find()) {
                return dataUri.group(2);
            }

            // Tried only when the first pattern finds nothing; it is compiled on every call and
            // its group 1 is the result.
            Pattern pathPattern = Pattern.compile(StringDecoder.decode(""));
            Matcher pathUri = pathPattern.matcher(uri);
            if (pathUri.find()) {
                return pathUri.group(1);
            }
        } catch (IllegalStateException e) {
            // ignored
        }

        return null;
    }

    /**
     * 获取文件名
     */
    public static String getFileName(String url, String contentDisposition, String mimeType) {
        return generateFileName(url, contentDisposition, mimeType);
    }

    public static String generateFileName(String url, String contentDisposition, String mimeType) {
        String filename = null;
        String extension = null;
        boolean fromContentDisposition = false;

        // Extract file name from content disposition header field
        if (contentDisposition != null) {
            filename = extractPath(contentDisposition);
            if (filename != null) {
                // Remembers whether the header holds a decoded marker; when it does, a name with
                // an extension keeps it even if the mime type disagrees.
                fromContentDisposition = contentDisposition.contains(StringDecoder.decode(""));

                // Keeps only what follows the last slash: for a/b/c.txt lastIndexOf is 3, index 4,
                // giving c.txt; with no slash index is 0 and the name stays whole.
                final int index = filename.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = filename.substring(index);
                }
            }
        }

        // If 'filename' is not provided, try to extract it from the URL
        if (filename == null) {
            // Uri.decode turns percent escapes into characters, e.g. my%20file.pdf becomes my
            // file.pdf.
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null) {
                int queryIndex = decodedUrl.indexOf('?');
                // Drops the query: for x/a.png?s=1 queryIndex is 7, leaving x/a.png; a '?' at
                // index 0 is left in place.
                if (queryIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }
                // A URL ending in the decoded suffix gives no name here, leaving filename null for
                // the fallback.
                if (!decodedUrl.endsWith(StringDecoder.decode(""))) {
                    int index = decodedUrl.lastIndexOf('/') + 1;
                    // A URL with no slash gives index 0 and leaves filename null.
                    if (index > 0) {
                        filename = decodedUrl.substring(index);
                    }
                }
            }
        }

        // A fallback filename
        if (filename == null) {
            // Reached when neither the header nor the URL gave a name.
            filename = StringDecoder.decode("");
        }

        // Split filename between base and extension
        // Add an extension if filename does not have one
        int dotIndex = filename.lastIndexOf('.');
        // No dot: the extension comes from the mime type through MimeTypeMap, else from decoded
        // values chosen by the mime type's prefix.
        if (dotIndex < 0) {
            if (mimeType != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (extension != null) {
                    // The map returns a bare extension, so a decoded separator is put in front
                    // before joining.
                    extension = StringDecoder.decode("") + extension;
                }
            }
            if (extension == null) {
                // Lower-casing with Locale.ROOT keeps the prefix test independent of the device
                // locale.
                if (mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith(StringDecoder.decode(""))) {
                    if (mimeType.equalsIgnoreCase(StringDecoder.decode(""))) {
                        extension = StringDecoder.decode("");
                    } else {
                        extension = StringDecoder.decode("");
                    }
                } else {
                    extension = StringDecoder.decode("");
                }
            }
        } else {
            // With a dot, the name's own extension is kept unless a mime type is given and
            // disagrees with it.
            if (mimeType != null) {
                // If the extension's mime type differs from the given one,
                // use the extension of the given mime type instead.
                if (!fromContentDisposition &&
                        !StringDecoder.decode("").equals(mimeType) &&
                        !StringDecoder.decode("").equals(mimeType)) {
                    // Looks up the text after the last dot, e.g. pdf for report.pdf.
                    String typeFromExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filename.substring(dotIndex + 1));
                    // A null lookup, when the map doesn't know the extension, also keeps the
                    // name's own extension.
                    if (typeFromExt != null && !typeFromExt.equalsIgnoreCase(mimeType)) {
                        String extFromMime = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                        if (extFromMime != null && (!filename.substring(dotIndex + 1).equals(StringDecoder.decode("")) || !extFromMime.equals(StringDecoder.decode("")))) {
                            extension = StringDecoder.decode("") + extFromMime;
                        }
                    }
                }
            }
            if (extension == null) {
                // Keeps the dot: for report.pdf dotIndex is 6 and the extension is .pdf.
                extension = filename.substring(dotIndex);
            }
            // Base name only; the return joins it with whichever extension was chosen.
            filename = filename.substring(0, dotIndex);
        }

        return filename + extension;
    }

    public static boolean isSecondaryStorageMounted(Context context) {
        String secondaryStoragePath = getSecondaryVolumePath(context);
        if (TextUtils.isEmpty(secondaryStoragePath)) {
            return false;
        } else {
            // From KitKat the volume counts as mounted only when an app files dir lies under its
            // path and that dir's state equals a decoded value; earlier, a non-empty volume path
            // is enough.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Entries for storage that isn't available can be null, hence the null check
                // below.
                File[] externalFilesDirs = context.getExternalFilesDirs(null);
                if (externalFilesDirs != null) {
                    for (File externalDir : externalFilesDirs) {
                        if (externalDir != null) {
                            // A substring test, so the volume path may appear anywhere in the
                            // dir's absolute path.
                            if (externalDir.getAbsolutePath().contains(secondaryStoragePath)) {
                                String status = StringDecoder.decode("");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    status = Environment.getExternalStorageState(externalDir);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    status = Environment.getStorageState(externalDir);
                                }
                                if (status.equals(StringDecoder.decode(""))) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            } else {
                return true;
            }
        }
    }
}
