/*
 * Renders one training-class row: the school logo, school name, founder name, the founder's
 * hospital and faculty, and a counts line. init binds the views and styles the round logo, and
 * then bindData fills the views from each bean. The isShowClass flag decides whether the counts
 * line also includes the course count.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingClassBean;

/**
 * 培训班
 */
public class TrainingClassAdapterItem extends AbsAdapterItem<TrainingClassBean> {
    @InjectView(R.id.tz_item_shool_icon)
    RoundImageView tzItemShoolIcon;
    @InjectView(R.id.tz_item_shool_name_tv)
    TextView tzItemShoolNameTv;
    @InjectView(R.id.tz_item_founder_name)
    TextView tzItemFounderName;
    @InjectView(R.id.pre_item_reading)
    TextView preItemReading;
    @InjectView(R.id.tz_student_course_tv)
    TextView tzStudentCourseTv;
    /**
     * True unless the two-argument constructor turns it off; when false, the counts line omits the
     * course count.
     */
    private boolean mIsShowClass = true;
    Fragment fragment;
    TrainingClassBean entity;

    public TrainingClassAdapterItem(Fragment fragment) {
        this.fragment = fragment;
    }

    public TrainingClassAdapterItem(Fragment fragment, boolean isShowClass) {
        this.fragment = fragment;
        mIsShowClass = isShowClass;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_item_commend_class_layout;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
        // The 3dp corner radius becomes pixels through the display metrics, for example 6px at
        // density 2. The stroke color also comes from the fragment's resources.
        tzItemShoolIcon.setRectAdius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, fragment.getResources().getDisplayMetrics()));
        tzItemShoolIcon.setStokeColor(fragment.getResources().getColor(R.color.color_cccccc));
    }

    @Override
    public void bindData(TrainingClassBean bean) {
        // Keeps the last bound bean on the item.
        entity = bean;
        HelperFactory.getInstance().getImaghelper().pica_load(bean.getSchoolLogo(),tzItemShoolIcon, R.drawable.icon_default_doctor_head);
        tzItemShoolNameTv.setText(bean.getSchoolName());
        tzItemFounderName.setText(bean.getFounderName());
        // Hospital and faculty are joined with no separator: "A" and "B" give "AB".
        preItemReading.setText(bean.getFounderHospital().concat(bean.getFounderFaculty()));
        if(mIsShowClass){
            // With studentNum "12" and courseNum "5" this shows "成员12  课程5", with two spaces
            // before the course count.
            tzStudentCourseTv.setText("成员".concat(bean.getStudentNum()).concat("  ").concat("课程").concat(bean.getCourseNum()));
        }else{
            tzStudentCourseTv.setText("成员".concat(bean.getStudentNum()));
        }
    }
}
