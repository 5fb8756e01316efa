/*
 * List row for a department college entry, typed to HomeEntity. init fills the annotated view
 * fields from the row layout through ButterKnife and keeps the root view. bindData leaves each
 * view as the layout defines it.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.brandcollege.entity.HomeEntity;

public class DepartmentHomeItem extends AbsAdapterItem<HomeEntity> {

    @Override
    public int getItemLayout() {
        return R.layout.tz_item_department_shool_layout;
    }

    @InjectView(R.id.tz_item_shool_icon_dep)
    ImageView shool_icon;

    @InjectView(R.id.tz_item_shool_name_tv_dep)
    TextView shool_name;

    @InjectView(R.id.tz_item_founder_name_dep)
    TextView founder_name;

    @InjectView(R.id.tz_item_hospital_departments_dep)
    TextView hospital_departments;

    @InjectView(R.id.tz_college_people_number)
    TextView people_number;

    @InjectView(R.id.tz_college_article_number)
    TextView article_number;

    @InjectView(R.id.tz_college_video_number)
    TextView video_number;

    @InjectView(R.id.tz_item_deab_recommend_tv)
    ImageView deab_recommend;

    View contentView;

    @Override
    public void init(View contentView) {
        // ButterKnife.inject fills every @InjectView field from contentView, so each of those ids
        // must exist in tz_item_department_shool_layout.
        ButterKnife.inject(this, contentView);
        this.contentView = contentView;
    }

    @Override
    public void bindData(HomeEntity data) {
    }

    /**
     * Shows the recommend badge only for the exact string "1". Null or any other value hides it
     * with GONE.
     */
    private void isShowDeab_Recommend(String isRecommend) {
        boolean isShowDeab_Recommend = "1".equals(isRecommend);
        deab_recommend.setVisibility(isShowDeab_Recommend ? View.VISIBLE : View.GONE);
    }

    public DepartmentHomeItem(AbsPreBaseFragment f) {
        this.fragment = f;
    }

    /**
     * Fragment given to the constructor.
     */
    AbsPreBaseFragment fragment;
}
