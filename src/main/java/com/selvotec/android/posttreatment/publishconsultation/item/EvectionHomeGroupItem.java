/*
 * Renders a group header row in the trip list: the title text, plus an empty-state block under it.
 */
package com.selvotec.android.posttreatment.publishconsultation.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

/**
 * 出差行程分组Item
 */
public class EvectionHomeGroupItem extends AbsAdapterItem<String> {
    TextView group_name_tv;
    /**
     * The group's item count, fixed at construction and used only to decide the empty state.
     */
    int groupSize;
    LinearLayout empty_layout;

    public EvectionHomeGroupItem(int groupSize){
        this.groupSize = groupSize;
    }

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_evection_home_group_layout;
    }

    @Override
    public void init(View contentView) {
        group_name_tv = (TextView) contentView.findViewById(R.id.evection_group_name_tv);
        empty_layout = (LinearLayout) contentView.findViewById(R.id.evection_group_empty_layout);
    }

    @Override
    public void bindData(String s) {
        group_name_tv.setText(s);
        // The empty block shows only when the group has no items and its title equals the one
        // label checked here; every other bind hides it.
        showEmptyLayout(groupSize == 0 && s.equals("已生效行程"));
    }



    public void showEmptyLayout(boolean isShow){
        int visibility = isShow?View.VISIBLE:View.GONE;
        empty_layout.setVisibility(visibility);
    }
}
