/*
 * Fills one surgery-order row from an OrderList entry. init binds the views and caches Resources,
 * and bindData then sets the patient line, operation name, hospital and two optional time rows. It
 * also styles a status label according to processStatus.
 */
package com.selvotec.android.posttreatment.surgeryorder.item;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.surgeryorder.entity.SurgeryListEntity;

public class SurgeryOrderItem extends AbsAdapterItem<SurgeryListEntity.OrderList> {
    @InjectView(R.id.item_surgery_order_receiving_patient) TextView patientName;//患者姓名
    @InjectView(R.id.item_surgery_order_receiving_address) TextView operationName;//手术名称
    @InjectView(R.id.item_surgery_order_receiving_surgery) TextView hospital;//手术医院
    @InjectView(R.id.item_surgery_order_receiving_surgery_doctor) TextView operationTime;//手术时间
    @InjectView(R.id.item_surgery_order_receiving_status) TextView status;
    @InjectView(R.id.item_surgery_order_receiving_red_point) TextView redPoint;
    @InjectView(R.id.surgery_list_item_time) RelativeLayout operationTimeLayout;//手术时间行
    @InjectView(R.id.item_surgery_order_receiving_surgery_doctor_pre) TextView operationTimePre;//预计手术时间
    @InjectView(R.id.surgery_list_item_time_pre) RelativeLayout operationTimePreLayout;//预计手术时间行

    /**
     * Cached in init so that bindData can look up strings and colors; init must run before
     * bindData.
     */
    Resources resources;

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_surgery_list;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        resources = contentView.getResources();
    }

    @Override
    public void bindData(SurgeryListEntity.OrderList orderList) {
        // The fallback is used only when all three values are empty. Otherwise the parts are
        // joined with three spaces, so with an empty sex and age "30" the text is name, six
        // spaces, then "30". A null part prints as "null".
        if (TextUtils.isEmpty(orderList.getPatientName()) && TextUtils.isEmpty(orderList.getPatientSex()) && TextUtils.isEmpty(orderList.getPatientAge())){
            patientName.setText("姓名无");
        }else{
            patientName.setText(orderList.getPatientName() + "   " + orderList.getPatientSex() + "   " + orderList.getPatientAge());
        }
        operationName.setText(orderList.getOperationName());

        if (TextUtils.isEmpty(orderList.getOperationHospitalName())) {
            hospital.setText(resources.getString(R.string.surgery_list_item_no_hospital));
        } else {
            hospital.setText(orderList.getOperationHospitalName());
        }

        // Both branches set visibility, so a row hidden by an earlier bind of this view is shown
        // again when a time is present.
        if (TextUtils.isEmpty(orderList.getOperationTime())){
            operationTimeLayout.setVisibility(View.GONE);
        } else {
            operationTimeLayout.setVisibility(View.VISIBLE);
            operationTime.setText(orderList.getOperationTime());
        }

        if (TextUtils.isEmpty(orderList.getExpectOperationTime())){
            operationTimePreLayout.setVisibility(View.GONE);
        } else {
            operationTimePreLayout.setVisibility(View.VISIBLE);
            operationTimePre.setText(orderList.getExpectOperationTime());
        }
        status.setText(orderList.getProcessStatusDesc());
        // Hidden on every bind; only status 4 turns it back on.
        redPoint.setVisibility(View.GONE);
        // 按处理状态设置状态标签样式，状态4额外显示红点
        switch (Integer.parseInt(orderList.getProcessStatus())) {
            // processStatus is parsed as an int, so null or non-digit text throws. Codes outside 1
            // to 10 reach default, and the label keeps whatever background and color it already
            // had.
            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
                status.setBackgroundResource(R.drawable.ptt_shape_bg_orange_round);
                status.setTextColor(resources.getColor(R.color.base_color_ff8c28));
                break;
            // Statuses 2, 9 and 10 get a gray label.
            case 2:
            case 9:
            case 10:
                status.setBackgroundResource(R.drawable.ptt_shape_bg_gray_round);
                status.setTextColor(resources.getColor(R.color.base_color_999999));
                break;
            // Same orange style as the first group, plus the visible red dot.
            case 4:
                redPoint.setVisibility(View.VISIBLE);
                status.setBackgroundResource(R.drawable.ptt_shape_bg_orange_round);
                status.setTextColor(resources.getColor(R.color.base_color_ff8c28));
                break;
            default: break;
        }
    }
}
