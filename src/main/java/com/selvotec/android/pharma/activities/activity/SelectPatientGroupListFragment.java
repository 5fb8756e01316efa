/*
 * Loads the patient groups through GetPatientGroupApi and shows them. Tapping a group opens
 * SelectPatientActivity for that group and forwards "planId" from the host intent when one is
 * present. The fragment registers on the default EventBus so that a PatientInfoEvent, posted when
 * a patient is picked without a plan, also closes the host group screen.
 */
package com.selvotec.android.pharma.activities.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.activities.adapter.PatientGroupItem;
import com.selvotec.android.pharma.activities.api.GetPatientGroupApi;
import com.selvotec.android.pharma.activities.entity.PatientGroupEntity;
import com.selvotec.android.pharma.activities.entity.PatientInfoEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectPatientGroupListFragment extends AbsBaseListFragment {
    private SelectPatientGroupActivity mActivity;
    /**
     * Mirrors the adapter's rows so onItemClick can map a position to its gid and gname. It is
     * replaced on each successful load.
     */
    private List<PatientGroupEntity.GroupInfo> groupInfoList;
    private String planId;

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
        return new PatientGroupItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so the bus stops holding this fragment
        // afterwards.
        EventBus.getDefault().register(this);
        planId = getActivity().getIntent().getStringExtra("planId");
        groupInfoList = new ArrayList<>();
        mActivity = (SelectPatientGroupActivity)getActivity();
        setDividerHeight(0);
        getGroupList();
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    public void onRefresh() {
        super.onResume();
        getGroupList();
    }

    private void getGroupList() {
        // With no connection the request is skipped and the list shows the error state at once.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }

        GetPatientGroupApi getPatientGroupApi = new GetPatientGroupApi(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getPatientGroupApi);
    }

    /**
     * Any PatientInfoEvent closes the group screen, so choosing a patient dismisses both pickers.
     */
    public void onEvent(PatientInfoEvent patientInfoEvent) {
        mActivity.finish();
    }

    public void setData(PatientGroupEntity patientGroupEntity) {
        // A null entity, null content, a null list or an empty list all show the empty state and
        // leave groupInfoList unchanged.
        if (patientGroupEntity == null || patientGroupEntity.content == null || patientGroupEntity.content.groupList == null || patientGroupEntity.content.groupList.size() <= 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return;
        }
        setData(patientGroupEntity.content.groupList);
        // Stored together with the adapter data, so clicks read the same order the rows show.
        groupInfoList = patientGroupEntity.content.groupList;
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String groupId = groupInfoList.get(position).gid;
        String groupName = groupInfoList.get(position).gname;
        // An empty or missing planId opens the plain picker. Otherwise the picker is started for a
        // result with CODE_SEND_PLAN, so the group activity can finish on success.
        if (TextUtils.isEmpty(planId)) {
            SelectPatientActivity.startSelectPatientActivity(mActivity, groupId, groupName);
        } else {
            SelectPatientActivity.startSelectPatientActivityWithPlanId(mActivity, groupId, groupName, planId, SelectPatientGroupActivity.CODE_SEND_PLAN);
        }
    }
}
