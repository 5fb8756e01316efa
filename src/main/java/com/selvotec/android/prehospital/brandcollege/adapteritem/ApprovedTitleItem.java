/*
 * Shows a group heading row. init injects its single TextView and bindData writes the given string
 * into it. The item type is String, so each heading is bound from a plain string.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

/**
 * desc : 已审核的 标题 Item
 * pro : 预问诊
 */
public class ApprovedTitleItem extends AbsAdapterItem<String>{

    @InjectView(R.id.tv_group_name)
    TextView tvGroupName;

    @Override
    public int getItemLayout() {
        return R.layout.approved_list_title_item;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(String data) {
        tvGroupName.setText(data);
    }
}
