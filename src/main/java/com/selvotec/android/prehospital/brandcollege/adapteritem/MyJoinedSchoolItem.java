/*
 * Shows one school the user has joined as a card in MyJoinedSchoolFragment, using the same item
 * layout as MyJoinSchoolItem. init binds the views and sets a card click handler. That handler
 * asks GetRoleApi for the user's role in mEntity's school and opens ClassIntroActivity or
 * CourseTrainingHomeActivity. bindData stores the ContentBean in mEntity and fills the texts. The
 * status text is never set here; only the isToStudy flag controls whether its row is visible.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.api.GetRoleApi;
import com.selvotec.android.prehospital.brandcollege.entity.ApplyJoinSchoolFinishEntity;
import com.selvotec.android.prehospital.brandcollege.entity.RoleEntity;
import com.selvotec.android.prehospital.brandcollege.home.ClassIntroActivity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MyJoinedSchoolFragment;

import java.util.ArrayList;
import java.util.List;

public class MyJoinedSchoolItem extends AbsAdapterItem<ApplyJoinSchoolFinishEntity.ContentBean> {
    @InjectView(R.id.tz_item_shool_icon)
    RoundImageView schoolIcon;
    @InjectView(R.id.tz_item_shool_name_tv)
    TextView schoolName;
    @InjectView(R.id.tz_item_founder_name)
    TextView founder_name;
    @InjectView(R.id.tv_grade)
    TextView grade;
    @InjectView(R.id.tv_hospital_office)
    TextView hospitalOffice;
    @InjectView(R.id.tv_course_student)
    TextView courseStudent;
    @InjectView(R.id.tv_status)
    TextView status;
    @InjectView(R.id.ll_status)
    LinearLayout statusParent;
    /**
     * Source of the resources for the icon and of the activity used to start screens.
     */
    MyJoinedSchoolFragment fragment;
    View contentView;
    public MyJoinedSchoolItem(MyJoinedSchoolFragment mySchoolFragment) {
        fragment = mySchoolFragment;
    }
    @Override
    public int getItemLayout() {
        return R.layout.pre_item_myschool_layout;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this,contentView);
        // 3 dp is converted to pixels for the icon's corner radius, for example 6 px at density
        // 2.0.
        schoolIcon.setRectAdius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,fragment.getResources().getDisplayMetrics()));
        schoolIcon.setStokeColor(fragment.getResources().getColor(R.color.color_cccccc));

        this.contentView = contentView;
        // Registered once per view, so the handler uses mEntity, the entity bound most recently,
        // instead of a captured one.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,"com/selvotec/android/prehospital/brandcollege/adapteritem/MyJoinedSchoolItem$1","onClick","onClick(Landroid/view/View;)V");
                new GetRoleApi(fragment.getActivity()).getRole(mEntity.schoolId,new GetRoleApi.RoleInterface() {

                    @Override
                    public void roleBack(RoleEntity.RoleEntityContent roleEntityContent) {
                        // Only role "2" opens the class intro; null or any other role opens the
                        // course training home.
                        if ("2".equals(roleEntityContent.role)) {
                            ClassIntroActivity.startActivity(fragment.getActivity(),mEntity.schoolId);
                        } else {
                            CourseTrainingHomeActivity.startActivity(fragment.getActivity(),mEntity.schoolId,mEntity.schoolName);
                        }
                    }
                });
            }
        });

    }

    /**
     * Null until bindData runs; the card click handler reads its schoolId and schoolName.
     */
    ApplyJoinSchoolFinishEntity.ContentBean mEntity;
    @Override
    public void bindData(ApplyJoinSchoolFinishEntity.ContentBean entity) {
        mEntity = entity;
        // Uses R.drawable.default_doc, whereas MyJoinSchoolItem passes icon_doctor_defult.
        HelperFactory.getInstance().getImaghelper().pica_load(entity.schoolLogo,schoolIcon,R.drawable.default_doc);
        schoolName.setText(entity.schoolName);
        founder_name.setText(entity.founderName);
        // Empty parts are skipped. With doctorGrade "X" and doctorEducateGrade "Y" the text is "X
        // Y"; with only "Y" it is "  Y" with leading spaces; with both empty it is "".
        String doctorGrade = "";
        if (!TextUtils.isEmpty(entity.doctorGrade)) {
            doctorGrade += entity.doctorGrade;
        }
        if (!TextUtils.isEmpty(entity.doctorEducateGrade)) {
            doctorGrade += "  "+entity.doctorEducateGrade;
        }
        grade.setText(doctorGrade);
        // No empty check here, so a null hospital or faculty prints as "null".
        hospitalOffice.setText(entity.founderHospital+"  "+entity.founderFaculty);
        courseStudent.setText("成员 "+entity.studentNum+"  课件 "+entity.courseNum);
        // isToStudy is a string flag. Only "1" shows the row; null or any other value makes it
        // INVISIBLE, keeping its space.
        if ("1".equals(entity.isToStudy)) {
            statusParent.setVisibility(View.VISIBLE);
        } else {
            statusParent.setVisibility(View.INVISIBLE);
        }


    }
}
