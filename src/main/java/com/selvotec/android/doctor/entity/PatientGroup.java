/*
 * Maps each doctor's patient groups to the patientgroups table through ORMLite and keeps their
 * sync state with the server. The private constructor builds groups locally, and buildEntity fills
 * them from server maps. queryNeedSyncIdList and queryIdAndVer report which rows must be uploaded
 * or compared. Several finders limit their queries to the current User's id. Counts and patient
 * lists are fetched from Patient on demand and cached on the instance, while save, update and
 * delete write single rows and only log SQL failures.
 */
package com.selvotec.android.doctor.entity;

import com.android.comm.db.HdfDBHelper;
import com.android.comm.utils.UtilLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@DatabaseTable(tableName = "patientgroups")
public class PatientGroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = -4846951115700693539L;

    /**
     * modifyStatus values: 0 marks a row that matches the server, and 1 marks a row with local
     * changes that queryNeedSyncIdList selects for upload.
     */
    public static final int MODIFY_STATUS_INIT = 0;
    public static final int MODIFY_STATUS_CHANGED = 1;

    /**
     * type values: TYPE_NOGROUP marks the per-doctor default group that getDefaultGroup creates on
     * demand; findAll sorts on this string, so "1" rows come before "2" rows.
     */
    public static final String TYPE_NORMAL = "1";
    public static final String TYPE_NOGROUP = "2";

    public static String QUERY_TYPE_ALL = "all";
    public static String QUERY_TYPE_MENZHEN = "menzhen";
    public static String QUERY_TYPE_ATTENTION = "attention";

    public static Long ATTENTION_GROUP_ID = -1l;

    @DatabaseField(generatedId = true)
    private int id;

    public static final String NAME_FIELD_NAME = "name";
    @DatabaseField(canBeNull = false, columnName = NAME_FIELD_NAME)
    private String name;

    @DatabaseField
    private String serverId;

    @DatabaseField
    private int serverVersion;

    @DatabaseField
    private int modifyStatus;

    @DatabaseField
    private String type;

    /**
     * Holds the current user's id turned into a string; the finders filter on it to keep each
     * doctor's groups apart.
     */
    @DatabaseField
    private String doctorUserId;

    // 保留字段1
    @DatabaseField
    private String field1;
    // 保留字段2
    @DatabaseField
    private String field2;
    // 保留字段3
    @DatabaseField
    private String field3;
    // 保留字段4
    @DatabaseField
    private String field4;
    // 保留字段5
    @DatabaseField
    private String field5;
    // 保留字段6
    @DatabaseField
    private String field6;
    // 保留字段7
    @DatabaseField
    private String field7;
    // 保留字段8
    @DatabaseField
    private String field8;

    // group下的总病人数量
    private int count;

    /**
     * Filled on demand by getMenzhenCount and getAttentionCount, with the same zero-means-unloaded
     * rule as count.
     */
    private int menzhenCount;

    private int attentionCount;

    /**
     * Loaded on the first call to the matching getter and kept for the object's lifetime, so this
     * instance does not see later patient changes.
     */
    private List<Patient> patientList;

    private List<Patient> menzhenPatientList;

    private List<Patient> attentionPatientList;

    public PatientGroup() {

    }

    /**
     * Makes a group owned by the current doctor with serverId empty and modifyStatus 1, which
     * together make queryNeedSyncIdList report it once saved; the reserved fields start empty
     * instead of null.
     */
    private PatientGroup(String _name) {
        doctorUserId = User.getInstance().getUserId() + "";
        name = _name;
        type = TYPE_NORMAL;
        modifyStatus = 1;
        serverId = "";
        serverVersion = 0;
        field1 = "";
        field2 = "";
        field3 = "";
        field4 = "";
        field5 = "";
        field6 = "";
        field7 = "";
        field8 = "";
    }

    public static PatientGroup createByBiz(String _name) {
        return new PatientGroup(_name);
    }

    public static PatientGroup createByEmpty() {
        return new PatientGroup("");
    }

    /**
     * 分组同步通过对返回结果map组装数据
     */
    public static PatientGroup buildEntity(PatientGroup _group, Map<String, Object> retMap) {
        // Fills the group from a server sync map and sets MODIFY_STATUS_INIT because the data now
        // matches the server; the id is left alone, so an existing local row can be passed in and
        // later updated.
        _group.setName(BaseEntity.getMapValueByKey(retMap, "name"));
        _group.setType(BaseEntity.getMapValueByKey(retMap, "type"));
        _group.setModifyStatus(MODIFY_STATUS_INIT);
        _group.setServerId(BaseEntity.getMapValueByKey(retMap, "sid"));
        // ver must hold a decimal integer string, otherwise Integer.valueOf throws
        // NumberFormatException, which this method does not catch.
        _group.setServerVersion(Integer.valueOf(BaseEntity.getMapValueByKey(retMap, "ver")));
        return _group;
    }

    public int getCount() {
        // Zero also means not loaded, so a group with no patients queries Patient again on every
        // call, while a non-zero count is cached and never refreshed.
        if (count == 0) {
            count = Patient.queryCountByGroupId(this.getId(), QUERY_TYPE_ALL);
        }
        return count;
    }

    public int getMenzhenCount() {
        if (menzhenCount == 0) {
            menzhenCount = Patient.queryCountByGroupId(this.getId(), QUERY_TYPE_MENZHEN);
        }
        return menzhenCount;
    }

    public int getAttentionCount() {
        if (attentionCount == 0) {
            attentionCount = Patient.queryCountByGroupId(this.getId(), QUERY_TYPE_ATTENTION);
        }
        return attentionCount;
    }

    /**
     * Inserts a new row; because id is a generatedId, ORMLite writes the new id back into this
     * object, which PatientGroupSvc then returns.
     */
    void save() {
        try {
            Dao<PatientGroup, Integer> patientGroupDao = HdfDBHelper.getInstance().getDao(PatientGroup.class);
            patientGroupDao.create(this);
        } catch (SQLException e) {
            UtilLog.e("[SQL_SAVE] PatientGroup.save", e.getMessage());
        }
    }

    void update() {
        try {
            Dao<PatientGroup, Integer> patientGroupDao = HdfDBHelper.getInstance().getDao(PatientGroup.class);
            patientGroupDao.update(this);
        } catch (SQLException e) {
            UtilLog.e("[SQL_SAVE] Patient.update", e.getMessage());
        }
    }

    void delete() {
        try {
            Dao<PatientGroup, Integer> patientGroupDao = HdfDBHelper.getInstance().getDao(PatientGroup.class);
            patientGroupDao.delete(this);
        } catch (SQLException e) {
            UtilLog.e("[SQL_SAVE] Patient.delete", e.getMessage());
        }

    }

    public static void batchSave(final LinkedList<PatientGroup> groupList) {
        try {
            // The DAO is cached in the static field on first use and reused by later batch saves.
            if (patientGroupDao == null) {
                patientGroupDao = HdfDBHelper.getInstance().getDao(PatientGroup.class);
            }
            // callBatchTasks runs the whole loop as one batch; createOrUpdate inserts a group
            // whose id is not yet in the table and updates the rest, and null entries are skipped.
            patientGroupDao.callBatchTasks(new Callable<Void>() {
                public Void call() throws SQLException {
                    for (PatientGroup patientGroup : groupList) {
                        if (patientGroup != null) {
                            patientGroupDao.createOrUpdate(patientGroup);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            UtilLog.e("[SQL_SAVE] PatientGroup.batchSave", e.getMessage());
        } catch (Exception e) {
            UtilLog.e("[SQL_SAVE] PatientGroup.batchSave", e.getMessage());
        }
    }

    public static Dao<PatientGroup, Integer> patientGroupDao;

    /**
     * Unlike getCount, this always queries, so it reflects the current number of rows.
     */
    public int getPatientCount() {
        return Patient.queryCountByGroupId(this.getId(), QUERY_TYPE_ALL);
    }

    public int getMenzhenPatientCount() {
        return Patient.queryCountByGroupId(this.getId(), QUERY_TYPE_MENZHEN);
    }

    public int getAttentionPatientCount() {
        return Patient.queryCountByGroupId(this.getId(), QUERY_TYPE_ATTENTION);
    }

    public List<Patient> getPatientList() {
        if (patientList == null) {
            patientList = Patient.findListByPatientGroup(this);
        }
        return patientList;
    }

    /**
     * The paged variants skip the cache and query the database on every call with the given
     * offset.
     */
    public List<Patient> getPatientListByPager(int offSet) {
        return Patient.findListByPatientGroup(this, offSet);
    }

    public List<Patient> getMenzhenPatientList() {
        if (menzhenPatientList == null) {
            menzhenPatientList = Patient.findMenzhenListByPatientGroup(this);
        }
        return menzhenPatientList;
    }

    public List<Patient> getMenzhenPatientListByPager(int offSet) {
        return Patient.findMenzhenListByPatientGroup(this, offSet);
    }

    public List<Patient> getAttentionPatientList() {
        if (attentionPatientList == null) {
            attentionPatientList = Patient.findAttentionListByPatientGroup(this);
        }
        return attentionPatientList;
    }

    /**
     * True only for the default group, whose type is TYPE_NOGROUP.
     */
    public boolean isDefaultGroup() {
        return type.equals(PatientGroup.TYPE_NOGROUP);
    }

    public static PatientGroup find(Integer id) {
        PatientGroup patientGroup = null;

        try {
            Dao<PatientGroup, Integer> PatientGroupDao = HdfDBHelper.getInstance().getDao(PatientGroup.class);
            // Returns null when no row has this id or the query fails.
            patientGroup = PatientGroupDao.queryForId(id);
        } catch (SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientGroup.find", e.getMessage());
        }

        return patientGroup;
    }

    public static PatientGroup findByServerId(String serverId) {
        PatientGroup patientGroup = null;

        try {
            Dao<PatientGroup, Integer> PatientGroupDao = HdfDBHelper.getInstance().getDao(PatientGroup.class);
            // Not limited to the current doctor; returns the first row with this serverId, or
            // null.
            patientGroup =
                    PatientGroupDao.queryBuilder().where().eq("serverId", serverId).queryForFirst();
        } catch (SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientGroup.findByServerId", e.getMessage());
        }

        return patientGroup;
    }

    public static PatientGroup findByName(String _name) {
        PatientGroup patientGroup = null;

        try {
            Dao<PatientGroup, Integer> PatientGroupDao = HdfDBHelper.getInstance().getDao(PatientGroup.class);
            // Matches the name only within the current doctor's groups, which is the check
            // PatientGroupSvc.checkGroupName relies on.
            patientGroup =
                    PatientGroupDao
                            .queryBuilder()
                            .where()
                            .eq("doctorUserId", User.getInstance().getUserId() + "")
                            .and()
                            .eq(NAME_FIELD_NAME, _name)
                            .queryForFirst();
        } catch (SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientGroup.findByName", e.getMessage());
        }

        return patientGroup;
    }

    public static HashMap<String, PatientGroup> findAllByServerIdList(ArrayList<String> idList) {
        HashMap<String, PatientGroup> groupMaps = new HashMap<String, PatientGroup>();
        ArrayList<PatientGroup> groupList = new ArrayList<PatientGroup>();
        try {
            Dao<PatientGroup, Integer> PatientGroupDao =
                    HdfDBHelper.getInstance().getDao(PatientGroup.class);
            // Uses SQL IN over the given server ids; on failure groupList stays empty, so an empty
            // map is returned.
            groupList = (ArrayList<PatientGroup>) PatientGroupDao.queryBuilder().where().in("serverId", idList).query();
        } catch (SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientGroup.findAllByServerIdList", e.getMessage());
        }
        for (PatientGroup patientGroup : groupList) {
            String key = patientGroup.getServerId();
            // Keyed by serverId; if two rows share one, the row read later replaces the earlier
            // one.
            groupMaps.put(key, patientGroup);
        }
        return groupMaps;
    }

    public static PatientGroup getDefaultGroup() {
        PatientGroup patientGroup = null;

        try {
            Dao<PatientGroup, Integer> PatientGroupDao = HdfDBHelper.getInstance().getDao(PatientGroup.class);
            patientGroup =
                    PatientGroupDao.queryBuilder().where().eq("doctorUserId", User.getInstance().getUserId() + "").and().eq("type", TYPE_NOGROUP)
                            .queryForFirst();
        } catch (SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientGroup.getDefaultGroup", e.getMessage());
        }

        // A failed query also lands here: a new default group named 默认分组 is saved, so this method
        // never returns null, and because it is unsynced, queryNeedSyncIdList later reports it.
        if (patientGroup == null) {
            patientGroup = PatientGroup.createByBiz("默认分组");
            patientGroup.setType(TYPE_NOGROUP);
            patientGroup.save();
        }

        return patientGroup;
    }

    public static List<PatientGroup> findAll() {
        List<PatientGroup> groupList = new ArrayList<PatientGroup>();

        try {
            Dao<PatientGroup, Integer> PatientGroupDao = HdfDBHelper.getInstance().getDao(PatientGroup.class);
            // Ascending order on the type string puts normal groups ahead of the default group.
            groupList = PatientGroupDao.queryBuilder().orderBy("type", true).where().eq("doctorUserId", User.getInstance().getUserId() + "").query();
        } catch (SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientGroup.findAll", e.getMessage());
        }

        return groupList;
    }

    public static List<PatientGroup> findAllByType(int type) {
        List<PatientGroup> groupList = new ArrayList<PatientGroup>();
        try {
            Dao<PatientGroup, Integer> patientGroupDao =
                    HdfDBHelper.getInstance().getDao(PatientGroup.class);
            Dao<Patient, Integer> patientDao = HdfDBHelper.getInstance().getDao(Patient.class);
            QueryBuilder<Patient, Integer> patientQB = patientDao.queryBuilder();
            // Filters patients on their type column and the current doctor; the join keeps only
            // groups that have at least one such patient, and distinct drops repeats when a group
            // has several.
            patientQB.where().eq("type", type)
                    .and().eq("doctorUserId", User.getInstance().getUserId() + "");
            groupList =
                    patientGroupDao.queryBuilder().orderBy("type", true).distinct()
                            .join(patientQB).query();
        } catch (SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientGroup.findAllByType", e.getMessage());
        }

        return groupList;
    }

    public static List<PatientGroup> findAllByAttetion() {
        List<PatientGroup> groupList = new ArrayList<PatientGroup>();
        try {
            Dao<PatientGroup, Integer> patientGroupDao =
                    HdfDBHelper.getInstance().getDao(PatientGroup.class);
            Dao<Patient, Integer> patientDao = HdfDBHelper.getInstance().getDao(Patient.class);
            QueryBuilder<Patient, Integer> patientQB = patientDao.queryBuilder();

            // Uses the same join as findAllByType and selects groups holding at least one
            // attention-flagged patient of the current doctor.
            patientQB.where().eq("isAttention", 1).and().eq("doctorUserId", User.getInstance().getUserId() + "");
            groupList = patientGroupDao.queryBuilder().orderBy("type", true).distinct().join(patientQB).query();
        } catch (SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientGroup.findAllByAttetion", e.getMessage());
        }

        return groupList;
    }

    public static int queryAllCount() {
        int cnt = 0;

        try {
            Dao<PatientGroup, Integer> patientGroupDao = HdfDBHelper.getInstance().getDao(PatientGroup.class);
            StringBuilder sb = new StringBuilder();
            sb.append("select count(*) from patientgroups ");
            sb.append("where doctorUserId=" + User.getInstance().getUserId());

            // queryRawValue returns the single long from count(*), which is narrowed to int; 0 is
            // returned if the query fails.
            cnt = (int) patientGroupDao.queryRawValue(sb.toString());
        } catch (SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientGroup.queryAllCount", e.getMessage());
        }

        return cnt;
    }

    public static Map<String, String> queryIdAndVer() {
        Map<String, String> retMap = new HashMap<String, String>();

        try {
            Dao<PatientGroup, Integer> patientGroupDao = HdfDBHelper.getInstance().getDao(PatientGroup.class);
            StringBuilder sb = new StringBuilder();
            sb.append("select serverId, serverVersion from patientgroups ");
            sb.append("where doctorUserId=" + User.getInstance().getUserId());
            GenericRawResults<String[]> rawResults =
                    patientGroupDao.queryRaw(sb.toString());
            for (String[] resultArray : rawResults) {
                // Column 0 is serverId and column 1 is serverVersion, both as raw strings; rows
                // sharing a serverId collapse to the last one read.
                retMap.put(resultArray[0], resultArray[1]);
            }
            // Releases the database cursor held by the raw results.
            rawResults.close();
        } catch (SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientGroup.queryIdAndVer", e.getMessage());
        }

        return retMap;
    }

    public static LinkedList<Integer> queryNeedSyncIdList() {
        LinkedList<Integer> idList = new LinkedList<Integer>();
        try {
            Dao<PatientGroup, Integer> dao = HdfDBHelper.getInstance().getDao(PatientGroup.class);
            StringBuilder sb = new StringBuilder();
            sb.append("select id from patientgroups ");
            // Selects groups never uploaded (empty serverId) or changed locally (modifyStatus 1,
            // MODIFY_STATUS_CHANGED).
            sb.append("where (serverId='' or modifyStatus=1) and ");
            sb.append("doctorUserId= " + User.getInstance().getUserId());
            GenericRawResults<String[]> rawResults =
                    dao.queryRaw(sb.toString());
            for (String[] ss : rawResults) {
                // queryRaw returns the ids as strings, so they are parsed to Integer here.
                idList.add(Integer.valueOf(ss[0]));
            }
            rawResults.close();
        } catch (SQLException e) {
            UtilLog.e("[SQL_QUERY] PatientGroup.queryNeedSyncIdList", e.getMessage());
        }

        return idList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(int serverVersion) {
        this.serverVersion = serverVersion;
    }

    public int getModifyStatus() {
        return modifyStatus;
    }

    public void setModifyStatus(int modifyStatus) {
        this.modifyStatus = modifyStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
