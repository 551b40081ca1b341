/*
 * Abstract contract for a cache index that maps string keys to integer ids, entries and content
 * metadata, plus static deletion of a stored index. Implementations fill in lookup, id assignment,
 * metadata mutation and loading; load is marked for worker threads because it does I/O. Deletion
 * goes through CacheIndexTable, which derives the table name from a hex uid, then updates the
 * version table and drops the index table together in one transaction. SQL failures reach callers
 * as DatabaseIOException.
 */
package minomex;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.WorkerThread;

import com.google.android.exoplayer2.database.DatabaseIOException;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.VersionTable;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.ContentMetadataMutations;

import java.io.IOException;
import java.util.Collection;

public abstract class CacheIndexStore {
    public abstract String getKeyForId(int i);

    public abstract int assignId(String str);

    public abstract CacheEntry getEntry(String str);

    public abstract Collection<CacheEntry> getAllContent();

    public abstract CacheEntry getContent(String str);

    public abstract void removeContent(String str);

    public abstract void applyMetadata(String str, ContentMetadataMutations contentMetadataMutations);

    public abstract ContentMetadata getMetadata(String str);

    @WorkerThread
    public abstract void load() throws IOException;

    @WorkerThread
    public static void delete(DatabaseProvider databaseProvider, long uid) throws DatabaseIOException {
        CacheIndexTable.delete(databaseProvider, uid);
    }

    public static final class CacheIndexTable {
        public DatabaseProvider databaseProvider;
        public String uid;

        /**
         * Example: uid "ff" gives the table name ExoPlayerCacheIndexff.
         */
        public static String getTableName(String uid) {
            return "ExoPlayerCacheIndex" + uid;
        }

        /**
         * The numeric uid is converted to unsigned hex first, so 255 becomes "ff" and -1 becomes
         * "ffffffffffffffff". Both overloads therefore reach the same table name for the same id.
         */
        public static void delete(DatabaseProvider databaseProvider, long uid) throws DatabaseIOException {
            delete(databaseProvider, Long.toHexString(uid));
        }

        public static void dropTable(SQLiteDatabase database, String tableName) {
            // IF EXISTS turns deleting an absent index into a no-op instead of a SQL error. The
            // name is concatenated rather than bound because SQLite cannot bind identifiers.
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
        }

        public static void delete(DatabaseProvider databaseProvider, String uid) throws DatabaseIOException {
            try {
                String tableName = getTableName(uid);
                SQLiteDatabase writableDatabase = databaseProvider.getWritableDatabase();
                // Running the version-table call and the drop in one transaction means both commit
                // or neither does.
                writableDatabase.beginTransactionNonExclusive();
                try {
                    VersionTable.idjiwls(writableDatabase, 1, uid);
                    dropTable(writableDatabase, tableName);
                    writableDatabase.setTransactionSuccessful();
                    writableDatabase.endTransaction();
                } catch (Throwable th) {
                    // Ending without setTransactionSuccessful rolls back any partial work before
                    // the error is rethrown.
                    writableDatabase.endTransaction();
                    throw th;
                }
            } catch (SQLException e) {
                // SQLExceptions from opening the database or from either statement surface as the
                // checked DatabaseIOException.
                throw new DatabaseIOException(e);
            }
        }

        /**
         * Relies on the databaseProvider and uid fields having been set before the call.
         */
        public void delete() throws DatabaseIOException {
            delete(this.databaseProvider, this.uid);
        }
    }
}
