/*
 * Shows a paged list of a patient's case attachments, drawn by PatientsCaseAdapter and loaded five
 * at a time from the patientclub_getAttachmentList4Android service. Intent extras decide whose
 * attachments are fetched. They are passed unchanged to the adapter and to
 * PatientsListCaseActivity, which the title's right button opens once the list has items. The base
 * list activity drives loading: onRequest and onRequestListNextPage send the request, onReset
 * clears the list and paging, and the entity callback appends each page and recolors the right
 * button.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.entity.PageEntity;
import com.android.comm.view.XSListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.VolleyProxy;
import com.selvotec.android.doctor.adapter.patientsmanage.PatientsCaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;
import java.util.Map;

/**
 * 病例附件
 *
 */
public class PatientsCaseActivity extends ProfileLogicListActivity implements
        AbsListView.OnScrollListener {

    private PageEntity pageEntity;
    private String patientId;
    private String patientCaseId;
    private String _Id;
    private boolean isShare;
    private PatientsCaseAdapter caseAdapter;

    private String getCaseId;

    private boolean isUploadCase;

    private boolean isSeavCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is used without a null check, so the caller must put extras, and missing
        // string extras read as null.
        patientId = getIntent().getExtras().getString("patientId");
        patientCaseId = getIntent().getExtras().getString("patientCaseId");
        _Id = getIntent().getExtras().getString("_Id");
        isShare = getIntent().getExtras().getBoolean("isShare");

        getCaseId = getIntent().getExtras().getString("getCaseId");
        // When the caller leaves these out, isUploadCase defaults to false and isSeavCase to true.
        isUploadCase = getIntent().getExtras().getBoolean("isUploadCase", false);
        isSeavCase = getIntent().getExtras().getBoolean("isSeavCase", true);

        setChildContentView(R.layout.activity_patient_case);


        pageEntity = new PageEntity();
        // Each request asks for five attachments.
        pageEntity.setPageSize(5);
        caseAdapter = new PatientsCaseAdapter(this, getmList(), pageEntity,
                patientCaseId, patientId, isShare, _Id, isSeavCase);
        setListAdapter(caseAdapter);
        XSListView listView = (XSListView) getListView();
        // Pull-to-refresh is turned off on the list.
        listView.setPullRefreshEnable(false);
        listView.setDividerHeight(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String onInitTitle() {
        return getString(R.string.title_patient_case);
    }

    @Override
    protected void onRightBtn(TextView rightBtn) {
        super.onRightBtn(rightBtn);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                onRightClick(v);
            }
        });
    }

    public void onRightClick(View v) {
        // The right button does nothing until at least one attachment is loaded, and the same
        // count decides its color in the callback.
        if (getmList() != null && getmList().size() > 0) {
            Intent intent = new Intent(this, PatientsListCaseActivity.class);
            intent.putExtra("patientId", patientId);
            intent.putExtra("patientCaseId", patientCaseId);
            intent.putExtra("_Id", _Id);
            intent.putExtra("isShare", isShare);
            intent.putExtra("getCaseId", getCaseId);
            intent.putExtra("isUploadCase", isUploadCase);
            intent.putExtra("isSeavCase", isSeavCase);
            startActivity(intent);
        }
    }

    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onRequest() {
        super.onRequest();
        requestPatientCase();
    }

    @Override
    protected void onReset() {
        super.onReset();
        getmList().clear();
        pageEntity.reset();
        // The size is set back to 5 after reset, so later pages keep the size used in onCreate.
        pageEntity.setPageSize(5);
    }

    public void requestPatientCase() {
        VolleyProxy volley = new VolleyProxy(this);
        volley.setServiceName("patientclub_getAttachmentList4Android");
        // In upload mode the list is fetched for getCaseId, otherwise for patientId. Both values
        // go out as the patientId parameter.
        if (isUploadCase) {
            volley.setGetParam("patientId", getCaseId);
        } else {
            volley.setGetParam("patientId", patientId);
        }
        // pageId and pageSize come from pageEntity, which the callback updates from the returned
        // page before the next request.
        volley.setGetParam("pageId", pageEntity.getPageId());
        volley.setGetParam("pageSize", pageEntity.getPageSize());

        volley.commit();
        // The progress indicator shown here is removed in both the error callback and the list
        // callback.
        showProgress();
    }

    public void onCaseTitleClick(View v) {
    }

    @Override
    public void onErrorCallBack(String actionName, int errorCode, String msg) {
        super.onErrorCallBack(actionName, errorCode, msg);
        removeProgress();
        showTip(msg);
    }

    @Override
    public void onEntityListCallback(String actionName, int errorCode,
            String errMsg, List<Map<String, Object>> entitys,
            PageEntity page) {
        super.onEntityListCallback(actionName, errorCode, errMsg, entitys,
                page);
        removeProgress();
        // Only a result from the attachment service with errorCode 0 and a non-null list is
        // appended. Anything else leaves the list as it is, but the button and empty view below
        // are still refreshed.
        if ("patientclub_getAttachmentList4Android".equals(actionName)) {
            if (errorCode == 0) {

                if (entitys != null) {
                    addAll(entitys);
                    if (page != null) pageEntity.pageEntity(page);
                    caseAdapter.notifyDataSetChanged();
                }
            }
        }
        View emptyView = findViewById(R.id.empty_patient_case_none);
        // With items, the right button turns blue and the empty view is hidden. With none, the
        // button turns grey and the empty view is shown and attached to the list.
        if (getmList() != null && getmList().size() > 0) {
            ((TextView) findViewById(R.id.btn_title_right)).setTextColor(getResources().getColor(R.color.blue_text_46a0f8));
            if (emptyView != null) emptyView.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.btn_title_right)).setTextColor(getResources().getColor(R.color.color_text_afafaf));
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
                getListView().setEmptyView(emptyView);
            }
        }

    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
    }

    @Override
    protected void onRequestListNextPage() {
        super.onRequestListNextPage();
        requestPatientCase();
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

}
