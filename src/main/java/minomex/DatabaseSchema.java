/*
 * Runs eighteen StringDecoder.decode calls in its static block when the class loads and discards
 * their results. createTables passes one decoded statement to the given database.
 */
package minomex;

import android.database.sqlite.SQLiteDatabase;

@SuppressWarnings("ALL")
public class DatabaseSchema {

    // the decoded values are not used
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }



    public static void createTables(SQLiteDatabase sqLiteDatabase) {
          // Runs exactly one execSQL, and SQLiteDatabase.execSQL throws SQLException to the caller
          // if the statement fails.
          sqLiteDatabase.execSQL(StringDecoder.decode(""));
      }
  }
