/*
 * Shows a patient's health-diary records as a paged list of 5 entries per page. onRequest and
 * onRequestListNextPage both call requestDiaryList, which picks one of two services depending on
 * whether a noticeId came with the intent. onEntityListCallback turns each returned record into a
 * header row followed by its content rows, appends them to the list shared with the adapter, and
 * copies the server's paging into the shared PageEntity. onReset empties the list and the paging
 * so the next request starts again from the first page.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.VolleyProxy;
import com.selvotec.android.doctor.adapter.patientsmanage.PatientsHealthDiaryAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PatientsHealthDiaryAcvtivity extends ProfileLogicListActivity {
    private PatientsHealthDiaryAdapter diaryAdapter;
    private String patientId, noticeId;
    private PageEntity pageEntity;

    public PatientsHealthDiaryAcvtivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is skipped when the base class has set mIsFinishing, so no layout or adapter is
        // built.
        if (!mIsFinishing) {
            patientId = getIntent().getExtras().getString("patientId");
            // noticeId is optional; when it is absent, requestDiaryList uses the patient-club
            // service instead of the follow-up one.
            noticeId = getIntent().getStringExtra("noticeId");
            pageEntity = new PageEntity();
            pageEntity.setPageSize(5);
            setChildContentView(R.layout.activity_patients_diary_list);
            // The adapter gets the same list from getmList() and the same PageEntity, so rows
            // added by onMeta and paging updates reach it directly.
            diaryAdapter = new PatientsHealthDiaryAdapter(this, getmList(), pageEntity);
            setListAdapter(diaryAdapter);
        }
    }

    protected String onInitTitle() {
        return getString(R.string.health_diary_title);
    }

    protected void onRequest() {
        super.onRequest();
        requestDiaryList();
    }

    protected void onReset() {
        super.onReset();
        getmList().clear();
        pageEntity.reset();
        // Page size 5 is set again after reset() so fresh requests keep asking for 5 entries, as
        // in onCreate.
        pageEntity.setPageSize(5);
    }

    public void onCaseTitleClick(View v) {
    }

    public void onRightClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    public void requestDiaryList() {
        VolleyProxy volley = new VolleyProxy(this);
        // A non-empty noticeId selects the follow-up service and adds noticeId; patientId, pageId
        // and pageSize are sent in both cases.
        if (StringUtils.isNotEmpty(noticeId)) {
            volley.setServiceName("doctorxfollowup_getHealthRecord4Patient");
            volley.setGetParam("noticeId", noticeId);
        } else {
            volley.setServiceName("patientclub_getPatientHealthRecordInfo");
        }
        volley.setGetParam("patientId", patientId);
        volley.setGetParam("pageId", pageEntity.getPageId());
        volley.setGetParam("pageSize", pageEntity.getPageSize());
        volley.commit();
        showProgress();
    }

    public void onErrorCallBack(String actionName, int errorCode, String msg) {
        super.onErrorCallBack(actionName, errorCode, msg);
        removeProgress();
        showTip(msg);
    }

    @Override
    public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
        super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
        removeProgress();
        // Only the two diary services are handled, and only with errorCode 0 and non-null data;
        // any other reply just removes the progress.
        if (("patientclub_getPatientHealthRecordInfo".equals(actionName) || "doctorxfollowup_getHealthRecord4Patient".equals(actionName))
                && errorCode == 0 && entitys != null) {
            onMeta(entitys);

            if (page != null) {
                pageEntity.pageEntity(page);
            }
            diaryAdapter.notifyEmptyDataSetChanged();

        }

    }

    private void onMeta(List<Map<String, Object>> entitys) {
        // Example: two records with 3 and 1 content entries add 6 rows in the order H, c, c, c, H,
        // c, where H is the header map marked header=true.
        for (Map<String, Object> map : entitys) {
            HashMap<String, Object> entity = new HashMap<String, Object>();
            entity.put("ctime", map.get("ctime"));
            entity.put("status", map.get("status"));
            entity.put("header", true);
            addObject(entity);
            List<Map<String, Object>> listMaps = (List<Map<String, Object>>) map.get("recordContent");
            addAll(listMaps);

        }

    }

    @Override
    protected void onRequestListNextPage() {
        super.onRequestListNextPage();
        requestDiaryList();
    }
}
