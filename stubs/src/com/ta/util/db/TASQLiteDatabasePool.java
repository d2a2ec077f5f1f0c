/*
 * Stand-in for the ThinkAndroid library's database pool (not served by any registry):
 * one open Android SQLite database per name, handed out as a TASQLiteDatabase.
 */
package com.ta.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public class TASQLiteDatabasePool {

    private static final Map<String, TASQLiteDatabasePool> POOLS = new HashMap<String, TASQLiteDatabasePool>();

    private final Context context;
    private final SQLiteOpenHelper helper;
    private TASQLiteDatabase database;

    private TASQLiteDatabasePool(Context context, String dbName, int dbVersion) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized TASQLiteDatabasePool getInstance(Context context, String dbName, int dbVersion, boolean isWrite) {
        TASQLiteDatabasePool pool = POOLS.get(dbName);
        if (pool == null || pool.context != context.getApplicationContext()) {
            pool = new TASQLiteDatabasePool(context.getApplicationContext(), dbName, dbVersion);
            POOLS.put(dbName, pool);
        }
        return pool;
    }

    public synchronized void createPool() {
        if (database == null) {
            database = new TASQLiteDatabase(helper.getWritableDatabase());
        }
    }

    public synchronized TASQLiteDatabase getSQLiteDatabase() {
        createPool();
        return database;
    }

    /** Hands a database back to the pool; it stays open for the next caller. */
    public void releaseSQLiteDatabase(TASQLiteDatabase sqLiteDatabase) {
    }
}
