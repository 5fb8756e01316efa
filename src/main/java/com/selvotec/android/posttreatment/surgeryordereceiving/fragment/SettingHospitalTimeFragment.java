/*
 * Screen for setting an order's hospital date. init binds the views and calls initTime, which
 * computes the lower and upper bounds. chooseTime accepts only dialog picks inside those bounds
 * and stores the pick in dateEntity. The confirm tap then sends that date with the order id
 * through ConfirmHospitalTimeApi. confirmSuccess and confirmFail handle the outcome: each
 * re-enables the button, and on success the screen posts ConfirmHospitalTimeEvent and finishes the
 * activity.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.clinicwidget.DateSelectDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryordereceiving.api.ConfirmHospitalTimeApi;
import com.selvotec.android.posttreatment.surgeryordereceiving.entity.ConfirmHospitalTimeEntity;
import com.selvotec.android.posttreatment.surgeryordereceiving.event.ConfirmHospitalTimeEvent;
import com.selvotec.android.posttreatment.table.DateEntity;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SettingHospitalTimeFragment extends AbsBaseFragment implements View.OnClickListener {
    @InjectView(R.id.choose_time)
    RelativeLayout chooseTime;
    @InjectView(R.id.time_content)
    TextView timeContent;
    @InjectView(R.id.confirm)
    Button confirm;

    /**
     * Last accepted date; while null, confirm only shows a tip and the dialog opens on today.
     */
    private DateEntity dateEntity = null;
    private SupplyDataHelper sdh = new SupplyDataHelper();
    /**
     * Both bounds are in seconds, Date.getTime() divided by 1000, the same unit chooseTime uses
     * for the picked date.
     */
    private long minimumTime;//用于判定用户选择的时间是否早于今天
    private long maximumTime;//用于判定用户选择的时间是否晚于专家排定的手术时间

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_set_hospital_time;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // Views must be bound before the listeners below are attached, or chooseTime and confirm
        // would still be null.
        ButterKnife.inject(this, contentView);
        chooseTime.setOnClickListener(this);
        confirm.setOnClickListener(this);
        initTime();
    }

    private void initTime() {
        //不早于今天的时间才可以选择
        Calendar calendar = Calendar.getInstance();
        Date minimum = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        minimumTime = minimum.getTime() / 1000;

        //时间选择器最大不能超过专家排定的手术时间
        //intent传递"2015.01.01"格式的时间字符串
        String time = getActivity().getIntent().getStringExtra("time");
        // Without a time extra, maximumTime is Long.MAX_VALUE, so the upper check never rejects a
        // date.
        if (TextUtils.isEmpty(time)) {
            maximumTime = Long.MAX_VALUE;
        } else {
            // The dot is escaped because split takes a regex: "2015.01.01" gives 2015, 1 and 1.
            // Fewer than three parts, or non-digits, make this throw.
            String[] split = time.split("\\.");
            Date maximum = new Date(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
            maximumTime = maximum.getTime() / 1000;
        }

    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Hands the clicked view and this method's descriptor to MobileDispatcher.monitorListener
        // before the click is handled.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/surgeryordereceiving/fragment/SettingHospitalTimeFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.choose_time:
                chooseTime();
                break;
            case R.id.confirm:
                // Taps for which isFastDoubleClick returns true are dropped.
                if (sdh.isFastDoubleClick()) {
                    break;
                }
                // generateTime dereferences dateEntity, so with no date picked only the tip is
                // shown.
                if (dateEntity == null) {
                    ToastUtil.longShow(R.string.surgeruorderreveiving_choose_time_tip);
                    break;
                }
                UmengUtil.umengClick(getActivity(), "sconfirminformhospital_click");
                confirmHospitalTime();
                break;
        }
    }

    private void chooseTime() {
        final Calendar c = Calendar.getInstance();
        final DateSelectDialog dateDialog = new DateSelectDialog(c
                .get(Calendar.YEAR), c.get(Calendar.YEAR) + 3, 4);
        //因为需要在回调中判断输入时间是否合法，所以这里不能让dateDialog自动消失掉
        dateDialog.setIsDimissOnConfirm(false);
        if (dateEntity == null) {
            dateDialog.setCurrentItem(c.get(Calendar.YEAR), c
                    .get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        } else {
            // 有值，设置成之前的
            dateDialog.setCurrentItem(dateEntity.getYear(),
                    dateEntity.getMonth(), dateEntity.getDay());
        }
        dateDialog.setConfirmClickListener(new DateSelectDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String year, String month, String day) {
                // Built with the same Date constructor and seconds conversion as the bounds. A
                // rejected pick shows a toast and the dialog stays open.
                Date date = new Date(Integer.parseInt(year),Integer.parseInt(month), Integer.parseInt(day));
                long tmpTime = date.getTime() / 1000;
                if (tmpTime < minimumTime) {
                    ToastUtil.longShow(R.string.surgeruorderreveiving_time_min);
                } else if (tmpTime > maximumTime) {
                    ToastUtil.longShow(R.string.surgeruorderreveiving_time_max);
                } else {
                    // dateEntity is created once and reused afterwards; the label shows the pick
                    // as year.month.day.
                    if (dateEntity == null) {
                        dateEntity = new DateEntity();
                    }
                    dateEntity.set(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                    timeContent.setText(year + "." + month + "." + day);
                    dateDialog.dismissAllowingStateLoss();
                }
            }
        });
        dateDialog.show(getActivity().getSupportFragmentManager(),
                "dateSelectDialog");
    }

    private void confirmHospitalTime() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            return;
        }
        // Stays disabled until confirmSuccess or confirmFail re-enables it, so a second tap cannot
        // start another request meanwhile.
        confirm.setClickable(false);
        // The order id comes from the activity's "orderId" extra, and this fragment is passed to
        // the request.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new ConfirmHospitalTimeApi(this, getActivity().getIntent().getStringExtra("orderId"), generateTime()));
    }

    /**
     * 将选择的时间转化为"yyyy-M-d"格式
     */
    private String generateTime() {
        // The caller must ensure dateEntity is set, which onClick checks. Example: 2015, 3 and 7
        // give "2015-3-7".
        return dateEntity.getYear() + "-" + dateEntity.getMonth() + "-" + dateEntity.getDay();
    }


    public void confirmSuccess(ConfirmHospitalTimeEntity hospitalTimeEntity) {
        confirm.setClickable(true);
        // A null or non-numeric isSuccess makes parseInt throw. Values other than 0 and 1 only
        // re-enable the button.
        String isSuccess = hospitalTimeEntity.getContent().getIsSuccess();
        switch (Integer.parseInt(isSuccess)) {
            case 0:
                ToastUtil.longShow(R.string.no_internet);
                break;
            case 1://修改时间成功
                // Posted on the default bus before finish(), while the fragment still has its
                // activity.
                EventBus.getDefault().post(new ConfirmHospitalTimeEvent());
                getActivity().finish();
                break;
        }
    }

    public void confirmFail(int error, String msg) {
        confirm.setClickable(true);
        // Error 19006 is handled like success: the event is posted and the activity closes after
        // showing msg. Any other error shows msg and keeps the screen open.
        if (error == 19006) {
            EventBus.getDefault().post(new ConfirmHospitalTimeEvent());
            ToastUtil.longShow(msg);
            getActivity().finish();
        } else {
            ToastUtil.longShow(msg);
        }
    }
}
