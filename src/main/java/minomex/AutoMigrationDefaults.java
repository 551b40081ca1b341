package minomex;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * No-op default for the post-migration hook of {@link AutoMigrationSpec}.
 */
public final class AutoMigrationDefaults {
    public static void onPostMigrate(AutoMigrationSpec autoMigrationCallback,
                              SupportSQLiteDatabase database) {
    }
}
