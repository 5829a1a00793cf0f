/*
 * Creates a table only if sqlite_master lists none of that name, so createSql may be a plain
 * CREATE TABLE.
 */
package com.cmstopcloud.librarys.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqlUtils {
    /**
     * Runs createSql only when no table named tableName exists yet.
     */
    public static void createTable(SQLiteDatabase db, String createSql, String tableName) {
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName})) {
            if (cursor.moveToFirst()) {
                return;
            }
        }
        // The lookup cursor is already closed when the create runs.
        db.execSQL(createSql);
    }
}
