/*
 * Defines the exp table: creation returns its CREATE statement, and upgrades from versions below 3
 * run that same statement, which IF NOT EXISTS keeps harmless when the table already exists.
 */
package minomex;

import android.database.sqlite.SQLiteDatabase;

public final class ExpTableSchema implements TableSchema {

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 3) {
            db.execSQL("CREATE TABLE IF NOT EXISTS exp (fid TEXT, lid TEXT, vid TEXT, et INTEGER, cfg TEXT, wo INTEGER);");
        }

    }

    @Override
    public final String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS exp (fid TEXT, lid TEXT, vid TEXT, et INTEGER, cfg TEXT, wo INTEGER);";
    }

}
