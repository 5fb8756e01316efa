/*
 * Renders one school card in MySchoolFragment's list and opens a school screen when the card or
 * its button is tapped. init binds the views once and installs the card click handler. bindData
 * fills the views from a JoinSchoolEntity and stores it in mEntity, which the click handlers read
 * later, so bindData must run before a tap is handled. Both tap paths ask GetRoleApi for the
 * user's role in the school, and the callback starts either ClassIntroActivity or
 * CourseTrainingHomeActivity. The status row text depends on whether the entity has a reply and on
 * its concrete subtype.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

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
import com.selvotec.android.prehospital.brandcollege.entity.MySchoolEntity;
import com.selvotec.android.prehospital.brandcollege.entity.RoleEntity;
import com.selvotec.android.prehospital.brandcollege.home.ClassIntroActivity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApprovalActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MySchoolFragment;

import java.util.ArrayList;
import java.util.List;

public class MyJoinSchoolItem extends AbsAdapterItem<MySchoolEntity.JoinSchoolEntity> {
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
    @InjectView(R.id.button4)
    TextView button4;
    /**
     * Supplies the resources for sizing and colouring the icon and the activity used to start
     * screens.
     */
    MySchoolFragment fragment;
    View contentView;
    public MyJoinSchoolItem(MySchoolFragment mySchoolFragment) {
        fragment = mySchoolFragment;
    }
    @Override
    public int getItemLayout() {
        return R.layout.pre_item_myschool_layout;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this,contentView);
        // A corner radius of 3 dp is converted to pixels with the fragment's display metrics; for
        // example, at density 2.0 this gives 6 px.
        schoolIcon.setRectAdius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,fragment.getResources().getDisplayMetrics()));
        schoolIcon.setStokeColor(fragment.getResources().getColor(R.color.color_cccccc));

        this.contentView = contentView;
        // This listener is set once in init, not on each bind, so it reads the current entity from
        // mEntity instead of capturing one.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Reports the click to MobileDispatcher with the listener class name and method
                // signature before the navigation logic runs.
                MobileDispatcher.monitorListener(list,"com/selvotec/android/prehospital/brandcollege/adapteritem/MyJoinSchoolItem$1","onClick","onClick(Landroid/view/View;)V");
                // Navigation happens only inside roleBack, once GetRoleApi delivers the role for
                // this school.
                new GetRoleApi(fragment.getActivity()).getRole(mEntity.schoolId,new GetRoleApi.RoleInterface() {

                    @Override
                    public void roleBack(RoleEntity.RoleEntityContent roleEntityContent) {
                        // Role "2" opens the class intro screen. Any other value, including null,
                        // opens the course training home with the school name.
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
     * The most recently bound entity, null until bindData runs; the click handlers dereference it.
     */
    MySchoolEntity.JoinSchoolEntity mEntity;
    @Override
    public void bindData(MySchoolEntity.JoinSchoolEntity entity) {
        mEntity = entity;
        HelperFactory.getInstance().getImaghelper().pica_load(entity.schoolLogo,schoolIcon,R.drawable.icon_doctor_defult);
        schoolName.setText(entity.schoolName);
        founder_name.setText(entity.founderName);
        // The two grades are joined with two spaces and no empty check, unlike MyJoinedSchoolItem;
        // a null part prints as "null" through string concatenation.
        grade.setText(entity.doctorGrade+"  "+entity.doctorEducateGrade);
        hospitalOffice.setText(entity.founderHospital+"  "+entity.founderFaculty);
        // For example, studentNum 12 and courseNum 5 give "成员 12  课件 5".
        courseStudent.setText("成员 "+entity.studentNum+"  课件 "+entity.courseNum);
        // Status text priority: a reply message comes first, then the pending-review notice for
        // founded or managed schools, and otherwise the unstudied-course notice.
        if (entity.isHaveReply()) {
            status.setText(entity.messageDesc);
            statusParent.setVisibility(View.VISIBLE);
            // setOnClickListener in the next branch makes status clickable, so this turns that off
            // if the same view was earlier bound to a founder or manager entity.
            status.setClickable(false);
        } else if (entity instanceof MySchoolEntity.FoundSchoolEntity || entity instanceof MySchoolEntity.ManagerSchoolEntity ) {
            status.setText("有待审核的学员");
            // This listener captures the entity passed to this bind and opens ApprovalActivity for
            // that school.
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,"com/selvotec/android/prehospital/brandcollege/adapteritem/MyJoinSchoolItem$2","onClick","onClick(Landroid/view/View;)V");
                    ApprovalActivity.startActivity(fragment.getActivity(),entity.schoolId);
                }
            });
        } else {
            status.setText("有未学习的课程");
            status.setClickable(false);
        }

        // The row is shown when any of the three flags is set. Otherwise it is INVISIBLE and keeps
        // its space, which also hides the pending-review text set above.
        if (entity.isHaveReply() || entity.isToAudit() || entity.isToStudy()) {
            statusParent.setVisibility(View.VISIBLE);
        } else {
            statusParent.setVisibility(View.INVISIBLE);
        }
        // The button repeats the card's role lookup and navigation, reading mEntity when it is
        // tapped.
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,"com/selvotec/android/prehospital/brandcollege/adapteritem/MyJoinSchoolItem$3","onClick","onClick(Landroid/view/View;)V");
                new GetRoleApi(fragment.getActivity()).getRole(mEntity.schoolId,new GetRoleApi.RoleInterface() {
                    @Override
                    public void roleBack(RoleEntity.RoleEntityContent roleEntityContent) {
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
}
