/*
 * Shows a shared online patient case for discussion, with a title bar, a footer of actions and two
 * popup menus whose items lead to other screens. init binds views, finds the embedded list
 * fragment, reads the case id pid from the launch intent, registers with EventBus and requests
 * patient details; the reply fills patient and pgList, which the phone-number dialogs hand to the
 * case editor. Clicks and popup picks mostly read the case sid and state from the fragment, then
 * start another activity, show a toast or open a dialog. Adding a reminder looks the case up in
 * the local database; a missing row starts a sync, and onEvent reruns the lookup after a
 * successful SynStateEvent while this screen is on top.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynStateEvent;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.helper.FilterHelper;
import com.selvotec.android.doctor.patientdetail.PatientDetailNoticeDialog;
import com.selvotec.android.doctor.patients.EditCaseActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.InviteListActivity;
import com.selvotec.android.prehospital.drgroupnew.utils.CasesDiscussPopUpWindow;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as its own click listener for the title and footer views and as the item listener for both
 * popup menus. Every user action on this screen therefore arrives through onClick or
 * popListOnItemClick.
 */
public class OnlinePatientCaseDetailActivity extends AbsPreBaseActivity implements View.OnClickListener, CasesDiscussPopUpWindow.PopListOnItemClickListener {

    /**
     * Each menu label is paired with an integer tag. setPatientDetailPopupWindowEntity stores both
     * in a list entry, and popListOnItemClick switches on the tag, so tags must stay distinct; the
     * twelve values here run 1 to 12 with no repeats.
     */
    private static final String SEND_ADVICES = "发言/讨论";
    private static final int SEND_ADVICES_TAG = 8;

    private static final String INVITE_CURE = "邀请会诊/手术";
    private static final int INVITE_CURE_TAG = 9;

    private static final String TRANSFOR_CURE = "转诊";
    private static final int TRANSFOR_CURE_TAG = 10;

    private static final String ADD_ENVENT_REMIND = "添加事项提醒";
    private static final int ADD_ENVENT_REMIND_TAG = 11;

    private static final String INVITE_PATIENTS = "邀请患者";
    private static final int INVITE_PATIENTS_TAG = 12;

    private static final String FOLLOWUP = "随访Ta";
    private static final int FOLLOWUP_TAG = 4;

    private static final String HEALTHDIARY = "患者日记";
    private static final int HEALTHDIARY_TAG = 3;

    private static final String ENJOY_PATIENT_CASE = "分享给好友";
    private static final int ENJOY_PATIENT_CASE_TAG = 6;

    private static final String DELETE = "删除备注";
    private static final int DELETE_TAG = 5;

    private static final String EXIT_PATIENT_CASE = "退出共享";
    private static final int EXIT_PATIENT_CASE_TAG = 7;

    private static final String ATTACHMENT = "患者自建的病历";
    private static final int ATTACHMENT_TAG = 2;

    private static final int SHARE_TAG = 1;

    @InjectView(R.id.iv_pre_back)
    ImageView ivPreBack;
    @InjectView(android.R.id.title)
    TextView title;
    @InjectView(R.id.pre_title_right_invite_doctor)
    ImageView preTitleRightInviteDoctor;
    @InjectView(R.id.pre_first_in)
    ImageView preFirstIn;
    @InjectView(R.id.tv_pre_add_course)
    TextView tvPreAddCourse;
    @InjectView(R.id.tv_pre_cases_talk)
    LinearLayout tvPreCasesTalk;
    @InjectView(R.id.tv_patients_talk)
    TextView tvPatientsTalk;
    @InjectView(R.id.iv_pre_more_options)
    ImageView ivPreMoreOptions;
    @InjectView(R.id.tv_send_advices_invited)
    TextView tvSendAdvicesInvited;
    @InjectView(R.id.tv_pre_add_envent_remind_invited)
    TextView tvPreAddEnventRemindInvited;
    @InjectView(R.id.pre_footer)
    LinearLayout preFooter;
    @InjectView(R.id.tv_send_advices_invited_splite)
    View tvSendAdvicesInvitedSplite;
    @InjectView(R.id.tv_pre_add_envent_remind_invited_splite)
    View tvPreAddEnventRemindInvitedSplite;
    @InjectView(R.id.tv_pre_cases_talk_splite)
    View tvPreCasesTalkSplite;
    @InjectView(R.id.tv_patients_talk_splite)
    View tvPatientsTalkSplite;
    /**
     * Case id read from the launch intent in init. loadPatientInfo sends it as patientCaseId, the
     * no-phone and wrong-phone dialogs pass it to EditCaseActivity, and onEvent uses it for the
     * reminder lookup. It is null when the chosen source has no pid value.
     */
    public String pid;
    /**
     * Phone number used by the invite dialog. It is refreshed from the fragment before each invite
     * check and replaced by the phone extra returned under EDIT_INFOS_SUCCESS. It starts as an
     * empty string, which the invite checks treat as no phone.
     */
    private String phoneNum = "";
    private OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment;
    private CasesDiscussPopUpWindow casesDiscussPopUpWindow;
    private List<CasesDiscussPopupWindowEntity> list;
    /**
     * Gate for the follow-up, diary and patient-talk actions. It is false until the public
     * isRequestCompleted method is called, and while it is false those actions only show the
     * no-network toast.
     */
    private boolean isRequestCompleted;
    /**
     * pgList and patient are both rebuilt by updateUI from the latest patient-info reply and
     * passed to EditCaseActivity. They stay null until a reply with an entity arrives.
     */
    private ArrayList<PatientGroup> pgList;
    private Patient patient;
    /**
     * Request code matched in onActivityResult; only a RESULT_OK reply under this code updates
     * phoneNum.
     */
    public static final int EDIT_INFOS_SUCCESS = 3875;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_patient_case_detail_activity;
    }

    @Override
    protected void init() {
        // Views must be bound before any listener is set below. Every injected view is required,
        // so a layout lacking one fails here.
        ButterKnife.inject(this);
        title.setText("病历讨论");
        ivPreBack.setOnClickListener(this);
        preFirstIn.setOnClickListener(this);
        preTitleRightInviteDoctor.setOnClickListener(this);
        tvPreAddCourse.setOnClickListener(this);
        tvPreCasesTalk.setOnClickListener(this);
        tvPatientsTalk.setOnClickListener(this);
        ivPreMoreOptions.setOnClickListener(this);
        tvSendAdvicesInvited.setOnClickListener(this);
        tvPreAddEnventRemindInvited.setOnClickListener(this);
        // The list fragment is declared in the layout and found by id. onClick, popListOnItemClick
        // and the helpers use it without a null check, so it must exist in
        // pre_patient_case_detail_activity.
        onlinePatientCaseDetailListFragment = (OnlinePatientCaseDetailListFragment) getSupportFragmentManager().findFragmentById(R.id.pre_patient_records_details);
        // The guide overlay is shown at most once, because the stored flag is cleared as soon as
        // the overlay is made visible. Later launches hide it, and tapping it also hides it
        // through onClick.
        boolean isNeedShowGuide = HelperFactory.getInstance().getGlobalHelper().isShowCaseGuide();
        if (isNeedShowGuide) {
            preFirstIn.setVisibility(View.VISIBLE);
            HelperFactory.getInstance().getGlobalHelper().putIsShowCaseGuide(false);
        } else {
            preFirstIn.setVisibility(View.GONE);
        }
        // A data URI takes precedence over the extra. For a link whose query contains pid=42, pid
        // becomes "42" and any pid extra is ignored; without a URI, the extra set by
        // startPatientRecordsDetailActivity is used.
        Intent intent = getIntent();
        if (null != intent) {
            Uri uri = intent.getData();
            if (null != uri) {
                pid = uri.getQueryParameter("pid");
            } else {
                pid = intent.getStringExtra("pid");
            }
        }
        // Registering here lets onEvent receive SynStateEvent posts until onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The request is asynchronous, so patient and pgList stay null until its reply reaches
        // GetPatientInfosAPI.onSuccess.
        loadPatientInfo();
    }

    /**
     * 进入病历详情的方法
     *
     * @param activity 启动页面
     * @param pid      病历id
     */
    public static void startPatientRecordsDetailActivity(Activity activity, String pid) {
        // A negative request code makes startActivityForResult behave like startActivity, so the
        // caller receives no result.
        startPatientRecordsDetailActivity(activity, pid, -1);
    }

    public static void startPatientRecordsDetailActivity(Activity activity, String pid, int requestCode) {
        Intent intent = new Intent(activity, OnlinePatientCaseDetailActivity.class);
        intent.putExtra("pid", pid);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Marks the launch with a true activity_name extra and starts the screen without asking for a
     * result.
     */
    public static void startPatientRecordsDetailActivity(Activity activity, String pid, boolean isFirstCreate) {
        Intent intent = new Intent(activity, OnlinePatientCaseDetailActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("activity_name", true);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is reported to the monitoring agent before it is handled, identified by
        // this class path and method signature.
        List<Object> args = new ArrayList<>();
        args.add(v);
        MobileDispatcher.monitorListener(args, "com/selvotec/android/prehospital/drgroupnew/onlinepatientcase/OnlinePatientCaseDetailActivity", "onClick", "onClick(Landroid/view/View;)V");
        // sid is read from the fragment before the switch for every click, including back and the
        // guide overlay, so the fragment must already be present.
        String sid = onlinePatientCaseDetailListFragment.getSid();
        switch (v.getId()) {
            case R.id.iv_pre_back:
                finish();
                break;
            case R.id.pre_title_right_invite_doctor:
                // Analytics events are sent only when Config.RELEASE is true; the navigation that
                // follows runs either way.
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetailsInvited_NewDiscussion");
                }
                InviteListActivity.startInviteListActivity(OnlinePatientCaseDetailActivity.this, sid, onlinePatientCaseDetailListFragment.getIsOwner());
                break;
            case R.id.tv_pre_add_course:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetailsInvited_AddRecord");
                }
                AddOnlinePatientCourseActivity.startAddPatientActivity(OnlinePatientCaseDetailActivity.this, onlinePatientCaseDetailListFragment.getPatientCourseDefault(), sid);
                break;
            case R.id.tv_pre_cases_talk:
                popCasesDiscussContent();
                break;
            case R.id.tv_patients_talk:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_Conversation");
                }
                talkWithPatient();
                break;
            case R.id.iv_pre_more_options:
                popMoreOptionsContent();
                break;
            case R.id.pre_first_in:
                preFirstIn.setVisibility(View.GONE);
                break;
            case R.id.tv_send_advices_invited:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetailsInvited_AddComment");
                }
                OnlineSendSuggestActivity.startSuggestActivity(OnlinePatientCaseDetailActivity.this, sid);
                break;
            case R.id.tv_pre_add_envent_remind_invited:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetailsInvited_AddCalendar");
                }
                // Long.valueOf requires sid to be a decimal number and throws
                // NumberFormatException otherwise. The lookup and what follows are handled by
                // CreateReminder.
                HelperFactory.getInstance().getDbHelper().exe(new CreateReminder(Long.valueOf(sid)));//添加事项提醒
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The isRegistered check avoids calling unregister when this instance was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The footer and add-course item are shown for every caller. The owner gets case discussion,
     * patient talk and more options and loses the two invited-only actions, while others get the
     * reverse. Separator views are hidden together with the items they follow.
     */
    void showOwnerItems(boolean isOwner) {
        preFooter.setVisibility(View.VISIBLE);
        tvPreAddCourse.setVisibility(View.VISIBLE);
        if (isOwner) {//主治医生
            tvSendAdvicesInvited.setVisibility(View.GONE);
            tvSendAdvicesInvitedSplite.setVisibility(View.GONE);
            tvPreAddEnventRemindInvited.setVisibility(View.GONE);
            tvPreAddEnventRemindInvitedSplite.setVisibility(View.GONE);
            tvPreCasesTalk.setVisibility(View.VISIBLE);
            tvPatientsTalk.setVisibility(View.VISIBLE);
            ivPreMoreOptions.setVisibility(View.VISIBLE);
        } else {//副医生
            tvSendAdvicesInvited.setVisibility(View.VISIBLE);
            tvPreAddEnventRemindInvited.setVisibility(View.VISIBLE);
            tvPreCasesTalk.setVisibility(View.GONE);
            tvPreCasesTalkSplite.setVisibility(View.GONE);
            tvPatientsTalk.setVisibility(View.GONE);
            tvPatientsTalkSplite.setVisibility(View.GONE);
            ivPreMoreOptions.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh popup and item list on every tap, so the menu reflects the fragment's current
     * state. Items are reminder, follow-up, diary and share, then invite patient if the fragment
     * allows it, then delete. The vertical offset depends on that choice: with the invite item
     * there are 6 entries and -345dp, without it 5 entries and -295dp. The horizontal offset of
     * -65dp moves the popup left of the anchor.
     */
    private void popMoreOptionsContent() {
        casesDiscussPopUpWindow = new CasesDiscussPopUpWindow(this, R.drawable.pre_more_options_pop);
        int x = UtilsContext.dip2px(this, 65);
        int y1 = UtilsContext.dip2px(this, -320);
        list = new ArrayList<>();
        setPatientDetailPopupWindowEntity(list, ADD_ENVENT_REMIND, ADD_ENVENT_REMIND_TAG);
        setPatientDetailPopupWindowEntity(list, FOLLOWUP, FOLLOWUP_TAG);
        setPatientDetailPopupWindowEntity(list, HEALTHDIARY, HEALTHDIARY_TAG);
        setPatientDetailPopupWindowEntity(list, ENJOY_PATIENT_CASE, ENJOY_PATIENT_CASE_TAG);
        boolean mIsShowInviteButton = onlinePatientCaseDetailListFragment.getIsShowInviteButton();
        if (mIsShowInviteButton) {
            setPatientDetailPopupWindowEntity(list, INVITE_PATIENTS, INVITE_PATIENTS_TAG);
            y1 = UtilsContext.dip2px(this, -345);
        } else {
            y1 = UtilsContext.dip2px(this, -295);
        }
        setPatientDetailPopupWindowEntity(list, DELETE, DELETE_TAG);
        casesDiscussPopUpWindow.setList(list);
        casesDiscussPopUpWindow.setOnItemClickListener(this);
        casesDiscussPopUpWindow.showAsDropDown(ivPreMoreOptions, -x, y1);
    }

    /**
     * Offers three fixed items, SEND_ADVICES, INVITE_CURE and TRANSFOR_CURE. The popup is anchored
     * to the discussion footer item with no horizontal shift and is raised 190dp.
     */
    private void popCasesDiscussContent() {
        casesDiscussPopUpWindow = new CasesDiscussPopUpWindow(this, R.drawable.pre_disucss_pop);
        int x = UtilsContext.dip2px(this, 0);
        int y1 = UtilsContext.dip2px(this, -190);
        list = new ArrayList<>();
        setPatientDetailPopupWindowEntity(list, SEND_ADVICES, SEND_ADVICES_TAG);
        setPatientDetailPopupWindowEntity(list, INVITE_CURE, INVITE_CURE_TAG);
        setPatientDetailPopupWindowEntity(list, TRANSFOR_CURE, TRANSFOR_CURE_TAG);
        casesDiscussPopUpWindow.setList(list);
        casesDiscussPopUpWindow.setOnItemClickListener(this);
        casesDiscussPopUpWindow.showAsDropDown(tvPreCasesTalk, -x, y1);
    }

    /**
     * Opens the conversation screen only when a network connection exists; otherwise it shows the
     * net_break message. The given case id and the fragment's patient name are passed to
     * FlowDetailActivity with the type "flow".
     */
    private void toTalkWithPatient(String sid) {
        if (NetWorkUtil.isNetworkConnected()) {
            HelperFactory.getInstance().getGlobalHelper().getSpaceId();
            String patientName = onlinePatientCaseDetailListFragment.getPatientName();
            FlowDetailActivity.startActivity(OnlinePatientCaseDetailActivity.this, "flow", "", sid, patientName, "");
        } else {
            ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
        }
    }

    /**
     * The right button sends the invitation for the current phoneNum through the fragment and
     * closes the dialog. The left button and the back key only close it, and onKeyBack returns
     * true so the back press goes no further.
     */
    public void showInvitePatientDialog() {
        final PatientDetailNoticeDialog invitePatientDialog = new PatientDetailNoticeDialog();
        invitePatientDialog.show(new IDialog() {
            @Override
            public void onClickButton(View view) {
                switch (view.getId()) {
                    case R.id.tv_right:
                        onlinePatientCaseDetailListFragment.invitePatient(phoneNum);
                        invitePatientDialog.dismiss();
                        break;
                    case R.id.tv_left:
                        invitePatientDialog.dismiss();
                        break;
                    default:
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
     * The right button opens EditCaseActivity with pid, the owner flag, and the patient and pgList
     * from the last info reply. Those two values are still null if no reply has arrived. The left
     * button and the back key only dismiss the dialog.
     */
    public void showNoPhoneDialog() {
        final PatientDetailNoticeDialog noPhoneDialog = new PatientDetailNoticeDialog();
        noPhoneDialog.show(new IDialog() {
            @Override
            public void onClickButton(View view) {
                switch (view.getId()) {
                    case R.id.tv_right:
                        EditCaseActivity.startActivity(pid, OnlinePatientCaseDetailActivity.this, false, patient, true, onlinePatientCaseDetailListFragment.getIsOwner(), pgList);
                        noPhoneDialog.dismiss();
                        break;
                    case R.id.tv_left:
                        noPhoneDialog.dismiss();
                        break;
                    default:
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
     * Uses the same buttons as showNoPhoneDialog, but is shown when the number is present and
     * fails FilterHelper.matchPhone.
     */
    public void showErrorPhoneDialog() {
        final PatientDetailNoticeDialog errorPhoneDialog = new PatientDetailNoticeDialog();
        errorPhoneDialog.show(new IDialog() {
            @Override
            public void onClickButton(View view) {
                switch (view.getId()) {
                    case R.id.tv_right:
                        EditCaseActivity.startActivity(pid, OnlinePatientCaseDetailActivity.this, false, patient, true, onlinePatientCaseDetailListFragment.getIsOwner(), pgList);
                        errorPhoneDialog.dismiss();
                        break;
                    case R.id.tv_left:
                        errorPhoneDialog.dismiss();
                        break;
                    default:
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
     * Only a RESULT_OK reply with request code EDIT_INFOS_SUCCESS is read. It overwrites phoneNum
     * with the returned phone extra, and the next invite check replaces that value again from the
     * fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_INFOS_SUCCESS:
                    phoneNum = data.getStringExtra("phone");
                    break;
            }
        }
    }

    @Override
    public void popListOnItemClick(int tag) {
        // Dispatches on the tag stored with each popup entry. sid and the flow flag are read once,
        // before the switch, for all branches.
        String sid = onlinePatientCaseDetailListFragment.getSid();
        boolean mIsHaveFlow = onlinePatientCaseDetailListFragment.getIsHaveFlow();
        switch (tag) {
            case SEND_ADVICES_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetailsInvited_AddComment");
                }
                OnlineSendSuggestActivity.startSuggestActivity(OnlinePatientCaseDetailActivity.this, sid);
                break;
            case INVITE_CURE_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_InviteOperation");
                }
                InviteCureActivity.startInviteCureActivity(this, sid);
                break;
            case TRANSFOR_CURE_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_PatientTransfer");
                }
                // The current user's id is passed as text built by concatenation, so id 1024
                // becomes "1024", together with the case sid and the flow flag.
                ApplyTransferCureActivity.startApplyTransferCureActivity(OnlinePatientCaseDetailActivity.this, User.getInstance().getUserId() + "", sid, mIsHaveFlow);
                break;
            case ADD_ENVENT_REMIND_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetailsInvited_AddCalendar");
                }
                HelperFactory.getInstance().getDbHelper().exe(new CreateReminder(Long.valueOf(sid)));//添加事项提醒
                break;
            case INVITE_PATIENTS_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_InvitePatient");
                }
                // The checks run in a fixed order and stop at the first hit: already invited, then
                // empty phone, then a number that FilterHelper.matchPhone rejects, and only then
                // the invite dialog. Both phone failures also re-request patient info, so the
                // editor opened from the dialog gets the newer patient and pgList once that reply
                // lands.
                phoneNum = onlinePatientCaseDetailListFragment.getPatientPhone();
                if (NetWorkUtil.isNetworkConnected()) { //网络连接成功
                    if (onlinePatientCaseDetailListFragment.getIsSendMessage()) {
                        ToastUtil.longShow("您已经邀请过该患者");
                        return;
                    }
                    if (StringUtils.isEmpty(phoneNum)) {
                        loadPatientInfo();
                        showNoPhoneDialog();
                        return;
                    }
                    if (!FilterHelper.matchPhone(phoneNum)) {
                        loadPatientInfo();
                        showErrorPhoneDialog();
                        return;
                    }
                    showInvitePatientDialog();
                } else {
                    ToastUtil.longShow(R.string.no_network);
                }
                break;
            case FOLLOWUP_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_VisitPlan");
                }
                // Follow-up is blocked only when the case has no flow and getDoctorLevel() is
                // below 2; in every other case it opens through the fragment. For example, level 1
                // without a flow gets the pre_no_fllowup toast, while level 2 without a flow
                // proceeds.
                if (!isRequestCompleted) {
                    ToastUtil.longShow(R.string.no_network);
                    return;
                }
                if (!mIsHaveFlow) {
                    if (HelperFactory.getInstance().getGlobalHelper().getDoctorLevel() < 2) {
                        ToastUtil.longShow(R.string.pre_no_fllowup);
                        return;
                    } else {
                        onlinePatientCaseDetailListFragment.startFollowUpActivity();
                        return;
                    }
                }
                onlinePatientCaseDetailListFragment.startFollowUpActivity();
                break;
            case HEALTHDIARY_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_PatientDiary");
                }
                // The diary opens only when the info request has completed and the case has a
                // flow. Otherwise a toast shows which of the two conditions failed.
                if (!isRequestCompleted) {
                    ToastUtil.longShow(R.string.no_network);
                    return;
                }
                if (mIsHaveFlow) {
                    onlinePatientCaseDetailListFragment.recordsDiary();
                } else {
                    ToastUtil.longShow(R.string.pre_no_disease_diary);
                }
                break;

            case DELETE_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_DeleteCase");
                }
                // Delete and share are not carried out from this screen; both only show a message
                // explaining that the case is under discussion.
                ToastUtil.longShow(R.string.pre_cannot_delete_cases_in_talking);
                break;
            case ENJOY_PATIENT_CASE_TAG:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "CaseDetails_Share");
                }
                ToastUtil.longShow(R.string.pre_cannot_share_cases_in_talking);
                break;
            case EXIT_PATIENT_CASE_TAG:
                break;
            default:
                break;
        }
    }


    public void updateInviteDoctor(boolean isOwner) {

    }

    /**
     * Appends one CasesDiscussPopupWindowEntity to the caller's list, holding the label to display
     * and the tag that popListOnItemClick switches on.
     */
    private void setPatientDetailPopupWindowEntity(List list, String name, int tag) {
        CasesDiscussPopupWindowEntity entity = new CasesDiscussPopupWindowEntity();
        entity.name = name;
        entity.tag = tag;
        list.add(entity);
    }

    /**
     * Sets the gate for this instance, and nothing in this class resets it to false.
     */
    public void isRequestCompleted() {
        isRequestCompleted = true;
    }

    /**
     * Branches on the fragment's status entity, and nothing happens if the entity or its content
     * is null. With a space flow and a base flow in use, MultiOwnFlowActivity opens unless
     * baseFlowId is "0"; for example, the values "1", "1", "0" do nothing. With a space flow but
     * no base flow, the conversation screen opens. Without a space flow, doctors below level 2 get
     * a toast; others get a toast if an SMS invite was already sent, and the phone checks
     * otherwise.
     */
    private void talkWithPatient() {
        if (!isRequestCompleted) {
            ToastUtil.longShow(R.string.no_network);
            return;
        }
        OnlinePatientStatusEntity patientDetailStatusEntity = onlinePatientCaseDetailListFragment.getPatientDetailStatusEntity();
        if ((patientDetailStatusEntity != null) && (patientDetailStatusEntity.content != null)) {
            if ("1".equals(patientDetailStatusEntity.content.isHaveSpaceFlow)) {
                if ("1".equals(patientDetailStatusEntity.content.isUseBaseFlow)) {
                    if (!"0".equals(patientDetailStatusEntity.content.baseFlowId)) {
                        MultiOwnFlowActivity.startActivity(this, patientDetailStatusEntity.content.baseFlowId);
                    }
                } else {
                    toTalkWithPatient(onlinePatientCaseDetailListFragment.getCaseId());
                }
            } else {
                if (HelperFactory.getInstance().getGlobalHelper().getDoctorLevel() < 2) {
                    ToastUtil.longShow(R.string.pre_talk_patient_empty);
                } else {
                    if (onlinePatientCaseDetailListFragment.getIsSendMessage()) {
                        ToastUtil.longShow("您已通过短信邀请该患者向您报到，待患者报到后即可进行患者交流");
                    } else {
                        dispatchIntitePatientDialog();
                    }
                }
            }
        }
    }

    /**
     * Runs the same phone checks as the invite-patient menu item, but without the already-invited
     * check and without re-requesting patient info. Empty phone, then a rejected number, then the
     * invite dialog, all only when a network connection exists.
     */
    private void dispatchIntitePatientDialog() {
        phoneNum = onlinePatientCaseDetailListFragment.getPatientPhone();
        if (NetWorkUtil.isNetworkConnected()) { //网络连接成功
            if (StringUtils.isEmpty(phoneNum)) {
                showNoPhoneDialog();
            } else if (!FilterHelper.matchPhone(phoneNum)) {
                showErrorPhoneDialog();
            } else {
                showInvitePatientDialog();
            }
        } else {
            ToastUtil.longShow(R.string.no_network);
        }
    }

    /**
     * The request carries the list fragment as its reference object and pid as the case id.
     * Results are handled in GetPatientInfosAPI.onSuccess.
     */
    private void loadPatientInfo() {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetPatientInfosAPI(onlinePatientCaseDetailListFragment, pid));
    }

    /**
     * Declared as an inner class so that onSuccess can call the enclosing activity's updateUI. The
     * fragment handed to the base class comes back as the first callback argument, but onSuccess
     * works only from the entity.
     */
    public class GetPatientInfosAPI extends AbsAPIRequestNew<OnlinePatientCaseDetailListFragment, PatientInfosEntity> {

        public GetPatientInfosAPI(OnlinePatientCaseDetailListFragment reference, String patientCaseId) {
            super(reference);
            putParams("patientCaseId", patientCaseId);
        }

        @Override
        public Class<PatientInfosEntity> getClazz() {
            return PatientInfosEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_getPatientInfoByPatientId";
        }

        @Override
        public void onSuccess(OnlinePatientCaseDetailListFragment patientInfosFragment, PatientInfosEntity patientInfosEntity) {
            // A null entity is dropped, leaving patient and pgList as they were.
            if (patientInfosEntity != null) {
                updateUI(patientInfosEntity);
            }
        }

        @Override
        public void onError(OnlinePatientCaseDetailListFragment patientInfosFragment, int errorCode, String msg) {

        }
    }

    private void updateUI(PatientInfosEntity patientInfosEntity) {
        // Sex codes map to display labels: "0" becomes male, "1" becomes female, and anything
        // else, including null, becomes unknown.
        String mSex = patientInfosEntity.content.sex;
        if ("0".equals(mSex)) {
            mSex = "男";
        } else if ("1".equals(mSex)) {
            mSex = "女";
        } else {
            mSex = "未知";
        }
        // A new Patient replaces the field on every reply. Birthday and isAttention are parsed
        // only when not blank, so an empty value leaves them unset, while a non-numeric value
        // throws NumberFormatException.
        patient = new Patient();
        if (StringUtils.isNotBlank(patientInfosEntity.content.birthday)) {
            patient.setBirthday(Long.parseLong(patientInfosEntity.content.birthday));
        }
        patient.setAge(patientInfosEntity.content.age);
        patient.setSex(mSex);
        patient.setProvince(patientInfosEntity.content.province);
        patient.setCity(patientInfosEntity.content.city);
        patient.setName(patientInfosEntity.content.name);
        patient.setPhone(patientInfosEntity.content.phone);
        patient.setPatientIdCard(patientInfosEntity.content.patientIdCard);
        patient.setMedicalCard(patientInfosEntity.content.medicalCard);
        patient.setDiagnose(patientInfosEntity.content.diagnose);
        if (StringUtils.isNotBlank(patientInfosEntity.content.isAttention)) {
            patient.setIsAttention(Integer.parseInt(patientInfosEntity.content.isAttention));
        }
        patient.setPatientCaseRemark(patientInfosEntity.content.patientCaseRemark);
        // pgList is rebuilt from scratch on each reply; with a null or empty groupList it ends up
        // empty rather than null. Each gid is parsed as a long, so "17" gives group id 17.
        pgList = new ArrayList<>();
        if (patientInfosEntity.content.groupList != null && patientInfosEntity.content.groupList.size() > 0) {
            for (int i = 0; i < patientInfosEntity.content.groupList.size(); i++) {
                PatientGroup pg = new PatientGroup();
                pg.setId(Long.parseLong(patientInfosEntity.content.groupList.get(i).gid));
                pg.setName(patientInfosEntity.content.groupList.get(i).gname);
                pgList.add(pg);
            }
        }
    }

    /**
     * Acts only on a successful event that arrives while this activity is the helper's top
     * activity. It reruns the reminder lookup keyed by pid, so a lookup that found no local row
     * and started a sync is retried after that sync succeeds.
     */
    public void onEvent(SynStateEvent callBack) {
        if (callBack != null && callBack.isSuccess() && HelperFactory.getInstance().getTopActivity().equals(this)) {
            HelperFactory.getInstance().getDbHelper().exe(new CreateReminder(Long.valueOf(pid)));//添加事项提醒
        }
    }

    /**
     * Looks up the local Patient row for a case id in run and acts on the result in onCallBack. A
     * found row opens CreateRemindActivity; no row starts a sync.
     */
    private class CreateReminder extends BaseRequest<Patient> {
        /**
         * Shadows the activity's pid. The constructor always overwrites the initial -1 with the
         * given id.
         */
        private long pid = -1;

        public CreateReminder(long _id) {
            pid = _id;
        }

        @Override
        public void run() {
            // Matches rows whose Sid equals the id and whose Type is not 3.
            QueryBuilder<Patient> patientQueryBuilder = getDaoSession().getPatientDao().queryBuilder();
            // unique() throws if more than one row matches. The result is kept local and does
            // not touch the activity's patient field.
            Patient patient = patientQueryBuilder.where(PatientDao.Properties.Sid.eq(pid), PatientDao.Properties.Type.notEq(3)).unique();
            post(patient);
        }

        @Override
        public void onCallBack(Patient patient) {
            // With no local row, a sync is started with code 16 and no reminder screen opens yet.
            // A found row opens CreateRemindActivity with its sid and name, using a fixed
            // placeholder when the name is null.
            if (null == patient) {
                HelperFactory.getInstance().getSynHelper().startSyn(16);
            } else {
                CreateRemindActivity.startCreateRemindActivity(OnlinePatientCaseDetailActivity.this, patient.getSid(), patient.getName() == null ? "姓名无" : patient.getName());
            }
        }
    }

}
