/*
 * Lists the storage volumes the app can write to. It turns each app-specific files directory from
 * getExternalFilesDirs into its volume root, marking entry 0 PRIMARY and later entries SECONDARY.
 */
package minomex;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's storage volumes: the primary one first, then the secondary ones (SD cards...).
 */
public final class StorageVolumes {

    public static final class StorageVolume {
        public enum VolumeType { PRIMARY, SECONDARY }

        public final VolumeType type;
        public final String path;

        public StorageVolume(VolumeType type, String path) {
            this.type = type;
            this.path = path;
        }
    }

    public static List<StorageVolume> getVolumes(Context context) {
        List<StorageVolume> volumes = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            // Entries are null for volumes that are not available right now, and those are
            // skipped.
            if (dirs[i] == null) {
                continue;
            }
            // An app's files dir is <volume>/Android/data/<package>/files.
            String path = dirs[i].getAbsolutePath();
            int appDirs = path.indexOf("/Android/data/");
            // "/storage/emulated/0/Android/data/pkg/files" gives "/storage/emulated/0"; a path
            // without the marker is kept whole.
            String root = appDirs > 0 ? path.substring(0, appDirs) : path;
            // The type goes by array position, so if entry 0 is null no volume is marked PRIMARY.
            volumes.add(new StorageVolume(i == 0 ? StorageVolume.VolumeType.PRIMARY
                    : StorageVolume.VolumeType.SECONDARY, root));
        }
        return volumes;
    }
}
