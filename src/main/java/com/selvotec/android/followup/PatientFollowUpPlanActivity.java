/*
 * Shows one patient's follow-up records as a two-page pager, with all tasks at index 0 and the
 * follow-up plan at index 1, under a header of patient details. init injects the views and builds
 * the pager, picking the first tab from the intent. A loading dialog stays up until initHeadView
 * receives the PatientInfo, and the call, task and message actions check for that info first.
 * Label colours follow page selection, and a sliding indicator follows scrolling once
 * onWindowFocusChanged has measured the tab width. Header buttons open calls, messaging or a
 * task-type dialog whose choices launch other screens, and any OK result from those screens marks
 * this screen's own result OK.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patientdetail.PatientDetailNoticeDialog;
import com.selvotec.android.doctor.patients.EditCaseActivity;
import com.selvotec.android.doctor.share.ShareArticleActivity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.business.FreeCallV2Activity;
import com.selvotec.android.prehospital.brandcollege.home.CommonFragmentAdapter;
import com.selvotec.android.followup.entity.PatientInfo;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.utils.DatabaseQuery;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;
import com.selvotec.android.prehospital.questionnaire.freecall.FreeCallActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.FurtherTaskActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.RemindTaskActivity;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 随访计划
 */
public class PatientFollowUpPlanActivity extends AbsPreBaseActivity {

    /**
     * Null until initHeadView is called. While it is null the phone and message actions do nothing
     * and new-task shows a toast. The task dialog can only open after that check, so it relies on
     * this being set.
     */
    private PatientInfo mPatientInfo;
    /**
     * Filled from the patientId extra, both by the router's inject and again in initViewPager. It
     * is the server id used for local database lookups and passed to the launched screens.
     */
    protected String mPatientId;
    protected String planIssueId;
    /**
     * Raw tab text from the intent; notificationBusiness parses it into tabIndexNum when it is
     * present.
     */
    protected String tabIndex;
    protected String teamHotId;

    @InjectView(R.id.tv_follow_up_plan_patient_name)
    TextView tvFollowUpPlanPatientName;
    @InjectView(R.id.tv_follow_up_plan_patient_sex)
    TextView tvFollowUpPlanPatientSex;
    @InjectView(R.id.tv_follow_up_plan_patient_age)
    TextView tvFollowUpPlanPatientAge;
    @InjectView(R.id.tv_follow_up_plan_patient_illness)
    TextView tvFollowUpPlanPatientIllness;
    @InjectView(R.id.tv_telphone)
    TextView mTelphoneTextView;

    @InjectView(R.id.rl_all_tasks)
    RelativeLayout mRlAllTasks;
    @InjectView(R.id.tv_all_tasks)
    TextView mTvAllTasks;
    @InjectView(R.id.tv_follow_up_plan)
    TextView mTvFollowUpPlan;
    @InjectView(R.id.tv_follow_up_send_message)
    TextView tvFollowUpSendMessage;
    @InjectView(R.id.view_indicator)
    View mViewIndicator;
    @InjectView(R.id.viewpager_show)
    ViewPager mViewPagerShow;

    @InjectView(R.id.view_loading)
    View mViewLoading;

    @InjectView(R.id.follow_up_fragment_container)
    View mFollowUpContainer;
    @InjectView(R.id.follow_up_fragment_empty)
    View mFollowUpEmpty;
    @InjectView(R.id.empty_title)
    TextView mViewEmptyTitleView;
    @InjectView(R.id.empty_subtitle)
    TextView mViewEmptySubTitleView;
    @InjectView(R.id.follow_up_sendsms)
    View mViewSendSMS;

    /**
     * Layout params of the indicator bar, fetched once and changed in place by tabMove and
     * onWindowFocusChanged before being reapplied.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Width of one tab and of the pager in pixels; both stay 0 until the first window focus
     * measures them.
     */
    private Integer imageViewW = 0;
    private Integer viewPagerW = 0;

    /**
     * Tab chosen at start from the intent. Page swipes and tab taps do not update it, so later
     * checks see the starting tab, not the visible one.
     */
    private int tabIndexNum = 0;
    protected String indexnu;

    /**
     * Guards the one-time measurement in onWindowFocusChanged, since focus changes repeat whenever
     * dialogs or other screens come and go.
     */
    private boolean isFirst = true;

    /**
     * Kept so onActivityResult can ask the all-tasks page to refresh.
     */
    private PatientFollowUpAllTasksFragment allTasksFragment;
    private PatientFollowUpPlanFragment planFragment;

    /**
     * Created lazily and reused on later taps, so its content view is set up only once.
     */
    private CreatTaskDialog mDialog;

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "随访记录";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_patient_follow_up_plan;
    }

    /**
     * Order matters: views must be injected before initViewPager reads the indicator's layout
     * params and configures the pager.
     */
    @Override
    protected void init() {
        UmengUtil.umengClick(getContext(), "followupTaPage");
        ButterKnife.inject(this);
        initViewPager();
    }

    private void initViewPager() {
        // The loading dialog stays up until initHeadView dismisses it, so the screen waits on the
        // patient info.
        LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(), getString(R.string.please_wait));
        // Same key the router uses, so this repeats the value inject may already have set.
        mPatientId = getIntent().getStringExtra(PATIENT_ID);
        layoutParams = (RelativeLayout.LayoutParams) mViewIndicator.getLayoutParams();

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        allTasksFragment = new PatientFollowUpAllTasksFragment();
        planFragment = new PatientFollowUpPlanFragment();
        fragments.add(allTasksFragment);
        fragments.add(planFragment);

        // The order of the fragment list fixes the tab indices: 0 is all tasks and 1 is the plan,
        // matching changeTxtColor and the tab-row clicks.
        CommonFragmentAdapter mFragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPagerShow.setOnPageChangeListener(listener);
        mViewPagerShow.setAdapter(mFragmentAdapter);
        notificationBusiness();

    }

    /**
     * Resolves the starting tab from either form of the tabIndex extra: the router stores it as a
     * String, while the startActivity overloads store an int.
     */
    private void notificationBusiness() {
        // Reading an int extra as a String yields null, which falls through to the int branch. For
        // example, an extra put as int 1 gives tabIndex null and then getIntExtra returns 1, while
        // the router's text "1" is parsed directly.
        tabIndex = getIntent().getStringExtra(TAB_INDEX);
        if (!TextUtils.isEmpty(tabIndex)) {
            tabIndexNum = Integer.parseInt(tabIndex);
        } else {
            // With no tab extra at all, the default 0 opens the all-tasks page.
            tabIndexNum = getIntent().getIntExtra(TAB_INDEX, 0);
        }
        UtilLog.d("tabIndex", tabIndexNum + "");
        setSelectTab(tabIndexNum);
    }

    /**
     * Colours the labels directly as well as switching the page, so the labels are right even when
     * the requested page is already current.
     */
    private void setSelectTab(int index) {
        changeTxtColor(index);
        mViewPagerShow.setCurrentItem(index);
    }

    /**
     * Scroll callbacks move the indicator and selection callbacks recolour the labels;
     * scroll-state changes are ignored.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int scrollState) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabMove(position, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            changeTxtColor(position);
        }
    };

    /**
     * Only indices 0 and 1 are handled; any other index leaves both colours unchanged. Colouring
     * the plan page also logs an analytics click every time.
     */
    private void changeTxtColor(int index) {
        int blue = getResources().getColor(R.color.blue_48aeff);
        int gray = getResources().getColor(R.color.gray_666666);
        switch (index) {
            case 0:
                mTvAllTasks.setTextColor(blue);
                mTvFollowUpPlan.setTextColor(gray);
                break;
            case 1:
                UmengUtil.umengClick(this, "FollowupTa_SFplan");
                mTvFollowUpPlan.setTextColor(blue);
                mTvAllTasks.setTextColor(gray);
                break;
            default:
                break;
        }
    }

    /**
     * Places the indicator one tab width per page plus the scrolled fraction of one tab. With a
     * 360 px tab, a 720 px pager, position 0 and 360 px scrolled, the left margin is 0 + 360 / 720
     * * 360 = 180 px.
     */
    private void tabMove(int position, int positionOffsetPixels) {
        layoutParams.leftMargin = (int) (imageViewW * position + positionOffsetPixels * 1.0 / viewPagerW * imageViewW);
        mViewIndicator.setLayoutParams(layoutParams);
    }

    /**
     * Widths are only known after layout, so the indicator is sized here on the first focus rather
     * than in init.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirst) {
            isFirst = false;
            // The all-tasks row's width serves as both the indicator width and the step between
            // tabs. The two tab rows therefore need equal widths for the indicator to line up.
            int imageViewWidth = mRlAllTasks.getWidth();
            viewPagerW = mViewPagerShow.getWidth();

            imageViewW = imageViewWidth;
            layoutParams.width = imageViewWidth;

            // Any starting tab other than 0 puts the indicator one tab width in, e.g. 360 px for a
            // 360 px tab and tabIndexNum 1.
            if (tabIndexNum == 0) {
                layoutParams.leftMargin = 0;
            } else {
                UtilLog.d("tabIndex2", tabIndex + "");
                layoutParams.leftMargin = imageViewWidth;
            }
            mViewIndicator.setLayoutParams(layoutParams);
        }
    }

    /**
     * Handles the six views bound to onClick in the view injector; controls are told apart only by
     * view id.
     */
    @OnClick({R.id.patient_follow_up_plan_create_task, R.id.rl_follow_up_plan, R.id.tv_follow_up_send_message, R
            .id.tv_telphone, R.id.rl_all_tasks, R.id.follow_up_sendsms})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_telphone:
                if (mPatientInfo != null) {
                    UmengUtil.umengClick(getContext(), "FollowupTa_FollowupCall");
                    String packType = mPatientInfo.phoneType;
                    // A team package with a base flow id is called through the flow-based call
                    // screen using that id. Any other case, including a team package without the
                    // id, uses the patient-id call screen.
                    if ("team".equals(packType) && !TextUtils.isEmpty(mPatientInfo.baseFlowId)) {//团队包
                        FreeCallV2Activity.startActivityforResult(this, mPatientInfo.baseFlowId, false, 0);
                    } else {
                        FreeCallActivity.startActivityforResult(this, mPatientId, false, 0);
                    }
                }
                break;
            case R.id.patient_follow_up_plan_create_task:
                // Before patient info has loaded, the task dialog is refused with a toast, so the
                // dialog's handlers can read mPatientInfo fields.
                if (mPatientInfo == null) {
                    ToastUtil.longShow("数据缺失，暂不能下达新任务！");
                    break;
                }
                showTaskDialog();
                break;
            case R.id.rl_all_tasks:
                setSelectTab(0);
                break;
            case R.id.rl_follow_up_plan:
                setSelectTab(1);
                break;
            // Both send-message controls share one handler.
            case R.id.follow_up_sendsms:
            case R.id.tv_follow_up_send_message:
                dispatchIntitePatientDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Receives the loaded patient and ends the loading state started in initViewPager. Blank
     * fields are shown as empty text rather than as null.
     */
    public void initHeadView(PatientInfo patientInfo) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        mViewLoading.setVisibility(View.GONE);
        mPatientInfo = patientInfo;
        tvFollowUpPlanPatientName.setText(isBlank(mPatientInfo.patientName));
        tvFollowUpPlanPatientAge.setText(isBlank(mPatientInfo.patientAge));
        tvFollowUpPlanPatientSex.setText(isBlank(mPatientInfo.patientSex));
        tvFollowUpPlanPatientIllness.setText(isBlank(mPatientInfo.disease));
        // The call label is shown only when isCanCall is exactly "1".
        if ("1".equals(mPatientInfo.isCanCall)) {
            mTelphoneTextView.setVisibility(View.VISIBLE);
        } else {
            mTelphoneTextView.setVisibility(View.GONE);
        }

        // Record-only patients get the empty-state view with the invite texts and the SMS button
        // instead of the task pages. Other patient types keep the visibility set in the layout.
        if ("casePatient".equals(mPatientInfo.patientType)) {// 档案人
            mFollowUpContainer.setVisibility(View.GONE);
            mFollowUpEmpty.setVisibility(View.VISIBLE);
            mViewSendSMS.setVisibility(View.VISIBLE);
            mViewEmptyTitleView.setText(patientInfo.inviteTitle);
            mViewEmptySubTitleView.setText(patientInfo.inviteTips);
        }

    }

    /**
     * Opens the message screen with the patient's name, id, type and phone; it returns silently
     * while patient info is missing.
     */
    private void dispatchIntitePatientDialog() {
        if (mPatientInfo == null) {
            return;
        }
        String patientType;
        // Maps the info's "casePatient" type to "patientCase"; every other type, including null,
        // is sent as "patient".
        if ("casePatient".equals(mPatientInfo.patientType)) {
            patientType = "patientCase";
        } else {
            patientType = "patient";
        }
        // The phone comes from the local database record matched by server id; when there is no
        // local record, an empty phone is passed.
        Patient patient = DatabaseQuery.queryLocalPatientByServerId(mPatientId);
        if (patient == null) {
            SendMessageActivity.startActivity(this, mPatientInfo.patientName, mPatientId, patientType, "",
                    REQUEST_CODE_SEND_MESSAGE);
        } else {
            String phone = patient.getPhone();
            SendMessageActivity.startActivity(this, mPatientInfo.patientName, mPatientId, patientType, phone,
                    REQUEST_CODE_SEND_MESSAGE);
        }
    }

    /**
     * Asks the user to fill in the missing phone number. The right button opens the case editor
     * for the local patient record, while the left button or back just closes the dialog.
     */
    public void showNoPhoneDialog() {
        final PatientDetailNoticeDialog patientDetailNoticeDialog2 = new PatientDetailNoticeDialog();

        final IDialog iDialog = new IDialog() {

            @Override
            public void onClickButton(View v) {
                switch (v.getId()) {
                    case R.id.tv_left:
                        patientDetailNoticeDialog2.dismiss();
                        break;
                    case R.id.tv_right:
                        Patient patient = DatabaseQuery.queryLocalPatientByServerId(mPatientId);

                        EditCaseActivity.startActivity(patient.getId(), PatientFollowUpPlanActivity.this,
                                patient.getIsPatientCase() == 0, patient, 3873);
                        patientDetailNoticeDialog2.dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                patientDetailNoticeDialog2.dismiss();
                return true;
            }
        };
        patientDetailNoticeDialog2.show(iDialog, "您未填写患者手机号，无法发短信给该患者", "去填写手机号", "取消", "", "");
    }

    /**
     * Same flow as showNoPhoneDialog, with a wrong-number message and an edit label; the right
     * button again opens the case editor for the local record.
     */
    public void showErrorPhoneDialog() {
        final PatientDetailNoticeDialog patientDetailNoticeDialog3 = new PatientDetailNoticeDialog();

        final IDialog iDialog = new IDialog() {

            @Override
            public void onClickButton(View v) {
                switch (v.getId()) {
                    case R.id.tv_left:
                        patientDetailNoticeDialog3.dismiss();
                        break;
                    case R.id.tv_right:
                        Patient patient = DatabaseQuery.queryLocalPatientByServerId(mPatientId);
                        EditCaseActivity.startActivity(patient.getId(), PatientFollowUpPlanActivity.this,
                                patient.getIsPatientCase() == 0, patient, 3873);
                        patientDetailNoticeDialog3.dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                patientDetailNoticeDialog3.dismiss();
                return true;
            }
        };
        patientDetailNoticeDialog3.show(iDialog, "患者手机号不正确，无法发短信给该患者", "修改手机号", "取消", "", "");
    }

    /**
     * Every request code is treated alike. Any RESULT_OK reply marks this screen's result OK for
     * its caller, and also refreshes the all-tasks list when the screen started on tab 0. Other
     * result codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                default:
                    setResult(Activity.RESULT_OK);
                    // tabIndexNum is the starting tab, so a screen opened on the plan tab never
                    // refreshes the list here, even after the user switches to all tasks.
                    if (tabIndexNum == 0) {
                        // 刷新列表
                        allTasksFragment.onRefresh();
                    }
                    break;
            }
        }
    }

    /**
     * Logs the analytics click on every opening, not only the first.
     */
    public void showTaskDialog() {
        if (mDialog == null) {
            mDialog = new CreatTaskDialog(this, R.style.questionnaire_select_number);
        }
        UmengUtil.umengClick(getContext(), "Flow_followupTa_NewTask");
        mDialog.show();
    }

    /**
     * Task-type picker. Each handled choice closes the dialog, logs its own analytics event and
     * opens the matching creation screen for mPatientInfo's patient and provider.
     */
    class CreatTaskDialog extends Dialog implements View.OnClickListener {

        private TextView mTvPlanTask;
        private TextView mTvPatientEdu;
        private TextView mTvFurtherTask;
        private TextView mTvQuestionnaire;
        private TextView mTvRemindTask;

        /**
         * The theme resource decides the dialog's look; showTaskDialog passes the questionnaire
         * number style.
         */
        public CreatTaskDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pre_dialog_create_task);
            mTvPlanTask = (TextView) findViewById(R.id.tv_follow_up_plan_task);
            mTvPatientEdu = (TextView) findViewById(R.id.tv_follow_up_plan_patient_task);
            mTvFurtherTask = (TextView) findViewById(R.id.tv_follow_up_plan_patient_subsequent_visit);
            mTvQuestionnaire = (TextView) findViewById(R.id.tv_follow_up_plan_patient_inquery_paper);
            mTvRemindTask = (TextView) findViewById(R.id.tv_follow_up_plan_patient_care_to_remind);
            mTvPlanTask.setOnClickListener(this);
            mTvPatientEdu.setOnClickListener(this);
            mTvFurtherTask.setOnClickListener(this);
            mTvQuestionnaire.setOnClickListener(this);
            mTvRemindTask.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The clicked view is wrapped in a list and passed, with this class's and method's
            // descriptor strings, to MobileDispatcher.monitorListener before the click is handled.
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/followup/PatientFollowUpPlanActivity$CreatTaskDialog", "onClick",
                    "onClick(Landroid/view/View;)V");
            int viewId = v.getId();
            switch (viewId) {
                // The questionnaire, visit and reminder choices pass mPatientInfo.patientId, while
                // the education and plan choices use mPatientId from the intent.
                case R.id.tv_follow_up_plan_patient_inquery_paper:// 问卷
                    dismiss();
                    UmengUtil.umengClick(PatientFollowUpPlanActivity.this, "Flow_followupTa_Survey");
                    ManageQuestionnaireActivity.startActivityForResultByTeam(PatientFollowUpPlanActivity.this, false, "",
                            mPatientInfo.patientId, true, mPatientInfo.providerId, mPatientInfo.providerType);
                    break;
                case R.id.tv_follow_up_plan_patient_subsequent_visit:// 复查
                    dismiss();
                    UmengUtil.umengClick(PatientFollowUpPlanActivity.this, "Flow_followupTa_ReCheck");
                    goFuZhenActivity();
                    break;
                case R.id.tv_follow_up_plan_patient_task:// 宣教
                    dismiss();
                    UmengUtil.umengClick(PatientFollowUpPlanActivity.this, "Flow_followupTa_Read");
                    goPatientEduTask();
                    break;
                case R.id.tv_follow_up_plan_patient_care_to_remind:// 关怀
                    dismiss();
                    UmengUtil.umengClick(PatientFollowUpPlanActivity.this, "Flow_followupTa_Remind");
                    RemindTaskActivity.startRemindTaskActivityFromTeamFlow(PatientFollowUpPlanActivity.this,
                            mPatientInfo.patientId, true, true, mPatientInfo.providerId, mPatientInfo.providerType,
                            REQUEST_CODE_CARE_TO_REMIND);
                    break;
                case R.id.tv_follow_up_plan_task:
                    dismiss();
                    UmengUtil.umengClick(PatientFollowUpPlanActivity.this, "FollowupTa_DoctorTask_SFplan");
                    SendPlanListActivity.startSendPlanListActivityForResult(PatientFollowUpPlanActivity.this,
                                mPatientId, mPatientInfo.patientName, mPatientInfo.providerId, mPatientInfo.providerType,
                                -1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Intent extra keys. These four and PATIENT_ID are the same names the router reads from URL
     * query parameters and puts on the intent.
     */
    public static final String PLAN_ID = "planIssueId";
    public static final String TAB_INDEX = "tabIndex";
    public static final String TEAM_HOT_ID = "teamHotId";
    public static final String CUR_ID = "indexnu";

    public static final String PATIENT_ID = "patientId";
    public static final String PATIENT_DESEASE = "desease";

    /**
     * No tab extra is set here, so the screen opens on the all-tasks page.
     */
    public static void startActivity(Activity activity, String patientId, String desease) {
        Intent intent = new Intent(activity, PatientFollowUpPlanActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(PATIENT_DESEASE, desease);
        activity.startActivity(intent);

    }

    public static void startActivity(Activity activity, String patientId) {
        Intent intent = new Intent(activity, PatientFollowUpPlanActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        activity.startActivity(intent);

    }

    /**
     * Stores the tab as an int extra, which notificationBusiness reads through its getIntExtra
     * branch.
     */
    public static void startActivity(Activity activity, String patientId, int tabIndexNum, String itemType, String
            itemId) {
        Intent intent = new Intent(activity, PatientFollowUpPlanActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(TAB_INDEX, tabIndexNum);
        intent.putExtra(ITEM_TYPE, itemType);
        intent.putExtra(ITEM_ID, itemId);
        activity.startActivity(intent);

    }

    public static void startActivity(Activity activity, String patientId, int tabIndexNum, String planId,
                                     String indexnu, String itemType, String itemId) {
        Intent intent = new Intent(activity, PatientFollowUpPlanActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(TAB_INDEX, tabIndexNum);
        intent.putExtra(CUR_ID, indexnu);
        intent.putExtra(PLAN_ID, planId);
        intent.putExtra(ITEM_TYPE, itemType);
        intent.putExtra(ITEM_ID, itemId);
        activity.startActivity(intent);
    }

    /**
     * Launches with REQUEST_CODE_FROM_FLOW, so the caller can receive the OK result set in
     * onActivityResult.
     */
    public static void startActivityForResult(Activity activity, String patientId) {
        Intent intent = new Intent(activity, PatientFollowUpPlanActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        activity.startActivityForResult(intent, ((REQUEST_CODE_FROM_FLOW)));
    }

    public static final String ITEM_TYPE = "itemType";//流程项目时类型
    public static final String ITEM_ID = "itemId";

    /**
     * Request codes for screens started from here; onActivityResult treats them all the same.
     */
    public static final int REQUEST_CODE_FROM_FLOW = 0xff07;

    public static final int REQUEST_CODE_FUCHA_FUZHEN = 0xff11;


    public static final int REQUEST_CODE_PATIENT_EDU_TASK = 0xff12;



    public static final int REQUEST_CODE_QUESTIONAIRE = 0xff13;



    public static final int REQUEST_CODE_CARE_TO_REMIND = 0xff14;


    /**
     * 发送信息的code
     */
    public static final int REQUEST_CODE_SEND_MESSAGE = 0xff15;

    /**
     * Starts the education-article screen with REQUEST_CODE_PATIENT_EDU_TASK, so an OK reply
     * reaches onActivityResult; mPatientInfo must already be set.
     */
    private void goPatientEduTask() {
        ShareArticleActivity.startShareArticleActivityFromPatient(this, REQUEST_CODE_PATIENT_EDU_TASK,
                mPatientId, mPatientInfo.providerId, mPatientInfo.providerType,
                65332, false, true, true);
    }

    /**
     * Starts the follow-up visit task screen with the patient and provider from mPatientInfo, so
     * initHeadView must have run first.
     */
    protected void goFuZhenActivity() {
        FurtherTaskActivity.startFurtherTaskActivity(this, mPatientInfo.patientId, mPatientInfo.providerId,
                mPatientInfo.providerType, REQUEST_CODE_FUCHA_FUZHEN, true, true);
    }

    /**
     * Returns a display string: "" for null, empty or whitespace-only input, otherwise the input
     * unchanged. For example, "  " becomes "" and "abc" stays "abc".
     */
    private String isBlank(String str) {
        return StringUtils.isBlank(str) ? "" : str;
    }


}
