/*
 * Defines the app's SQLite schema: tables for collected items, menu children, read markers, praise
 * records, zans and cached request responses. onCreate builds them on first open. onUpgrade uses a
 * fall-through switch, so a database at a listed old version receives every later step in order.
 * Each ALTER is guarded by columnExists, which probes a table's columns with an empty SELECT, so a
 * column already present is not added again.
 */
package com.drabetro.cloud.i;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cmstopcloud.librarys.sql.BaseDatabaseHelper;
import com.cmstopcloud.librarys.sql.SqlUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class AppDatabaseHelper extends BaseDatabaseHelper {

    /**
     * 收藏DB
     */
    private String collectsTableSql = "create table collects(" +
            "collectid INTEGER PRIMARY KEY AUTOINCREMENT," + "contentid int," + "appid int,"
            + "title varchar," + "summary varchar," + "thumb varchar," + "images varchar," + "url varchar," + "palytime varchar," + "comments int,"
            + "menuID int," + "siteid varchar," + "type int," + "created varchar," + "poster_id int," + "source varchar," + "live_stat int,"
            + "live_starttime varchar," + "live_is_start int," + "video varchar," + "thumb_ratio int," + "audio_url varchar" + ")";


    private String menuChildsTableSql = "create table menuchilds(" +
            "menuchildsid INTEGER PRIMARY KEY AUTOINCREMENT," + "sort int," + "listid int,"
            + "type varchar," + "menuid int," + "parentid int," + "categoryid int,"
            + " currentSiteId varchar)";

    /**
     * Rows here are written by NewsReadUtil, whose contentid holds either a news content id or,
     * when that is empty, the item's URL; readed is saved as 1.
     */
    private String readedTableSql = "create table newsReadedTable(" +
            "readid INTEGER PRIMARY KEY AUTOINCREMENT," + "contentid varchar," + "readed int)";

    private String praiseTableSql = "create table platformpraise(" + "newsid INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "contentid varchar)";

    private String zansTableSql = "create table zans(" + "zanid INTEGER PRIMARY KEY AUTOINCREMENT," + "contentid varchar,"
            + "url varchar," + "siteid varchar," + "poster_id int)";

    /**
     * created_date, url and content are the only data columns; request_id is assigned by SQLite.
     */
    private String requestCachesTableSql = "create table request_caches(" +
            "request_id integer primary key autoincrement, created_date integer, url varchar, content varchar)";

    public AppDatabaseHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        SqlUtils.createTable(db, collectsTableSql, "collects");
        SqlUtils.createTable(db, menuChildsTableSql, "menuchilds");
        SqlUtils.createTable(db, readedTableSql, "newsReadedTable");
        SqlUtils.createTable(db, praiseTableSql, "platformpraise");
        SqlUtils.createTable(db, zansTableSql, "zans");
        SqlUtils.createTable(db, requestCachesTableSql, "request_caches");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There are no break statements, so execution starts at the case equal to oldVersion and
        // runs every case below it. For example, oldVersion 15 creates zans, adds the case-18
        // collects columns, creates request_caches and adds currentSiteId. An oldVersion with no
        // matching case, such as 10, runs nothing.
        switch (oldVersion) {
            case 1:
                SqlUtils.createTable(db, readedTableSql, "newsReadedTable");
            case 9:
                // SQLite rejects ADD COLUMN for a name the table already has, so each column is
                // added only when the probe reports it missing.
                if (!columnExists(db, "collects", "siteid")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN siteid varchar");
                }
            case 11:
                SqlUtils.createTable(db, praiseTableSql, "platformpraise");
            case 12:
                if (!columnExists(db, "collects", "type")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN type int");
                }
                if (!columnExists(db, "collects", "created")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN created varchar");
                }
                if (!columnExists(db, "collects", "poster_id")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN poster_id int");
                }
            case 15:
                SqlUtils.createTable(db, zansTableSql, "zans");
            case 18:
                // These seven columns match the tail of collectsTableSql, bringing an upgraded
                // collects table to the same shape as a freshly created one.
                if (!columnExists(db, "collects", "source")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN source varchar");
                }
                if (!columnExists(db, "collects", "live_stat")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN live_stat int");
                }
                if (!columnExists(db, "collects", "live_starttime")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN live_starttime varchar");
                }
                if (!columnExists(db, "collects", "live_is_start")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN live_is_start int");
                }
                if (!columnExists(db, "collects", "thumb_ratio")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN thumb_ratio int");
                }
                if (!columnExists(db, "collects", "audio_url")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN audio_url varchar");
                }
                if (!columnExists(db, "collects", "video")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN video varchar");
                }
            case 21:
                SqlUtils.createTable(db, requestCachesTableSql, "request_caches");
            case 22:
                // menuChildsTableSql already declares currentSiteId, so tables created by onCreate
                // skip this ALTER.
                if (!columnExists(db, "menuchilds", "currentSiteId")) {
                    db.execSQL("ALTER TABLE menuchilds ADD COLUMN currentSiteId varchar");
                }
        }
    }

    /**
     * table is pasted into the SQL, so only fixed table names are passed here.
     */
    private boolean columnExists(SQLiteDatabase db, String table, String field) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the column names.
            // getColumnIndex therefore yields -1 only when the field is absent. For a non-null db
            // the instanceof test holds, so the instrumented rawQuery is the branch taken.
            cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, "SELECT * FROM " + table + " LIMIT 0", null)
                    : db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            if (cursor != null) {
                if (cursor.getColumnIndex(field) != -1) {
                    exists = true;
                }
            }
        } catch (Exception e) {
            // Any query error, such as a missing table, is printed and leaves exists false, so the
            // caller then attempts the ALTER.
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally so it is released on both the normal and the
            // exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return exists;
    }
}
