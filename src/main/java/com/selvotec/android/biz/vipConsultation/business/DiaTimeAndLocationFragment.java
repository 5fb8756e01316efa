/*
 * Fragment that shows a doctor's booking times in two lists, one for one-time slots and one for
 * repeating slots. Each resume or refresh asks getData to queue a DiaTimeAndLocaitonApi request
 * built with this fragment, unless the device is offline. callBackEntity takes the loaded entity,
 * marks the fragment successful and fills or hides each section.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.vipConsultation.business.adapter.DiaTimeAndLocAdapter;
import com.selvotec.android.biz.vipConsultation.business.adapter.DiaTimeAndLocTempAdapter;
import com.selvotec.android.biz.vipConsultation.business.api.DiaTimeAndLocaitonApi;
import com.selvotec.android.biz.vipConsultation.business.entity.DiaTimeAndLocationEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 日期和地点的fragment
 *
 */
public class DiaTimeAndLocationFragment extends AbsBaseFragment {


    /**
     * The fragment type passed in is ignored.
     */
    @Override
    public void setFragmentType(int mFragmentType) {
    }

    @InjectView(R.id.time_layout_repeat)
    LinearLayout layRepeatTime;
    @InjectView(R.id.time_layout_one)
    LinearLayout layOneTime;
    @InjectView(R.id.timelist)
    ListView repeatListView;
    @InjectView(R.id.one_timelist)
    ListView oneListView;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Binds the four annotated views from the inflated content view, so it must run before
        // callBackEntity touches them.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means the lists are fetched again every time the fragment returns to the
        // foreground.
        getData();
        UmengUtil.umengOnFragmentResume(this, null);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_business_diatime_and_location_fragment;
    }

    /**
     * 初始化数据
     */
    private void getData() {
        // When offline, only a toast is shown and no request is queued, so the current lists stay
        // as they are.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
        } else {
            // The request is given this fragment and handed to the shared API helper, which queues
            // it.
            DiaTimeAndLocaitonApi api = new DiaTimeAndLocaitonApi(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        }

    }

    /**
     * 填充数据并刷新界面
     *
     * @param entity
     */
    public void callBackEntity(DiaTimeAndLocationEntity entity) {
        // The status is set to success before the lists are checked, even when both lists turn out
        // empty.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // A section is shown only for a non-null, non-empty list. For example, two temporary slots
        // and an empty repeat list leave the one-time layout visible and the repeat layout gone.
        if (entity.content.bookingTimeListTemporary != null && entity.content.bookingTimeListTemporary.size() > 0) {
            layOneTime.setVisibility(View.VISIBLE);
            DiaTimeAndLocTempAdapter orderAdapter = new DiaTimeAndLocTempAdapter(getActivity(), entity.content.bookingTimeListTemporary);
            oneListView.setAdapter(orderAdapter);
        } else {
            layOneTime.setVisibility(View.GONE);
        }
        if (entity.content.bookingTimeListRepeat != null && entity.content.bookingTimeListRepeat.size() > 0) {
            layRepeatTime.setVisibility(View.VISIBLE);
            DiaTimeAndLocAdapter orderAdapter = new DiaTimeAndLocAdapter(getActivity(), entity.content.bookingTimeListRepeat);
            repeatListView.setAdapter(orderAdapter);
        } else {
            layRepeatTime.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A pull-to-refresh runs the same request as onResume.
        getData();
    }
}
