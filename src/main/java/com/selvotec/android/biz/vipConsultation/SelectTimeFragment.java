/*
 * Shows, for one chosen date, the locations with their bookable time slots, or an empty notice
 * when there are none. The hosting SelectTimeActivity first sets the date id and the can-order
 * flag, then calls getLocationAndOrderTime, which queues a request that carries this fragment.
 * initListDateFromApi handles the result: an empty one switches to the empty layout and updates
 * the activity's delete button, notice text and divider, and a non-empty one is stored and shown
 * through a DoctorOrderTimeAdapter. setOrderTimeCanClick and setOrderTimeNoClick later rebuild the
 * adapter from that stored result in the other click mode.
 */
package com.selvotec.android.biz.vipConsultation;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.vipConsultation.adapter.DoctorOrderTimeAdapter;
import com.selvotec.android.biz.vipConsultation.api.GetLocationListApi;
import com.selvotec.android.biz.vipConsultation.entity.DoctorLocationAndTimeInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

public class SelectTimeFragment extends AbsBaseFragment {
    /**
     * Mode values handed to DoctorOrderTimeAdapter: 0 gives the clickable layout and 1 the
     * read-only one.
     */
    public static final int CAN_CLICK = 0;
    public static final int NO_CAN_CLICK = 1;
    @InjectView(R.id.location_list)
    ListView locationList;
    @InjectView(R.id.empty_notice)
    TextView emptyNotice;
    @InjectView(R.id.empty_ll)
    LinearLayout llEmpty;
    public DoctorLocationAndTimeInfoEntity doctorLocationAndTimeInfoEntity;
    public DoctorOrderTimeAdapter doctorOrderTimeAdapter;
    private String canOrderFlag;
    private String dateId;
    SelectTimeActivity selectTimeActivity;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_select_time_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // The cast requires the fragment to be attached to a SelectTimeActivity, and any other
        // host throws ClassCastException here; the empty-state handling later reads that
        // activity's views.
        selectTimeActivity = (SelectTimeActivity) getActivity();
    }

    /**
     * 保存开放时间是否可以删除的标志
     *
     * @param canOrderFlag
     */
    public void setCanOrderFlag(String canOrderFlag) {
        this.canOrderFlag = canOrderFlag;
    }

    /**
     * 保存 当前选择的date里面的id
     *
     * @param dateId
     */
    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    /**
     * 保存当前是星期几，设置地点文字
     *
     * @param date
     */
    public void setDataText(String date) {
        // The date is substituted into the no_set_order_time string resource, so init must have
        // bound emptyNotice first.
        emptyNotice.setText(getString(R.string.no_set_order_time, date));
    }

    /**
     * 获取当前选择的时间下的有无地点和号源数据
     */
    public void getLocationAndOrderTime() {
        // The loading state is set before the request is queued; dateId is whatever setDateId last
        // stored, and it is null if setDateId was never called.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        GetLocationListApi request = new GetLocationListApi(this, dateId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    /**
     * 接口方法
     * 初始化数据，如果获取到的时间为null就显示空布局
     */
    public void initListDateFromApi(DoctorLocationAndTimeInfoEntity doctorLocationAndTimeInfoEntity) {

        // A null entity, null content, a null list and an empty list all count as empty. In that
        // case the previously stored entity is kept, and the delete button is disabled only when
        // canOrderFlag is exactly "1"; any other value, null included, enables it.
        if (doctorLocationAndTimeInfoEntity == null
                || doctorLocationAndTimeInfoEntity.content == null
                || doctorLocationAndTimeInfoEntity.content.locationList == null
                || doctorLocationAndTimeInfoEntity.content.locationList.size() <= 0) {
            showEmptyLayout();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            selectTimeActivity.deleteNoticeWord.setVisibility(View.GONE);//展示空布局 隐藏说明文字
            selectTimeActivity.underDateSelectLine.setVisibility(View.GONE);//展示空布局 隐藏分割线
            if ("1".equals(canOrderFlag)) {//设置修改余号按钮
                selectTimeActivity.llDeleteTime.setEnabled(false);
            } else {
                selectTimeActivity.llDeleteTime.setEnabled(true);
            }
            return;
        }
        // Only a non-empty result is stored, because the click-mode methods rebuild their adapter
        // from it; the list starts in NO_CAN_CLICK mode.
        this.doctorLocationAndTimeInfoEntity = doctorLocationAndTimeInfoEntity;
        doctorOrderTimeAdapter = new DoctorOrderTimeAdapter(getActivity(), NO_CAN_CLICK, doctorLocationAndTimeInfoEntity.content.locationList);
        locationList.setAdapter(doctorOrderTimeAdapter);
        doctorOrderTimeAdapter.notifyDataSetChanged();
    }

    /**
     * 显示可以删除号源和号源不足的号源的时间的样子
     */
    public void setOrderTimeCanClick() {
        // Requires initListDateFromApi to have stored a non-empty result first; a fresh adapter is
        // set in place of the current one rather than changing that adapter's mode.
        doctorOrderTimeAdapter = new DoctorOrderTimeAdapter(getActivity(), CAN_CLICK, doctorLocationAndTimeInfoEntity.content.locationList);
        locationList.setAdapter(doctorOrderTimeAdapter);
        doctorOrderTimeAdapter.notifyDataSetChanged();
    }

    /**
     * 显示不可以删除号源和所有正常的时间的样子
     */
    public void setOrderTimeNoClick() {
        doctorOrderTimeAdapter = new DoctorOrderTimeAdapter(getActivity(), NO_CAN_CLICK, doctorLocationAndTimeInfoEntity.content.locationList);
        locationList.setAdapter(doctorOrderTimeAdapter);
        doctorOrderTimeAdapter.notifyDataSetChanged();
    }

    /**
     * 显示空布局通知
     */
    public void showEmptyLayout() {
        llEmpty.setVisibility(View.VISIBLE);
        locationList.setVisibility(View.GONE);
    }

    /**
     * 显示有地点的数据的样式
     */
    public void showLocationList() {
        llEmpty.setVisibility(View.GONE);
        locationList.setVisibility(View.VISIBLE);
    }

    public void setDeleteTimeBtnEnable() {
        selectTimeActivity.llDeleteTime.setEnabled(true);
    }

}
