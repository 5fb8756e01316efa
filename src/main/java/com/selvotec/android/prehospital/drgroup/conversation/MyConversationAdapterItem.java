/*
 * Row item for Integer data that only inflates pre_expertsdoctor_type6_item. init and bindData
 * leave the inflated views untouched, so every such row looks the same.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class MyConversationAdapterItem extends AbsAdapterItem<Integer> {

    @Override
    public int getItemLayout() {
        return R.layout.pre_expertsdoctor_type6_item;
    }

    TextView textView;

    @Override
    public void init(View contentView) {

    }

    @Override
    public void bindData(Integer i) {

    }


}
