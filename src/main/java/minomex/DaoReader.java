/*
 * Wraps an AbstractDao so a Cursor is read as one entity or a list through the dao's
 * load...AndCloseCursor methods.
 */
package minomex;

import android.database.Cursor;

import java.util.List;

public final class DaoReader<T> {
    public final AbstractDao<T, ?> dao;

    public DaoReader(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }

    public T readUnique(Cursor c) {
        return dao.loadUniqueAndCloseCursor(c);
    }

    public List<T> readAll(Cursor c) {
        return dao.loadAllAndCloseCursor(c);
    }
}
