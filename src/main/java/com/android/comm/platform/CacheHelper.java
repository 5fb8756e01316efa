/*
 * Caches response text in a SQLite table keyed by a string, storing an absolute expiry time with
 * each row. getInstance builds one shared instance from the application context. saveCache
 * overwrites any row with the same key. getCacheByUrl returns the content only while it is
 * unexpired and deletes an expired row when it finds one. Both methods are synchronized on the
 * instance.
 */
package com.android.comm.platform;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.comm.application.BaseApplication;

/**
 * 接口返回内容的本地缓存（数据库），按请求地址存取，过期即失效
 */
public class CacheHelper {

    private static final String DB_NAME = "http_cache.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "http_cache";
    private static final String COL_KEY = "cache_key";
    private static final String COL_CONTENT = "content";
    private static final String COL_EXPIRE = "expire_time";

    private static CacheHelper sInstance;

    private final SQLiteOpenHelper mHelper;

    private CacheHelper(Context context) {
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + COL_KEY + " TEXT PRIMARY KEY, "
                        + COL_CONTENT + " TEXT, " + COL_EXPIRE + " INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // A schema version change discards every cached row instead of migrating it.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    public static synchronized CacheHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CacheHelper(BaseApplication.getAppContext());
        }
        return sInstance;
    }

    /**
     * @param cacheCycle 有效期，毫秒
     */
    public synchronized void saveCache(String key, String content, long cacheCycle) {
        ContentValues values = new ContentValues();
        values.put(COL_KEY, key);
        values.put(COL_CONTENT, content);
        // Example: saving at time T with a cycle of 60000 stores T + 60000, so the entry stays
        // valid for one minute.
        values.put(COL_EXPIRE, System.currentTimeMillis() + cacheCycle);
        // replace inserts a new row or overwrites the old one, because cache_key is the primary
        // key.
        mHelper.getWritableDatabase().replace(TABLE, null, values);
    }

    /**
     * 未过期的缓存内容，没有或已过期时返回空串
     */
    public synchronized String getCacheByUrl(String key) {
        // A writable handle is opened because an expired row may be deleted below.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{COL_CONTENT, COL_EXPIRE}, COL_KEY + " = ?",
                new String[]{key}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // The comparison is strict, so an entry read exactly at its expiry time counts as
                // expired.
                if (cursor.getLong(1) > System.currentTimeMillis()) {
                    return cursor.getString(0);
                }
                db.delete(TABLE, COL_KEY + " = ?", new String[]{key});
            }
            // An empty string, not null, means no usable cache, so callers must test for
            // emptiness.
            return "";
        } finally {
            cursor.close();
        }
    }
}
