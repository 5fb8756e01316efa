/*
 * Runs the home screen of a training school, with a title bar and two expandable publish menus
 * over a list fragment. init looks up the fragment, binds the menus and then the title bar. The
 * fragment later calls setActionBarRight, which sets the role that decides whether the right title
 * action edits the school or shows its intro. One gray backdrop view is shared by the teacher menu
 * and the student menu. Clicking it, pressing back, or pausing the activity closes whichever menu
 * is open. Menu items open creation screens for the school id taken from the launching intent.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.dialog.BaseDialog;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CreateCommunicationActivity;
import com.selvotec.android.prehospital.brandcollege.entity.StudentListResponseEntity;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingHomeEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.CreateSchoolActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.SelectCourseTypeActivity;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitmentActivity;
import com.selvotec.android.prehospital.brandcollege.views.InOutImageButton;
import com.selvotec.android.prehospital.brandcollege.views.animation.ComposerButtonAnimation;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseDiscussActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import java.util.ArrayList;
import java.util.HashSet;

import org.apache.commons.lang.StringUtils;

/**
 * Tracks the open state of both menus in flags so that toggle, close, back-key and pause handling
 * stay consistent; each flag must change whenever its menu is shown or hidden.
 */
public class TrainingHomeActivity extends AbsPreBaseActivity implements View.OnClickListener {
    private TextView title_right_tv;
    private ImageView title_back_iv;
    private String rightName = "";
    private String intro = "";
    private String role = "";
    /**
     * Found by tag in init and may be null if no fragment with that tag exists; rightTextClick
     * uses it without a null check, while startCaseDiscussActivity checks it first.
     */
    TrainingHomeListFragment fragment;
    private BaseDialog baseDialog;
    public RelativeLayout tz_traininghome_floating_button;
    private View traing_gary_backg_view;

    /**
     * True while the teacher publish menu is expanded.
     */
    private boolean areButtonsShowing = false;

    public Button composerButtonsShowHideButtonIcon;
    public Button composerButtonsShowHideButtonIconStudent;

    private ViewGroup composerButtonsWrapper;
    public ViewGroup composerButtonsWrapperTemp;
    private ViewGroup composerButtonsWrapperStudent;
    private Animation rotateStoryAddButtonIn, rotateStoryAddButtonOut;
    InOutImageButton communicateButton, communicateButtonStudent, recruitButton, noticeButton, courseButton;
    /**
     * True while the student publish menu is expanded.
     */
    private boolean isStudentPublishShowing = false;
    private TrainingHomeEntity.Content content;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_division_home_layout;
    }

    @Override
    protected void init() {
        // The fragment is read before the views are bound; title actions that use it only run
        // later, on click.
        fragment = (TrainingHomeListFragment) getSupportFragmentManager()
                .findFragmentByTag("DepartmentCollegeHomeActivity");
        // setUpViews must run before initChildView, because initChildView registers a click
        // listener on the backdrop view that setUpViews assigns.
        setUpViews();
        initChildView();
        initTitleView();
    }

    private void initTitleView() {
        title_right_tv = (TextView) findViewById(R.id.tz_traininghome_title_right);
        title_back_iv = (ImageView) findViewById(R.id.tz_traininghome_title_back_iv);
        tz_traininghome_floating_button = (RelativeLayout) findViewById(R.id.tz_traininghome_floating_button);

        title_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightTextClick();
            }
        });
        title_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showInfoDialog(String value) {
        // tv is only assigned while the dialog is first built, so only the first call sets the
        // text; later calls reshow the same dialog without changing it.
        TextView tv = null;
        if (baseDialog == null) {
            baseDialog = new BaseDialog(TrainingHomeActivity.this,
                    R.style.dialog_down);

            View contentView = View.inflate(TrainingHomeActivity.this, R.layout.tz_dialog_tragining_intor_layout,
                    null);
            tv = (TextView) contentView.findViewById(R.id.tz_dialog_tragining_intor_tv);
            baseDialog.setContentView(contentView);
            // Tapping outside dismisses the dialog; together with bottom gravity, this makes it
            // behave as a bottom sheet.
            baseDialog.setCanceledOnTouchOutside(true);
            Window window = baseDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
        }
        if (tv != null) tv.setText(value);

        baseDialog.showAllFill();
    }

    public void setActionBarRight(TrainingHomeEntity.Content content) {
        // Until this runs, role is "", so a tap on the right title action takes the non-"0" branch
        // and shows an empty intro.
        this.content = content;
        role = content.role;
        // Role "0" labels the action for editing; any other role, including null, shows the intro.
        // An empty intro falls back to a placeholder text.
        if ("0".equals(role)) {
            rightName = "编辑";
        } else {
            rightName = "简介";
            intro = StringUtils.isEmpty(content.intro) ? "暂无简介" : content.intro;
        }
        title_right_tv.setText(rightName);
    }

    /**
     * Both launchers put "schoolId" in the intent, which onClick reads back for each creation
     * screen; only this one also adds "schoolName".
     */
    public static void startDepartmentCollegeHomeActivity(Activity activity, String schoolId, String schoolName) {
        Intent intent = new Intent(activity, TrainingHomeActivity.class);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("schoolName", schoolName);
        activity.startActivity(intent);
    }

    public static void startDepartmentCollegeHomeActivity(Activity activity, String schoolId) {
        Intent intent = new Intent(activity, TrainingHomeActivity.class);
        intent.putExtra("schoolId", schoolId);
        activity.startActivity(intent);
    }


    private void setUpViews() {
        traing_gary_backg_view = findViewById(R.id.tz_traing_gary_backg_view);
        // The In and Out rotations are shared by both menu buttons; which one plays depends on
        // whether a menu is opening or closing.
        rotateStoryAddButtonIn = AnimationUtils.loadAnimation(this, R.anim.rotate_story_add_button_in);
        rotateStoryAddButtonOut = AnimationUtils.loadAnimation(this, R.anim.rotate_story_add_button_out);
        composerButtonsWrapper = (ViewGroup) findViewById(R.id.composer_buttons_wrapper);
        // This view is looked up by the student show/hide button id, not by a wrapper id.
        composerButtonsWrapperTemp = (ViewGroup) findViewById(R.id.composer_buttons_show_hide_button_student);
        composerButtonsWrapperStudent = (ViewGroup) findViewById(R.id.composer_buttons_wrapper_student);
        composerButtonsShowHideButtonIconStudent = (Button) findViewById(R.id.composer_buttons_show_hide_button_icon_student);
        composerButtonsShowHideButtonIcon = (Button) findViewById(R.id.composer_buttons_show_hide_button_icon);
        registerComposerButtonListeners();
    }

    private void registerComposerButtonListeners() {
        composerButtonsShowHideButtonIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleComposerButtons();
            }
        });
        composerButtonsShowHideButtonIconStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleComposerButtonsStudent();
            }
        });
    }

    private void toggleComposerButtons() {
        // Argument 1 collapses the wrapper and 0 expands it, judging by which branch passes which.
        // The flag is flipped only after the branch runs, so the branch reflects the state before
        // the click.
        if (areButtonsShowing) {
            ComposerButtonAnimation.startAnimations(composerButtonsWrapper, 1);
            composerButtonsShowHideButtonIcon.startAnimation(rotateStoryAddButtonOut);
            composerButtonsShowHideButtonIcon.setText("发布");
            composerButtonsShowHideButtonIcon.setBackgroundResource(R.drawable.tz_composer_icn_plus_text);
            traing_gary_backg_view.setVisibility(View.GONE);
        } else {
            ComposerButtonAnimation.startAnimations(composerButtonsWrapper, 0);
            composerButtonsShowHideButtonIcon.startAnimation(rotateStoryAddButtonIn);
            composerButtonsShowHideButtonIcon.setText("");
            composerButtonsShowHideButtonIcon.setBackgroundResource(R.drawable.tz_composer_icn_plus_cancle);
            traing_gary_backg_view.setVisibility(View.VISIBLE);
            // The analytics event is logged only when the teacher menu opens; the student toggle
            // logs nothing.
            UmengUtil.umengClick(this, "sccchometopub1");
        }
        areButtonsShowing = !areButtonsShowing;
    }


    private void toggleComposerButtonsStudent() {
        if (isStudentPublishShowing) {
            ComposerButtonAnimation.startAnimations(composerButtonsWrapperStudent, 1);
            composerButtonsShowHideButtonIconStudent.startAnimation(rotateStoryAddButtonOut);
            composerButtonsShowHideButtonIconStudent.setText("发布");
            composerButtonsShowHideButtonIconStudent.setBackgroundResource(R.drawable.tz_composer_icn_plus_text);
            traing_gary_backg_view.setVisibility(View.GONE);
        } else {
            ComposerButtonAnimation.startAnimations(composerButtonsWrapperStudent, 0);
            composerButtonsShowHideButtonIconStudent.startAnimation(rotateStoryAddButtonIn);
            composerButtonsShowHideButtonIconStudent.setText("");
            composerButtonsShowHideButtonIconStudent.setBackgroundResource(R.drawable.tz_composer_icn_plus_cancle);
            traing_gary_backg_view.setVisibility(View.VISIBLE);
        }
        isStudentPublishShowing = !isStudentPublishShowing;
    }

    /**
     * Unlike the toggle, this only acts when the menu is open, so the backdrop handler can call it
     * for both menus without opening the closed one.
     */
    private void closeComposerButtonsStudent() {
        if (isStudentPublishShowing) {
            ComposerButtonAnimation.startAnimations(composerButtonsWrapperStudent, 1);
            composerButtonsShowHideButtonIconStudent.startAnimation(rotateStoryAddButtonOut);
            composerButtonsShowHideButtonIconStudent.setText("发布");
            composerButtonsShowHideButtonIconStudent.setBackgroundResource(R.drawable.tz_composer_icn_plus_text);
            traing_gary_backg_view.setVisibility(View.GONE);
            isStudentPublishShowing = false;
        }
    }

    private void closeComposerButtons() {
        if (areButtonsShowing) {
            ComposerButtonAnimation.startAnimations(composerButtonsWrapper, 1);
            composerButtonsShowHideButtonIcon.startAnimation(rotateStoryAddButtonOut);
            composerButtonsShowHideButtonIcon.setText("发布");
            composerButtonsShowHideButtonIcon.setBackgroundResource(R.drawable.tz_composer_icn_plus_text);
            traing_gary_backg_view.setVisibility(View.GONE);
            // The flag is set directly rather than flipped, so a repeated call does nothing.
            areButtonsShowing = false;
        }
    }

    private void initChildView() {
        recruitButton = (InOutImageButton) findViewById(R.id.composer_button_recruit);
        courseButton = (InOutImageButton) findViewById(R.id.composer_button_course);
        noticeButton = (InOutImageButton) findViewById(R.id.composer_button_notice);
        communicateButton = (InOutImageButton) findViewById(R.id.composer_button_commnunicate);
        communicateButtonStudent = (InOutImageButton) findViewById(R.id.composer_button_commnunicate_student);
        recruitButton.setOnClickListener(this);
        courseButton.setOnClickListener(this);
        noticeButton.setOnClickListener(this);
        communicateButton.setOnClickListener(this);
        communicateButtonStudent.setOnClickListener(this);
        // The backdrop shares this activity as its listener; onClick tells it apart from the menu
        // items by view id.
        traing_gary_backg_view.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the menu items instantly through visibility instead of running the collapse
        // animation, and resets the icon and flag, so the activity resumes with both menus closed.
        if (areButtonsShowing) {
            composerButtonsShowHideButtonIcon.setText("发布");
            composerButtonsShowHideButtonIcon.setBackgroundResource(R.drawable.tz_composer_icn_plus_text);
            recruitButton.setVisibility(View.GONE);
            courseButton.setVisibility(View.GONE);
            noticeButton.setVisibility(View.GONE);
            communicateButton.setVisibility(View.GONE);
            traing_gary_backg_view.setVisibility(View.GONE);
            areButtonsShowing = false;
        }
        if (isStudentPublishShowing) {
            composerButtonsShowHideButtonIconStudent.setText("发布");
            composerButtonsShowHideButtonIconStudent.setBackgroundResource(R.drawable.tz_composer_icn_plus_text);
            communicateButtonStudent.setVisibility(View.GONE);
            traing_gary_backg_view.setVisibility(View.GONE);
            isStudentPublishShowing = false;
        }
        // The floating button is hidden on every pause, whether or not a menu was open.
        tz_traininghome_floating_button.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//          点击外部
            case R.id.tz_traing_gary_backg_view:
                closeComposerButtons();
                // The backdrop serves both menus, so both close calls run; each does nothing if
                // its menu is already closed.
                closeComposerButtonsStudent();
                break;
            case R.id.composer_button_recruit:
                UmengUtil.umengClick(this, "sccchometopub1recruit");
                // Each creation screen gets the school id from the intent that launched this
                // activity, not from the fragment's loaded data.
                RecruitmentActivity.startActivity(this, getIntent().getStringExtra("schoolId"));
                break;
            case R.id.composer_button_notice:
                UmengUtil.umengClick(this, "sccchometopub1notice");
                NoticeCreateActivity.startActivity(this, getIntent().getStringExtra("schoolId"));
                break;
            case R.id.composer_button_course:
                UmengUtil.umengClick(this, "sccchometopub1curriculum");
                SelectCourseTypeActivity.startActivity(this, getIntent().getStringExtra("schoolId"));
                break;
            case R.id.composer_button_commnunicate:
                // The teacher and student communicate buttons both start the same screen with the
                // current role; the analytics events are logged only for recruit, notice and
                // course.
                CreateCommunicationActivity.startActivity(this, getIntent().getStringExtra("schoolId"),
                        role);
                break;
            case R.id.composer_button_commnunicate_student:
                CreateCommunicationActivity.startActivity(this, getIntent().getStringExtra("schoolId"),
                        role);
                break;
            default:
                break;
        }
    }

    private void rightTextClick() {
        // fragment is used here without a null check, so this branch needs the tagged fragment to
        // exist.
        if ("0".equals(role)) {
            // 3056: doctor not authenticated
            if (3056 == TrainingHomeActivity.this.fragment.errorCode) {
                ToastUtil.longShow("医生未认证！");
            } else {
                // The fragment supplies the current school data as a Bundle, and
                // CreateSchoolActivity is started from the fragment's activity with the flag set
                // to true.
                Bundle bundle = fragment.getTrainingData();
                CreateSchoolActivity.startCreateSchoolActivity(fragment.getActivity(), bundle,
                        true);
            }
        } else {
            showInfoDialog(intro);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open menu and consumes the event, so the activity does not finish.
            // The teacher menu is checked first; if both were open, one press would close only
            // that one.
            if (areButtonsShowing) {
                toggleComposerButtons();
                return true;
            }
            if (isStudentPublishShowing) {
                toggleComposerButtonsStudent();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public void startCaseDiscussActivity() {
        // Returns silently until the fragment exists and has loaded its content.
        if (fragment == null ||
                fragment.getTrainingHomeContent() == null) return;

        TrainingHomeEntity.Content data = fragment.getTrainingHomeContent();

        // A set collects the founder and the administrators. Whether a founder who is also an
        // administrator ends up as one entry depends on DoctorListEntity's equals and hashCode.
        HashSet<CooperationDoctorEntity.DoctorListEntity> doctorSet = new HashSet<>();
        //拿到创始人
        if (data.founder != null) {
            CooperationDoctorEntity.DoctorListEntity entity = new CooperationDoctorEntity.DoctorListEntity();
            // spaceId and doctorId are both filled from the user id.
            entity.spaceId = data.founder.getUserId();
            entity.doctorName = data.founder.getDoctorName();
            entity.headImgUrl = data.founder.getHeadImage();
            entity.doctorId = data.founder.getUserId();
            entity.doctorGrade = data.founder.getDoctorGrade();
            entity.hospitalName = data.founder.getDoctorHospital();
            entity.hospitalFacultyName = data.founder.getDoctorFaculty();

            // Marking entries selected and undeletable makes the founder and administrators start
            // as preselected participants who cannot be removed.
            entity.isSelect = true;
            entity.isUnDeletable = true;

            doctorSet.add(entity);
        }

        //拿到管理员们
        if (data.administrators != null) {
            for (StudentListResponseEntity.ContentBean.FounderEntity founderEntity : data.administrators) {
                CooperationDoctorEntity.DoctorListEntity entity = new CooperationDoctorEntity.DoctorListEntity();
                entity.spaceId = founderEntity.getUserId();
                entity.doctorName = founderEntity.getDoctorName();
                entity.headImgUrl = founderEntity.getHeadImage();
                entity.doctorId = founderEntity.getUserId();
                entity.doctorGrade = founderEntity.getDoctorGrade();
                entity.hospitalName = founderEntity.getDoctorHospital();
                entity.hospitalFacultyName = founderEntity.getDoctorFaculty();

                entity.isSelect = true;
                entity.isUnDeletable = true;

                doctorSet.add(entity);
            }
        }

        ArrayList<CooperationDoctorEntity.DoctorListEntity> list = new ArrayList<>();
        // Copying out of a HashSet gives no guaranteed order, so the founder is not necessarily
        // first in the list.
        list.addAll(doctorSet);

        Bundle bundle = new Bundle();

        // These bundle keys must match the keys CaseDiscussActivity reads for the school flow.
        bundle.putBoolean("is_from_school", true);

        bundle.putString("school_id", data.schoolId);

        bundle.putSerializable("select_dr_list", list);

        CaseDiscussActivity.startActivityFromSchool(this, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view event on every resume, including when returning from a screen this
        // activity opened.
        UmengUtil.umengClick(this, "sccchome");
        KeyBoardManager.hide(this);
    }

}
