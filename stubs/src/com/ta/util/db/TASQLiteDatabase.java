/*
 * Stand-in for the ThinkAndroid library's TASQLiteDatabase (not served by any registry):
 * a small reflective mapper over Android SQLite. Each bean class has one table, named after
 * the class, with an _id key and one TEXT column per String instance field (the only kind of
 * field the app's stored beans have). Where clauses are used as the caller gives them.
 */
package com.ta.util.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class TASQLiteDatabase {

    private final SQLiteDatabase db;

    TASQLiteDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    private static String tableName(Class<?> table) {
        return table.getName().replace('.', '_').toLowerCase();
    }

    private static List<Field> columns(Class<?> table) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : table.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public boolean hasTable(Class<?> table) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[] { tableName(table) });
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void creatTable(Class<?> table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(table)
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(table)) {
            sql.append(", ").append(field.getName()).append(" TEXT");
        }
        db.execSQL(sql.append(')').toString());
    }

    public boolean insert(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(bean.getClass())) {
                values.put(field.getName(), (String) field.get(bean));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return db.insert(tableName(bean.getClass()), null, values) != -1;
    }

    /** Rows in insertion order unless orderBy says otherwise, each read back into a new bean. */
    public <T> List<T> query(Class<T> table, boolean distinct, String where, String groupBy,
            String having, String orderBy, String limit) {
        List<Field> fields = columns(table);
        String[] names = new String[fields.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = fields.get(i).getName();
        }
        Cursor cursor = db.query(distinct, tableName(table), names, where, null, groupBy, having,
                orderBy == null ? "_id" : orderBy, limit);
        List<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                T bean = table.getDeclaredConstructor().newInstance();
                for (int i = 0; i < names.length; i++) {
                    fields.get(i).set(bean, cursor.getString(i));
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public void delete(Class<?> table, String where) {
        db.delete(tableName(table), where, null);
    }
}
