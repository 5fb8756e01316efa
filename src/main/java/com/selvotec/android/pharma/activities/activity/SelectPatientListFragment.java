/*
 * Lists the patients of one group page by page and lets the user pick exactly one row. A pick
 * turns the host's confirm text blue and sets isCanConfirm. When the host confirms, selectPatient
 * either posts a PatientInfoEvent and closes, or, if the intent carried a plan id, asks for
 * confirmation in a dialog and sends the plan through SendPlanApi, setting RESULT_OK on success.
 * setData updates the paging state (mPageId, mTotalPages, mIsMoreData) from each GetPatientApi
 * response, and getMode and onNextPage read it.
 */
package com.selvotec.android.pharma.activities.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.api.SendPlanApi;
import com.selvotec.android.followup.entity.SendPlanEntity;
import com.selvotec.android.pharma.activities.adapter.PatientItemAdapter;
import com.selvotec.android.pharma.activities.api.GetPatientApi;
import com.selvotec.android.pharma.activities.entity.PatientInfoEntity;
import com.selvotec.android.pharma.activities.entity.PatientInfoEvent;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectPatientListFragment extends AbsPreBasePullListFragment {
    private List<PatientInfoEntity.PatientInfo> patientInfoList;
    private String mGroupId;
    /**
     * Page number of the last response received; it starts at 1 for the first request made in
     * init.
     */
    private int mPageId = 1;
    private boolean mIsMoreData;
    private int mTotalPages;
    private SelectPatientActivity mActivity;
    private String planId;
    /**
     * The row last tapped. It stays null until onItemClick runs, which is why the host checks
     * isCanConfirm before calling selectPatient.
     */
    private PatientInfoEntity.PatientInfo selectEntity;
    public boolean isCanConfirm = false;

    @Override
    protected int getMode() {
        // Returns 2 while more pages remain and 4 once the last page has loaded; the pull list
        // base class reads this value.
        return mIsMoreData ? 2 : 4;
    }

    @Override
    protected void onFresh() {
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A reload always restarts from page 1; setData then replaces the rows because the
        // response's pageId is "1".
        getPatientList(1);
    }

    @Override
    protected void onNextPage() {
        // Asks for the page after the last one loaded, for example page 4 after page 3 of 5.
        // mPageId only changes when setData receives the answer.
        getPatientList(mPageId + 1);
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new PatientItemAdapter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        patientInfoList = new ArrayList<>();
        mActivity = (SelectPatientActivity)getActivity();
        mGroupId = mActivity.getIntent().getStringExtra("groupId");
        planId = mActivity.getIntent().getStringExtra("planId");
        getPatientList(mPageId);

    }

    @Override
    public void onResume() {
        super.onResume();
        setListDividerHeight(0);
    }

    private void getPatientList(int id) {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }

        GetPatientApi getPatientApi = new GetPatientApi(this, mGroupId, id);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getPatientApi);
    }

    public void selectPatient() {
        // 无随访计划时把患者信息发出去，否则确认后发送计划给该患者
        if (TextUtils.isEmpty(planId)) {
            // Carries the name, sid and diagnose of the picked row; SelectPatientGroupListFragment
            // closes its screen when it receives this event.
            EventBus.getDefault().post(new PatientInfoEvent(selectEntity.name, selectEntity.sid, selectEntity.diagnose));
            mActivity.finish();
        } else {
            // Touching outside cannot dismiss the dialog, so the user must choose cancel or
            // confirm.
            GeneralDialog generalDialog = new GeneralDialog(getActivity()).builder()
                    .setTitle("发给" + selectEntity.name + "?")
                    .setCancelableOnTouchOutside(false)
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            // Cancel only reports the click to MobileDispatcher and sends nothing.
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/pharma/activities/activity/SelectPatientListFragment$2", "onClick",
                                    "onClick(Landroid/view/View;)V");
                        }
                    })
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/pharma/activities/activity/SelectPatientListFragment$1", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            sendPlanToPatientApi();
                        }
                    });
            generalDialog.show();
        }
    }

    private void sendPlanToPatientApi() {
        // Both callbacks below dismiss this loading dialog, on success and on error.
        LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), getString(R.string.please_wait));
        HelperFactory.getInstance().getAPIHelper().putAPI(new SendPlanApi(new SendPlanApi.SendPlanApiRequest() {
            @Override
            public String getPlanId() {
                return planId;
            }

            @Override
            public String getPatientId() {
                return selectEntity.sid;
            }

            @Override
            public String getProviderId() {
                // Provider id and provider type are left null; only the plan id and the patient id
                // are filled in.
                return null;
            }

            @Override
            public String getProviderType() {
                return null;
            }
        }, new SendPlanApi.SendPlanApiRespone() {
            @Override
            public void onSuccess(SendPlanEntity sendPlanEntity) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                // RESULT_OK lets SelectPatientGroupActivity, which started this screen with
                // CODE_SEND_PLAN, finish as well.
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On error the screen stays open with the selection kept, so confirming can be
                // tried again.
                ToastUtil.longShow(msg);
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
            }
        }));
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    public void setData(PatientInfoEntity patientInfoEntity) {
        // Page values arrive as strings and are parsed here. With pageId "2" and totalPages "2",
        // mIsMoreData becomes false and getMode switches to 4.
        mPageId = Integer.valueOf(patientInfoEntity.content.pageInfo.pageId);
        mTotalPages = Integer.valueOf(patientInfoEntity.content.pageInfo.totalPages);
        patientInfoList = patientInfoEntity.content.patientList;
        mIsMoreData = !(mPageId == mTotalPages);
        // A first page replaces the adapter data. An empty first page shows the empty state and
        // returns before pullDone and refreshMode. Later pages are appended.
        if ("1".equals(patientInfoEntity.content.pageInfo.pageId)) {
            if (patientInfoEntity.content.patientList == null || patientInfoEntity.content.patientList.size() == 0) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                return;
            } else {
                setData(patientInfoList);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        } else {
            addData(patientInfoList);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
        pullDone();
        refreshMode();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first tap enables confirming for the rest of this screen's life, because nothing
        // sets the flag back to false.
        isCanConfirm = true;
        setActionBarRight();
        // Flags are set on the adapter's own list, so updata redraws with exactly one row marked
        // selected.
        List<PatientInfoEntity.PatientInfo> patientInfoList = getData();
        selectEntity = patientInfoList.get(position);
        patientInfoList.get(position).isSelected = true;
        for (int i = 0; i < patientInfoList.size(); i++) {
            if (i != position) {
                patientInfoList.get(i).isSelected = false;
            }
        }
        updata();
    }

    private void setActionBarRight() {
        mActivity.mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
    }
}
