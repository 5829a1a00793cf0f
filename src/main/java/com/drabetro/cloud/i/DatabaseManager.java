/*
 * Maps entity classes to SQLite rows by reflection, each non-static, non-synthetic field being the
 * column of the same name. query builds one entity per row and fills its fields by type; save
 * turns the fields into ContentValues and inserts them. Every method locks the single instance,
 * and each opens and then closes the holder's helper.
 */
package com.drabetro.cloud.i;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmstopcloud.librarys.sql.DatabaseHolder;
import com.cmstopcloud.librarys.sql.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes entities, whose instance fields are the table's columns. One manager serves the
 * whole app, one call at a time, so the UI thread and background writes never meet in the
 * database; each call opens the holder's database and closes it again.
 */
public class DatabaseManager {
    private static final DatabaseManager instance = new DatabaseManager();

    public static DatabaseManager getInstance(Context context) {
        // The context is not used; every caller shares the one eagerly built instance.
        return instance;
    }

    public synchronized boolean exists(DatabaseHolder holder, Class<?> clazz, String table, String where, String[] args) {
        // Reads and builds every matching row just to learn whether at least one exists.
        return !query(holder, clazz, table, where, args).isEmpty();
    }

    /**
     * where is appended to "SELECT * FROM table" and takes its values from args.
     */
    public synchronized <T> List<T> query(DatabaseHolder holder, Class<T> clazz, String table, String where, String[] args) {
        SQLiteOpenHelper helper = holder.getDatabase();
        List<T> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM " + table + where, args)) {
            while (cursor.moveToNext()) {
                // Each entity class needs a no-argument constructor; without one, the reflective
                // exception is thrown again below as IllegalArgumentException.
                T item = clazz.getDeclaredConstructor().newInstance();
                for (Field field : columns(clazz)) {
                    int index = cursor.getColumnIndex(field.getName());
                    // A missing column or a NULL value leaves the field as the constructor set it.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        field.set(item, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(item, cursor.getLong(index));
                    } else {
                        // Fields that are neither int nor long get the column as text.
                        field.set(item, cursor.getString(index));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " cannot be read from " + table, e);
        } finally {
            // Closing in finally closes the database even when building an entity fails.
            helper.close();
        }
        return list;
    }

    /**
     * Inserts the entity into the table its class names with @Table.
     */
    public synchronized void save(DatabaseHolder holder, Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                if (value != null) {
                    // Every value goes in as text, and SQLite's column affinity then stores
                    // numbers in numeric columns; null fields are left out, so those columns take
                    // their default.
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(entity.getClass() + " cannot be saved", e);
        }
        SQLiteOpenHelper helper = holder.getDatabase();
        try {
            // For a class without @Table, getAnnotation returns null and this line throws.
            helper.getWritableDatabase().insert(entity.getClass().getAnnotation(Table.class).value(), null, values);
        } finally {
            helper.close();
        }
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                // setAccessible lets private backing fields, such as those of Kotlin properties,
                // be read and set.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
