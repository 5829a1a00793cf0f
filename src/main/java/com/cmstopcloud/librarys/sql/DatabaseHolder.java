/*
 * Subclasses build and return the helper from context; DatabaseManager asks for it once per query
 * or save.
 */
package com.cmstopcloud.librarys.sql;

import android.content.Context;

/**
 * Hands the database helper of one app database to DatabaseManager.
 */
public abstract class DatabaseHolder<T> {
    protected final Context context;

    public DatabaseHolder(Context context) {
        this.context = context;
    }

    public abstract BaseDatabaseHelper getDatabase();
}
