/*
 * Renders a section header row in the recruitment list: init finds the single TextView in the
 * header layout, and bindData writes the given string into it.
 */
package com.selvotec.android.prehospital.brandcollege.recruit.item;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class RecruitTitleAdapterItem extends AbsAdapterItem<String> {

    AbsPreBaseFragment fragment;

    TextView pre_item_group_name;

    public RecruitTitleAdapterItem(AbsPreBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_item_recruit_string;
    }

    /**
     * Must precede bindData, which writes to pre_item_group_name without a null check.
     */
    @Override
    public void init(View contentView) {
            pre_item_group_name = (TextView) contentView.findViewById(R.id.pre_item_group_name);
    }

    @Override
    public void bindData(final String title) {
        pre_item_group_name.setText(title);

    }
}
