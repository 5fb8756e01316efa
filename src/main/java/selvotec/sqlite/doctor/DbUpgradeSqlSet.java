/*
 * Holds the schema change steps that DaoMaster.DevOpenHelper runs, one per starting version, each
 * passing ALTER TABLE statements to SQLiteDatabaseInjector.execSQL on the open database. The
 * version 5 step also adds five spare text columns to six tables and creates three tables that
 * earlier schemas lacked.
 */
package selvotec.sqlite.doctor;

import android.database.sqlite.SQLiteDatabase;

import com.cloudwise.agent.app.mobile.g2.SQLiteDatabaseInjector;

public class DbUpgradeSqlSet {

    public static void upgradVer2to3(SQLiteDatabase db){
       // NOT NULL columns need the default 0 so ADD COLUMN can succeed on tables that already hold
       // rows; the text columns are simply left null.
       SQLiteDatabaseInjector.execSQL(db, " ALTER TABLE PATIENT add COLUMN SHARE_TIME INTEGER NOT NULL default 0");
       SQLiteDatabaseInjector.execSQL(db, " ALTER TABLE PATIENT add COLUMN SHARE_USER_ID text");
       SQLiteDatabaseInjector.execSQL(db, " ALTER TABLE PATIENT add COLUMN SHARE_USER_NAME text");

       //病例
       SQLiteDatabaseInjector.execSQL(db, " ALTER TABLE PATIENT_COURSE add COLUMN CREATE_USER_ID INTEGER NOT NULL default 0");
       SQLiteDatabaseInjector.execSQL(db, " ALTER TABLE PATIENT_COURSE add COLUMN CREATE_USER_NAME TEXT");
    }

    public static void upgradeVer3to4(SQLiteDatabase db) {
        SQLiteDatabaseInjector.execSQL(db, " ALTER TABLE PATIENT ADD COLUMN PATIENT_CASE_REMARK TEXT");
        SQLiteDatabaseInjector.execSQL(db, " ALTER TABLE PATIENT_COURSE ADD COLUMN CTIME INTEGER NOT NULL default 0");
    }

    /**
     * Each ADD COLUMN fails if that column already exists, so this step can run only once per
     * database.
     */
    public static void upgradeVer4to5(SQLiteDatabase db) {
        // 添加讨论标识
        SQLiteDatabaseInjector.execSQL(db, "ALTER TABLE PATIENT ADD COLUMN IS_DISCUSS INTEGER NOT NULL default 0;");

        // Applies the same five RESERVED_FIELD columns to each listed table, one helper call per
        // table.
        addReservedField(db, "PATIENT");
        addReservedField(db, "PATIENT_GROUP");
        addReservedField(db, "PATIENT_COURSE");
        addReservedField(db, "PATIENT_COURSE_CONTENT");
        addReservedField(db, "REF");
        addReservedField(db, "PATIENT_REF");

        addTable(db);
    }

    // 添加预留字段
    private static void addReservedField(SQLiteDatabase db, String tableName) {
        SQLiteDatabaseInjector.execSQL(db, "ALTER TABLE " + tableName + " ADD COLUMN RESERVED_FIELD_1 TEXT;");
        SQLiteDatabaseInjector.execSQL(db, "ALTER TABLE " + tableName + " ADD COLUMN RESERVED_FIELD_2 TEXT;");
        SQLiteDatabaseInjector.execSQL(db, "ALTER TABLE " + tableName + " ADD COLUMN RESERVED_FIELD_3 TEXT;");
        SQLiteDatabaseInjector.execSQL(db, "ALTER TABLE " + tableName + " ADD COLUMN RESERVED_FIELD_4 TEXT;");
        SQLiteDatabaseInjector.execSQL(db, "ALTER TABLE " + tableName + " ADD COLUMN RESERVED_FIELD_5 TEXT;");
    }

    // 添加新表
    private static void addTable(SQLiteDatabase db) {
        // ifNotExists is true, so these creates still succeed when a table is already present.
        PatientCourseSuggestionDao.createTable(db, true);
        PatientCourseSuggestionContentDao.createTable(db, true);
        ScheduleDao.createTable(db, true);
    }

}
