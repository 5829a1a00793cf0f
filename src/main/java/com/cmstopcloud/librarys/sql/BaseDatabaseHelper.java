/*
 * Opens a named, versioned SQLite database through SQLiteOpenHelper, which creates the file on
 * first use and hands any version change to onUpgrade, which subclasses write.
 */
package com.cmstopcloud.librarys.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * An app database opened by name and version; subclasses create and upgrade their tables.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(Context context, String dbName, int dbVersion) {
        // Passing null as the cursor factory keeps the default cursors.
        super(context, dbName, null, dbVersion);
    }

    /**
     * The library keeps no tables of its own, so a new database starts empty here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }
}
