/*
 * Keeps a per-user local queue of video upload records in one SQLite table, so an upload list can
 * be saved and read back later. A private SQLiteOpenHelper creates the table from the column names
 * in UploadTable, and every read and write goes through the SQLiteDatabaseInjector wrapper on the
 * helper's database. Callers write single records with insert, update and delete, replace a user's
 * whole queue with updateAll, and read it back with getLocalList, which passes every status other
 * than 4 and 5 through changeStatus(3). Update and delete match rows by the pair of userId and
 * uuid, and records with status 9 are never written.
 */
package com.selvotec.android.prehospital.brandcollege.video.txupload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.cloudwise.agent.app.mobile.g2.SQLiteDatabaseInjector;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.video.base.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理类
 */
public class UploadDatabaseManager {
    /**
     * One helper for the life of this manager; each method asks it for the database, which
     * SQLiteOpenHelper opens on first use and then reuses.
     */
    private final UploadDatabaseHelper dbHelper;

    /**
     * Only builds the helper; the database file is not opened or created until the first read or
     * write.
     */
    public UploadDatabaseManager(Context context) {
        dbHelper = new UploadDatabaseHelper(context);
    }

    /**
     * 插入单条上传数据；
     * userId不能为空；
     * status为9时不插入；
     *
     * @param info 上传数据
     */
    public void insert(TXUploadInfo info) {
        Utils.logD("插入单条上传数据");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (null == dbHelper || null == info) {
            Utils.logD("数据库保存单个数据：参数为null");
            return;
        }
        // Records without a userId are skipped, since update, delete and getLocalList all select
        // rows by userId.
        if (TextUtils.isEmpty(info.userId)) {
            Utils.logD("数据库保存单个数据：userId为空");
            return;
        }

        // Status 9 records are dropped here, so insert, update and updateAll all leave them out of
        // the table.
        if (info.status == 9) {
            return;
        }
        // Every column but _id is filled from the record; the numeric fields land in TEXT columns,
        // which SQLite stores as text, and getLocalList turns them back into numbers with getLong
        // and getInt.
        ContentValues values = new ContentValues();
        values.put(UploadTable.COLUMN_UUID, info.uuid);
        values.put(UploadTable.COLUMN_VIDEO_NAME, info.videoName);
        values.put(UploadTable.COLUMN_VIDEO_PATH, info.videoPath);
        values.put(UploadTable.COLUMN_SIGNATURE, info.signature);
        values.put(UploadTable.COLUMN_DURATION, info.duration);
        values.put(UploadTable.COLUMN_VIDEO_SIZE, info.videoSize);
        values.put(UploadTable.COLUMN_UPLOADED_TIME, info.uploadTime);
        values.put(UploadTable.COLUMN_VIDEO_URL, info.videoUrl);
        values.put(UploadTable.COLUMN_STATUS, info.status);
        values.put(UploadTable.COLUMN_UPLOADED_SIZE, info.uploadedSize);
        values.put(UploadTable.COLUMN_ERROR_CODE, info.errorCode);
        values.put(UploadTable.COLUMN_USER_ID, info.userId);
        values.put(UploadTable.COLUMN_COURSE_VIDEO_ID, info.courseVideoId);

        // No uniqueness is declared on userId and uuid, so inserting the same pair twice gives two
        // rows, and update and delete then act on both.
        SQLiteDatabaseInjector.insert(db, UploadTable.TABLE_NAME, null, values);
        Utils.logD("插入单条上传数据成功");
    }

    /**
     * 更新单条数据
     *
     * @param info 上传数据
     */
    public void update(TXUploadInfo info) {
        Utils.logD("更新单条上传数据");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (dbHelper == null || info == null) {
            Utils.logD("数据库更新单个数据：参数为null");
            return;
        }

        if (TextUtils.isEmpty(info.userId)) {
            Utils.logD("数据库更新单个数据：userId为空");
            return;
        }
        if (info.status == 9) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(UploadTable.COLUMN_UUID, info.uuid);
        values.put(UploadTable.COLUMN_VIDEO_NAME, info.videoName);
        values.put(UploadTable.COLUMN_VIDEO_PATH, info.videoPath);
        values.put(UploadTable.COLUMN_SIGNATURE, info.signature);
        values.put(UploadTable.COLUMN_DURATION, info.duration);
        values.put(UploadTable.COLUMN_VIDEO_SIZE, info.videoSize);
        values.put(UploadTable.COLUMN_UPLOADED_TIME, info.uploadTime);
        values.put(UploadTable.COLUMN_VIDEO_URL, info.videoUrl);
        values.put(UploadTable.COLUMN_STATUS, info.status);
        values.put(UploadTable.COLUMN_UPLOADED_SIZE, info.uploadedSize);
        values.put(UploadTable.COLUMN_ERROR_CODE, info.errorCode);
        values.put(UploadTable.COLUMN_USER_ID, info.userId);
        values.put(UploadTable.COLUMN_COURSE_VIDEO_ID, info.courseVideoId);

        // Matches on both user and uuid; if no row matches, SQLite changes nothing and adds no
        // row, so a record must be inserted before it can be updated.
        final String selection = UploadTable.COLUMN_USER_ID + " =? AND " + UploadTable.COLUMN_UUID + " =? ";
        //加入条件，更新符合条件的记录
        SQLiteDatabaseInjector.update(db, UploadTable.TABLE_NAME, values, selection, new String[]{info.userId, info.uuid});
        Utils.logD("更新单条上传数据成功");
    }

    /**
     * 删除数据库中的某一条数据
     *
     * @param userId 用户id
     * @param uuid   上传数据的uuid
     */
    public void delete(String userId, String uuid) {
        Utils.logD("删除单条上传数据");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (dbHelper == null) {
            Utils.logD("数据库删除单个数据：参数为null");
            return;
        }
        final String selection = UploadTable.COLUMN_USER_ID + " =? AND " + UploadTable.COLUMN_UUID + " =? ";
        // Deletes every row with this user and uuid; a pair with no row leaves the table
        // unchanged.
        SQLiteDatabaseInjector.delete(db, UploadTable.TABLE_NAME, selection, new String[]{userId, uuid});
    }

    /**
     * 全量更新上传数据列表
     *
     * @param list 同一用户的上传队列，以第一条数据的userId为准
     */
    public void updateAll(List<TXUploadInfo> list) {
        Utils.logD("全量更新上传数据");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The whole list is taken to belong to the first record's user: all of that user's rows
        // are deleted before the list is written back.
        if (dbHelper != null) {
            //获取当前用户uid
            String uid = list.get(0).userId;
            //删除本地库中的当前用户上传列表
            SQLiteDatabaseInjector.delete(db, UploadTable.TABLE_NAME, UploadTable.COLUMN_USER_ID + "=?", new String[]{uid});
            // Records are inserted in list order until the first one with status 9, which is left
            // out along with every record after it; for statuses [1, 9, 2] only the first record
            // is stored. insert still applies its own userId check to each record.
            for (TXUploadInfo txUploadInfo : list) {
                // 遇到状态为9的数据即停止插入
                if (txUploadInfo.status == 9) {
                    break;
                }
                //逐条插入最新的上传数据
                insert(txUploadInfo);
            }
        } else {
            Utils.logD("数据库全量更新数据：参数为null");
        }
    }

    /**
     * 获取本地数据库的上传队列
     *
     * @param userId 需要获取的账号
     * @return 本地数据库的上传队列
     */
    public List<TXUploadInfo> getLocalList(String userId) {
        Utils.logD("数据库读取上传列表");
        // Returns null for an empty or null userId, but an empty list when the user simply has no
        // rows.
        if (TextUtils.isEmpty(userId)) {
            Utils.logD("数据库读取上传列表：userId为空");
            return null;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Selects all columns of this user's rows with no ORDER BY, so the list comes back in the
        // order SQLite returns them.
        Cursor cursor = SQLiteDatabaseInjector.query(db, UploadTable.TABLE_NAME, null,
                UploadTable.COLUMN_USER_ID + "=?", new String[]{userId}, null, null, null);
        ArrayList<TXUploadInfo> localList = new ArrayList<TXUploadInfo>();
        if (cursor.moveToFirst()) {
            do {
                TXUploadInfo cur = new TXUploadInfo();
                // Each column is looked up by name, so reading does not depend on the column order
                // used in onCreate.
                cur.signature = cursor.getString(cursor
                        .getColumnIndex(UploadTable.COLUMN_SIGNATURE));
                cur.videoPath = cursor.getString(cursor
                        .getColumnIndex(UploadTable.COLUMN_VIDEO_PATH));
                cur.uuid = cursor.getString(cursor
                        .getColumnIndex(UploadTable.COLUMN_UUID));
                cur.uploadTime = cursor.getString(cursor
                        .getColumnIndex(UploadTable.COLUMN_UPLOADED_TIME));
                cur.videoName = cursor.getString(cursor
                        .getColumnIndex(UploadTable.COLUMN_VIDEO_NAME));
                cur.videoSize = cursor.getLong(cursor
                        .getColumnIndex(UploadTable.COLUMN_VIDEO_SIZE));
                cur.duration = cursor.getString(cursor
                        .getColumnIndex(UploadTable.COLUMN_DURATION));
                cur.uploadedSize = cursor.getLong(cursor
                        .getColumnIndex(UploadTable.COLUMN_UPLOADED_SIZE));
                cur.errorCode = cursor.getInt(cursor
                        .getColumnIndex(UploadTable.COLUMN_ERROR_CODE));
                cur.videoUrl = cursor.getString(cursor
                        .getColumnIndex(UploadTable.COLUMN_VIDEO_URL));
                cur.userId = cursor.getString(cursor
                        .getColumnIndex(UploadTable.COLUMN_USER_ID));
                cur.courseVideoId = cursor.getString(cursor
                        .getColumnIndex(UploadTable.COLUMN_COURSE_VIDEO_ID));
                cur.status = cursor.getInt(cursor
                        .getColumnIndex(UploadTable.COLUMN_STATUS));
                //上传状态逻辑
                if (cur.status != 4 && cur.status != 5) {
                    // Any stored status other than 4 or 5 is passed through changeStatus(3) before
                    // the record is returned; rows with 4 or 5 keep their stored status.
                    cur.changeStatus(3);
                }
                localList.add(cur);
            } while (cursor.moveToNext());
        }
        // The records already hold their own values, so the cursor can be closed before the list
        // is returned.
        cursor.close();
        Utils.logD("数据库读取上传列表：成功，count=" + localList.size());
        return localList;
    }

    /**
     * 删除数据库中对应的数据（状态为4的除外）
     *
     * @param list 需要删除的上传数据
     */
    public void deleteList(List<TXUploadInfo> list) {
        // Removes each record by its userId and uuid, except records whose status is 4, whose rows
        // stay in the database.
        for (TXUploadInfo txUploadInfo : list) {
            if (txUploadInfo.status != 4) {
                delete(txUploadInfo.userId, txUploadInfo.uuid);
            }
        }
    }

    /**
     * 上传状态信息本地缓存数据库
     */
    private static class UploadDatabaseHelper extends
            SQLiteOpenHelper {
        private final static String DB_NAME = "upload_tx.db";
        /**
         * Schema version; raising it makes onUpgrade run on existing databases, which drops and
         * rebuilds the table.
         */
        private final static int VERSION = 1;

        public UploadDatabaseHelper(Context context) {
            super(context, DB_NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Builds CREATE TABLE from the UploadTable names, so the schema and the queries share
            // one set of column names; every column except _id is declared TEXT.
            StringBuilder createSql = new StringBuilder();
            createSql.append("CREATE TABLE ").append(UploadTable.TABLE_NAME);
            createSql.append(" (");
            createSql.append(UploadTable.COLUMN_ID).append(" INT PRIMARY KEY,");
            createSql.append(UploadTable.COLUMN_UUID).append(" TEXT,");
            createSql.append(UploadTable.COLUMN_VIDEO_NAME).append(" TEXT,");
            createSql.append(UploadTable.COLUMN_SIGNATURE).append(" TEXT,");
            createSql.append(UploadTable.COLUMN_DURATION).append(" TEXT,");
            createSql.append(UploadTable.COLUMN_VIDEO_PATH).append(" TEXT,");
            createSql.append(UploadTable.COLUMN_UPLOADED_TIME).append(" TEXT,");
            createSql.append(UploadTable.COLUMN_VIDEO_URL).append(" TEXT,");
            createSql.append(UploadTable.COLUMN_STATUS).append(" TEXT,");
            createSql.append(UploadTable.COLUMN_UPLOADED_SIZE).append(" TEXT,");
            createSql.append(UploadTable.COLUMN_ERROR_CODE).append(" TEXT,");
            createSql.append(UploadTable.COLUMN_USER_ID).append(" TEXT,");
            createSql.append(UploadTable.COLUMN_COURSE_VIDEO_ID).append(" TEXT,");
            createSql.append(UploadTable.COLUMN_VIDEO_SIZE).append(" TEXT");
            createSql.append(");");

            try {
                SQLiteDatabaseInjector.execSQL(db, createSql.toString());
            } catch (Exception e) {
                // A failure to create the table is caught and shown only as a toast, not rethrown.
                ToastUtil.longShow("建表失败");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table and recreates it empty, so every stored upload
            // record is lost on upgrade.
            SQLiteDatabaseInjector.execSQL(db,"DROP TABLE IF EXISTS " + UploadTable.TABLE_NAME);
            onCreate(db);
        }
    }

    /**
     * These strings are the column names on disk; renaming one without raising VERSION leaves
     * existing databases with the old column, and queries that use the new name fail.
     */
    private interface UploadTable {

        String TABLE_NAME = "table_upload";

        String COLUMN_ID = "_id";
        String COLUMN_UUID = "uuid";
        String COLUMN_VIDEO_NAME = "video_name";
        String COLUMN_VIDEO_PATH = "video_path";
        String COLUMN_SIGNATURE = "signature";
        String COLUMN_DURATION = "duration";
        String COLUMN_VIDEO_SIZE = "video_size";
        String COLUMN_UPLOADED_TIME = "uploded_time";
        String COLUMN_VIDEO_URL = "video_url";
        String COLUMN_STATUS = "status";
        String COLUMN_UPLOADED_SIZE = "uploded_size";
        String COLUMN_ERROR_CODE = "error_code";
        String COLUMN_USER_ID = "user_id";
        String COLUMN_COURSE_VIDEO_ID = "course_video_id";
    }
}
