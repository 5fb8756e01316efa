/*
 * Shows one study-history entry as a row with a title, a type label and a read time. init lets
 * ButterKnife fill the annotated fields through the generated ViewInjector, and bindData then
 * copies the entity's fields into them.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.entity.StudyHistoryResponseEntity;

public class MyStudyHistoryListAdapterItem
        extends AbsAdapterItem<StudyHistoryResponseEntity.ContentEntity.CourseListEntity> {

    @InjectView(R.id.item_tv_article_title)
    TextView itemTvArticleTitle;
    @InjectView(R.id.item_tv_type)
    TextView itemTvType;
    @InjectView(R.id.item_tv_time)
    TextView itemTvTime;


    @Override
    public int getItemLayout() {
        return R.layout.item_study_history_list_in_fragment;
    }

    @Override
    public void init(View contentView) {
        // This has to run before bindData, which dereferences the injected views.
        ButterKnife.inject(this, contentView);

    }

    @Override
    public void bindData(StudyHistoryResponseEntity.ContentEntity.CourseListEntity item) {
        // courseType "1" shows 文章 and "2" shows 视频. Any other value leaves whatever text the
        // recycled view already had. courseType must be non-null, because equals is called on it.
        itemTvArticleTitle.setText(item.courseTitle);
        //设置类型
        if (item.courseType.equals("1")) {
            itemTvType.setText("文章");
        } else if (item.courseType.equals("2")) {
            itemTvType.setText("视频");
        }
        itemTvTime.setText(item.readTime);
    }
}
