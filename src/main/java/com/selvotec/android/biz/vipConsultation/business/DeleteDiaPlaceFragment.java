/*
 * Lists the diagnosis places from the activity's "dataList" extra and deletes the one selected in
 * ChoiceDeletePlaceAdapter through DeleteLocationApi. deletePlace checks connectivity, shows the
 * shared loading dialog and queues the request on the API helper. The public callbacks
 * deleteSuccessCallBack and deleteFailCallBack then handle the outcome. DeleteDiaPlaceActivity
 * reads dataList when it returns its result, so dataList must match what was actually deleted.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.vipConsultation.business.adapter.ChoiceDeletePlaceAdapter;
import com.selvotec.android.biz.vipConsultation.business.api.DeleteLocationApi;
import com.selvotec.android.biz.vipConsultation.business.entity.ConsultationLocationListEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DeleteDiaPlaceFragment extends AbsBaseFragment {

    @InjectView(R.id.fragment_choice_place_list)
    ListView mListView;
    public ChoiceDeletePlaceAdapter mAdapter;
    /**
     * Starts empty, then init replaces it with the intent's list. That list is null if the extra
     * is missing.
     */
    public ArrayList<ConsultationLocationListEntity.DiagnosisPlace> dataList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.biz_fragment_business_choice_place_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, getActivity());
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        dataList = (ArrayList<ConsultationLocationListEntity.DiagnosisPlace>) getActivity().getIntent().getSerializableExtra("dataList");
        if (mAdapter == null) {
            mAdapter = new ChoiceDeletePlaceAdapter(getActivity());
        }
        mListView.setAdapter(mAdapter);
        mAdapter.setDatas(dataList);
    }

    public void deletePlace() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShowWithImage(getResources().getString(
                    R.string.common_no_internet), R.drawable.common_attention);
        } else {
            LoadingDialog.getLoadingDialogInstance().show(getActivity().getSupportFragmentManager(),
                    getString(R.string.please_wait));
            // The request takes the place that is selected at this moment. DeleteDiaPlaceActivity
            // checks that mAdapter.diagnosisPlace is non-null before calling.
            DeleteLocationApi mApi = new DeleteLocationApi(this, mAdapter.diagnosisPlace);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
        }
    }

    public void deleteSuccessCallBack() {
        if (mAdapter != null) {
            // The selected place object itself is removed from dataList. Removing the last place
            // sets result 12 and finishes the activity. Otherwise the selection is cleared and the
            // adapter is reloaded with the shorter list, so three places with one deleted leave
            // two on screen.
            dataList.remove(mAdapter.diagnosisPlace);
            if (dataList.size() == 0) {
                Intent intent = new Intent();
                getActivity().setResult(12, intent);
                getActivity().finish();
            } else {
                mAdapter.diagnosisPlace = null;
                mAdapter.setDatas(dataList);
            }
        }
    }

    public void deleteFailCallBack(String errorMsg) {
        // The error message becomes the dialog title, and touching outside does not cancel the
        // dialog. The only button reports its click to the monitoring dispatcher and does nothing
        // more here.
        GeneralDialog generalDialog = new GeneralDialog(getActivity()).builder().setTitle(errorMsg)
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/biz/vipConsultation/business/DeleteDiaPlaceFragment$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                });
        generalDialog.show();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, null);
    }
}
