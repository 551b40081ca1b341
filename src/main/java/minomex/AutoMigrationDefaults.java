package minomex;

import androidx.room.migration.AutoMigrationCallback;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * No-op default for the post-migration hook of {@link AutoMigrationCallback}.
 */
public final class AutoMigrationDefaults {
    public static void onPostMigrate(AutoMigrationCallback autoMigrationCallback,
                              SupportSQLiteDatabase database) {
    }
}
