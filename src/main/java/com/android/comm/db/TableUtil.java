/*
 * Builds the local SQLite schema of nine tables, each followed by its indexes, eighteen indexes in
 * all. HdfDBHelper.onCreate calls createTable, which runs every DDL string in turn through
 * SQLiteDatabaseInjector.execSQL and then calls initData. The tables use "if not exists", but the
 * indexes use plain "create index", so SQLite would reject a second run of createTable on a
 * database that already has them.
 */
package com.android.comm.db;

import android.database.sqlite.SQLiteDatabase;

import com.cloudwise.agent.app.mobile.g2.SQLiteDatabaseInjector;

public class TableUtil {

	/**
	 * Every column except the autoincrement id is NOT NULL with no default, so each insert must
	 * supply a value for every column, including the generic field1 to field8 columns.
	 */
	private static final String TAB_PATIENT_GROUP = "create table if not EXISTS patientgroups" + "(id INTEGER primary key AUTOINCREMENT, doctorUserId text not null, name text not null, type text not null, serverId text not null, "
			+ "serverVersion INTEGER not null, modifyStatus INTEGER not null, field1 text not null, field2 text not null, field3 text not null, field4 text not null, "
			+ "field5 text not null, field6 text not null, field7 text not null, field8 text not null )";
	/**
	 * Each index must be created after its table and only once, because these statements have no
	 * IF NOT EXISTS guard.
	 */
	private static final String IDX_PATIENT_GROUP_1 = "create index idx_patientgroups_serverId on patientgroups(serverId);";

	private static final String IDX_PATIENT_GROUP_2 = "create index idx_patientgroups_doctorUserId on patientgroups(doctorUserId);";

	/**
	 * patientGroupId is an INTEGER column with no declared foreign key, so SQLite does not check
	 * it against patientgroups; this table also carries sixteen spare field columns instead of
	 * eight.
	 */
	private static final String TAB_PATIENT = "create table if not EXISTS patients"
			+ "(id INTEGER primary key AUTOINCREMENT, doctorUserId text not null, patientGroupId INTEGER not null, type INTEGER not null, isAttention INTEGER not null, isFinished INTEGER not null, "
			+ "source text not null, userName text not null, name text not null, age text not null, sex text not null, "
			+ "province text not null, city text not null, address text not null, phone text not null, medicalCard text not null, "
			+ "medicalRecordId text not null, diagnose text not null, disease text not null, remark text not null, summary text not null, "
			+ "ctime text not null, utime text not null, serverId text not null, serverVersion INTEGER not null, modifyStatus INTEGER not null, "
			+ "hasFlow text not null, "
			+ "field1 text not null, field2 text not null, field3 text not null, field4 text not null, field5 text not null, "
			+ "field6 text not null, field7 text not null, field8 text not null, field9 text not null, field10 text not null, "
			+ "field11 text not null, field12 text not null, field13 text not null, field14 text not null, field15 text not null, field16 text not null" + " )";
	private static final String IDX_PATIENT_1 = "create index idx_patients_serverId on patients(serverId);";
	private static final String IDX_PATIENT_2 = "create index idx_patients_patientGroupId on patients(patientGroupId);";
	/**
	 * Patients have four indexes, the most of any table here; each index adds work to every insert
	 * and update on patients.
	 */
	private static final String IDX_PATIENT_3 = "create index idx_patients_name on patients(name);";
	private static final String IDX_PATIENT_4 = "create index idx_patients_doctorUserId on patients(doctorUserId);";

	// 已删除病例列表
	private static final String TAB_PATIENT_TRASH = "create table if not EXISTS patienttrashs"
			+ "(id INTEGER primary key AUTOINCREMENT, patientCaseId INTEGER not null, doctorUserId text not null, serverPatientCaseId text not null, status INTEGER not null, "
			+ "field1 text not null, field2 text not null, field3 text not null, field4 text not null, field5 text not null, "
			+ "field6 text not null, field7 text not null, field8 text not null )";
	private static final String IDX_PATIENTTRASH_1 = "create index idx_patienttrashs_serverPatientCaseId on patienttrashs(serverPatientCaseId);";

	/**
	 * Rows pair patientCaseId with patientId and also store each as a server text id; only the two
	 * local INTEGER ids are indexed.
	 */
	private static final String TAB_PATIENT_REF = "create table if not EXISTS patientrefs"
			+ "(id INTEGER primary key AUTOINCREMENT, patientCaseId INTEGER not null, patientId INTEGER not null, serverPatientCaseId text not null, serverPatientId text not null, "
			+ "field1 text not null, field2 text not null, field3 text not null, field4 text not null, field5 text not null, "
			+ "field6 text not null, field7 text not null, field8 text not null )";
	private static final String IDX_PATIENTREF_1 = "create index idx_patientrefs_patientCaseId on patientrefs(patientCaseId);";
	private static final String IDX_PATIENTREF_2 = "create index idx_patientrefs_patientId on patientrefs(patientId);";
	// 患者图片
	private static final String TAB_PATIENT_IMAGE = "create table if not EXISTS patientimages"
			+ "(id INTEGER primary key AUTOINCREMENT, patientId INTEGER not null, rawFilePath text not null, isFinished INTEGER not null, occurDate text not null, serverId text not null, "
			+ "field1 text not null, field2 text not null, field3 text not null, field4 text not null, field5 text not null, "
			+ "field6 text not null, field7 text not null, field8 text not null )";
	private static final String IDX_PATIENT_IMAGE_1 = "create index idx_patientimages_patientId on patientimages(patientId);";
	private static final String IDX_PATIENT_IMAGE_2 = "create index idx_patientimages_serverId on patientimages(serverId);";
	/**
	 * The index is named for serverUrl but covers the generic field1 column, so repurposing field1
	 * changes what this index speeds up.
	 */
	private static final String IDX_PATIENT_IMAGE_3 = "create index idx_patientimages_serverUrl on patientimages(field1);";

	/**
	 * patientcourses.patientId, patientcoursedetails.patientCourseId and
	 * patientcoursedetailcontents.patientCourseDetailId are each indexed INTEGER columns, but none
	 * is declared as a foreign key, so deletes do not cascade down this chain.
	 */
	private static final String TAB_PATIENT_COURSE = "create table if not EXISTS patientcourses"
			+ "(id INTEGER primary key AUTOINCREMENT, patientId INTEGER not null, type text not null, occurDate text not null, remark text not null, "
			+ "serverId text not null, serverVersion INTEGER not null, isFinished INTEGER not null, modifyStatus INTEGER not null, "
			+ "field1 text not null, field2 text not null, field3 text not null, field4 text not null, field5 text not null, "
			+ "field6 text not null, field7 text not null, field8 text not null )";
	private static final String IDX_PATIENT_COURSE_1 = "create index idx_patientcourses_patientId on patientcourses(patientId);";

	private static final String TAB_PATIENT_COURSE_DETAIL = "create table if not EXISTS patientcoursedetails"
			+ "(id INTEGER primary key AUTOINCREMENT, patientCourseId INTEGER not null, categoryId INTEGER not null, occurDate text not null, serverId text not null, "
			+ "field1 text not null, field2 text not null, field3 text not null, field4 text not null, field5 text not null, "
			+ "field6 text not null, field7 text not null, field8 text not null )";
	private static final String IDX_PATIENT_COURSE_DETAIL_1 = "create index idx_patientcoursedetails_patientCourseId on patientcoursedetails(patientCourseId);";

	/**
	 * recordSecond is declared as int, which SQLite gives the same INTEGER affinity as the other
	 * numeric columns.
	 */
	private static final String TAB_PATIENT_COURSE_DETAIL_CONTENT = "create table if not EXISTS patientcoursedetailcontents"
			+ "(id INTEGER primary key AUTOINCREMENT, patientCourseDetailId INTEGER not null, type text not null, content text not null, recordSecond int not null, serverAttachmentId text not null, "
			+ "serverId text not null, serverVersion INTEGER not null, field1 text not null, field2 text not null, "
			+ "field3 text not null, field4 text not null, field5 text not null, field6 text not null, field7 text not null, field8 text not null )";
	private static final String IDX_PATIENT_COURSE_DETAIL_CONTENT_1 = "create index idx_patientcoursedetailcontents_patientCourseDetailId on patientcoursedetailcontents(patientCourseDetailId);";
	/**
	 * As in patientimages, this serverUrl-named index is built on field1.
	 */
	private static final String IDX_PATIENT_COURSE_DETAIL_CONTENT_2 = "create index idx_patientcoursedetailcontents_serverUrl on patientcoursedetailcontents(field1);";

	/**
	 * Unlike the other tables, status is stored as text, and there is no serverVersion and only
	 * four spare fields.
	 */
	private static final String TAB_PATIENT_COURSE_DETAIL_CATEGORY = "create table if not EXISTS patientcoursedetailcategories"
			+ "(id INTEGER primary key AUTOINCREMENT, name text not null, status text not null, serverId text not null, parentServerId text not null, "
			+ "serverUtime text not null, field1 text not null, field2 text not null, field3 text not null, field4 text not null )";
	private static final String IDX_PATIENT_COURSE_DETAIL_CATEGORY_1 = "create index idx_patientcoursedetailcategories_serverId on patientcoursedetailcategories(serverId);";
	private static final String IDX_PATIENT_COURSE_DETAIL_CATEGORY_2 = "create index idx_patientcoursedetailcategories_parentServerId on patientcoursedetailcategories(parentServerId);";

	/**
	 * Statement order matters: each table is created before its indexes, because SQLite cannot
	 * index a table that does not exist yet.
	 */
	public static void createTable(SQLiteDatabase db) {

        // When reached through HdfDBHelper.onCreate, SQLiteOpenHelper runs this inside its
        // creation transaction, so a statement that throws rolls back the whole schema and the
        // version is not recorded.
        SQLiteDatabaseInjector.execSQL(db, TAB_PATIENT_GROUP);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_GROUP_1);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_GROUP_2);

        SQLiteDatabaseInjector.execSQL(db, TAB_PATIENT);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_1);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_2);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_3);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_4);

        SQLiteDatabaseInjector.execSQL(db, TAB_PATIENT_TRASH);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENTTRASH_1);

        SQLiteDatabaseInjector.execSQL(db, TAB_PATIENT_REF);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENTREF_1);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENTREF_2);

        SQLiteDatabaseInjector.execSQL(db, TAB_PATIENT_IMAGE);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_IMAGE_1);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_IMAGE_2);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_IMAGE_3);

        SQLiteDatabaseInjector.execSQL(db, TAB_PATIENT_COURSE);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_COURSE_1);

        SQLiteDatabaseInjector.execSQL(db, TAB_PATIENT_COURSE_DETAIL);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_COURSE_DETAIL_1);

        SQLiteDatabaseInjector.execSQL(db, TAB_PATIENT_COURSE_DETAIL_CONTENT);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_COURSE_DETAIL_CONTENT_1);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_COURSE_DETAIL_CONTENT_2);

        SQLiteDatabaseInjector.execSQL(db, TAB_PATIENT_COURSE_DETAIL_CATEGORY);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_COURSE_DETAIL_CATEGORY_1);
        SQLiteDatabaseInjector.execSQL(db, IDX_PATIENT_COURSE_DETAIL_CATEGORY_2);

		// initData runs only after every table and index exists.
		initData();
	}

	private static void initData() {

	}
}
