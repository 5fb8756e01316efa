/*
 * Shows one local patient's treatment notes, with the note list kept in
 * LocalPatientCourseDetailListFragment, and routes the screen's buttons and pop-up menus to that
 * fragment or to other activities. init reads the patient ids from the intent, finds the fragment
 * and decides whether to show the first-run guide image. Click handlers branch on view id in
 * onBackButtonPressed or on menu tag in popListOnItemClick. Activities started for a result report
 * back through onActivityResult, which either refreshes the fragment or finishes this screen. The
 * patient-invite path checks invite state, phone presence and phone format before showing a
 * dialog, and runs a sync first when the patient has no server sid.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SyncCallBack;
import com.selvotec.android.doctor.helper.FilterHelper;
import com.selvotec.android.doctor.patientdetail.PatientDetailNoticeDialog;
import com.selvotec.android.doctor.patientdetail.PatientDetailPopupWindow;
import com.selvotec.android.doctor.patients.EditCaseActivity;
import com.selvotec.android.doctor.patients.EditCaseEvent;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.RemindCalendarActivity;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseDiscussActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.CasesDiscussPopupWindowEntity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientStatusEntity;
import com.selvotec.android.prehospital.drgroupnew.utils.CasesDiscussPopUpWindow;
import com.selvotec.android.prehospital.drgroupnew.utils.DatabaseQuery;
import com.umeng.analytics.MobclickAgent;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as the item listener for both pop-up window types, so every menu it builds reports the tag
 * of the chosen entry back to popListOnItemClick.
 */
public class LocalPatientCourseDetailActivity extends AbsPreBaseActivity implements PatientDetailPopupWindow.PopListOnItemClickListener, CasesDiscussPopUpWindow.PopListOnItemClickListener {

    /**
     * Request code checked in onActivityResult: a result for this code finishes the activity
     * whatever the result code is.
     */
    public static final int REQUEST_CODE_LOCAL_TRANSFER = 35;
    /**
     * Menu tags. Each pop-up entry carries one of these numbers and popListOnItemClick switches on
     * it, so the values must stay distinct from one another.
     */
    private static final int HEALTHDIARY_TAG = 3;
    private static final int INVITE_CURE_TAG = 9;
    private static final int TRANSFOR_CURE_TAG = 10;
    private static final int ADD_ENVENT_REMIND_TAG = 11;
    private static final int FOLLOWUP_TAG = 4;
    private static final int ENJOY_PATIENT_CASE_TAG = 6;
    private static final int DELETE_TAG = 5;

    private static final int SEND_ADVICES_TAG = 8;
    private static final int ATTACHMENT_TAG = 2;
    private static final int INVITE_PATIENTS_TAG = 12;
    private static final int SHARE_TAG = 1;
    private static final int EXIT_PATIENT_CASE_TAG = 7;
    /**
     * The injected fields below are filled by ButterKnife.inject in init and are null until it
     * runs.
     */
    @InjectView(android.R.id.title)
    TextView title;

    @InjectView(R.id.iv_pre_back)
    ImageView ivPreBack;


    @InjectView(R.id.pre_title_right_options)
    ImageView preTitleRightOptions;

    @InjectView(R.id.pre_title_right_invite_doctor)
    ImageView preTitleRightInviteDoctor;

    @InjectView(R.id.tv_pre_add_course)
    TextView ivAddCourse;

    @InjectView(R.id.tv_pre_cases_talk)
    LinearLayout tvPreCasesTalk;


    @InjectView(R.id.iv_pre_more_options)
    ImageView ivPreMoreOptions;

    @InjectView(R.id.pre_footer)
    View pre_footer;

    /**
     * Rebuilt every time a menu opens; these fields hold the most recently built pop-up and its
     * entry list.
     */
    private CasesDiscussPopUpWindow casesDiscussPopUpWindow;
    private List<CasesDiscussPopupWindowEntity> list;
    /**
     * Labels shown in the pop-ups. Each one is paired with a tag constant when it is added to a
     * menu.
     */
    private static final String HEALTHDIARY = "患者日记";
    private static final String FOLLOWUP = "随访Ta";
    private static final String ENJOY_PATIENT_CASE = "分享给好友";
    private static final String DELETE = "删除备注";

    /**
     * Sends the system back key through onActionBarLeft, so it posts the same EditCaseEvent before
     * the base class's onActionBarLeft runs.
     */
    @Override
    public void onBackPressed() {
        onActionBarLeft(null);
    }

    @Override
    protected void onActionBarLeft(View view) {
        HelperFactory.getInstance().eventPost(new EditCaseEvent(true));
        super.onActionBarLeft(view);
    }

    private static final String SEND_ADVICES = "发言/讨论";
    private static final String INVITE_PATIENTS = "邀请患者";
    private static final String INVITE_CURE = "邀请会诊/手术";
    private static final String TRANSFOR_CURE = "转诊";
    private static final String ADD_ENVENT_REMIND = "添加事项提醒";
    private static final String ATTACHMENT = "患者自建的病历";
    private static final String EXIT_PATIENT_CASE = "退出共享";

    /**
     * The null check covers calls made before inject has bound pre_footer.
     */
    protected void showFooterLayout() {
        if (pre_footer != null) {
            pre_footer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared click handler for five views, told apart by id. Despite the method's name, only the
     * iv_pre_back case finishes the activity.
     */
    @OnClick({R.id.tv_pre_add_course, R.id.iv_pre_more_options, R.id.tv_pre_cases_talk, R.id.iv_pre_back, R.id.tv_patients_talk})
    public void onBackButtonPressed(View view) {
        switch (view.getId()) {
            case R.id.iv_pre_back:
                finish();
                break;
            case R.id.tv_patients_talk:
                // Analytics events are sent only when Config.RELEASE is set. The same guard recurs
                // in the menu handlers below.
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_Conversation");
                }
                // Stops with a no-network toast while isRequestCompleted is false.
                if (!isRequestCompleted) {
                    ToastUtil.longShow(R.string.no_network);
                    return;
                }
                // When the fragment has a status entity with content, isHaveSpaceFlow is true only
                // if its flag equals "1"; with no entity it stays false whatever the sid is.
                // Example: isHaveSpaceFlow "1", isUseBaseFlow "1" and baseFlowId "57" open
                // MultiOwnFlowActivity for 57, while baseFlowId "0" does nothing.
                OnlinePatientStatusEntity stateEnity = fragment.getPatientDetailStatusEntity();
                boolean isHaveSpaceFlow = false;
                if (stateEnity != null && stateEnity.content != null) {
                    isHaveSpaceFlow = Str.isEquals("1", stateEnity.content.isHaveSpaceFlow);
                } else if (Str.isEmpty(fragment.getPatient().getSid())) {
                    isHaveSpaceFlow = false;
                }
                if (isHaveSpaceFlow) {
                    // stateEnity is non-null here, because isHaveSpaceFlow can only be true when
                    // the entity and its content were present.
                    if ("1".equals(stateEnity.content.isUseBaseFlow)) {
                        if (!"0".equals(stateEnity.content.baseFlowId))
                            MultiOwnFlowActivity.startActivity(this, stateEnity.content.baseFlowId);
                    } else {
                        // Without the base flow, the patient is loaded by local id through the
                        // database helper. MyGetWebPatientRequest then calls
                        // onCommunicateCallBack, which opens FlowDetailActivity.
                        long localPatientId = fragment.getPatient().getId();
                        MyGetWebPatientRequest request = new MyGetWebPatientRequest(localPatientId, false, this);
                        HelperFactory.getInstance().getDbHelper().exe(request);
                    }
                } else {
                    // With no flow, doctors at level 1 or below only get a toast. Higher levels go
                    // on to the invite checks unless an SMS invite is already pending.
                    int level = HelperFactory.getInstance().getGlobalHelper().getDoctorLevel();
                    if (level <= 1) {
                        ToastUtil.longShow(R.string.pre_talk_patient_empty);
                    } else {
                        if (1 == fragment.getPatient().getIsInvited()) {//患者报道中-我向患者发出邀请
                            ToastUtil.longShow("您已通过短信邀请该患者向您报到，待患者报到后即可进行患者交流");
                            return;
                        }
                        dispatchIntitePatientDialog();
                    }
                }
                break;
            case R.id.iv_pre_more_options:
                popMoreOptionsContent();
                break;
            case R.id.tv_pre_cases_talk:
                popCasesDiscussContent();
                break;
            case R.id.tv_pre_add_course:
                UmengUtil.umengClick(LocalPatientCourseDetailActivity.this, "dossiernewremark_click");
                // The new note is labelled 首诊 when the fragment reports a first contact and 复诊
                // otherwise. The started screen replies under
                // RESULT_CODE_ADD_PATIENT_COURSE_SUCCESS, which continueWithResultCode turns into
                // a list refresh.
                boolean isFirstContack = fragment.isFirstContact();
                AddOrUpdateLocalPatientCourseActivity.startNewPatientCourseActivityForResult(this, isFirstContack ? "首诊" : "复诊", System.currentTimeMillis(), pid, RESULT_CODE_ADD_PATIENT_COURSE_SUCCESS, patientIdFromOnline);
                break;
        }
    }

    /**
     * Local patient id from the "patientId" extra, or -1 when the extra is absent.
     * patientIdFromOnline is read the same way from "patientIdFromOnLine".
     */
    public long pid;
    public long patientIdFromOnline;

    @InjectView(R.id.pre_first_in)
    ImageView preFirstEnter;

    /**
     * Found in init by its container id. The handlers use it without a null check, so the layout
     * must host this fragment.
     */
    private LocalPatientCourseDetailListFragment fragment;
    private PatientDetailPopupWindow patientDetailPopupWindow;

    @Override
    protected void init() {
        ButterKnife.inject(this);
        fragment = (LocalPatientCourseDetailListFragment) getSupportFragmentManager().findFragmentById(R.id.pre_patient_records_details);
        pid = getIntent().getLongExtra("patientId", -1);
        patientIdFromOnline = getIntent().getLongExtra("patientIdFromOnLine", -1);
        source = getIntent().getStringExtra("source");

        // The guide appears on one entry only: its stored flag is cleared as soon as the guide is
        // shown, so later entries take the GONE branch.
        boolean isNeedShowGuide = HelperFactory.getInstance().getGlobalHelper().isShowCaseGuide();
        if (isNeedShowGuide) {
            preFirstEnter.setVisibility(View.VISIBLE);
            HelperFactory.getInstance().getGlobalHelper().putIsShowCaseGuide(false);//去掉这条，就会每次进入，都显示
        } else {
            preFirstEnter.setVisibility(View.GONE);
        }
        title.setText("诊疗备注");
        patientDetailPopupWindow = new PatientDetailPopupWindow(this);
    }

    @Override
    protected boolean isOpenActionBar() {
        return false;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_drgroup_local_patient_course_detail_activity;
    }

    /**
     * Starts without an online id, so patientIdFromOnline reads as -1 in init, and no result is
     * requested.
     */
    public static void startActivity(Activity activity, long patientId) {
        Intent intent = new Intent(activity, LocalPatientCourseDetailActivity.class);
        intent.putExtra("patientId", patientId);
        activity.startActivity(intent);
    }

    /**
     * Passes request code -1. startActivityForResult with a negative code behaves like a plain
     * start, so no result comes back to the caller.
     */
    public static void startActivity(Activity activity, long patientId, long patientIdFromOnLine) {
        startActivity(activity, patientId, patientIdFromOnLine, -1);
    }

    public String source;

    /**
     * Puts both ids into the intent; the caller's onActivityResult receives the reply under
     * requestCode.
     */
    public static void startActivity(Activity activity, long patientId, long patientIdFromOnLine, int requestCode) {
        Intent intent = new Intent(activity, LocalPatientCourseDetailActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientIdFromOnLine", patientIdFromOnLine);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Despite the RESULT_ prefix, these are request codes. They are handed to the activities
     * started from here and matched again when the results come back.
     */
    public static final int RESULT_CODE_ADD_PATIENT_COURSE_SUCCESS = 20;
    public static final int RESULT_CODE_ADD_PATIENT_COURSE_SUGGESTION_SUCCESS = 21;
    public static final int RESULT_CODE_ADD_SCHEDULE_SUCCESS = 22;
    public static final int RESULT_CODE_PATIENT_INFOS = 23;
    public static final int RESULT_CODE_UPDATE_PATIENT_COURSE = 24;
    public static final int RESULT_CODE_UPDATE_PATIENT_COURSE_SUGGESTION = 25;
    public static final int RESULT_CODE_UPDATE_SCHEDULE = 32;
    public static final int RESULT_CODE_TRANSFER_TO_ONLINE = 33;//转到在线病例详情
    public static final int RESULT_CODE_PATIENT_LIST_CASE = 34;

    /**
     * There are three paths. REQUEST_CODE_LOCAL_TRANSFER finishes the screen regardless of the
     * result. RESULT_CODE_PATIENT_LIST_CASE with data refreshes the list even when the result is
     * not RESULT_OK. Every other code is processed only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOCAL_TRANSFER) {
            finish();
        } else if (requestCode == RESULT_CODE_PATIENT_LIST_CASE && data != null) {
            // An id of 0, or the -1 default for a missing extra, is ignored.
            long localPid = data.getLongExtra("id", -1);
            if (localPid > 0) {
                fragment.onAddSuccess(localPid);
            }
        } else {
            if (resultCode == RESULT_OK) {
                continueWithResultCode(requestCode, data);
            }
        }

    }

    /**
     * Maps a request code to a fragment refresh. Example: a note added through tv_pre_add_course
     * returns with code 20, its "patientId" extra is read, and fragment.onAddSuccess receives that
     * id.
     */
    private void continueWithResultCode(int requestCode, Intent data) {
        switch (requestCode) {
            case RESULT_CODE_ADD_PATIENT_COURSE_SUCCESS:
            case RESULT_CODE_ADD_PATIENT_COURSE_SUGGESTION_SUCCESS:
            case RESULT_CODE_ADD_SCHEDULE_SUCCESS:
            // Request code of the EditCaseActivity launches in the phone dialogs (the 3873, 0xF21,
            // that they pass is the edit type).
            case 40962:
                // The example-course hint flag is cleared the first time an item comes back while
                // the list page is empty.
                boolean isNeed2ShowTips = HelperFactory.getInstance().getGlobalHelper().isShowExampleCourse();
                if (isNeed2ShowTips && fragment.getIsEmptyPage()) {
                    HelperFactory.getInstance().getGlobalHelper().putIsShowExampleCourse(false);
                }
                {
                    long id = data.getLongExtra("patientId", -1);
                    // A missing id is reported with a toast but is still passed on as -1.
                    if (id == -1) {
                        ToastUtil.longShow("未知错误，请联系网站管理员。");
                    }
                    fragment.onAddSuccess(id);
                }
                break;
            case RESULT_CODE_PATIENT_INFOS: {
                // Same id handling as above, but the fragment is told that the patient's info
                // changed rather than that an item was added.
                long id = data.getLongExtra("patientId", -1);
                if (id == -1) {
                    ToastUtil.longShow("未知错误，请联系网站管理员。");
                }
                fragment.onPatientInfoChanged(id);
            }
            break;
            case RESULT_CODE_UPDATE_PATIENT_COURSE:
            case RESULT_CODE_UPDATE_PATIENT_COURSE_SUGGESTION:
            case RESULT_CODE_UPDATE_SCHEDULE:
                // Updates pass -1, the same value that a missing id produces in the branches
                // above.
                fragment.onAddSuccess(-1);
                break;
            case RESULT_CODE_TRANSFER_TO_ONLINE: {
                // Opens the online case for the server sid returned by CaseDiscussActivity, then
                // closes this local view.
                String sid = data.getStringExtra("patientSid");
                OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(this, sid, true);
                finish();
                //设置成功后，更新到在线病历
            }
            break;
            default:
                break;
        }
    }

    /**
     * The change flag shared through LocalPatientCaseUtil is reset before refreshing, so one
     * change triggers one reload. loadMoreOptions runs on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LocalPatientCaseUtil.getIsDataChanged()) {
            LocalPatientCaseUtil.setIsDataChanged(false);//重置状态
            fragment.onAddSuccess(-1);
        }
        fragment.loadMoreOptions();
    }

    /**
     * Gate checked before network-dependent actions. It starts true, and isRequestCompleted() sets
     * it back to true.
     */
    private boolean isRequestCompleted = true;

    /**
     * Builds a new pop-up each time, with dp offsets converted to pixels. Entries appear in call
     * order: remind, follow-up, diary, share, optional invite, delete. The optional invite entry
     * makes the menu taller, so y moves from -295dp to -345dp, which places the menu 50dp further
     * up.
     */
    private void popMoreOptionsContent() {//更多
        casesDiscussPopUpWindow = new CasesDiscussPopUpWindow(this,R.drawable.pre_more_options_pop);
        int x = UtilsContext.dip2px(this, 65);
        UtilsContext.dip2px(this, -320);
        list = new ArrayList<>();
        setPatientDetailPopupWindowEntity(list, ADD_ENVENT_REMIND, ADD_ENVENT_REMIND_TAG);
        setPatientDetailPopupWindowEntity(list, FOLLOWUP, FOLLOWUP_TAG);
        setPatientDetailPopupWindowEntity(list, HEALTHDIARY, HEALTHDIARY_TAG);

        int y;
        setPatientDetailPopupWindowEntity(list, ENJOY_PATIENT_CASE, ENJOY_PATIENT_CASE_TAG);
        if (fragment.getIsShowInviteButton()) {
            setPatientDetailPopupWindowEntity(list, INVITE_PATIENTS, INVITE_PATIENTS_TAG);
            y = UtilsContext.dip2px(this, -345);
        } else {
            y = UtilsContext.dip2px(this, -295);
        }
        setPatientDetailPopupWindowEntity(list, DELETE, DELETE_TAG);
        casesDiscussPopUpWindow.setList(list);
        casesDiscussPopUpWindow.setOnItemClickListener(this);
        // x is negated, so the menu sits 65dp to the left of the anchor icon.
        casesDiscussPopUpWindow.showAsDropDown(ivPreMoreOptions, -x, y);
    }

    /**
     * Three fixed entries, shown 190dp above the drop-down position of tvPreCasesTalk with no
     * horizontal shift.
     */
    private void popCasesDiscussContent() {//讨论转诊
        casesDiscussPopUpWindow = new CasesDiscussPopUpWindow(this,R.drawable.pre_disucss_pop);
        int x =UtilsContext.dip2px(this,0);
        int y = UtilsContext.dip2px(this,-190);
        list = new ArrayList<>();
        setPatientDetailPopupWindowEntity(list,SEND_ADVICES,SEND_ADVICES_TAG);
        setPatientDetailPopupWindowEntity(list,INVITE_CURE,INVITE_CURE_TAG);
        setPatientDetailPopupWindowEntity(list,TRANSFOR_CURE,TRANSFOR_CURE_TAG);
        casesDiscussPopUpWindow.setList(list);
        casesDiscussPopUpWindow.setOnItemClickListener(this);
        casesDiscussPopUpWindow.showAsDropDown(tvPreCasesTalk,-x,y);

    }

    @Override
    public void popListOnItemClick(int tag) {
        boolean isHaveFlow = fragment.getIsHaveFlow();
        switch (tag) {
            case HEALTHDIARY_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_PatientDiary");
                }
                if (!isRequestCompleted) {
                    ToastUtil.longShow(R.string.no_network);
                    return;
                }
                if (isHaveFlow) {
                    fragment.recordsDiary();
                } else {
                    ToastUtil.longShow(R.string.pre_no_disease_diary);
                }
                break;
            case FOLLOWUP_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_VisitPlan");
                }
                if (!isRequestCompleted) {
                    ToastUtil.longShow(R.string.no_network);
                    return;
                }
                // With a flow, follow-up goes straight to the fragment. Without one, doctors at
                // level 2 or above need a server sid; if it is missing, a sync runs first and the
                // sid is used in onEnd.
                if (isHaveFlow) {
                    fragment.startFollowUpActivity();
                } else if (HelperFactory.getInstance().getGlobalHelper().getDoctorLevel() >= 2) {
                    String sid = fragment.getPatient().getSid();
                    if (!TextUtils.isEmpty(sid)) {
                        fragment.startFollowUpActivityWithSid(sid);
                    } else {
                        HelperFactory.getInstance().getSynHelper().startSyn(new SyncCallBack() {
                            @Override
                            public void onCheck() {
                            }

                            @Override
                            public void onStart() {
                                if (waitingDialog == null) {
                                    waitingDialog = WaitingDialog.getDialog(LocalPatientCourseDetailActivity.this).setCotnentText("同步中");
                                }
                                waitingDialog.showDialog();
                            }

                            @Override
                            public void onEnd(int syntype) {
                                if (waitingDialog != null) {
                                    waitingDialog.dismissDialog();
                                }
                                // Re-reads the patient from the database by local id, so a sid
                                // that the sync assigned is picked up.
                                Patient patient = DatabaseQuery.queryPatientByLocalId(fragment.getPatient().getId());
                                fragment.startFollowUpActivityWithSid(patient.getSid());

                            }
                        });

                    }
                } else {
                    ToastUtil.longShow(R.string.pre_no_fllowup);
                }
                break;
            case ENJOY_PATIENT_CASE_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_Share");
                }
                fragment.enjoyPatientCase();
                break;
            case DELETE_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_DeleteCase");
                }
                fragment.deletePatient();
                break;
            case ADD_ENVENT_REMIND_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_AddCalendar");
                }
                RemindCalendarActivity.startActivityForResult(this, -1, pid, RESULT_CODE_ADD_SCHEDULE_SUCCESS);
                break;
            case INVITE_PATIENTS_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_InvitePatient");
                }
                // Any audio playback is stopped before the invite checks begin.
                stopVoice();
                dispatchIntitePatientDialog();
                break;
            case SEND_ADVICES_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_AddComment");
                }
                // Replies under RESULT_CODE_ADD_PATIENT_COURSE_SUGGESTION_SUCCESS, which refreshes
                // the list in the same way as an added note.
                AddOrUpdateLocalPatientCourseSuggestionActivity.startAddSuggestionActivityForResult(
                        this,pid,RESULT_CODE_ADD_PATIENT_COURSE_SUGGESTION_SUCCESS);
                break;
            case INVITE_CURE_TAG:
                if (Config.RELEASE) {//会诊/手术邀请
                    MobclickAgent.onEvent(this, "CaseDetails_InviteOperation");
                }
                LocalInviteCureActivity.startActivity(this);
                break;
            case TRANSFOR_CURE_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_PatientTransfer");
                }
                Patient patient = fragment.getPatient();
                // Passes the local id as a string together with the sid and the fragment's flow
                // flag.
                LocalApplyForTransferCureActivity.startApplyTransferCureActivity(this, fragment.getIsHaveFlow(), patient.getId() + "", patient.getSid());
                break;
            default:
                break;
        }
    }

    /**
     * Runs the checks in this order: patient present, network connected, not already invited,
     * phone filled in, phone accepted by FilterHelper.matchPhone. The first failure shows a toast
     * or a dialog, and only a patient that passes all of them reaches showInvitePatientDialog.
     */
    private void dispatchIntitePatientDialog() {
        Patient patient = fragment.getPatient();

        if (patient == null) {
            ToastUtil.longShow("出错了，请联系网站管理员");
        } else if (NetWorkUtil.isNetworkConnected()) {
            //先判断是否邀请过
            if (1 == patient.getIsInvited()) {
                ToastUtil.longShow("您已经邀请过该患者");
                return;
            } else if (StringUtils.isEmpty(patient.getPhone())) {
                showNoPhoneDialog();
                return;
            } else if (!FilterHelper.matchPhone(patient.getPhone())) {
                showErrorPhoneDialog();
                return;
            }
            showInvitePatientDialog();

        } else {
            ToastUtil.longShow(R.string.no_network);
        }
    }

    @OnClick(R.id.pre_first_in)
    public void onTipsImageClicked(View view) {
        // Hides the guide image; its stored flag was already cleared in init.
        preFirstEnter.setVisibility(View.GONE);
    }

    @OnClick(R.id.pre_title_right_options)
    public void onOptionsMenuClicked(View view) {

        // Shows the PatientDetailPopupWindow built in init, 120dp to the left and 4dp above the
        // options icon's drop-down position.
        if (patientDetailPopupWindow != null) { //更多
            int x = UtilsContext.dip2px(this, 120);
            int y = UtilsContext.dip2px(this, -4);
            patientDetailPopupWindow.showAsDropDown(preTitleRightOptions, -x, y);
        }
    }


    @OnClick(R.id.pre_title_right_invite_doctor)
    public void onInviteDoctorClicked(View view) {
        if (com.android.comm.consts.Config.RELEASE) {
            MobclickAgent.onEvent(this, "CaseDetails_NewDiscussion");
        }
        // Because the request code is RESULT_CODE_TRANSFER_TO_ONLINE, a RESULT_OK return opens the
        // online case and finishes this screen.
        CaseDiscussActivity.startCaseDiscussActivity(this, fragment.getPatient().getId(), RESULT_CODE_TRANSFER_TO_ONLINE);
    }

    /**
     * Takes a raw List. Each call appends one entry, so the order of calls sets the menu order.
     */
    private void setPatientDetailPopupWindowEntity(List lists, String names, int tag) { //更多选项
        CasesDiscussPopupWindowEntity popEntity = new CasesDiscussPopupWindowEntity();
        popEntity.name = names;
        popEntity.tag = tag;
        lists.add(popEntity);
    }

    private void stopVoice() {
        if (AudioPlayUtil.getInstance().isPlaying())
            AudioPlayUtil.getInstance().stopPlay();

    }

    private WaitingDialog waitingDialog;

    /**
     * Confirm sends the invite with the patient's sid. Without a sid, a sync starts and the dialog
     * closes at once; the invite is then sent from onEnd if the database copy now has a sid. If
     * the sid is still empty after the sync, nothing is sent.
     */
    public void showInvitePatientDialog(){
        final PatientDetailNoticeDialog invitePatientDialog = new PatientDetailNoticeDialog();
        invitePatientDialog.show(new IDialog() {
            @Override

            public void onClickButton(View button) {
                switch (button.getId()) {
                    case R.id.tv_left://取消邀请
                        invitePatientDialog.dismiss();
                        break;
                    case R.id.tv_right:
                        if (!TextUtils.isEmpty(fragment.getPatient().getSid())) {
                            fragment.invitePatient(fragment.getPatient().getSid());
                            invitePatientDialog.dismiss();
                        } else {  // sid 是空的 ，先同步
                            HelperFactory.getInstance().getSynHelper().startSyn(new SyncCallBack() {
                                @Override
                                public void onCheck() {
                                }

                                @Override
                                public void onStart() {
                                    if (waitingDialog == null) {
                                        waitingDialog = WaitingDialog.getDialog(LocalPatientCourseDetailActivity.this).setCotnentText("同步中");
                                    }
                                    waitingDialog.showDialog();

                                }

                                @Override
                                public void onEnd(int syntype) {
                                    if (waitingDialog != null) {
                                        waitingDialog.dismissDialog();
                                    }
                                    Patient patient = DatabaseQuery.queryPatientByLocalId(fragment.getPatient().getId());
                                    String sid = patient.getSid();
                                    if (!TextUtils.isEmpty(sid)) {
                                        fragment.invitePatient(sid);
                                        fragment.getPatientSid();
                                    }
                                }
                            });
                            invitePatientDialog.dismiss();
                        }
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                invitePatientDialog.dismiss();
                return true;
            }
        }, "此患者还未完成患者报到，您可以邀请Ta，方便您更好的跟踪患者病情，做好随访与患教。", "发送短信邀请\n（免费）", "取消\n", "发送邀请", "");
    }

    /**
     * Confirm drops the patient object's courses, schedules and suggestions before handing it to
     * EditCaseActivity with edit type 3873, so the phone number can be filled in.
     */
    public void showNoPhoneDialog(){
        final PatientDetailNoticeDialog noPhoneDialog = new PatientDetailNoticeDialog();
        noPhoneDialog.show(new IDialog() {
            @Override
            public void onClickButton(View button) {
                switch (button.getId()) {
                    case R.id.tv_left://取消邀请
                        noPhoneDialog.dismiss();
                        break;
                    case R.id.tv_right:
                        Patient patient = fragment.getPatient();
                        patient.resetPatientCourses();
                        patient.resetSchedules();
                        patient.resetSuggests();
                        // The boolean argument is true when getIsPatientCase() returns 0.
                        EditCaseActivity.startActivity(patient.getId(), LocalPatientCourseDetailActivity.this, patient.getIsPatientCase() == 0 ? true : false, patient, 3873);
                        noPhoneDialog.dismiss();
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                noPhoneDialog.dismiss();
                return true;
            }
        }, "您未填写患者手机号，无法邀请该患者", "去填写手机号", "取消", "", "");
    }

    /**
     * Same flow as showNoPhoneDialog, except that it passes pid instead of the patient object's
     * own id.
     */
    public void showErrorPhoneDialog(){
        final PatientDetailNoticeDialog errorPhoneDialog = new PatientDetailNoticeDialog();
        errorPhoneDialog.show(new IDialog() {
            @Override
            public void onClickButton(View button) {
                switch (button.getId()) {
                    case R.id.tv_left://取消邀请
                        errorPhoneDialog.dismiss();
                        break;
                    case R.id.tv_right:
                        Patient patient = fragment.getPatient();
                        patient.resetPatientCourses();
                        patient.resetSchedules();
                        patient.resetSuggests();
                        EditCaseActivity.startActivity(pid, LocalPatientCourseDetailActivity.this, patient.getIsPatientCase() == 0 ? true : false, patient, 3873);
                        errorPhoneDialog.dismiss();
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                errorPhoneDialog.dismiss();
                return true;
            }
        }, "患者手机号不正确，无法邀请该患者", "修改手机号", "取消", "", "");
    }

    /**
     * Static nested request that holds the activity in a field. A successful load hands the
     * patient to onCommunicateCallBack, and a database error shows the no-network toast.
     */
    public static class MyGetWebPatientRequest extends GetServerPatientByIdOrServerIdRequest {
        private LocalPatientCourseDetailActivity activity;

        public MyGetWebPatientRequest(long patientId, boolean patientIdHasPrefix, LocalPatientCourseDetailActivity activity) {
            super(patientId, patientIdHasPrefix);
            this.activity = activity;
        }

        @Override
        public void onCallBack(Patient patient) {
            activity.onCommunicateCallBack(patient);
        }

        @Override
        public void onError(DbError error) {
            ToastUtil.longShow(R.string.no_network);
        }
    }

    public void onCommunicateCallBack(Patient patient) {
        // Checks the network again when the loaded patient arrives, then opens the flow screen
        // with the patient's sid and name.
        if (NetWorkUtil.isNetworkConnected()) {
            FlowDetailActivity.startActivity(LocalPatientCourseDetailActivity.this, "flow", "", String.valueOf(patient.getSid()), patient.getName(), "");
        } else {
            ToastUtil.longShow(R.string.no_network);
        }
    }

    /**
     * Sets the gate back to true, which lets the actions that check isRequestCompleted run again.
     */
    public void isRequestCompleted() {
        isRequestCompleted = true;
    }


}
