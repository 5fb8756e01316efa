/*
 * Binds one patient group row: init looks up the group name and member count views in the inflated
 * row, and bindData fills them from a GroupInfo, so init has to run on a row before bindData or
 * the fields are still null.
 */
package com.selvotec.android.pharma.activities.adapter;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.activities.entity.PatientGroupEntity;

/**
 * 分组列表item
 */

public class PatientGroupItem extends AbsAdapterItem<PatientGroupEntity.GroupInfo> {

    TextView tvGroupName;

    TextView tvNumInGroup;

    @Override
    public int getItemLayout() {
        return R.layout.pha_group_item_layout;
    }

    @Override
    public void init(View contentView) {
        tvGroupName = (TextView) contentView.findViewById(R.id.group_name);
        tvNumInGroup = (TextView) contentView.findViewById(R.id.tv_num_in_group);
    }

    @Override
    public void bindData(PatientGroupEntity.GroupInfo groupInfo) {
        tvGroupName.setText(groupInfo.gname);
        // String concatenation turns cnt into text whatever its type and adds the "人" (people)
        // suffix, e.g. a cnt of 12 shows as "12人".
        tvNumInGroup.setText(groupInfo.cnt + "人");
    }
}
