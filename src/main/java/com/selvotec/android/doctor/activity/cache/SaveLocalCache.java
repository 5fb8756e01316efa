/*
 * Keeps a local cache of group activity entries in one serialized map stored in the file named by
 * FILENAME, keyed by group server id, where each value is a list of string maps. Each method reads
 * the whole map, changes one group's list, and writes the whole map back. saveLocalCacheData puts
 * an entry for the doctor adding or removing a patient at the front of the list. saveWebCacheData
 * puts a server-supplied entry at the end, or replaces the entry that has the same id. Exceptions
 * are printed and swallowed, so callers never see a failure.
 */
package com.selvotec.android.doctor.activity.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.support.v7a.appcompat.utils.memcache.ObjectPersistencHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SaveLocalCache {
    public static String FILENAME = "selvotec_cache.asc";

    /**
     * 保存客户端分组移动操作记录
     */
    @SuppressLint("SimpleDateFormat")
    public static void saveLocalCacheData(String groupServerId, int patientId,
                                          String patientServerId, PatientGroup patientGroup,
                                          boolean isAddPatient) {
        // When the helper returns null, an empty map is used instead, so the first entry can still
        // be stored.
        Map<String, Object> mAllLocalDynamicData = (Map<String, Object>) ObjectPersistencHelper
                .getInstance().readObjectFromFile(
                        SelvotecApplication.getInstance(), FILENAME);
        if (mAllLocalDynamicData == null)
            mAllLocalDynamicData = new HashMap<String, Object>();

        // The time is taken when the call is made and stored as local "yyyy-MM-dd HH:mm:ss" text
        // under "time".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String currentTime = formatter.format(curDate);

        try {
            Patient patient = null;
            // A non-empty server id is used for the lookup before the local id. With an empty
            // server id and a local id of 0, nothing is recorded.
            if (!TextUtils.isEmpty(patientServerId)) {
                patient = Patient.findByServerId(patientServerId);
            } else if (patientId != 0) {
                patient = Patient.find(patientId);
            } else {
                return;
            }
            // A patient found by local id still stores its server id. When no patient is found,
            // the passed-in value is kept and no "content" key is added.
            if (null != patient)
                patientServerId = patient.getServerId();
            List<Map> localTrendsInfo = (List<Map>) mAllLocalDynamicData
                    .get(groupServerId);
            if (localTrendsInfo == null) {
                localTrendsInfo = new LinkedList<Map>();
            }
            Map<String, String> localTrends = new HashMap<String, String>();
            // Local entries get an empty "id". An incoming server entry whose id is also "" would
            // match the first of these in saveWebCacheData and overwrite it.
            localTrends.put("id", "");
            localTrends.put("patientid", patientServerId);
            localTrends.put("type", "OperationMember");
            if (patient != null) {
                if (isAddPatient) {
                    localTrends.put("content", "我将患者" + patient.getName()
                            + "添加到本分组");
                } else {
                    localTrends.put("content", "我将患者" + patient.getName()
                            + "移出本分组");
                }

            }

            localTrends.put("owner", "DoctorOwner");
            localTrends.put("identifier", "");
            localTrends.put("time", currentTime);
            localTrends.put("doctor", "0");
            // Index 0 puts the newest local operation first, ahead of the entries that
            // saveWebCacheData appends.
            localTrendsInfo.add(0, localTrends);
            // The list is put back because it may be a new one that is not yet in the map.
            mAllLocalDynamicData.put(groupServerId, localTrendsInfo);
            ObjectPersistencHelper.getInstance().writeObjectTofile(
                    SelvotecApplication.getInstance(), mAllLocalDynamicData,
                    FILENAME);
        } catch (Exception e) {
            // Any failure before the write leaves the stored file as it was.
            e.printStackTrace();
        }
    }


    /**
     * 把服务器返回的一条组动态存入本地缓存（离线时显示）：按分组 server id 存成列表，
     * 依次追加；id 相同的条目（没有 id 的都记为 "0"）只保留最新的一条
     */
    public static void saveWebCacheData(String id, String groupServerId, String patientid, String type,
                                        String content, String owner, String time, String doctor,
                                        String identifier, String top, String title) {
        Map<String, Object> mAllLocalDynamicData = (Map<String, Object>) ObjectPersistencHelper
                .getInstance().readObjectFromFile(
                        SelvotecApplication.getInstance(), FILENAME);
        if (mAllLocalDynamicData == null)
            mAllLocalDynamicData = new HashMap<String, Object>();
        try {
            List<Map> webTrendsInfo = (List<Map>) mAllLocalDynamicData.get(groupServerId);
            if (webTrendsInfo == null) {
                webTrendsInfo = new LinkedList<Map>();
            }
            Map<String, String> webTrends = new HashMap<String, String>();
            webTrends.put("id", id);
            webTrends.put("patientid", patientid);
            webTrends.put("type", type);
            webTrends.put("content", content);
            webTrends.put("owner", owner);
            webTrends.put("identifier", identifier);
            webTrends.put("time", time);
            webTrends.put("doctor", doctor);
            webTrends.put("top", top);
            webTrends.put("title", title);
            // Linear scan for the first entry with an equal id. A null id never matches, so such
            // an entry is always appended. For example, with ids [a, b], an incoming b replaces
            // position 1 and the size stays 2, while an incoming c is added at position 2.
            int index = -1;
            for (int i = 0; i < webTrendsInfo.size(); i++) {
                if (id != null && id.equals(webTrendsInfo.get(i).get("id"))) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                webTrendsInfo.set(index, webTrends);
            } else {
                webTrendsInfo.add(webTrends);
            }
            mAllLocalDynamicData.put(groupServerId, webTrendsInfo);
            ObjectPersistencHelper.getInstance().writeObjectTofile(
                    SelvotecApplication.getInstance(), mAllLocalDynamicData,
                    FILENAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
