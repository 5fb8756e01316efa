/*
 * Lists doctor groups returned by GetDoctorGroupToTeamApi and lets the user pick exactly one,
 * exposing the choice in groupBySelected. doRequest sends at most one request at a time through
 * the isDoingRequest flag, which only setDoingRequest clears. Setup runs in init(Bundle, View)
 * after the base class has built the root view, and refreshes check the network first.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.adapter.MyGroupToTeamAdapterItem;
import com.selvotec.android.pharma.doctorgroup.api.GetDoctorGroupToTeamApi;
import com.selvotec.android.pharma.doctorgroup.entity.MyGroupBySelfCreatedDetail;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;

import java.util.List;

public class GroupListToTeamFragment extends AbsPreBasePullListFragment {

    private ListView listView;
    /**
     * Stays true after a request is queued until setDoingRequest(false) is called; while it is
     * true, doRequest does nothing.
     */
    private boolean isDoingRequest;

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getMode() {
        return 4;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 初始化工作放在 init(savedInstanceState, rootView) 里面来做
    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        super.init(savedInstanceState, rootView);
        setListDividerHeight(0);
        // Treats the root view as the ListView, so the base layout for this mode must have a
        // ListView as its root.
        listView = (ListView) rootView;
        listView.setSelector(getResources().getDrawable(R.color.pre_color_00000000));
        listView.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        // The first load starts here, once the list has been styled.
        doRequest();
    }

    public void doRequest() {
        if (!isDoingRequest) {
            isDoingRequest = true;
            GetDoctorGroupToTeamApi mApi = new GetDoctorGroupToTeamApi(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
        }
    }

    public void setDoingRequest(boolean doingRequest) {
        this.isDoingRequest = doingRequest;
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    public void setData(List dataList) {
        super.setData(dataList);
    }

    @Override
    public int getFragmentStatus() {
        return super.getFragmentStatus();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new MyGroupToTeamAdapterItem();
    }

    public MyGroupBySelfCreatedDetail.ContentEntity.DoctorClusterListEntity groupBySelected;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        groupBySelected = (MyGroupBySelfCreatedDetail.ContentEntity.DoctorClusterListEntity) getData().get(position);
        groupBySelected.isSelected = true;
        for (int i = 0; i < getData().size(); i++) {
            MyGroupBySelfCreatedDetail.ContentEntity.DoctorClusterListEntity tempGroup = (MyGroupBySelfCreatedDetail.ContentEntity.DoctorClusterListEntity) getData().get(i);
            if (!groupBySelected.clusterId.equals(tempGroup.clusterId)) {
                tempGroup.isSelected = false;
            }
        }
        updata();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // When offline, the fragment shows the error state and skips the request; otherwise a
        // request is sent unless one is already in flight.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            doRequest();
        }
    }

    @Override
    protected void onFresh() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        doRequest();
    }

    @Override
    protected void onNextPage() {

    }

}
