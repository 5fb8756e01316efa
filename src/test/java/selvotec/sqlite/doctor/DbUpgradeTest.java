/*
 * Builds a version 2 database from the current schema. The DAO tables are created in memory and
 * their CREATE TABLE statements are read back, with three tables left out and later columns cut.
 * The statements are run on a named file stamped version 2. Opening that file through
 * DaoMaster.DevOpenHelper runs the upgrade, and the test then checks the version and columns and
 * round-trips a PatientGroup through a DaoSession.
 */
package selvotec.sqlite.doctor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local case database: an old (version 2) database is upgraded step by step and then used through DaoSession. */
@RunWith(RobolectricTestRunner.class)
public class DbUpgradeTest {
    /** Columns that the upgrade steps add to each table; a version 2 table has none of them. */
    private static String added(String table) {
        // Each pattern sits inside the column regex below; RESERVED_FIELD_ with one digit is
        // stripped from every table.
        if (table.equals("PATIENT")) return "(SHARE_TIME|SHARE_USER_ID|SHARE_USER_NAME|PATIENT_CASE_REMARK|IS_DISCUSS|RESERVED_FIELD_\\d)";
        if (table.equals("PATIENT_COURSE")) return "(CREATE_USER_ID|CREATE_USER_NAME|CTIME|RESERVED_FIELD_\\d)";
        return "(RESERVED_FIELD_\\d)";
    }

    @Test
    public void versionTwoDatabaseIsUpgradedAndQueried() {
        String name = "Selvotec_db_old";
        SQLiteDatabase scratch = SQLiteDatabase.create(null);
        // Passing false omits IF NOT EXISTS, so the copied statements would throw if the named
        // file already held these tables.
        DaoMaster.createAllTables(scratch, false);
        List<String> oldSchema = new ArrayList<>();
        Cursor c = scratch.rawQuery("SELECT name, sql FROM sqlite_master WHERE type='table' AND sql IS NOT NULL AND name <> 'android_metadata' AND name NOT LIKE 'sqlite_%'", null);
        while (c.moveToNext()) {
            String table = c.getString(0);
            // These tables are left out of the old file so that the upgrade has to create them,
            // which the SCHEDULE check below relies on.
            if (table.equals("PATIENT_COURSE_SUGGESTION") || table.equals("PATIENT_COURSE_SUGGESTION_CONTENT") || table.equals("SCHEDULE")) continue;
            // Example: in PATIENT, ',"SHARE_TIME" INTEGER' matches the comma, the quote, the name,
            // the quote and the rest up to the next comma or closing parenthesis, so the whole
            // column definition is removed.
            oldSchema.add(c.getString(1).replaceAll(",\\s*'?\"?" + added(table) + "\"?'?[^,)]*", ""));
        }
        c.close();
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase(name, 0, null);
        for (String sql : oldSchema) old.execSQL(sql);
        // Version 2 makes the helper call onUpgrade; left at 0, SQLiteOpenHelper would call
        // onCreate instead.
        old.setVersion(2);
        old.close();

        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), name, null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        assertTrue(columns(db, "PATIENT").containsAll(java.util.Arrays.asList("SHARE_TIME", "PATIENT_CASE_REMARK", "IS_DISCUSS", "RESERVED_FIELD_5")));
        assertTrue(columns(db, "PATIENT_COURSE").containsAll(java.util.Arrays.asList("CREATE_USER_ID", "CTIME", "RESERVED_FIELD_1")));
        // SCHEDULE was not in the old file, and columns() returns an empty list for a missing
        // table, so more than one column shows that the upgrade created it.
        assertTrue(columns(db, "SCHEDULE").size() > 1);

        DaoSession session = new DaoMaster(db).newSession();
        PatientGroup group = new PatientGroup();
        group.setName("门诊患者");
        group.setGroupType(1);
        group.setType(1);
        // The old file held no rows, so exactly one group should match GroupType 1.
        session.getPatientGroupDao().insert(group);
        assertEquals(1, session.getPatientGroupDao().queryBuilder()
                .where(PatientGroupDao.Properties.GroupType.eq(1)).list().size());
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> out = new ArrayList<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (c.moveToNext()) out.add(c.getString(1));
        c.close();
        return out;
    }
}
