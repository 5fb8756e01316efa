/*
 * Keeps patient groups in step with the server as one link in a chain of sync steps that ends by
 * starting SyncPatient. execute checks canExecute with a per-user key and TTL, loads the IDs of
 * locally changed groups, and uploads them one at a time: sync2UploadAll pops an ID and
 * sync2Server sends it, then the patientclub_updateGroup reply in onEntityCallback pops the next
 * one. Once the queue is empty, sync2Client sends every local server ID and version in one batch
 * request. Its reply removes or detaches groups the server no longer lists, saves the returned
 * groups, and hands off to SyncPatient. Fields set through setGoToInfo let an update reply resume
 * a pending SyncPatient upload instead of continuing the queue.
 */
package com.selvotec.android.doctor.entity.knowledge;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.BaseEntity;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class SyncPatientGroup extends SyncEntity {

    /**
     * Combined with the current user ID in getEntityKey, so each user has a separate sync
     * timestamp key.
     */
    public final static String EntityName = "PatientGroup";
    // 最大允许5分钟的同步周期
    public final static int TTL = 300;

    /**
     * Service through which sync results are written back to local storage (update and delete of
     * groups).
     */
    private PatientCaseSvc patientCaseSvc;
    /**
     * Set once the queue path sends a group; callbacks and skipped default groups only call
     * sync2UploadAll again while this is true, so a lone sync2Server call does not start draining
     * the queue.
     */
    private boolean needUploadAll = false;
    /**
     * Filled by execute; sync2UploadAll dereferences it without a null check, so it must only run
     * after execute.
     */
    public LinkedList<Integer> needUploadIdList;

    public SyncPatientGroup(Context context) {
        super(context);
        patientCaseSvc = new PatientCaseSvc(context);
    }

    /**
     * For user ID 17 this gives "PatientGroup_17".
     */
    public static String getEntityKey() {
        return EntityName + "_" + User.getInstance().getUserId();
    }

    public void execute() {
        UtilLog.i("sync:entity ", "SyncPatientGroup");
        // When canExecute rejects the key for this TTL, no group work is done and the chain moves
        // straight on to SyncPatient.
        if (!canExecute(getEntityKey(), TTL)) {
            goSyncNextStep();
            return;
        }
        UtilLog.i("sync:entity ", "SyncPatientGroup execute");
        // 查询本地需要同步到服务器端的数据IDList
        needUploadIdList = PatientGroup.queryNeedSyncIdList();
        sync2UploadAll();
    }

    protected void sync2DownloadAll() {
        // 服务器端无需发送全量的数据
    }

    /**
     * Each call consumes one ID; a row that no longer exists is skipped by recursing at once,
     * while a found row is sent and the next pop waits for its callback. Example: queue [4, 9]
     * with 4 missing pops 4, recurses, then sends 9.
     */
    protected void sync2UploadAll() {
        if (needUploadIdList.size() > 0) {
            int needUploadId = needUploadIdList.pop();
            PatientGroup patientGroup = PatientGroup.find(needUploadId);
            if (patientGroup == null) {
                sync2UploadAll();
            } else {
                needUploadAll = true;
                sync2Server(patientGroup);
            }
        } else {
            // Download runs only after the upload queue is drained, so the server already has
            // local edits when it compares versions.
            sync2Client();
        }

    }

    public void sync2Client() {
        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {

            @Override
            public String getApi() {
                return "patientclub_batchSynchronizeGroup";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Maps each local group's server ID to its version; the server compares these to
                // decide what to return.
                Map<String, String> idAndVerMap = PatientGroup.queryIdAndVer();

                params.put("userId", "" + User.getInstance().getUserId());

                if (idAndVerMap.size() > 0) {
                    // Builds "id:ver," pairs with a trailing comma in the map's iteration order,
                    // e.g. {a1=3, b2=5} gives "a1:3,b2:5,".
                    StringBuffer idAndVerStr = new StringBuffer();
                    Iterator<String> iterator = idAndVerMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        idAndVerStr.append(key + ":" + idAndVerMap.get(key) + ",");
                    }
                    params.put("idAndVerMapStr", idAndVerStr.toString());
                } else {
                    params.put("idAndVerMapStr", "");
                }

                return params;
            }
        }, new APIResponseForOld());
        // Only queues the request; the reply is handled in onEntityCallback under the
        // patientclub_batchSynchronizeGroup action.
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
    }

    public void sync2Server(final BaseEntity entity) {
        final PatientGroup pg = (PatientGroup) entity;
        // The default group is never uploaded, but the queue still advances when active so the
        // chain does not stall waiting for a reply that never comes.
        if (pg.isDefaultGroup()) {
            if (needUploadAll) {
                sync2UploadAll();
            }
            return;
        }
        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {

            @Override
            public String getApi() {
                return "patientclub_updateGroup";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // The local ID goes out as cid and is read back from the reply to find the row to
                // update.
                map.put("cid", String.valueOf(pg.getId()));
                map.put("userId", String.valueOf(User.getInstance().getUserId()));
                map.put("groupId", pg.getServerId());
                map.put("name", pg.getName());
                return map;
            }
        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
    }

    public void goSyncNextStep() {
        SyncPatient sp = new SyncPatient(context);
        sp.execute();
    }

    public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
        // Item对象单个数据get请求处理逻辑
        if (actionName.equals("patientclub_updateGroup")) {
            // 如果一个数据callBack回来数据，安全判断  | 是否还需要同步下个数据，再次同步下个数据开关
            if (!entity.containsKey("cid") || !entity.containsKey("serverId") || !entity.containsKey("ver")) {
                if (needUploadAll) {
                    sync2UploadAll();
                }
                return;
            }
            // Integer.valueOf throws NumberFormatException if cid or ver is not numeric.
            int id = Integer.valueOf((String) entity.get("cid"));
            String serverId = (String) entity.get("serverId");
            int serverVersion = Integer.valueOf((String) entity.get("ver"));
            PatientGroup patientGroup = PatientGroup.find(id);

            if (patientGroup != null) {
                patientGroup.setServerId(serverId);
                patientGroup.setServerVersion(serverVersion);
                // Stores the server identity and version and resets the modify status to 0 in one
                // update.
                patientGroup.setModifyStatus(0);
                patientCaseSvc.__updatePatientGroupForSyncData(patientGroup);
            }

            UtilLog.i("callback:addPatientGroup", "actionName=" + actionName + "  cid=" + id + " serverID=" + serverId + " ver=" + serverVersion);

            // When setGoToInfo linked a SyncPatient and patient, that upload is resumed instead,
            // and the group queue does not continue from this reply.
            if (getGoToPatient() != null && getSyncPatient() != null) {
                getSyncPatient().sync2Server(getGoToPatient());
            } else {
                if (needUploadAll) {
                    sync2UploadAll();
                }
            }
        } else if (actionName.equals("patientclub_batchSynchronizeGroup")) {
            // 如果一个数据callBack回来数据，安全判断  | 是否还需要同步下个数据，再次同步下个数据开关
            syncPatientCallBack(entity);
            // The chain continues to SyncPatient even when the reply lacked the expected keys.
            goSyncNextStep();
        }
    }

    public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
    }

    private void syncPatientCallBack(final Map<String, Object> entity) {
        // Both keys must be present; otherwise nothing local is removed or saved.
        if (!entity.containsKey("items") || !entity.containsKey("allGroupIds")) {
            return;
        }
        String allGroupIdStr = (String) entity.get("allGroupIds");

        List<String> allGroupIdList = new ArrayList<String>();

        // For "s1,s2" this gives [s1, s2]; String.split drops a trailing empty piece.
        for (String serverGroupId : allGroupIdStr.split(",")) {
            allGroupIdList.add(serverGroupId);
        }

        // 将不在allGroupIdList里的patientGroup对应的移除本地
        Map<String, String> idAndVerMap = PatientGroup.queryIdAndVer();

        Iterator<String> iterator = idAndVerMap.keySet().iterator();

        PatientGroup willDeleteGroup;

        while (iterator.hasNext()) {
            String key = iterator.next();

            // Local server IDs present in the server's full list are kept untouched.
            if (allGroupIdList.contains(key)) {
                continue;
            }

            willDeleteGroup = PatientGroup.findByServerId(key);

            if (willDeleteGroup == null) {
                continue;
            }

            // 如果删除的group有数据，不能直接删除，只能置空
            if (willDeleteGroup.getPatientCount() <= 0) {
                patientCaseSvc.__deletePatientGroupForSyncData(willDeleteGroup);
            } else {
                willDeleteGroup.setServerId("");
                willDeleteGroup.setServerVersion(0);
                patientCaseSvc.__updatePatientGroupForSyncData(willDeleteGroup);
            }
        }

        final List<Map<String, Object>> entitys = (List<Map<String, Object>>) entity.get("items");
        // An empty item list ends here, after the removals above have already run.
        if (entitys.size() <= 0) {
            return;
        }
        final List<String> allGroupIds = new ArrayList<String>();
        // 遍历
        LinkedList<PatientGroup> groupList = new LinkedList<PatientGroup>();
        PatientGroup group;
        for (Map<String, Object> map : entitys) {
            // Type "2" always maps to the local default group rather than a server-ID lookup, so
            // the server's default group merges into the single local one.
            if (getMapValueByKey(map, "type").equals("2")) {
                // 默认分组:定位本地默认分组
                group = PatientGroup.getDefaultGroup();
            } else {
                // 其他自定义分组：以服务器ID定位本地ID
                group = PatientGroup.findByServerId((String) map.get("sid"));
            }

            // A server group with no local match becomes a new empty entity filled from the map.
            if (group == null) {
                group = PatientGroup.buildEntity(PatientGroup.createByEmpty(), map);
            } else {
                group = PatientGroup.buildEntity(group, map);
            }
            allGroupIds.add((String) map.get("sid"));
            groupList.add(group);
        }

        // All matched and new groups are written in one batch call.
        PatientGroup.batchSave(groupList);

        UtilLog.i("callback:sync PatientGroup", entitys.size());
    }

    /**
     * Target of the pending patient upload resumed after a group update reply; set together with
     * syncPatient by setGoToInfo.
     */
    private Patient goToPatient;
    private SyncPatient syncPatient;

    public Patient getGoToPatient() {
        return goToPatient;
    }

    public SyncPatient getSyncPatient() {
        return syncPatient;
    }

    public void setGoToInfo(SyncPatient syncPatient, Patient goToPatient) {
        this.syncPatient = syncPatient;
        this.goToPatient = goToPatient;
    }

}
