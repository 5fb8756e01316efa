/*
 * Loads the list of places and lets the doctor pick one. init and onRefresh both go through
 * requestData, which checks the network, shows loading and queues ConsultationLocationListApi. The
 * reply arrives in callBackData, which chooses the empty or success state and gives the list and
 * the preselected id to ChoicePlaceAdapter. confirmPlace, called from the host's title bar,
 * returns the adapter's current choice.
 */
package com.selvotec.android.biz.vipConsultation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.vipConsultation.adapter.ChoicePlaceAdapter;
import com.selvotec.android.biz.vipConsultation.api.ConsultationLocationListApi;
import com.selvotec.android.biz.vipConsultation.entity.ConsultationLocationListEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 回访地点列表(单选), 数据来自 ConsultationLocationListApi
 */
public class ChoiceDiaPlaceFragment extends AbsBaseFragment {

    private ListView mListView;
    private ChoicePlaceAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_fragment_business_choice_place_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        mListView = (ListView) contentView.findViewById(R.id.fragment_choice_place_list);
        mAdapter = new ChoicePlaceAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        requestData();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        requestData();
    }

    private void requestData() {
        // Without a connection no request is queued, and the page goes to the error state;
        // onRefresh runs this same check again.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        // The fragment itself is handed to the request, whose reply is expected in callBackData.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new ConsultationLocationListApi(this));
    }

    /**
     * 地点列表返回; 调用者带入的地点(按 locationId)被预先选中, 没有时选中第一个
     */
    public void callBackData(ConsultationLocationListEntity data) {
        // A reply that arrives after the fragment lost its activity is ignored, since the activity
        // cast below would have nothing to read.
        if (!hasActivity()) {
            return;
        }
        // A null reply, missing content, a null list and an empty list all end in the same empty
        // state.
        if (data == null || data.content == null || data.content.locationList == null
                || data.content.locationList.isEmpty()) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return;
        }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // The host is cast to ChoiceDiaPlaceActivity, so this fragment only works when hosted by
        // that activity.
        ConsultationLocationListEntity.DiagnosisPlace current = ((ChoiceDiaPlaceActivity) getActivity()).mDiagnosisPlace;
        // When no place was passed in, or the place has no locationId, an empty string is passed
        // in place of null.
        mAdapter.setDatas(data.content.locationList, current == null || current.locationId == null ? "" : current.locationId);
    }

    /**
     * 把选中的地点以结果 10 返回
     */
    public void confirmPlace() {
        // A missing adapter or no choice yet shows a toast and keeps the screen open.
        if (mAdapter == null || mAdapter.diagnosisPlace == null) {
            ToastUtil.longShow(getString(R.string.biz_choice_place_null));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(ChoiceDiaPlaceActivity.INTENT_DIAGNOSIS_PLACE, mAdapter.diagnosisPlace);
        // The result code is 10, not RESULT_OK, so the caller has to check for 10.
        getActivity().setResult(10, intent);
        getActivity().finish();
    }
}
