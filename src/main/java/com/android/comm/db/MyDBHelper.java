/*
 * Opens the app's single SQLite database through SQLiteOpenHelper, creates its Patient table on
 * first use and names the tables and columns for it. Callers get one shared helper from
 * getInstance, which is built lazily with the application context. onCreate runs only when the
 * database file does not yet exist. When the stored version is older than 2, onUpgrade leaves the
 * schema as it is.
 */
package com.android.comm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvotec.android.doctor.BaseApplication;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class MyDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "MedappOutpatientDatabase.db";
    static MyDBHelper dbHelper = null;

    /** 病例 */
    public static String PATIENT_TABLE_NAME = "Patient";
    /** 病例组 */
    public static String PATIENT_GROUP_TABLE_NAME = "PatientGroup";
    public static String PATIENT_IMAGE_TABLE_NAME = "PatientImage";
    /**病程*/
    public static String PATIENT_COURSE_TABLE_NAME = "PatientCourse";
    /**病程详情*/
    public static String PATIENT_COURSE_DETAIL_TABLE_NAME = "patientcoursedetail";
    /**病程详情内容*/
    public static String PATIENT_COURSE_DETAIL_CONTENT_TABLE_NAME = "PatientCourseDetailContent";

    //==========病例表=============
    /** 编号 */
    public static String PATIENT_ID = "_id";
    /** 类型（住院，门诊） */
    public static String PATIENT_TYPE = "type";
    /**病历本医生Id*/
    public static String PATIENT_DOCTOR_USER_ID = "doctoruserid";
    /** 病例名 */
    public static String PATIENT_NAME = "name";
    /** 性别 */
    public static String PATIENT_SEX = "sex";
    /** 所在地址 */
    public static String PATIENT_ADDRESS = "address";
    /** 所在省，直辖市，自治区 */
    public static String PATIENT_PROVINCE = "province";
    /** 病历本手机号 */
    public static String PATIENT_PHONE = "phone";
    public static String PATIENT_MEDICALCARD = "medicalCard";

    /**
     * The value is "medicalRecordId", which differs from the field name, so code using this field
     * reads and writes the medicalRecordId column.
     */
    public static String PATIENT_MEDICALCARDID = "medicalRecordId";
    /** 病历本状态 */
    public static String PATIENT_STATUS = "status";
    public static String PATIENT_IDENTITY = "identity";


    int version = 2;


    public MyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                      int version) {

        super(context, name, factory, version);

    }

    public static MyDBHelper getInstance() {
        // Creates the shared helper with version 2 on the first call; every later call returns
        // that same instance.
        if (dbHelper == null)
            dbHelper = new MyDBHelper(BaseApplication.getAppContext(),
                    DATABASE_NAME, null, 2);
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 当第一次创建数据库的时候，调用该方法
        StringBuffer sb = new StringBuffer();
        // The resulting statement is "create table if not EXISTS Patient(_id)", so the table
        // starts with the _id column alone, and the if-not-exists clause makes a repeated run a
        // no-op.
        sb.append("create table if not EXISTS ");
        sb.append(PATIENT_TABLE_NAME + "(");
        sb.append(PATIENT_ID);
        sb.append(")");

        String exeSql = sb.toString();
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, exeSql);
        }else{
            db.execSQL(exeSql);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
