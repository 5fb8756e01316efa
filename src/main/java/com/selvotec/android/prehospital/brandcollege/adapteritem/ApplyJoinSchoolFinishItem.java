/*
 * Shows one ApplyJoinSchoolFinishEntity.ContentBean as a list row. A tap opens that school's
 * training home and closes the current screen. init injects the views and installs a single click
 * listener on the row. bindData stores the record in schoolListBean, which the listener reads, so
 * a tap always acts on the record bound last. nullCheckAndSetText reports empty fields, and that
 * result decides whether the grade lines hide and whether the intro gets fallback text.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.entity.ApplyJoinSchoolFinishEntity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApplyJoinSchoolFinishFragment;

import java.util.ArrayList;
import java.util.List;

public class ApplyJoinSchoolFinishItem extends AbsAdapterItem<ApplyJoinSchoolFinishEntity.ContentBean> {
    @InjectView(R.id.doctor_head_img)
    ImageView doctorHeadImg;
    @InjectView(R.id.schoolName)
    TextView schoolName;
    @InjectView(R.id.doctor_name)
    TextView doctorName;
    @InjectView(R.id.doctor_profession_name)
    TextView doctorProfessionName;
    @InjectView(R.id.doctor_teacher_name)
    TextView doctorTeacherName;
    @InjectView(R.id.doctor_HospitalAndFaculty_name)
    TextView doctorHospitalAndFacultyName;
    @InjectView(R.id.doctor_intro)
    TextView doctorIntro;

    ApplyJoinSchoolFinishFragment fragment;
    /**
     * Written by bindData and read by the click listener from init, so it is null until the first
     * bind.
     */
    ApplyJoinSchoolFinishEntity.ContentBean schoolListBean;
    public ApplyJoinSchoolFinishItem(ApplyJoinSchoolFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_apply_join_school_finish_item;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/brandcollege/adapteritem/ApplyJoinSchoolFinishItem$1", "onClick", "onClick(Landroid/view/View;)V");
                // Opens the school by its id and name, then finishes the activity that hosts the
                // fragment.
                CourseTrainingHomeActivity.startActivity(fragment.getActivity(), schoolListBean.schoolId, schoolListBean.schoolName);
                fragment.getActivity().finish();
            }
        });
    }

    @Override
    public void bindData(ApplyJoinSchoolFinishEntity.ContentBean contentBean) {
        this.schoolListBean = contentBean;

        nullCheckAndSetText(schoolName, contentBean.schoolName);
        nullCheckAndSetText(doctorName, contentBean.founderName);
        // The joined string is never empty, because it contains a space and a null part becomes
        // the text "null". This line is therefore always set, e.g. "null null" when both parts are
        // missing.
        nullCheckAndSetText(doctorHospitalAndFacultyName, contentBean.founderHospital + " " + contentBean.founderFaculty);
        // On an empty grade the view keeps its old text, so it is hidden instead. GONE frees its
        // layout space, while the teacher grade below uses INVISIBLE, which keeps that space.
        if (nullCheckAndSetText(doctorProfessionName, contentBean.doctorGrade)) {
            doctorProfessionName.setVisibility(View.GONE);
        } else doctorProfessionName.setVisibility(View.VISIBLE);
        if (nullCheckAndSetText(doctorTeacherName, contentBean.doctorEducateGrade)) {
            doctorTeacherName.setVisibility(View.INVISIBLE);
        } else doctorTeacherName.setVisibility(View.VISIBLE);
        // An empty intro is replaced by a fixed fallback sentence rather than hidden.
        boolean b = nullCheckAndSetText(doctorIntro, contentBean.intro);
        if (b) {
            doctorIntro.setText("加入培训班，得到老师认可，接诊老师病人");
        }
        HelperFactory.getInstance().getImaghelper().pica_load(contentBean.schoolLogo, doctorHeadImg, R.drawable.icon_doctor_defult);
    }

    /**
     * Returns true when value is null or empty and leaves tv untouched in that case. Callers must
     * hide or overwrite the view themselves, or a reused row shows the previous record's text.
     */
    private boolean nullCheckAndSetText(TextView tv, String value) {
        boolean isEmpty = false;
        if (!TextUtils.isEmpty(value)) {
            tv.setText(value);
        } else {
            isEmpty = true;
        }
        return isEmpty;
    }
}
