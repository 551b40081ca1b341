/*
 * Implements the wallpaper resource database on Room. It declares three tables (unlock records,
 * pictures and videos) and builds an open helper whose delegate creates, drops and validates those
 * tables and reacts to open events. It also hands out one lazily built instance of each DAO.
 * RoomOpenHelper decides when each delegate hook runs. onOpen must store the database before the
 * invalidation tracker is initialised. The DAO getters and clearAllTables work on the shared
 * RoomDatabase state: mDatabase, mCallbacks and the transaction helpers.
 */
package cn.ralmevia.paper.room.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import minomex.ResPictureDao;
import minomex.ResPictureDao_Impl;
import minomex.ResUnlockDao;
import minomex.ResUnlockDao_Impl;

public final class WallpaperResDb_Impl extends WallpaperResDb {

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no table shadows another and no views are tracked. Only the
        // three table names passed after them are watched for changes, so they must match the
        // names used in createAllTables.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "tb_res_unlock", "tb_res_picture", "tb_res_video");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The number given to the Delegate is the schema version. The first hash after the
        // delegate is the identity hash, the same string written into room_master_table below, and
        // the second is a legacy hash. The helper compares these with what an existing file
        // records to detect a schema change.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // Each table has `id` as its only primary key, so a second row with the same id
                // cannot be added. IF NOT EXISTS lets these statements run on a file that already
                // holds the tables without failing.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tb_res_unlock` (`id` INTEGER NOT NULL, `et` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tb_res_picture` (`width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `id` INTEGER NOT NULL, `cat_id` INTEGER NOT NULL, `res_url` TEXT NOT NULL, `title` TEXT, `name` TEXT, `size` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `lock_type` INTEGER NOT NULL, `price` REAL NOT NULL, `author_id` INTEGER NOT NULL, `author_nick` TEXT, `author_portrait` TEXT, `description` TEXT, `time` INTEGER, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tb_res_video` (`prev_url` TEXT NOT NULL, `id` INTEGER NOT NULL, `cat_id` INTEGER NOT NULL, `res_url` TEXT NOT NULL, `title` TEXT, `name` TEXT, `size` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `lock_type` INTEGER NOT NULL, `price` REAL NOT NULL, `author_id` INTEGER NOT NULL, `author_nick` TEXT, `author_portrait` TEXT, `description` TEXT, `time` INTEGER, PRIMARY KEY(`id`))");
                // Row 42 of room_master_table holds the identity hash. INSERT OR REPLACE
                // overwrites that row, so the file records the hash of this schema after creation.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f47785e996573cfb6a70932268ed9504')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when the helper destroys data instead of migrating it. The tables are
                // dropped before callbacks are told, so each callback's onDestructiveMigration
                // receives the already emptied database.
                db.execSQL("DROP TABLE IF EXISTS `tb_res_unlock`");
                db.execSQL("DROP TABLE IF EXISTS `tb_res_picture`");
                db.execSQL("DROP TABLE IF EXISTS `tb_res_video`");
                // mCallbacks is null when no callback was registered, and this guard is repeated
                // in onCreate and onOpen for that reason.
                if (WallpaperResDb_Impl.this.mCallbacks != null) {
                    int size = WallpaperResDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) WallpaperResDb_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                if (WallpaperResDb_Impl.this.mCallbacks != null) {
                    int size = WallpaperResDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) WallpaperResDb_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored first because the invalidation tracker is initialised
                // against it. User onOpen callbacks run last, so they see a database whose tracker
                // is already set up.
                WallpaperResDb_Impl.this.mDatabase = db;
                WallpaperResDb_Impl.this.internalInitInvalidationTracker(db);
                if (WallpaperResDb_Impl.this.mCallbacks != null) {
                    int size = WallpaperResDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) WallpaperResDb_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Full-text-search sync triggers are removed before any migration steps run.
                // onPostMigrate has nothing to restore afterwards.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {}

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each table is checked by building the expected TableInfo (columns, no foreign
                // keys, no indices) and comparing it with what TableInfo.read finds in the file.
                // Column arguments are name, SQL type, NOT NULL flag, primary-key position (1 only
                // for id, 0 otherwise), default value and a creation flag.
                HashMap hashMap = new HashMap(2);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("et", new TableInfo.Column("et", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo infoUnlock = new TableInfo("tb_res_unlock", hashMap, hashSet, hashSet2);
                TableInfo existingUnlock = TableInfo.read(db, "tb_res_unlock");
                // Example: if the file's tb_res_unlock lacks `et`, its column map differs and this
                // returns false with the expected and found descriptions. Validation stops here,
                // so the picture and video tables are not checked.
                if (!infoUnlock.equals(existingUnlock)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_res_unlock(cn.ralmevia.paper.room.bean.ResUnlockBean).\n Expected:\n" + infoUnlock + "\n Found:\n" + existingUnlock);
                }
                // The sixteen picture columns share fourteen names with the fifteen video columns
                // below. The picture table adds width and height, and the video table adds
                // prev_url instead.
                HashMap hashMap2 = new HashMap(16);
                hashMap2.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                hashMap2.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("cat_id", new TableInfo.Column("cat_id", "INTEGER", true, 0, null, 1));
                hashMap2.put("res_url", new TableInfo.Column("res_url", "TEXT", true, 0, null, 1));
                // Columns created nullable (notNull false) must also be nullable in the file,
                // because the comparison includes that flag as well as the type.
                hashMap2.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap2.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                hashMap2.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, 1));
                hashMap2.put("lock_type", new TableInfo.Column("lock_type", "INTEGER", true, 0, null, 1));
                hashMap2.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
                hashMap2.put("author_id", new TableInfo.Column("author_id", "INTEGER", true, 0, null, 1));
                hashMap2.put("author_nick", new TableInfo.Column("author_nick", "TEXT", false, 0, null, 1));
                hashMap2.put("author_portrait", new TableInfo.Column("author_portrait", "TEXT", false, 0, null, 1));
                hashMap2.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap2.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo infoPicture = new TableInfo("tb_res_picture", hashMap2, hashSet3, hashSet4);
                TableInfo existingPicture = TableInfo.read(db, "tb_res_picture");
                if (!infoPicture.equals(existingPicture)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_res_picture(cn.ralmevia.paper.bean.Picture).\n Expected:\n" + infoPicture + "\n Found:\n" + existingPicture);
                }
                HashMap hashMap3 = new HashMap(15);
                hashMap3.put("prev_url", new TableInfo.Column("prev_url", "TEXT", true, 0, null, 1));
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("cat_id", new TableInfo.Column("cat_id", "INTEGER", true, 0, null, 1));
                hashMap3.put("res_url", new TableInfo.Column("res_url", "TEXT", true, 0, null, 1));
                hashMap3.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap3.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap3.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                hashMap3.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, 1));
                hashMap3.put("lock_type", new TableInfo.Column("lock_type", "INTEGER", true, 0, null, 1));
                hashMap3.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
                hashMap3.put("author_id", new TableInfo.Column("author_id", "INTEGER", true, 0, null, 1));
                hashMap3.put("author_nick", new TableInfo.Column("author_nick", "TEXT", false, 0, null, 1));
                hashMap3.put("author_portrait", new TableInfo.Column("author_portrait", "TEXT", false, 0, null, 1));
                hashMap3.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap3.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo infoVideo = new TableInfo("tb_res_video", hashMap3, hashSet5, hashSet6);
                TableInfo existingVideo = TableInfo.read(db, "tb_res_video");
                if (!infoVideo.equals(existingVideo)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_res_video(cn.ralmevia.paper.bean.Video).\n Expected:\n" + infoVideo + "\n Found:\n" + existingVideo);
                }
                // Reached only when all three tables matched their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f47785e996573cfb6a70932268ed9504", "19114da3f08b5ef769be6a4131e8aff9");
        // The RoomOpenHelper is set as the SQLite callback. Opening the helper the factory returns
        // therefore routes create, upgrade and open events to the delegate above, using the
        // database name from the configuration.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    /**
     * volatile lets the getter's unlocked first check see a fully constructed DAO published by
     * another thread.
     */
    private volatile ResPictureDao resPictureDao;
    private volatile ResUnlockDao resUnlockDao;

    @Override
    public ResPictureDao resPictureDao() {
        // Double-checked locking: the lock is taken only while the field is still null. The second
        // check stops two racing threads from each building a DAO, so every caller gets the same
        // instance bound to this database.
        if (resPictureDao == null) {
            synchronized (this) {
                if (resPictureDao == null) {
                    resPictureDao = new ResPictureDao_Impl(this);
                }
            }
        }
        return resPictureDao;
    }

    @Override
    public ResUnlockDao resUnlockDao() {
        // Same locking pattern as resPictureDao. Both getters lock on this database object, so
        // creating one DAO briefly blocks creating the other.
        if (resUnlockDao == null) {
            synchronized (this) {
                if (resUnlockDao == null) {
                    resUnlockDao = new ResUnlockDao_Impl(this);
                }
            }
        }
        return resUnlockDao;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the configuration allows main-thread
        // queries, because three table-wide deletes can take time.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // The three deletes share one transaction. If any of them throws, setTransactionSuccessful
        // is skipped and endTransaction in finally rolls back all of them, so no table is left
        // cleared while the others keep their rows.
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `tb_res_unlock`");
            db.execSQL("DELETE FROM `tb_res_picture`");
            db.execSQL("DELETE FROM `tb_res_video`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // There are no auto-migrations, so the map of specs is not read and an empty list is
        // returned.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // Keyed by DAO interface; each value is the list of converter classes that DAO's
        // implementation reports it needs, which Room checks against the converters in the
        // configuration.
        map.put(ResPictureDao.class, ResPictureDao_Impl.getRequiredConverters());
        map.put(ResUnlockDao.class, ResUnlockDao_Impl.getRequiredConverters());
        return map;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration needs a spec object.
        return new HashSet();
    }
}
