/*
 * Shows one course that has not been studied yet as a list row, reusing the learning-record row
 * layout and keeping only its title view visible.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.entity.UnLearningRecordEntity;

/**
 * 一门未学习的课程：只显示课程标题（所属培训班由上面的分组标题显示）；与学习记录用同一条目布局
 */
public class UnReadRecordItem extends AbsAdapterItem<UnLearningRecordEntity.ContentBean.CourseListBean> {

    TextView learningTime;
    TextView learningTitle;
    TextView learningFrom;

    @Override
    public int getItemLayout() {
        return R.layout.pre_read_record_item;
    }

    @Override
    public void init(View contentView) {
        learningTime = (TextView) contentView.findViewById(R.id.learning_time);
        learningTitle = (TextView) contentView.findViewById(R.id.learning_title);
        learningFrom = (TextView) contentView.findViewById(R.id.learning_from);
        // The shared layout also has time and source views; init hides them once, and since
        // bindData never sets them, only the title shows.
        learningTime.setVisibility(View.GONE);
        learningFrom.setVisibility(View.GONE);
    }

    @Override
    public void bindData(UnLearningRecordEntity.ContentBean.CourseListBean bean) {
        // bean must not be null, because getCourseTitle is called on it without a check.
        learningTitle.setText(bean.getCourseTitle());
    }
}
