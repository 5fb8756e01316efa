/*
 * A list item for one learning record. init binds the three text views from pre_read_record_item,
 * and bindData fills them with the read time, the course title and the source school.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.entity.LearningRecordEntity;

public class ReadRecordItem extends AbsAdapterItem<LearningRecordEntity.ContentBean> {
    @InjectView(R.id.learning_time)
    TextView learningTime;
    @InjectView(R.id.learning_title)
    TextView learningTitle;
    @InjectView(R.id.learning_from)
    TextView learningFrom;

    @Override
    public int getItemLayout() {
        return R.layout.pre_read_record_item;
    }

    @Override
    public void init(View contentView) {
        // Fields stay null until this runs, so init must come before bindData.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(LearningRecordEntity.ContentBean contentBean) {
        learningTime.setText(contentBean.getReadTime());
        learningTitle.setText(contentBean.getCourseTitle());
        // Produces text such as "来自 SchoolName(FounderName)": the school name, then the founder in
        // parentheses.
        learningFrom.setText(String.format("来自 %s(%s)"
                , contentBean.getSchoolName()
                , contentBean.getFounderName()
        ));
    }
}
