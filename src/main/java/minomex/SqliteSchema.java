/*
 * Defines one SQLite table, created only if absent, with no upgrade steps for any version change.
 */
package minomex;

import android.database.sqlite.SQLiteDatabase;

public final class SqliteSchema implements TableSchema
{
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    @Override
    public final String getCreateSql()
    {
        return "CREATE TABLE IF NOT EXISTS a (_id INTEGER PRIMARY KEY,k TEXT ,v BLOB,a INTEGER,v_c INTEGER,m_n TEXT,ut INTEGER);";
    }
}
