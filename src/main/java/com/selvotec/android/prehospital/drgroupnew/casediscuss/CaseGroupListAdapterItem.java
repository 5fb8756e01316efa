/*
 * Builds one row of the case group list. init looks up the row's views once for each inflated
 * layout and sets the row up for navigation only. bindData then fills in the name and count for
 * each CaseGroupInfo. init must run before bindData, because bindData writes to the views that
 * init found.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseGroup.CaseGroupInfo;

/**
 * 选择病例时的一个分组行：分组名、病例数和箭头，点击进入分组内病例
 */
public class CaseGroupListAdapterItem extends AbsAdapterItem<CaseGroupInfo> {

    CheckBox mCbChecked;
    TextView mTvName;
    ImageView mArrowIcon;
    TextView mTvNum;
    ImageView mSettingIcon;

    @Override
    public int getItemLayout() {
        return R.layout.ptt_casefolder_group_list_item;
    }

    @Override
    public void init(View contentView) {
        mCbChecked = (CheckBox) contentView.findViewById(R.id.cb_group_item_checked);
        mTvName = (TextView) contentView.findViewById(R.id.tv_group_item_name);
        mArrowIcon = (ImageView) contentView.findViewById(R.id.group_onclick_icon);
        mTvNum = (TextView) contentView.findViewById(R.id.tv_group_item_num);
        mSettingIcon = (ImageView) contentView.findViewById(R.id.settings);
        // The checkbox and settings icon are hidden and the arrow is shown, so this layout only
        // ever opens a group and never selects or edits one.
        mCbChecked.setVisibility(View.GONE);
        mSettingIcon.setVisibility(View.GONE);
        mArrowIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(CaseGroupInfo info) {
        mTvName.setText(info.groupName == null ? "" : info.groupName);
        long count = 0;
        // A null or non-numeric memNumber makes parseLong throw NumberFormatException, which
        // leaves count at 0. For example, "abc" is shown as 0 instead of crashing the list.
        try {
            count = Long.parseLong(info.memNumber);
        } catch (NumberFormatException e) {
        }
        mTvNum.setText(String.format(TextHelper.getString(R.string.groups_item_tips), count));
    }
}
