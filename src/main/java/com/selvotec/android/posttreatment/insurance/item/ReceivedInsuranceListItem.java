/*
 * Shows one received-insurance order as a list row. The adapter framework takes the layout from
 * getItemLayout and calls init once with the inflated row to cache its three text views. It then
 * calls bindData for each item, so bindData depends on init having run first.
 */
package com.selvotec.android.posttreatment.insurance.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.insurance.entity.ReceivedInsuranceEntity;

/**
 * Description : 已收到保险列表item
 */
public class ReceivedInsuranceListItem extends AbsAdapterItem<ReceivedInsuranceEntity.InsuranceOrderItem> {

    private TextView insuranceItemTitle, patientName, giveTime;

    @Override
    public int getItemLayout() {
        return R.layout.ptt_received_insurance_list_item_layout;
    }

    @Override
    public void init(View convertView) {
        insuranceItemTitle = (TextView) ButterKnife.findById(convertView, R.id.insurance_item_title);
        patientName = (TextView) ButterKnife.findById(convertView, R.id.patient_name);
        giveTime = (TextView) ButterKnife.findById(convertView, R.id.give_time);
    }

    /**
     * A patient name longer than four characters is cut to its first four characters plus "...".
     * For example, a six-character name shows its first four characters and then the ellipsis.
     */
    @Override
    public void bindData(ReceivedInsuranceEntity.InsuranceOrderItem item) {
        insuranceItemTitle.setText(item.insuranceName);
        // 名字太长
        patientName.setText(item.patientName.length() > 4 ? item.patientName.substring(0, 4) + "..." : item.patientName);
        giveTime.setText(item.giveTime);
    }

}
