/*
 * Stores and reads unlock records in tb_res_unlock. insert writes id and et with INSERT OR REPLACE
 * inside a transaction. getUnlock selects them back by id and returns null when no row matches.
 */
package minomex;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import cn.ralmevia.paper.room.bean.ResUnlockBean;

/** ResUnlockDao over table tb_res_unlock of a WallpaperResDb. */
public final class ResUnlockDao_Impl implements ResUnlockDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<ResUnlockBean> insertionAdapter;

    public ResUnlockDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<ResUnlockBean>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_res_unlock` (`id`,`et`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ResUnlockBean value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.et);
            }
        };
    }

    @Override
    public void insert(ResUnlockBean bean) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        // The insert commits only when setTransactionSuccessful runs; an exception lets
        // endTransaction roll it back.
        try {
            insertionAdapter.insert(bean);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public ResUnlockBean getUnlock(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id, et FROM tb_res_unlock WHERE id = ?", 1);
        query.bindLong(1, id);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Reads by position: index 0 is id and index 1 is et, matching the SELECT order, so
            // the column list and these indexes must change together.
            return cursor.moveToFirst() ? new ResUnlockBean(cursor.getInt(0), cursor.getLong(1)) : null;
        } finally {
            cursor.close();
            // The pooled query is released after the cursor closes, even when reading throws.
            query.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
