/*
 * Lists the circles of the current doctor in a pull list with a search header, loading them from
 * the server through GetDoctorGroupForMeApi. A flag lets only one list request be pending at a
 * time. When the intent carries a serviceDef, a red-point request is also sent once on start. Each
 * arriving setData ends the pull gesture and updates the refresh mode. Tapping a row opens that
 * circle's details, and the search header passes a copy of the loaded rows to the search activity.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDoctorGroupSearchActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGroupDetailsActivity;
import com.selvotec.android.pharma.doctorgroup.adapter.PhaMyGroupListAdapterItem;
import com.selvotec.android.pharma.doctorgroup.api.GetDoctorGroupForMeApi;
import com.selvotec.android.pharma.doctorgroup.api.PostRedPointInfoRequestApi;
import com.selvotec.android.pharma.doctorgroup.entity.MyDoctorGroupDetail;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 制药-医生圈-圈子-圈子管理列表
 */
public class PhaMyGroupListFragment extends AbsPreBasePullListFragment
        implements View.OnClickListener {

    private ListView listView;
    /**
     * True from the moment a list request is queued. Nothing in this class clears it; it must be
     * reset through setDoingRequest before doRequest can send again.
     */
    private boolean isDoingRequest;
    /**
     * Read from the intent once. It is used only to decide whether to send the red-point request.
     */
    private String serviceDef;
    private View searchView;

    @Override
    protected int getMode() {
        return 1;
    }


    @Override
    protected int getHeaderLayout() {
        return R.layout.pha_activity_doctor_top_group_search;
    }

    @Override
    protected void onInitHeader(View view) {
        super.onInitHeader(view);
        searchView = view.findViewById(R.id.layout_search);
        searchView.setOnClickListener(this);
    }

    /**
     * When the list has no data, this layout is shown instead of the shared empty view.
     */
    @Override
    protected int getEmptyLayout() {
        return R.layout.pha_my_doctor_group_list_fragment_empty_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void init(Bundle savedInstanceState, final View contentView) {
        super.init(savedInstanceState, contentView);
        setListDividerHeight(0);
        listView = (ListView) contentView;
        // 列表选中背景设为透明
        listView.setSelector(getResources().getDrawable(
                R.color.pre_color_00000000));
        listView.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        // The list request is sent before the red-point check, and neither request waits for the
        // other.
        doRequest();//获取数据请求
        serviceDef = getActivity().getIntent().getStringExtra("serviceDef");
        // The red-point request is sent only for a non-null, non-empty serviceDef.
        if (!TextUtils.isEmpty(serviceDef)) {
            PostRedPointInfoRequestApi mApi = new PostRedPointInfoRequestApi(this, serviceDef);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
        }
    }

    //获取数据请求
    public void doRequest() {
        // While a request is pending, repeated calls from refresh or retry are dropped rather than
        // queued.
        if (!isDoingRequest) {
            isDoingRequest = true;
            GetDoctorGroupForMeApi mApi = new GetDoctorGroupForMeApi(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
        }
    }

    /**
     * Clears or sets the pending flag. Clearing it allows the next doRequest to reach the server.
     */
    public void setDoingRequest(boolean isDoingRequest) {
        this.isDoingRequest = isDoingRequest;
    }

    @Override
    public void setData(List datas) {
        // After the base class stores the rows, the pull indicator is stopped and the refresh mode
        // is recalculated from the new data.
        super.setData(datas);
        pullDone();
        //根据当前数据更新刷新模式
        refreshMode();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(parent);
        monitorArgs.add(view);
        monitorArgs.add(Integer.valueOf(position));
        monitorArgs.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/pharma/doctorgroup/fragment/PhaMyGroupListFragment",
                "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        super.onItemClick(parent, view, position, id);
        // Position 0 is the search header, so rows are shifted by one. For example, position 1
        // reads getData().get(0).
        Object item = getData().get(position - 1);

        // Any other item type, or a null item, is ignored without logging or navigation.
        if (item == null || !(item instanceof MyDoctorGroupDetail.MyDoctorGroupItemDetail)) {
            return;
        }
        if (Config.RELEASE) {
            MobclickAgent.onEvent(getActivity(), "mydoctorgrouplistclick");
        }
        MyDoctorGroupDetail.MyDoctorGroupItemDetail mItemDetail = (MyDoctorGroupDetail.MyDoctorGroupItemDetail) item;
        // Only the circle id is passed to the details screen.
        PhaGroupDetailsActivity.startActivity(getActivity(), mItemDetail.id);
    }

    @Override
    protected void onRefresh() {
        // A pull-down refresh shows the loading state and asks for the list again. If a request is
        // still pending, only the loading state changes.
        super.onRefresh();
        //下拉刷新
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        doRequest();
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected void onFresh() {
        // Takes the same path as a pull refresh: loading status, then doRequest under the same
        // pending guard.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        //重新请求数据
        doRequest();
    }

    @Override
    protected void onNextPage() {
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new PhaMyGroupListAdapterItem();
    }


    @Override
    public int getFragmentStatus() {
        return super.getFragmentStatus();
    }

    @Override
    public void onClick(View v) {
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(v);
        MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/pharma/doctorgroup/fragment/PhaMyGroupListFragment",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.layout_search:
                // The search screen gets a new ArrayList copy of the loaded circles. With no rows,
                // tapping search does nothing.
                List data = getData();
                if(data != null && data.size() > 0){
                    ArrayList dataList = new ArrayList(data);
                    PhaDoctorGroupSearchActivity.startActivity(getActivity(),dataList,PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_DOCTOR_GROUP);
                }
                break;
        }
    }
}
