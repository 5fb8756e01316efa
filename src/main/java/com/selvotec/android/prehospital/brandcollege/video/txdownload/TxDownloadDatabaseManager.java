/*
 * Persists download records for the video downloader in a single SQLite table, one row per user
 * and course. A private SQLiteOpenHelper creates the table on first open and drops and recreates
 * it on any version change. A private constant interface holds the table and column names that the
 * schema and every query share. Each public method opens the database through that one helper and
 * maps TxDownloadVideoInfo fields to columns or back. Rows are filtered by the userid column, and
 * also by courseid for single-record update and delete.
 */
package com.selvotec.android.prehospital.brandcollege.video.txdownload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cloudwise.agent.app.mobile.g2.SQLiteDatabaseInjector;

import java.util.ArrayList;
import java.util.List;

public class TxDownloadDatabaseManager {
    /**
     * All methods share this one helper. getReadableDatabase and getWritableDatabase open or
     * create download_tx.db lazily on first use, so onCreate runs then rather than in the
     * constructor.
     */
    private final DownloadDataBaseOpenHelper mDbHelper;

    public TxDownloadDatabaseManager(Context context) {
        this.mDbHelper = new DownloadDataBaseOpenHelper(context);
    }

    /**
     * Loads every row for one user into new info objects; an empty result gives an empty list, not
     * null. The cursor is walked with moveToFirst and then moveToNext, so the first row is read
     * before the loop test.
     */
    public List<TxDownloadVideoInfo> getList(String userId) {
        /** 查询数据 */
        SQLiteDatabase db = this.mDbHelper.getReadableDatabase();
        Cursor cursor = SQLiteDatabaseInjector.query(db, DownloadTable.TABLE_NAME, null, "userid=?", new String[]{userId}, null, null, null);
        List<TxDownloadVideoInfo> list = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                TxDownloadVideoInfo info = new TxDownloadVideoInfo();
                // courseId is read from the column named by COLUMN_UUID, whose value is courseid.
                // The update and delete filters use that same column.
                info.courseId = cursor.getString(cursor.getColumnIndex(DownloadTable.COLUMN_UUID));
                info.userId = cursor.getString(cursor.getColumnIndex(DownloadTable.COLUMN_USERID));
                info.duration = cursor.getString(cursor.getColumnIndex(DownloadTable.COLUMN_DURATION));
                info.screenshot = cursor.getString(cursor.getColumnIndex(DownloadTable.COLUMN_SCREENSHOT));
                info.videoname = cursor.getString(cursor.getColumnIndex(DownloadTable.COLUMN_VIDEONAME));
                info.downloadedLength = cursor.getLong(cursor.getColumnIndex(DownloadTable.COLUMN_DOWNLOAD_LENGTH));
                info.videoLength = cursor.getLong(cursor.getColumnIndex(DownloadTable.COLUMN_VIDEO_LENGTH));
                info.downloadUrl = cursor.getString(cursor.getColumnIndex(DownloadTable.COLUMN_DOWNLOAD_URL));
                info.downloadTime = cursor.getLong(cursor.getColumnIndex(DownloadTable.COLUMN_DOWNLOAD_TIME));
                info.videoPath = cursor.getString(cursor.getColumnIndex(DownloadTable.COLUMN_VIDEO_PATH));
                info.status = cursor.getInt(cursor.getColumnIndex(DownloadTable.COLUMN_STATUS));
                // Only finished states survive a reload: success (5) and failure (6) are kept, and
                // every other value becomes paused (4). For example, a row saved with status 1 by
                // a fresh download comes back as 4, so no record looks as if it is still running
                // after a restart.
                if (!(info.status == 5 || info.status == 6)) {
                    info.status = 4;
                }
                list.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Inserts the whole list in one transaction and returns how many single inserts reported
     * success. A row whose insert returns -1 is only left out of the count; the transaction still
     * commits.
     */
    public int save(List<TxDownloadVideoInfo> list) {
        SQLiteDatabase database = this.mDbHelper.getWritableDatabase();
        int res = 0;
        database.beginTransaction();
        try {
            for (TxDownloadVideoInfo info : list) {
                if (save(database, info)) {
                    res++;
                }
            }
            // Reached only when no exception was thrown. Otherwise endTransaction in the finally
            // block rolls back every insert from this batch.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return res;
    }

    /**
     * Inserts one record on its own, outside any batch transaction.
     */
    public boolean save(TxDownloadVideoInfo info) {
        SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
        return save(db, info);
    }

    /**
     * Always inserts a new row and never looks for an existing one, so saving the same user and
     * course twice leaves two rows that getList returns as two items. isChecked is not stored. An
     * insert result of -1 is reported as false.
     */
    public boolean save(SQLiteDatabase db, TxDownloadVideoInfo info) {
        ContentValues values = new ContentValues();
        values.put(DownloadTable.COLUMN_UUID, info.courseId);
        values.put(DownloadTable.COLUMN_USERID, info.userId);
        values.put(DownloadTable.COLUMN_DURATION, info.duration);
        values.put(DownloadTable.COLUMN_SCREENSHOT, info.screenshot);
        values.put(DownloadTable.COLUMN_VIDEONAME, info.videoname);
        values.put(DownloadTable.COLUMN_DOWNLOAD_LENGTH, Long.valueOf(info.downloadedLength));
        values.put(DownloadTable.COLUMN_VIDEO_LENGTH, Long.valueOf(info.videoLength));
        values.put(DownloadTable.COLUMN_DOWNLOAD_URL, info.downloadUrl);
        values.put(DownloadTable.COLUMN_STATUS, Integer.valueOf(info.status));
        values.put(DownloadTable.COLUMN_DOWNLOAD_TIME, Long.valueOf(info.downloadTime));
        values.put(DownloadTable.COLUMN_VIDEO_PATH, info.videoPath);
        return SQLiteDatabaseInjector.insert(db, DownloadTable.TABLE_NAME, null, values) != -1;
    }

    /**
     * Overwrites every stored column of the rows matching the info's userId and courseId with the
     * info's current values. If no row matches, nothing is written and no row is added. The row
     * count from the update call is discarded.
     */
    public void update(TxDownloadVideoInfo info) {
        /** 修改数据*/
        ContentValues values = new ContentValues();
        values.put(DownloadTable.COLUMN_UUID, info.courseId);
        values.put(DownloadTable.COLUMN_USERID, info.userId);
        values.put(DownloadTable.COLUMN_DURATION, info.duration);
        values.put(DownloadTable.COLUMN_SCREENSHOT, info.screenshot);
        values.put(DownloadTable.COLUMN_VIDEONAME, info.videoname);
        values.put(DownloadTable.COLUMN_DOWNLOAD_LENGTH, Long.valueOf(info.downloadedLength));
        values.put(DownloadTable.COLUMN_VIDEO_LENGTH, Long.valueOf(info.videoLength));
        values.put(DownloadTable.COLUMN_DOWNLOAD_URL, info.downloadUrl);
        values.put(DownloadTable.COLUMN_STATUS, Integer.valueOf(info.status));
        values.put(DownloadTable.COLUMN_DOWNLOAD_TIME, Long.valueOf(info.downloadTime));
        values.put(DownloadTable.COLUMN_VIDEO_PATH, info.videoPath);
        SQLiteDatabaseInjector.update(this.mDbHelper.getWritableDatabase(), DownloadTable.TABLE_NAME, values, "userid =? AND courseid =? ", new String[]{info.userId, info.courseId});
    }

    /**
     * Removes every row for the user and returns the count the delete call reports.
     * TxDownloadManager.destory calls this before it re-saves its in-memory list.
     */
    public int deleteAll(String userId) {
        SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
        return SQLiteDatabaseInjector.delete(db, DownloadTable.TABLE_NAME, "userid =?", new String[]{userId});
    }

    /**
     * Removes the record for one user and course, including any duplicate rows that share both
     * values.
     */
    public int delete(String userId, String courseId) {
        SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
        return SQLiteDatabaseInjector.delete(db, DownloadTable.TABLE_NAME, "userid =? AND courseid =? ", new String[]{userId, courseId});
    }

    private static class DownloadDataBaseOpenHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "download_tx.db";
        private static final int VERSION = 1;

        public DownloadDataBaseOpenHelper(Context context) {
            // The version passed here is compared with the stored database. A stored database with
            // a different version runs onUpgrade, which discards all saved downloads.
            super(context, DB_NAME, null, 1);
        }

        public void onCreate(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE ").append(DownloadTable.TABLE_NAME);
            sb.append(" (");
            sb.append(DownloadTable.COLUMN_ID).append(" INT PRIMARY KEY,");
            sb.append(DownloadTable.COLUMN_UUID).append(" TEXT,");
            sb.append(DownloadTable.COLUMN_USERID).append(" TEXT,");
            sb.append(DownloadTable.COLUMN_DURATION).append(" TEXT,");
            sb.append(DownloadTable.COLUMN_SCREENSHOT).append(" TEXT,");
            sb.append(DownloadTable.COLUMN_VIDEONAME).append(" TEXT,");
            // Numeric fields are declared TEXT here, while save writes Long and Integer values and
            // getList reads them with getLong and getInt. SQLite converts numeric text back when
            // these getters read it.
            sb.append(DownloadTable.COLUMN_DOWNLOAD_LENGTH).append(" TEXT,");
            sb.append(DownloadTable.COLUMN_DOWNLOAD_URL).append(" TEXT,");
            sb.append(DownloadTable.COLUMN_STATUS).append(" TEXT,");
            sb.append(DownloadTable.COLUMN_DOWNLOAD_TIME).append(" TEXT,");
            sb.append(DownloadTable.COLUMN_VIDEO_PATH).append(" TEXT,");
            sb.append(DownloadTable.COLUMN_VIDEO_LENGTH).append(" TEXT");
            sb.append(");");
            SQLiteDatabaseInjector.execSQL(db, sb.toString());
        }

        /**
         * Any version change drops the table and rebuilds it empty, so every stored download
         * record is lost.
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            SQLiteDatabaseInjector.execSQL(db, "DROP TABLE IF EXISTS " + DownloadTable.TABLE_NAME);
            onCreate(db);
        }
    }

    /**
     * The schema in onCreate and every query take their names from here. COLUMN_UUID maps to the
     * courseid column.
     */
    private interface DownloadTable {
        public static final String COLUMN_DOWNLOAD_LENGTH = "download_length";
        public static final String COLUMN_DOWNLOAD_TIME = "download_time";
        public static final String COLUMN_DOWNLOAD_URL = "download_url";
        public static final String COLUMN_DURATION = "duration";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_SCREENSHOT = "screenshot";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_USERID = "userid";
        public static final String COLUMN_UUID = "courseid";
        public static final String COLUMN_VIDEONAME = "videoname";
        public static final String COLUMN_VIDEO_LENGTH = "video_length";
        public static final String COLUMN_VIDEO_PATH = "video_path";
        public static final String TABLE_NAME = "table_download";
    }
}
