/*
 * Shows one category row: its name, a check mark that is visible only when the entry is selected,
 * and a full-width divider on the last row.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class SelectCategoryItem extends AbsAdapterItem<SelectCategoryFragment.CategoryListEntity> {

    @InjectView(R.id.pre_category_item)TextView name;
    @InjectView(R.id.pre_drgroup_is_selected_img)ImageView isImteSelected;
    @InjectView(R.id.pre_drgroup_half_divider)View halfDivider;
    @InjectView(R.id.pre_drgroup_full_divider)View fullDivider;

    @Override
    public int getItemLayout() {
        return R.layout.pre_drgroup_patient_course_select_category_item;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this,view);
    }

    @Override
    public void bindData(SelectCategoryFragment.CategoryListEntity e) {
        name.setText(e.name);
        // INVISIBLE rather than GONE, so the mark still takes its space and the row layout stays
        // the same.
        if (e.isSelected){
            isImteSelected.setVisibility(View.VISIBLE);
        }else {
            isImteSelected.setVisibility(View.INVISIBLE);
        }
        // The dividers are changed only for the last entry; for any other entry they are left as
        // they already are.
        if (e.isLastItem){
            halfDivider.setVisibility(View.GONE);
            fullDivider.setVisibility(View.VISIBLE);
        }
    }
}
