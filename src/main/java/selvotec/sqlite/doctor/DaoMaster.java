/*
 * Builds and evolves the SQLite schema for nine entity tables through greenDAO. createAllTables
 * and dropAllTables call each DAO's static table method in one fixed order. OpenHelper creates a
 * fresh database at SCHEMA_VERSION, and DevOpenHelper brings an older one forward by running the
 * per-version ALTER steps in DbUpgradeSqlSet. The constructor registers the same nine DAO classes
 * so the base class can build their configs, which newSession passes to every DaoSession it
 * creates.
 */
package selvotec.sqlite.doctor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.comm.utils.UtilLog;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 5): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to SQLiteOpenHelper, so raising it makes onUpgrade run; upGradeDB then needs a case
     * keyed by the previous version, or that step silently does nothing.
     */
    public static final int SCHEMA_VERSION = 5;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // onCreate passes false here, so a table that already exists makes creation fail at that
        // point; the version 5 upgrade instead passes true when it adds its new tables.
        PatientGroupDao.createTable(db, ifNotExists);
        PatientDao.createTable(db, ifNotExists);
        PatientCourseDao.createTable(db, ifNotExists);
        PatientCourseContentDao.createTable(db, ifNotExists);
        PatientCourseSuggestionDao.createTable(db, ifNotExists);
        PatientCourseSuggestionContentDao.createTable(db, ifNotExists);
        ScheduleDao.createTable(db, ifNotExists);
        RefDao.createTable(db, ifNotExists);
        PatientRefDao.createTable(db, ifNotExists);
    }
    
    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        PatientGroupDao.dropTable(db, ifExists);
        PatientDao.dropTable(db, ifExists);
        PatientCourseDao.dropTable(db, ifExists);
        PatientCourseContentDao.dropTable(db, ifExists);
        PatientCourseSuggestionDao.dropTable(db, ifExists);
        PatientCourseSuggestionContentDao.dropTable(db, ifExists);
        ScheduleDao.dropTable(db, ifExists);
        RefDao.dropTable(db, ifExists);
        PatientRefDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because onUpgrade is supplied by subclasses; onCreate builds every table at
     * the current version, so a fresh install never runs the upgrade scripts.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            UtilLog.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Existing tables and rows are kept: upGrade alters them in place one version step at
            // a time.
            UtilLog.i("greenDAO", "Upgrading schema from version " + oldVersion + " to "
                    + newVersion + " by dropping all tables");

            /** 数据库升级的处理逻辑 **/
            upGrade(db, oldVersion, newVersion);
            /** 数据库升级处理逻辑结束 **/
        }

        /**
         * 从旧到新逐一版本升级
         * @param db
         * @param oldVersion
         *            当前版本
         * @param newVersion
         *            升级到哪个版本
         */
        private static void upGrade(SQLiteDatabase db, int oldVersion,
                int newVersion) {
            // Equal versions need no work; SQLiteOpenHelper calls onUpgrade only when the stored
            // version is lower, so this mainly covers direct calls.
            if (oldVersion == newVersion) {
                return;
            }
            // The loop starts at oldVersion because each case is keyed by the version being
            // upgraded from; for 2 to 5 it runs cases 2, 3 and 4, and i = 5 falls to default, so
            // the inclusive bound adds no extra work.
            for (int i = oldVersion; i <= newVersion; i++) {
                upGradeDB(db, i);
            }
        }

        private static void upGradeDB(final SQLiteDatabase db, final int needUpGradeToVersion) {
            switch (needUpGradeToVersion) {
                case 2:
                    // upgrade 2 to 3
                    DbUpgradeSqlSet.upgradVer2to3(db);
                    break;
                case 3:
                    // upgrade 3 to 4
                    DbUpgradeSqlSet.upgradeVer3to4(db);
                    break;
                case 4:
                    // upgrade 4 to 5
                    DbUpgradeSqlSet.upgradeVer4to5(db);
                    break;
                // Version 1 has no step of its own, so a version 1 database goes straight on to
                // the 2-to-3 script when the loop reaches 2.
                default:
                    // noop
                    break;
            }
        }

    }

    /**
     * Each registered class becomes a DaoConfig in daoConfigMap; DaoSession looks up all nine by
     * class, so a DAO added here must also be wired there.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PatientGroupDao.class);
        registerDaoClass(PatientDao.class);
        registerDaoClass(PatientCourseDao.class);
        registerDaoClass(PatientCourseContentDao.class);
        registerDaoClass(PatientCourseSuggestionDao.class);
        registerDaoClass(PatientCourseSuggestionContentDao.class);
        registerDaoClass(ScheduleDao.class);
        registerDaoClass(RefDao.class);
        registerDaoClass(PatientRefDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope gives the new session its own entity cache, so a row loaded twice within
        // that session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick another scope, such as IdentityScopeType.None to turn entity
        // caching off.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
