package minomex;

import android.content.Context;

import java.io.File;
import java.util.Date;

/**
 * An image file on the device: its path, the folder (bucket) it is in and when it was saved.
 */
public class AdItem3 {
    public Context context;
    public String path;
    public String bucketName;
    public Date date;

    public AdItem3(Context context) {
        this.context = context;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        File file = new File(path);
        File parent = file.getParentFile();
        bucketName = parent == null ? null : parent.getName();
        date = new Date(file.lastModified());
    }

    public String getBucketName() {
        return bucketName;
    }

    public Date getDate() {
        return date;
    }
}
