/*
 * Renders one surgery order row in a list: getItemLayout names the row layout, init caches the
 * row's text views and Resources, and bindData fills them from one order entry and hands the
 * status code and its label to setStatus. init must run before bindData, because bindData and
 * setStatus use the cached views and mResources without checking them for null.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.surgeryordereceiving.entity.SurgeryOrderReceivingEntity;

import org.apache.commons.lang.StringUtils;

public class SurgeryOrderReceivingItem extends AbsAdapterItem<SurgeryOrderReceivingEntity.OrderList> {

    /**
     * Kept from the row view in init so that later binds can look up strings and colors.
     */
    private Resources mResources;

    private TextView tvPatient;
    private TextView tvAddress;
    private TextView tvSurgery;
    private TextView tvSurgeryDoctor;
    private TextView tvPay;
    private TextView tvStatus;
    private TextView tvStatusRedPoint;

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_surgery_order_receiving;
    }

    @Override
    public void init(View contentView) {
        mResources = contentView.getResources();
        tvPatient = (TextView) contentView.findViewById(R.id.item_surgery_order_receiving_patient);
        tvAddress = (TextView) contentView.findViewById(R.id.item_surgery_order_receiving_address);
        tvSurgery = (TextView) contentView.findViewById(R.id.item_surgery_order_receiving_surgery);
        tvSurgeryDoctor = (TextView) contentView.findViewById(R.id.item_surgery_order_receiving_surgery_doctor);
        tvPay = (TextView) contentView.findViewById(R.id.item_surgery_order_receiving_pay);
        tvStatus = (TextView) contentView.findViewById(R.id.item_surgery_order_receiving_status);
        tvStatusRedPoint = (TextView) contentView.findViewById(R.id.item_surgery_order_receiving_red_point);
    }

    @Override
    public void bindData(SurgeryOrderReceivingEntity.OrderList entity) {
        if (entity == null) return;

        // All three fields are dereferenced, so a null one throws NullPointerException. The
        // placeholder appears only when all three are empty; with just the name empty, the row
        // shows the three-space separators around sex and age.
        if (entity.patientName.isEmpty() && entity.patientSex.isEmpty() && entity.patientAge.isEmpty()) {//如果没有名字，全为空
            tvPatient.setText(mResources.getString(R.string.surgeruorderreveiving_no_name));
        } else {
            tvPatient.setText(entity.patientName + "   " + entity.patientSex + "   " + entity.patientAge);
        }

        // Province and city are joined with a single space, and so are expert and hospital below.
        tvAddress.setText(entity.province + " " + entity.city);
        tvSurgery.setText(entity.operationName);
        tvSurgeryDoctor.setText(entity.expertName + " " + entity.hospitalName);
        // The salary is concatenated as it is and followed by the yuan sign, so a salary of 3000
        // shows as 3000元.
        tvPay.setText(entity.salary + "元");

        setStatus(entity.processStatus, entity.processStatusDesc);
    }

    /**
     * 根据status显示不同颜色的水平框和文字颜色，如果processStatus为1，则显示小红点
     */
    private void setStatus(String status, String desc) {
        // A blank status hides the tag and the red point.
        if (StringUtils.isBlank(status)) {
            tvStatus.setVisibility(View.GONE);
            tvStatusRedPoint.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            // The red point is hidden before the switch so it never stays on from an earlier bind
            // of the same views; only case 1 turns it back on.
            tvStatusRedPoint.setVisibility(View.GONE);
            tvStatus.setText(desc);
            // A status that is not blank but not numeric, such as " 1", makes parseInt throw
            // NumberFormatException. Codes outside 1 to 7 match no case and keep whatever
            // background and text color the view already had.
            switch (Integer.parseInt(status)) {
                // Status 1 uses the same orange style as 2 to 4 and is the only one that adds the
                // red point.
                case 1:
                    tvStatusRedPoint.setVisibility(View.VISIBLE);
                    tvStatus.setBackgroundResource(R.drawable.ptt_shape_bg_orange_round);
                    tvStatus.setTextColor(mResources.getColor(R.color.base_color_ff8c28));
                    break;
                case 2:
                case 3:
                case 4:
                    tvStatus.setBackgroundResource(R.drawable.ptt_shape_bg_orange_round);
                    tvStatus.setTextColor(mResources.getColor(R.color.base_color_ff8c28));
                    break;
                // Statuses 5 to 7 share the gray background and gray text.
                case 5:
                case 6:
                case 7:
                    tvStatus.setBackgroundResource(R.drawable.ptt_shape_bg_gray_round);
                    tvStatus.setTextColor(mResources.getColor(R.color.base_color_999999));
                    break;
            }
        }
    }
}
