/*
 * Supplies DatabaseHolder with one lazily built AppDatabaseHelper that is reused on later calls.
 * The database name and version 23 fixed here are what drive AppDatabaseHelper.onUpgrade.
 */
package com.drabetro.cloud.i;

import android.content.Context;

import com.cmstopcloud.librarys.sql.BaseDatabaseHelper;
import com.cmstopcloud.librarys.sql.DatabaseHolder;

public class DatabaseHelperHolder<T> extends DatabaseHolder<T> {
    private AppDatabaseHelper helper = null;

    public DatabaseHelperHolder(Context context) {
        super(context);
    }

    @Override
    public BaseDatabaseHelper getDatabase() {
        if (null == helper) {
            helper = new AppDatabaseHelper(context, "androidinject_db", 23);
        }
        return helper;
    }
}
