/*
 * Keeps links between patient cases and patients in step with the server, as the step before
 * SyncPatientTrash in the sync chain. execute, if canExecute allows it, loads IDs of cases with
 * pending links and uploads them one at a time: sync2Server sends the server patient IDs not yet
 * bound to a server case ID, and each reply in onEntityCallback stamps the refs and pops the next
 * ID. When the queue is empty, sync2Client asks for all server links and goSyncNextStep starts the
 * next step at once, without waiting for that reply. onEntityListCallback applies each returned
 * link by creating, updating or deleting the ref, hiding or unhiding the case, and requesting
 * download of unknown patients through SyncPatient.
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
import com.selvotec.android.doctor.entity.PatientRef;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi")
public class SyncPatientRef extends SyncEntity {

    public final static String EntityName = "PatientRef";
    /**
     * Passed to canExecute as this step's allowed period, a smaller value than the group and image
     * steps use.
     */
    public final static int TTL = 60;
    private PatientCaseSvc patientCaseSvc;
    /**
     * Null until execute runs; sync2UploadAll checks for null and then falls through to the
     * download path.
     */
    private LinkedList<Integer> needUploadIdList;
    /**
     * Becomes true once the queue path sends a case; every early return in sync2Server and every
     * callback path only pops the next ID while it is true.
     */
    private boolean needUploadAll = false;

    public SyncPatientRef(final Context context) {
        super(context);
        patientCaseSvc = new PatientCaseSvc(context);
    }

    public static String getEntityKey() {
        return EntityName + "_" + User.getInstance().getUserId();
    }

    public void execute() {
        UtilLog.i("sync:entity ", "SyncPatientRef");
        if (!canExecute(getEntityKey(), TTL)) {
            goSyncNextStep();
            return;
        }
        UtilLog.i("sync:entity ", "SyncPatientRef execute");
        // 查询本地需要同步到服务器端的数据IDList
        needUploadIdList = PatientRef.queryNeedSyncPatientIdList();
        sync2UploadAll();
    }

    protected void sync2DownloadAll() {
        // 服务器端无需发送全量的数据
    }

    /**
     * Same one-at-a-time queue as the group step: a missing row recurses to the next ID, and a
     * found row is sent and waits for its callback.
     */
    protected void sync2UploadAll() {

        if (needUploadIdList != null && needUploadIdList.size() > 0) {
            int needUploadId = needUploadIdList.pop();
            Patient patientCase = Patient.find(needUploadId);
            if (patientCase == null) {
                sync2UploadAll();
            } else {
                needUploadAll = true;
                sync2Server(patientCase);
            }
        } else {
            sync2Client();
            // goSyncNextStep runs right after the request is queued, so SyncPatientTrash starts
            // before the link reply arrives.
            goSyncNextStep();
        }
    }

    public void sync2Client() {
        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {

            @Override
            public String getApi() {
                return "patientcase_syncPatientCaseRef";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Only the user ID is sent, so the server returns all of that user's links rather
                // than a delta.
                map.put("userId", String.valueOf(User.getInstance().getUserId()));
                return map;
            }
        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
    }

    public void sync2Server(BaseEntity entity) {
        // Each early return still advances the queue when it is active; without this the chain
        // would stall waiting for a reply that is never requested.
        if (entity == null || !(entity instanceof Patient)) {
            if (needUploadAll) {
                sync2UploadAll();
            }
            return;
        }
        final Patient patient = (Patient) entity;
        // Only cases where isMenzhen is true and that already have a server ID are sent, because
        // the server ID goes out as patientCaseId.
        if (!patient.isMenzhen() || patient.getServerId().length() <= 0) {
            if (needUploadAll) {
                sync2UploadAll();
            }
            return;
        }

        List<PatientRef> refList = PatientRef.findAllByPatientCaseId(patient.getId());

        if (refList.size() <= 0) {
            if (needUploadAll) {
                sync2UploadAll();
            }
            return;
        }

        // Collects the server patient IDs of refs that have no server case ID yet. Example: refs
        // p1 (case ID empty) and p2 (case ID "c9") give "p1,".
        final StringBuffer patientIdStrBuf = new StringBuffer();
        for (PatientRef ref : refList) {
            if (ref.getServerPatientCaseId().length() > 0) {
                continue;
            }
            patientIdStrBuf.append(ref.getServerPatientId());
            patientIdStrBuf.append(",");
        }

        // If every ref is already bound, nothing is sent and the queue moves on.
        if (patientIdStrBuf.length() <= 0) {
            if (needUploadAll) {
                sync2UploadAll();
            }
            return;
        }

        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {

            @Override
            public String getApi() {
                return "patientcase_newPatientCaseRef";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // The local case ID is sent as clientId, but the reply is matched by
                // patientCaseId.
                map.put("clientId", String.valueOf(patient.getId()));
                map.put("userId", String.valueOf(User.getInstance().getUserId()));
                map.put("patientCaseId", patient.getServerId());
                map.put("patientIdStr", patientIdStrBuf.toString());
                return map;
            }
        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
    }

    public void goSyncNextStep() {
        UtilLog.i("sync:entity ", "SyncPatientRef stop");
        SyncPatientTrash spt = new SyncPatientTrash(context);
        spt.execute();
    }

    public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {

        if (actionName.equals("patientcase_newPatientCaseRef")) {
            //依赖于服务器端，必须有此参数，没有视为不成功
            if (!entity.containsKey("patientCaseId")) {
                if (needUploadAll) {
                    sync2UploadAll();
                }
                return;
            }

            // The case is found by the returned server ID, so a reply for a case with no local row
            // just advances the queue.
            final String serverPatientCaseId = getMapValueByKey(entity, "patientCaseId");

            Patient patientCase = Patient.findByServerId(serverPatientCaseId);
            if (patientCase == null) {
                if (needUploadAll) {
                    sync2UploadAll();
                }
                return;
            }

            List<PatientRef> refList = PatientRef.findAllByPatientCaseId(patientCase.getId());

            ArrayList<PatientRef> needUpdateRefList = new ArrayList<PatientRef>();

            // Every ref of the case is stamped, including refs that already had this server case
            // ID.
            for (PatientRef ref : refList) {
                ref.setServerPatientCaseId(serverPatientCaseId);
                needUpdateRefList.add(ref);
            }

            // All refs are written in one batch call before the queue continues.
            PatientRef.batchSave(needUpdateRefList);

            // 如果一个数据callBack回来数据，安全判断  | 是否还需要同步下个数据，再次同步下个数据开关
            if (needUploadAll) {
                sync2UploadAll();
            }
            return;
        }
    }

    public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys,
                                     PageEntity page) {
        // Item对象数据List<get>请求处理逻辑
        if (actionName.equals("patientcase_syncPatientCaseRef")) {
            // 如果一个数据callBack回来数据，安全判断  | 是否还需要同步下个数据，再次同步下个数据开关
            for (Map<String, Object> entity : entitys) {
                syncPatientRefCallBack(entity);
            }
        }

    }


    /**
     * Reads only the first key of the entry. The key has the form
     * "<serverCaseId>_<serverPatientId>" with the patient ID as its value, e.g. key "c9_p1" with
     * value "p1" gives case ID "c9".
     */
    private void syncPatientRefCallBack(final Map<String, Object> entity) {
        Iterator<String> iterator = entity.keySet().iterator();
        PatientRef ref;
        String serverPatientId;
        String serverPatientCaseId;
        // Created fresh on each call, so it holds at most the single patient ID of this entry.
        ArrayList<String> needDownserverPatientIdList = new ArrayList<String>();
        String key;
        if (iterator.hasNext()) {
            // Read before the key, so status comes from the entry's "status" key whichever key the
            // iterator returns first.
            String status = getMapValueByKey(entity, "status");
            key = iterator.next();
            serverPatientId = (String) entity.get(key);
            serverPatientCaseId = key.replace("_" + serverPatientId, "");

            // The download list is still empty on this branch, so no download starts and the entry
            // is dropped.
            if (StringUtils.isEmpty(serverPatientId) || StringUtils.isEmpty(serverPatientCaseId)) {
                StringBuffer patientIdStrBuf = new StringBuffer();
                if (needDownserverPatientIdList.size() > 0) {
                    for (String needDownServerPatientId : needDownserverPatientIdList) {
                        patientIdStrBuf.append(needDownServerPatientId);
                        patientIdStrBuf.append(",");
                    }
                }
                if (patientIdStrBuf.length() > 0) {
                    SyncEntity.setNeedDownIdStr(SyncPatient.getEntityKey(), patientIdStrBuf.toString());
                    SyncPatient sp = new SyncPatient(context);
                    sp.sync2DownloadAll();
                }
            } else {
                Patient patient = Patient.findByServerId(serverPatientId);
                Patient patientCase = Patient.findByServerId(serverPatientCaseId);

                if (patient == null) {
                    // A patient unknown locally is queued for download; a known patient with an
                    // unknown case is not.
                    needDownserverPatientIdList.add(serverPatientId);
                }
                if (patient == null || patientCase == null) {
                    StringBuffer patientIdStrBuf = new StringBuffer();
                    if (needDownserverPatientIdList.size() > 0) {
                        for (String needDownServerPatientId : needDownserverPatientIdList) {
                            patientIdStrBuf.append(needDownServerPatientId);
                            patientIdStrBuf.append(",");
                        }
                    }
                    // The IDs, e.g. "p1,", are stored under SyncPatient's entity key and a new
                    // SyncPatient is told to download them; the link itself is left for a later
                    // run.
                    if (patientIdStrBuf.length() > 0) {
                        SyncEntity.setNeedDownIdStr(SyncPatient.getEntityKey(), patientIdStrBuf.toString());
                        SyncPatient sp = new SyncPatient(context);
                        sp.sync2DownloadAll();
                    }
                    return;
                }
                // Looks up the existing ref by local case and patient IDs so repeated syncs update
                // it rather than duplicating it.
                ref = PatientRef.findByRelateId(patientCase.getId(), patient.getId());
                // 如果 ref 为空，需要创建新的，通常应该不会，至少不应该
                if (ref == null) {
                    ref = PatientRef.createByBiz(patientCase, patient);
                    ref.setServerPatientCaseId(serverPatientCaseId);
                    ref.setServerPatientId(serverPatientId);
                } else {
                    ref.setServerPatientCaseId(serverPatientCaseId);
                    ref.setServerPatientId(serverPatientId);
                }
                // 解绑后，尝试将其删除，不需要判断 ref 是否存在
                if (status.equals("UNBOUND")) {
                    patientCaseSvc.__deletePatientRefForSyncData(ref);
                    patientCase.markNotHiddened();
                } else {
                    // 不是解绑，都保存 ref
                    patientCaseSvc.__savePatientRefForSyncData(ref);
                    // 绑定的
                    if (patientCase.getDoctorUserId().equals(patient.getDoctorUserId())) {
                        // 病历和患者都是自己的，隐藏掉病历
                        patientCase.markHiddened();
                    }
                }
                // Runs on both branches so the changed hidden flag is saved.
                patientCaseSvc.__updatePatientForSyncData(patientCase);

                StringBuffer patientIdStrBuf = new StringBuffer();
                if (needDownserverPatientIdList.size() > 0) {
                    for (String needDownServerPatientId : needDownserverPatientIdList) {
                        patientIdStrBuf.append(needDownServerPatientId);
                        patientIdStrBuf.append(",");
                    }
                }
                if (patientIdStrBuf.length() > 0) {
                    SyncEntity.setNeedDownIdStr(SyncPatient.getEntityKey(), patientIdStrBuf.toString());
                    SyncPatient sp = new SyncPatient(context);
                    sp.sync2DownloadAll();
                }

            }
        }
    }
}
