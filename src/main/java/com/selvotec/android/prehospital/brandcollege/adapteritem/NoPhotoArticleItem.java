/*
 * Renders a course row without a picture, showing a paid badge, a title, a time and view count,
 * and either a free button or a priced button. init injects the views and keeps the root view, and
 * bindData then fills them from a TrainingHomeEntity.Course. Tapping anywhere on the row reports
 * to MobileDispatcher and hands the course to the owning TrainingHomeListFragment.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingHomeEntity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeListFragment;

import java.util.ArrayList;
import java.util.List;

public class NoPhotoArticleItem
        extends AbsAdapterItem<TrainingHomeEntity.Course> {
    @InjectView(R.id.tz_nophoto_article_paid)
    ImageView article_paid;//付费图片
    @InjectView(R.id.tz_nophoto_article_titlename)
    TextView titlename;//titlename
    @InjectView(R.id.tz_nophoto_article_time_numb)
    TextView time_number;//时间以及已浏览
    @InjectView(R.id.tz_tz_nophoto_one_learning_bt)
    Button one_learning_bt;//一下学习的按钮
    @InjectView(R.id.tz_tz_nophoto_free_learning_bt)
    Button free_learning_bt;//免费学习的按钮
    TrainingHomeListFragment fragment;
    /**
     * The root view is kept from init so that bindData can attach the row-wide click listener.
     */
    View contentView;

    //在构造函数内实例化上一个Fragment
    public NoPhotoArticleItem(TrainingHomeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.tz_item_nophoto_article_layout;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        // Saving contentView here means bindData relies on init having run first.
        this.contentView = contentView;
    }

    @Override
    public void bindData(final TrainingHomeEntity.Course entity) {
        // The badge is shown only when isPay equals "1"; any other value, null included, hides it.
        isPay(entity.isPay);
        titlename.setText(entity.courseTitle);
        isFree(entity.isFree, entity.salePrice);
        // With readNum "25", the text is ctime, then two spaces, then 已浏览25. ctime and readNum
        // must be non-null, because concat rejects null in both positions.
        time_number.setText(entity.ctime.concat("  ").concat("已浏览").concat(entity.readNum));
        //不同的无图文章添加不同的点击
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/adapteritem/NoPhotoArticleItem$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Opening the course is left to the fragment.
                fragment.onItemCourseClick(entity);
            }
        });

    }

    //是否免费的显示
    private void isFree(String isFree, String salePrice) {
        // isFree "1" shows only the free button, and anything else shows only the price button.
        // The two buttons are never visible together.
        if ("1".equals(isFree)) {
            free_learning_bt.setVisibility(View.VISIBLE);
            one_learning_bt.setVisibility(View.GONE);
        } else {
            free_learning_bt.setVisibility(View.GONE);
            one_learning_bt.setVisibility(View.VISIBLE);
            // For example, salePrice "9.9" gives "9.9元学一下". salePrice must be non-null on this
            // branch, because concat is called on it.
            one_learning_bt.setText(salePrice.concat("元学一下"));
        }
    }
    //是否付费的显示逻辑
    private void isPay(String stats) {
        // "1" maps to VISIBLE, and every other value, null included, maps to GONE.
        final int visib = "1".equals(stats) ? View.VISIBLE : View.GONE;
        article_paid.setVisibility(visib);
    }
}
