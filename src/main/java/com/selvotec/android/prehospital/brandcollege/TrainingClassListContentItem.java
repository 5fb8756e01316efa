/*
 * List row for one training-class filter option, showing its name and marking the selected option
 * in blue and all others in black.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingClassFilterEntity;

import org.apache.commons.lang.StringUtils;

/**
 * 培训班筛选
 */

public class TrainingClassListContentItem extends AbsAdapterItem<TrainingClassFilterEntity.CodeEntity> {

    private TextView mTvContent;

    @Override
    public int getItemLayout() {
        return R.layout.brandcollege_class_filter_content_item;
    }

    @Override
    public void init(View contentView) {
        mTvContent = (TextView) contentView.findViewById(R.id.tv_district_content);
    }

    @Override
    public void bindData(TrainingClassFilterEntity.CodeEntity entity) {
        // A null entity leaves the row untouched, so a reused row keeps its earlier text and
        // colour.
        if (entity != null) {
            // An empty or null name shows as blank text.
            if (StringUtils.isEmpty(entity.getName())) {
                mTvContent.setText("");
            } else {
                mTvContent.setText(entity.getName());
            }
            // Colours are read through the top activity's resources.
            if (entity.isSelected()) {
                mTvContent.setTextColor(HelperFactory.getInstance().getTopActivity().getResources().getColor(R.color.blue_title));
            } else {
                mTvContent.setTextColor(HelperFactory.getInstance().getTopActivity().getResources().getColor(R.color.black));
            }

        }
    }

}
