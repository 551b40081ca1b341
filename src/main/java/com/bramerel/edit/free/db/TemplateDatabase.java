/*
 * Keeps templates in one SQLite table, reached through a single helper that Companion.getInstance
 * creates from the application context. templateDao returns an object whose methods each open the
 * readable or writable database when called and run one statement. getAll lists id and data with
 * the most recently saved first. insert adds a row, or replaces the row with the same template_id,
 * and stamps the save time. deleteById and deleteAll remove rows.
 */
package com.bramerel.edit.free.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import minomex.TemplateDao;
import minomex.TemplateEntity;

/**
 * The database of templates kept on the device (table "template").
 */
public final class TemplateDatabase extends SQLiteOpenHelper {
    public static final Companion Companion = new Companion();
    /**
     * Assigned only inside the synchronized getInstance, so two threads that call it first at the
     * same time still share one helper.
     */
    private static TemplateDatabase instance;

    private TemplateDatabase(Context context) {
        // The file name and version 1 identify the database; onCreate runs only when that file is
        // first created.
        super(context, "template.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE template (template_id TEXT PRIMARY KEY, data TEXT, saved_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public TemplateDao templateDao() {
        return new TemplateDao() {
            @Override
            public List<TemplateEntity> getAll() {
                List<TemplateEntity> all = new ArrayList<>();
                // Only id and data are read; saved_at serves only the order, latest first.
                // try-with-resources closes the cursor even if a read throws.
                try (Cursor cursor = getReadableDatabase().query("template", new String[]{"template_id", "data"}, null, null, null, null, "saved_at DESC")) {
                    while (cursor.moveToNext()) {
                        // Indexes 0 and 1 follow the order of the projection above: template_id,
                        // then data.
                        all.add(new TemplateEntity(cursor.getString(0), cursor.getString(1)));
                    }
                }
                return all;
            }

            @Override
            public void insert(TemplateEntity entity) {
                ContentValues values = new ContentValues();
                values.put("template_id", entity.getTemplateId());
                values.put("data", entity.getData());
                values.put("saved_at", System.currentTimeMillis());
                // With CONFLICT_REPLACE, saving an existing template_id replaces that row with a
                // new saved_at, so the template moves to the top of getAll.
                getWritableDatabase().insertWithOnConflict("template", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            @Override
            public void deleteById(String templateId) {
                // The id is bound to the ? placeholder; an id with no matching row deletes
                // nothing.
                getWritableDatabase().delete("template", "template_id = ?", new String[]{templateId});
            }

            @Override
            public void deleteAll() {
                getWritableDatabase().delete("template", null, null);
            }
        };
    }

    public static final class Companion {
        public synchronized TemplateDatabase getInstance(Context context) {
            if (instance == null) {
                // The application context is kept rather than the caller's, so the long-lived
                // singleton does not hold on to an Activity.
                instance = new TemplateDatabase(context.getApplicationContext());
            }
            return instance;
        }
    }
}
