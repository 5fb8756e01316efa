/*
 * List row that shows one String item under a heading built from the doctor name given at
 * construction.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drgroup.entity.OwnReceivedInfo;

import java.util.ArrayList;

public class OwnReceivedAdapterItem extends AbsAdapterItem<String> {
    OwnReceivedInfo ownReceivedInfo;
    String doctor_name;
    String text;
    ArrayList<String> strings;
    @InjectView(R.id.doctor_work)
    TextView doctor_work;
    @InjectView(R.id.work_item)
    TextView work_item;
    @InjectView(R.id.work_item_detail)
    TextView work_item_detail;

    public OwnReceivedAdapterItem(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_ownreivedframent_item;
    }

    @Override
    public void init(View contentView) {
        // Must run before bindData, because it assigns the three view fields that bindData writes
        // to.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(String s) {
        // The heading depends only on the constructor's name, so every row shows the same heading;
        // the item string fills work_item.
        doctor_work.setText(doctor_name + "医生做哪些工作");
        work_item.setText(s);
    }
}
