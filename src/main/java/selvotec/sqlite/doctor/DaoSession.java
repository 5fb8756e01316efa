/*
 * Represents one unit of work on the database: it copies the master's nine DAO configs, gives each
 * copy an identity scope of the requested type, builds a DAO around each copy and registers that
 * DAO under its entity class. The base AbstractDaoSession uses that registry for its generic
 * entity operations, while the getters return the typed DAOs. Configs and DAOs are fixed in the
 * constructor, and clear() empties the caches they hold. Sessions made from the same DaoMaster
 * share the database but not their caches.
 */
package selvotec.sqlite.doctor;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Queries for entities are present in the respective DAO classes.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each one carries this session's identity scope, which clear()
     * reaches through it.
     */
    private final DaoConfig patientGroupDaoConfig;
    private final DaoConfig patientDaoConfig;
    private final DaoConfig patientCourseDaoConfig;
    private final DaoConfig patientCourseContentDaoConfig;
    private final DaoConfig patientCourseSuggestionDaoConfig;
    private final DaoConfig patientCourseSuggestionContentDaoConfig;
    private final DaoConfig scheduleDaoConfig;
    private final DaoConfig refDaoConfig;
    private final DaoConfig patientRefDaoConfig;

    /**
     * Built once in the constructor and kept for the session's lifetime, so every getter call
     * returns the same instance.
     */
    private final PatientGroupDao patientGroupDao;
    private final PatientDao patientDao;
    private final PatientCourseDao patientCourseDao;
    private final PatientCourseContentDao patientCourseContentDao;
    private final PatientCourseSuggestionDao patientCourseSuggestionDao;
    private final PatientCourseSuggestionContentDao patientCourseSuggestionContentDao;
    private final ScheduleDao scheduleDao;
    private final RefDao refDao;
    private final PatientRefDao patientRefDao;

    /**
     * daoConfigMap needs an entry for each of the nine DAO classes, as DaoMaster's constructor
     * registers them; a missing entry makes get return null and the clone call throw.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        
        // Cloning leaves the master's template untouched, so the identity scope created next
        // belongs to this session alone and other sessions never see its cached entities.
        patientGroupDaoConfig = daoConfigMap.get(PatientGroupDao.class).clone();
        // Must happen before the DAO is built from this config, because greenDAO's AbstractDao
        // picks up the identity scope from its config when it is constructed.
        patientGroupDaoConfig.initIdentityScope(type);

        patientDaoConfig = daoConfigMap.get(PatientDao.class).clone();
        patientDaoConfig.initIdentityScope(type);

        patientCourseDaoConfig = daoConfigMap.get(PatientCourseDao.class).clone();
        patientCourseDaoConfig.initIdentityScope(type);

        patientCourseContentDaoConfig = daoConfigMap.get(PatientCourseContentDao.class).clone();
        patientCourseContentDaoConfig.initIdentityScope(type);

        patientCourseSuggestionDaoConfig = daoConfigMap.get(
                PatientCourseSuggestionDao.class).clone();
        patientCourseSuggestionDaoConfig.initIdentityScope(type);

        patientCourseSuggestionContentDaoConfig = daoConfigMap.get(
                PatientCourseSuggestionContentDao.class).clone();
        patientCourseSuggestionContentDaoConfig.initIdentityScope(type);

        scheduleDaoConfig = daoConfigMap.get(ScheduleDao.class).clone();
        scheduleDaoConfig.initIdentityScope(type);

        refDaoConfig = daoConfigMap.get(RefDao.class).clone();
        refDaoConfig.initIdentityScope(type);

        patientRefDaoConfig = daoConfigMap.get(PatientRefDao.class).clone();
        patientRefDaoConfig.initIdentityScope(type);
        
        // All nine configs are ready at this point, so each DAO starts with its session-scoped
        // cache already in place.
        patientGroupDao = new PatientGroupDao(patientGroupDaoConfig, this);

        patientDao = new PatientDao(patientDaoConfig, this);

        patientCourseDao = new PatientCourseDao(patientCourseDaoConfig, this);

        patientCourseContentDao = new PatientCourseContentDao(patientCourseContentDaoConfig, this);

        patientCourseSuggestionDao = new PatientCourseSuggestionDao(
                patientCourseSuggestionDaoConfig, this);

        patientCourseSuggestionContentDao = new PatientCourseSuggestionContentDao(
                patientCourseSuggestionContentDaoConfig, this);

        scheduleDao = new ScheduleDao(scheduleDaoConfig, this);

        refDao = new RefDao(refDaoConfig, this);

        patientRefDao = new PatientRefDao(patientRefDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic insert, load, update and
        // delete calls can find the right DAO from the entity's class.
        registerDao(PatientGroup.class, patientGroupDao);
        registerDao(Patient.class, patientDao);
        registerDao(PatientCourse.class, patientCourseDao);
        registerDao(PatientCourseContent.class, patientCourseContentDao);
        registerDao(PatientCourseSuggestion.class, patientCourseSuggestionDao);
        registerDao(PatientCourseSuggestionContent.class, patientCourseSuggestionContentDao);
        registerDao(Schedule.class, scheduleDao);
        registerDao(Ref.class, refDao);
        registerDao(PatientRef.class, patientRefDao);
    }
    
    /**
     * Empties all nine caches, so later loads build new objects from the database rows instead of
     * returning objects cached earlier in this session.
     */
    public void clear() {
        patientGroupDaoConfig.getIdentityScope().clear();
        patientDaoConfig.getIdentityScope().clear();
        patientCourseDaoConfig.getIdentityScope().clear();
        patientCourseContentDaoConfig.getIdentityScope().clear();
        patientCourseSuggestionDaoConfig.getIdentityScope().clear();
        patientCourseSuggestionContentDaoConfig.getIdentityScope().clear();
        scheduleDaoConfig.getIdentityScope().clear();
        refDaoConfig.getIdentityScope().clear();
        patientRefDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO built in the constructor; fetch it from the session whose cache
     * it should use.
     */
    public PatientGroupDao getPatientGroupDao() {
        return patientGroupDao;
    }

    public PatientDao getPatientDao() {
        return patientDao;
    }

    public PatientCourseDao getPatientCourseDao() {
        return patientCourseDao;
    }

    public PatientCourseContentDao getPatientCourseContentDao() {
        return patientCourseContentDao;
    }

    public PatientCourseSuggestionDao getPatientCourseSuggestionDao() {
        return patientCourseSuggestionDao;
    }

    public PatientCourseSuggestionContentDao getPatientCourseSuggestionContentDao() {
        return patientCourseSuggestionContentDao;
    }

    public ScheduleDao getScheduleDao() {
        return scheduleDao;
    }

    public RefDao getRefDao() {
        return refDao;
    }

    public PatientRefDao getPatientRefDao() {
        return patientRefDao;
    }

}
