/*
 * List row that shows a filter group heading, taking its text from the entity name.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingClassFilterEntity;

/**
 * 培训班筛选
 */

public class TrainingClassListTitleItem extends AbsAdapterItem<TrainingClassFilterEntity.CodeEntity> {

    private TextView mTvTitle;

    @Override
    public int getItemLayout() {
        return R.layout.brandcollege_class_filter_title_item;
    }

    @Override
    public void init(View contentView) {
        mTvTitle = (TextView) contentView.findViewById(R.id.tv_district_title);
    }

    @Override
    public void bindData(TrainingClassFilterEntity.CodeEntity entity) {
        // A null entity clears the heading, so a reused row does not keep old text.
        if (entity == null) {
            mTvTitle.setText("");
        } else {
            mTvTitle.setText(entity.getName());
        }
    }

}
