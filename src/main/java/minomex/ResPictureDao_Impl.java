/*
 * Writes and reads pictures in tb_res_picture. insert writes one Picture through a prepared INSERT
 * OR REPLACE statement inside a transaction. getPicture reads one row back by id, copying each
 * column into the matching field. Both methods first assert that no suspending transaction is open
 * on the calling thread.
 */
package minomex;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import cn.ralmevia.paper.bean.Picture;

/** ResPictureDao over table tb_res_picture of a WallpaperResDb. */
public final class ResPictureDao_Impl implements ResPictureDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<Picture> insertionAdapter;

    public ResPictureDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<Picture>(db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing one on a unique or primary
                // key replaces it instead of making the insert fail.
                return "INSERT OR REPLACE INTO `tb_res_picture` (`width`,`height`,`id`,`cat_id`,`res_url`,`title`,`name`,`size`,`is_top`,`lock_type`,`price`,`author_id`,`author_nick`,`author_portrait`,`description`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Picture value) {
                // Bind indexes follow the column list above one for one, so columns and binds must
                // change together.
                stmt.bindLong(1, value.width);
                stmt.bindLong(2, value.height);
                stmt.bindLong(3, value.id);
                stmt.bindLong(4, value.catId);
                bindString(stmt, 5, value.resUrl);
                bindString(stmt, 6, value.title);
                bindString(stmt, 7, value.name);
                stmt.bindLong(8, value.size);
                // isTop is stored as 1 or 0 and read back as true for any non-zero value.
                stmt.bindLong(9, value.isTop ? 1 : 0);
                stmt.bindLong(10, value.lockType);
                stmt.bindDouble(11, value.price);
                stmt.bindLong(12, value.authorId);
                bindString(stmt, 13, value.authorNick);
                bindString(stmt, 14, value.authorPortrait);
                bindString(stmt, 15, value.description);
                // time is a nullable Long and is bound as NULL when absent; the other numeric
                // fields are bound directly.
                if (value.time == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.time);
                }
            }
        };
    }

    /**
     * A null string is bound as SQL NULL instead of being passed to bindString.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(Picture picture) {
        db.assertNotSuspendingTransaction();
        // The insert commits only if setTransactionSuccessful is reached; an exception skips that
        // call, and endTransaction then rolls the insert back.
        db.beginTransaction();
        try {
            insertionAdapter.insert(picture);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Picture getPicture(int id) {
        // Taken from Room's shared query pool with one argument slot; it is released in finally so
        // it can be reused.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_res_picture WHERE id = ?", 1);
        query.bindLong(1, id);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Returns null when no row has that id; only the first row is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            Picture picture = new Picture();
            // Each column is looked up by name, so a missing column throws instead of reading the
            // wrong index.
            picture.width = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "width"));
            picture.height = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "height"));
            picture.id = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
            picture.catId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "cat_id"));
            picture.resUrl = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "res_url"));
            picture.title = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "title"));
            picture.name = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name"));
            picture.size = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "size"));
            picture.isTop = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_top")) != 0;
            picture.lockType = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "lock_type"));
            picture.price = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "price"));
            picture.authorId = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "author_id"));
            picture.authorNick = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "author_nick"));
            picture.authorPortrait = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "author_portrait"));
            picture.description = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "description"));
            int time = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            // A NULL time stays null instead of being read through getLong.
            picture.time = cursor.isNull(time) ? null : cursor.getLong(time);
            return picture;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns an empty list because no type converters are used; every field binds to a column
     * type directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
