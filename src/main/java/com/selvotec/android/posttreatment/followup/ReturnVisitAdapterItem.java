/*
 * Shows a follow-up entry of type REVIEW using only its row layout. init binds no views and
 * bindData ignores the entry, so the row shows only what the layout itself contains.
 */
package com.selvotec.android.posttreatment.followup;

import android.view.View;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class ReturnVisitAdapterItem extends AbsAdapterItem{
    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_follow_up_returnvisit;
    }

    @Override
    public void init(View contentView) {

    }

    @Override
    public void bindData(Object o) {

    }
}
