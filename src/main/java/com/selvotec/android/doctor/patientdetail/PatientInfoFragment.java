/*
 * Shows a patient's header card (name, age, sex, group, case and visit numbers, diagnosis,
 * address, phone, remark) above a child list fragment, and a bottom bar that either opens a chat
 * flow or invites the patient by SMS. init injects views, reads the patient id from the host
 * activity's intent, adds PatientInfoListFragment as a child and builds the local "invited" DB
 * request. Public setters fill the header. setDataFragment stores the flags and calls showButtom,
 * which ends the loading state. Leaving a shared case runs a server call, then on approval a local
 * DB request, then finishes the activity. onClick also collapses and expands the header with 250
 * ms translate animations.
 */
package com.selvotec.android.doctor.patientdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.groups.groups.SelectGroupsActivity;
import com.selvotec.android.doctor.helper.FilterHelper;
import com.selvotec.android.doctor.patients.EditCaseActivity;
import com.selvotec.android.doctor.sqlite.update.ChangePatientInvitedRequest;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.ShareDoctorListActivity;
import com.selvotec.android.posttreatment.casefolder.exitshare.ExitDBSharePatientRequestNew;
import com.selvotec.android.posttreatment.casefolder.exitshare.ExitPatientChooseDialog;
import com.selvotec.android.posttreatment.casefolder.exitshare.ExitPatientEntity;
import com.selvotec.android.posttreatment.casefolder.exitshare.ExitPatientNetDialog;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Most work on patient data is delegated to the child list fragment; this class holds the header
 * views, bottom bar state and dialogs.
 */
public class PatientInfoFragment extends AbsBaseFragment {
    /**
     * Condition codes for setHeadViewDataByCondition; each selects one header text view and the
     * row that wraps it.
     */
    public static final int CASE_CARD = 0;
    public static final int VISIT_CARD = 1;
    public static final int DIAGNOSE = 2;
    public static final int ADDRESS = 3;
    public static final int PHONE = 4;
    public static final int MARK = 5;
    @InjectView(R.id.hide_case_header)
    public ImageView hide_case_header;

    @InjectView(R.id.tv_name)
    public TextView tv_name;
    @InjectView(R.id.tv_sex)
    public TextView tv_sex;
    @InjectView(R.id.tv_age)
    public TextView tv_age;
    @InjectView(R.id.group)
    public TextView group;
    @InjectView(R.id.look_doctors_ll)
    public TextView look_doctors_ll;

    @InjectView(R.id.tv_casecard_content)
    public TextView tv_casecard_content;
    @InjectView(R.id.tv_visitcard_content)
    public TextView tv_visitcard_content;
    @InjectView(R.id.tv_diagnosis_content)
    public TextView tv_diagnosis_content;
    @InjectView(R.id.tv_addr_content)
    public TextView tv_addr_content;
    @InjectView(R.id.tv_phone_content)
    public TextView tv_phone_content;
    @InjectView(R.id.tv_mark_content)
    public TextView tv_mark_content;

    @InjectView(R.id.rl_phone)
    public RelativeLayout rl_phone;

    @InjectView(R.id.ll_sticky_temp)
    public LinearLayout sticky_temp;

    @InjectView(R.id.ll_sticky)
    public LinearLayout sticky;

    @InjectView(R.id.ll_group)
    public LinearLayout ll_group;

    @InjectView(R.id.rl_sex_age_address)
    public RelativeLayout rl_sex_age_address;
    @InjectView(R.id.rl_casecard)
    public RelativeLayout rl_casecard;
    @InjectView(R.id.rl_visitcard)
    public RelativeLayout rl_visitcard;
    @InjectView(R.id.rl_mark)
    public RelativeLayout rl_mark;

    @InjectView(R.id.ll_information_content)
    public LinearLayout ll_information_content;
    @InjectView(R.id.sc_patient_detail)
    public LinearLayout sc_patient_detail;

    @InjectView(R.id.attention)
    public ImageView attention;
    @InjectView(R.id.iv_edit_patient_header)
    public ImageView iv_edit_patient_header;

    @InjectView(R.id.buttom_invitepatients)
    public RelativeLayout buttom_invitepatients;

    @InjectView(R.id.buttom)
    public LinearLayout buttom;

    @InjectView(R.id.buttom_invitepatients_content)
    public TextView buttom_invitepatients_content;
    @InjectView(R.id.buttom_communicate)
    public RelativeLayout buttom_communicate;

    /**
     * Raw id string from the intent. It is parsed to long in initlocalAPI, in the edit click and
     * in the phone dialogs; a non-numeric value throws there.
     */
    private String patientId;
    /**
     * isPatientCase, isRelationship and isUploda decide which bottom button shows in showButtom.
     * isSendMessaege blocks a second invite and turns true after a successful SMS.
     */
    private boolean isPatientCase;
    private boolean isHaveSpaceFlow;
    private boolean isSendMessaege;
    private boolean isRelationship;
    private boolean isUploda;
    /**
     * Sent as patientCaseId by both the SMS invite and the exit-share request.
     */
    private String patientSid;
    /**
     * Checked for emptiness and format before an invite dialog is offered.
     */
    private String phone;
    /**
     * Set only through setPatient. The edit click, the shared-doctor click and the phone dialogs
     * read it without a null check.
     */
    private Patient patient;


    /**
     * True while the info block is expanded. onClick flips it before each animation starts, so the
     * guards ignore a second toggle of the same kind mid-animation.
     */
    public boolean isCaseHeaderShowing = true;

    private PatientInfoListFragment patientInfoListFragment;

    /**
     * Rebuilt by initlocalAPI from the numeric patient id. SendMessageApi runs it after a
     * successful invite to mark the patient invited locally.
     */
    private MyChangePatientInvitedRequest changePatientInvitedRequest;

    /**
     * Created lazily and reused by showWDialog and dismissWDialog.
     */
    private DialogWaiting mDialogWaiting;

    @Override
    protected int getContentLayout() {
        return R.layout.a_fragment_patientinfo;
    }

    @Override
    protected void init(Bundle savedInstanceBundle, View contentView) {
        // inject must run first because setFragmentStatus and later steps touch the bound views.
        // The fragment stays in LOADING until showButtom or setDataFragmentBottom sets SUCCESS, or
        // setError sets ERROR.
        ButterKnife.inject(this, contentView);
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        // Requires the fragment to be attached, since the id comes from the host activity's
        // intent.
        patientId = getActivity().getIntent().getStringExtra(PatientDetailActivity.PATIENTID);
        patientInfoListFragment = new PatientInfoListFragment();
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // state is saved; in that case the add may be lost on restore.
        getChildFragmentManager().beginTransaction().add(R.id.fragment, patientInfoListFragment).commitAllowingStateLoss();
        // A missing extra also ends up in initlocalAPI's NumberFormatException branch, because
        // Long.valueOf(null) throws that exception.
        initlocalAPI();
    }

    /**
     * With isPatientCase true, isRelationship false, doctor level 5 and isUploda true, the invite
     * button and the whole bar show. At level 3 the bar hides even though the invite button was
     * made visible. The communicate branch leaves buttom's visibility as it was.
     */
    public void showButtom() {
        if (!isPatientCase || isRelationship) {
            buttom_communicate.setVisibility(View.VISIBLE);
            buttom_invitepatients.setVisibility(View.GONE);
        } else {
            buttom_communicate.setVisibility(View.GONE);
            buttom_invitepatients.setVisibility(View.VISIBLE);
            if (HelperFactory.getInstance().getGlobalHelper().
                    getDoctorLevel() >= 4) {
                if (isUploda) {
                    buttom.setVisibility(View.VISIBLE);
                } else {
                    buttom.setVisibility(View.GONE);
                }
            } else {
                buttom.setVisibility(View.GONE);
            }
        }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }


    /**
     * Stores every flag before showButtom reads them, so this is the call that ends loading on the
     * normal path.
     */
    public void setDataFragment(boolean isPatientCase, boolean isHaveSpaceFlow, boolean isSendMessaege, boolean isRelationship, boolean isUploda, String patientSid, String phone, boolean isfrist) {
        this.isPatientCase = isPatientCase;
        this.isHaveSpaceFlow = isHaveSpaceFlow;
        this.isSendMessaege = isSendMessaege;
        this.isRelationship = isRelationship;
        this.isUploda = isUploda;
        this.patientSid = patientSid;
        this.phone = phone;
        this.isfrist = isfrist;
        showButtom();
    }

    /**
     * Hides both buttons but not the buttom container, and only updates isPatientCase; the other
     * flags keep their old values.
     */
    public void setDataFragmentBottom(boolean isPatientCase) {
        this.isPatientCase = isPatientCase;
        this.buttom_invitepatients.setVisibility(View.GONE);
        this.buttom_communicate.setVisibility(View.GONE);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * A new request per call, so it always carries the patientSid current at send time.
     */
    public void initApi() {
        sendMessageApi = new SendMessageApi(this, patientSid);
    }

    /**
     * On a bad id it toasts and finishes the activity, leaving changePatientInvitedRequest as it
     * was before.
     */
    public void initlocalAPI() {
        try {
            long patientId_long = Long.valueOf(patientId);
            changePatientInvitedRequest = new MyChangePatientInvitedRequest(patientId_long);
        } catch (NumberFormatException e) {
            ToastUtil.longShow("数据传递错误，请重试");
            getActivity().finish();
        }
    }

    /**
     * Stops any playing audio, then queues the request. The outcome arrives in
     * SendMessageApi.onSuccess or onError.
     */
    public void sendMessage() {
        stopVoice();
        initApi();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(sendMessageApi);
    }

    /**
     * Re-reads the id in case the intent changed, rebuilds the local request, then has the child
     * reload.
     */
    public void updateData() {
        patientId = getActivity().getIntent().getStringExtra(PatientDetailActivity.PATIENTID);
        initlocalAPI();
        patientInfoListFragment.initData();
    }

    public void updateGroup(String groupName, List<Long> groupIds) {
        patientInfoListFragment.updataGroup(groupName, groupIds);
    }

    public void setError() {
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }

    /**
     * Pull-to-refresh only reloads the child list; the header refreshes through the setters it
     * triggers.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        patientInfoListFragment.initData();
    }

    /**
     * Called before each action that leaves the screen or sends a request, so audio playback does
     * not continue behind it.
     */
    private void stopVoice() {
        if (AudioPlayUtil.getInstance().isPlaying()) {
            AudioPlayUtil.getInstance().stopPlay();
        }
    }

    public void deletePatient() {
        patientInfoListFragment.deletePatient();
    }

    public void uploadCase(boolean isShareToMine) {
        patientInfoListFragment.uploadCase(isShareToMine);
    }

    public void recordsDiary() {
        patientInfoListFragment.recordsDiary();
    }

    public void startFollowUpActivity() {
        patientInfoListFragment.startFollowUpActivity();
    }

    /**
     * Both network-dependent delegates check connectivity here and show the shared "net_break"
     * toast instead of calling the child.
     */
    public void enjoyPatientCase() {
        if (NetWorkUtil.isNetworkConnected()) {
            patientInfoListFragment.enjoyPatientCase();
        } else {
            ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
        }
    }

    public void inviteDoctor() {
        if (NetWorkUtil.isNetworkConnected()) {
            patientInfoListFragment.inviteDoctor();
        } else {
            ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
        }
    }

    /**
     * Inner class so the callback can reach getActivity and the waiting dialog; the activity must
     * still be attached when it fires. The Boolean result is not inspected, so any completion
     * counts as success.
     */
    public class MyExitDBSharePatientRequest extends ExitDBSharePatientRequestNew {
        private long patientId;
        private boolean type;
        private int dbType;

        /**
         * Keeps its own copies of the arguments so onCallBack can choose the follow-up screen.
         */
        public MyExitDBSharePatientRequest(long patientId, boolean type, int dbType) {
            super(patientId, type, dbType);
            this.patientId = patientId;
            this.type = type;
            this.dbType = dbType;
        }

        @Override
        public void onCallBack(Boolean result) {
            dismissWDialog();
            // type true (exit and save) opens group selection for this patient with an empty id
            // list, then finishes. type false returns extra exit_patient_type 0 with result code
            // 40976 to the caller, then finishes.
            if (type) {
                SelectGroupsActivity.startSelectGroupsActivity(getActivity(), 2, 1044514, patientId, new ArrayList<Long>());
                getActivity().finish();
            } else {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("exit_patient_type", 0);
                data.putExtras(bundle);
                getActivity().setResult(40976, data);
                getActivity().finish();
            }
        }

        @Override
        public void onError(DbError error) {
            // A DB failure only closes the waiting dialog; the activity stays open and no message
            // is shown.
            dismissWDialog();
        }
    }

    /**
     * Both dialogs are created on first use and kept for reuse.
     */
    private ExitPatientChooseDialog exitPatientChooseDialog;
    private ExitPatientNetDialog exitPatientNetDialog;

    /**
     * Connectivity is checked before the choice dialog appears and again when an option is picked,
     * since the connection can drop while the dialog is open.
     */
    public void exitSharePatientCase(final String patientSid, final long patientId) {
        if (!NetWorkUtil.isNetworkConnected()) {
            networkIsUnconnectedDialog();
        } else {
            // The dialog is built once and reused; its listener is set on each call, so it exits
            // with this call's patientSid and patientId.
            if (exitPatientChooseDialog == null) {
                exitPatientChooseDialog = new ExitPatientChooseDialog();
            }
            exitPatientChooseDialog.setOnclick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    // Dismisses first for every button, so an unrecognised id just closes the
                    // dialog.
                    exitPatientChooseDialog.dismiss();
                    switch (view.getId()) {
                        // false means exit only; true, in the next case, means exit and keep,
                        // which later leads to group selection.
                        case R.id.tv_exit_patient_dialog_exit_only:// 仅仅删除
                            if (!NetWorkUtil.isNetworkConnected()) {
                                networkIsUnconnectedToast();
                            } else {
                                exitSharePatient(false, patientSid, patientId);
                            }
                            break;
                        case R.id.tv_exit_patient_dialog_exit_save:
                            if (!NetWorkUtil.isNetworkConnected()) {
                                networkIsUnconnectedToast();
                            } else {
                                exitSharePatient(true, patientSid, patientId);
                            }
                            break;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    exitPatientChooseDialog.dismiss();
                    // Returns false after dismissing, unlike the notice dialogs below, which
                    // return true.
                    return false;
                }
            });
            exitPatientChooseDialog.showD();
        }
    }

    /**
     * The waiting dialog opened here stays up until ExitSharePatientApi reports a refusal or
     * error, or the DB callback dismisses it.
     */
    private void exitSharePatient(boolean type, final String patientSid, final long patientId) {
        showWDialog();
        ExitSharePatientApi exitSharePatientApi = new ExitSharePatientApi(this, patientSid, patientId, type);
        HelperFactory.getInstance().getAPIHelper().
                putNewAPI(exitSharePatientApi);
        UtilLog.e("ExitSharePatientApi = " + exitSharePatientApi.getApi());
    }

    //没有网络弹出提示
    private void networkIsUnconnectedDialog() {
        // The listener only dismisses, so it is set once when the dialog is first built.
        if (exitPatientNetDialog == null) {
            exitPatientNetDialog = new ExitPatientNetDialog();
            exitPatientNetDialog.setOnclick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    exitPatientNetDialog.dismiss();
                }

                @Override
                public boolean onKeyBack() {
                    exitPatientNetDialog.dismiss();
                    return false;
                }
            });
        }
        exitPatientNetDialog.showD();
    }

    //无网络Toast
    private void networkIsUnconnectedToast() {
        ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
    }

    /**
     * The text is set on each call because the instance is shared.
     */
    private void showWDialog() {
        if (mDialogWaiting == null) {
            mDialogWaiting = Dialog.getDialogWaiting();
        }
        mDialogWaiting.setContent(getActivity().getResources().getString(R.string.dialog_mode1)).showD();
    }

    /**
     * Guards the case where dismiss runs before any waiting dialog was created.
     */
    private void dismissWDialog() {
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
        }
    }


    /**
     * type and patientId are not sent to the server; they are kept for the local DB step that
     * follows approval.
     */
    private class ExitSharePatientApi extends AbsAPIRequestNew<PatientInfoFragment, ExitPatientEntity> {
        private boolean type;
        private long patientId;

        public ExitSharePatientApi(PatientInfoFragment reference, String patientSid, long patientId, boolean type) {
            super(reference);
            putParams("patientCaseId", patientSid);
            this.type = type;
            this.patientId = patientId;
        }

        @Override
        public Class<ExitPatientEntity> getClazz() {
            return ExitPatientEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcase_exitPatientCaseShare";
        }

        @Override
        public void onSuccess(PatientInfoFragment patientInfoFragment, ExitPatientEntity exitPatientEntity) {
            // Only the string "1" allows the exit. The dialog then stays open while the local
            // removal runs with dbType 1, and MyExitDBSharePatientRequest closes it. Any other
            // value closes it and shows a refusal toast.
            if (exitPatientEntity.content.isExitPatientCaseShare.equals("1")) {
                MyExitDBSharePatientRequest exitDbSharePatientRequest = new MyExitDBSharePatientRequest(patientId, type, 1);
                HelperFactory.getInstance().getDbHelper().exe(exitDbSharePatientRequest);
            } else {
                dismissWDialog();
                ToastUtil.longShow("不允许退出");
            }
        }

        @Override
        public void onError(PatientInfoFragment patientInfoFragment, int errorCode, String errorInfo) {
            // Logs the server's reason, but the user only sees a generic failure toast.
            UtilLog.e("退出共享失败，原因：" + errorInfo);
            dismissWDialog();
            ToastUtil.longShow("退出共享失败");
        }
    }


    /**
     * Handles ten ids; hideCaseHeader also calls it directly with hide_case_header to collapse the
     * header from code.
     */
    @OnClick({R.id.buttom_invitepatients, R.id.hide_case_header, R.id.btn_add_patient_course,
            R.id.sc_patient_detail, R.id.buttom_communicate, R.id.hide_case_header_temp, R.id.btn_add_patient_course_temp,
            R.id.look_doctors_ll, R.id.ll_sticky, R.id.ll_sticky_temp})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hide_case_header:
                // Collapse: the content is hidden at once and the toggle button disabled until the
                // animation ends. The slide distance is sticky height minus content height; with
                // content 600 px and sticky 120 px it moves by -480 px.
                if (isCaseHeaderShowing) {
                    ll_information_content.setVisibility(View.GONE);
                    isCaseHeaderShowing = false;
                    hide_case_header.setClickable(false);
                    translateClose = new TranslateAnimation(0, 0, 0, sticky.getHeight() - ll_information_content.getHeight());
                    translateClose.setDuration(250);
                    translateClose.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            int width = ll_information_content.getWidth();
                            ll_information_content.clearAnimation();
                            // With no fillAfter, the end position is held by laying the view out
                            // by hand at top 120-600 = -480 and bottom 120 for the example above.
                            // Then the compact sticky_temp bar is shown.
                            ll_information_content.layout(0, sticky.getHeight() - ll_information_content.getHeight(), width, sticky.getHeight());
                            sticky_temp.setVisibility(View.VISIBLE);
                            hide_case_header.setClickable(true);
                            hide_case_header.setImageResource(R.drawable.ptt_show_case_header);
                        }
                    });
                    ll_information_content.startAnimation(translateClose);
                }
                break;

            case R.id.hide_case_header_temp:
                // Expand, started from the compact bar: sticky_temp is hidden first and the slide
                // runs the opposite way, +480 px for the same sizes. fillAfter keeps the end frame
                // until clearAnimation.
                if (!isCaseHeaderShowing) {
                    isCaseHeaderShowing = true;
                    hide_case_header.setClickable(false);
                    sticky_temp.setVisibility(View.GONE);
                    translateOpen = new TranslateAnimation(0, 0, 0, ll_information_content.getHeight() - sticky.getHeight());
                    translateOpen.setFillAfter(true);
                    translateOpen.setDuration(250);
                    translateOpen.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            int left = ll_information_content.getLeft();
                            int width = ll_information_content.getWidth();

                            ll_information_content.clearAnimation();
                            // Restores the content to top 0 at its current left edge and full
                            // height, then makes it visible and restores the hide icon.
                            ll_information_content.layout(left, 0, left + width, ll_information_content.getHeight());
                            ll_information_content.setVisibility(View.VISIBLE);
                            hide_case_header.setClickable(true);
                            hide_case_header.setImageResource(R.drawable.ptt_hide_case_header);

                        }
                    });
                    ll_information_content.startAnimation(translateOpen);
                }
                break;
            // Both add-course buttons only stop audio here.
            case R.id.btn_add_patient_course:
            case R.id.btn_add_patient_course_temp:
                stopVoice();
                break;
            // Checks run in order: network, already invited, empty phone, phone format, then the
            // confirm dialog. Each failure shows its own message and returns from onClick.
            case R.id.buttom_invitepatients:
                stopVoice();
                if (NetWorkUtil.isNetworkConnected()) {
                    if (isSendMessaege) {
                        ToastUtil.longShow("您已经邀请过该患者");
                        return;
                    }
                    if (StringUtils.isEmpty(phone)) {
                        showNoPhoneDialog();
                        return;
                    }
                    if (!FilterHelper.matchPhone(phone)) {
                        showErrorPhoneDialog();
                        return;
                    }
                    showInvitePatientDialog();
                } else {
                    ToastUtil.longShow("您的网络不给力啊，请稍后再试！");
                }
                break;
            case R.id.buttom_communicate:
                stopVoice();
                if (NetWorkUtil.isNetworkConnected()) {
                    // Needs both network and an existing conversation. The cast requires the host
                    // to be PatientDetailActivity, since patientName is read from it.
                    if (isHaveSpaceFlow) {
                        String patientName = ((PatientDetailActivity) getActivity()).patientName;
                        FlowDetailActivity.startActivity(getActivity(), "flow", "", patientSid, patientName, "");
                    } else {
                        ToastUtil.longShow("您跟患者的对话已删除，无法交流");
                    }
                } else {
                    ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
                }
                break;
            case R.id.sc_patient_detail:
                // A patient shared by another user (shareUserId non-empty and not the current
                // user's id) cannot be edited, so the click is ignored.
                String shareUserId = patient.getShareUserId();
                if (shareUserId != null && shareUserId.length() > 0 && !shareUserId.equals(String.valueOf(User.getInstance().getUserId()))) {
                    return;
                }
                Long patient_id_long = Long.valueOf(patientId);
                // The editor gets true for a non-case patient and false for a patient case; the
                // same choice appears in the phone dialogs.
                if (!isPatientCase) {
                    EditCaseActivity.startActivity(patient_id_long, getActivity(), true, patient);
                } else {
                    EditCaseActivity.startActivity(patient_id_long, getActivity(), false, patient);
                }
                break;

            case R.id.look_doctors_ll://查看共享医生列表
                // Uses the patient's sid, not patientSid, to list the doctors it is shared with.
                ShareDoctorListActivity.startShareDoctorListActivity(getActivity(), patient.getSid());
                break;
            default:
                break;
        }
    }

    /*********************
     * 邀请患者相关代码
     ******************************/
    private SendMessageApi sendMessageApi;

    /**
     * Static, so it reaches the fragment only through the reference passed to the callbacks, not
     * through an implicit outer instance.
     */
    public static class SendMessageApi extends AbsAPIRequestNew<PatientInfoFragment, SendMessage4Patient> {

        public SendMessageApi(PatientInfoFragment reference, String patientSid) {
            super(reference);
            putParams("patientCaseId", patientSid);
        }

        @Override
        public Class<SendMessage4Patient> getClazz() {
            return SendMessage4Patient.class;
        }

        @Override
        public String getApi() {
            return "patientclub_sendSMS4PatientCase";
        }

        @Override
        public void onSuccess(PatientInfoFragment patientInfoFragment, SendMessage4Patient sendMessage4Patient) {
            // Only a content of "1" counts as sent. It then marks the patient invited in the local
            // DB and sets isSendMessaege so the invite button refuses a repeat.
            if ("1".equals(sendMessage4Patient.content)) {
                ToastUtil.longShow("邀请成功");
                HelperFactory.getInstance().getDbHelper().exe(patientInfoFragment.changePatientInvitedRequest);
                patientInfoFragment.isSendMessaege = true;
            } else {
                ToastUtil.longShow("邀请失败");
            }
        }

        @Override
        public void onError(PatientInfoFragment patientInfoFragment, int errorCode, String errorInfo) {
            // Runs the base error handling first, then shows the invite-specific failure toast.
            patientInfoFragment.defaultErrorHandle(errorCode, errorInfo);
            ToastUtil.longShow("邀请失败");
        }
    }

    /**
     * Success needs no action; a failure keeps the base handling and adds a toast, while the
     * server-side invite stays done.
     */
    public class MyChangePatientInvitedRequest extends ChangePatientInvitedRequest {

        public MyChangePatientInvitedRequest(long pid) {
            super(pid);
        }

        @Override
        public void onCallBack(Boolean result) {

        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            ToastUtil.longShow("修改本地数据出错");
        }
    }

    /**
     * A fresh dialog per call. The right button opens the case editor with request code 3873 so
     * the phone can be filled in. Back dismisses and returns true.
     */
    public void showNoPhoneDialog() {
        final PatientDetailNoticeDialog noPhoneDialog = new PatientDetailNoticeDialog();
        noPhoneDialog.show(new IDialog() {
            @Override
            public void onClickButton(View v) {
                switch (v.getId()) {
                    case R.id.tv_left:
                        noPhoneDialog.dismiss();
                        break;
                    case R.id.tv_right:
                        Long patient_id_long = Long.valueOf(patientId);
                        if (!isPatientCase) {
                            EditCaseActivity.startActivity(patient_id_long, getActivity(), true, patient, 3873);
                        } else {
                            EditCaseActivity.startActivity(patient_id_long, getActivity(), false, patient, 3873);
                        }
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
     * Same layout and actions as showNoPhoneDialog; only the message and button text differ, for a
     * phone that fails FilterHelper.matchPhone.
     */
    public void showErrorPhoneDialog() {
        final PatientDetailNoticeDialog errorPhoneDialog = new PatientDetailNoticeDialog();
        errorPhoneDialog.show(new IDialog() {
            @Override
            public void onClickButton(View v) {
                switch (v.getId()) {
                    case R.id.tv_left:
                        errorPhoneDialog.dismiss();
                        break;
                    case R.id.tv_right:
                        Long patient_id_long = Long.valueOf(patientId);
                        if (!isPatientCase) {
                            EditCaseActivity.startActivity(patient_id_long, getActivity(), true, patient, 3873);
                        } else {
                            EditCaseActivity.startActivity(patient_id_long, getActivity(), false, patient, 3873);
                        }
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
     * Confirming starts sendMessage before dismissing; the invite result arrives later as a toast.
     */
    public void showInvitePatientDialog() {
        final PatientDetailNoticeDialog invitePatientDialog = new PatientDetailNoticeDialog();
        invitePatientDialog.show(new IDialog() {
            @Override
            public void onClickButton(View v) {
                switch (v.getId()) {
                    case R.id.tv_left:
                        invitePatientDialog.dismiss();
                        break;
                    case R.id.tv_right:
                        sendMessage();
                        invitePatientDialog.dismiss();
                        break;
                }

            }

            @Override
            public boolean onKeyBack() {
                invitePatientDialog.dismiss();
                return true;
            }
        }, "此患者还未您的网站报到。您可以邀请ta，方便您更好地跟踪患者病情，做好患教。", "发送短信邀请\n（免费）", "取消\n", "发送邀请", "");
    }

    /*********************
     * 邀请患者相关代码
     ******************************/

    private boolean isfrist;
    /**
     * Replaced with a new animation on each toggle; kept as fields so the current one stays
     * reachable.
     */
    public TranslateAnimation translateClose;
    public TranslateAnimation translateOpen;

    /**
     * Collapses from code by reusing the click path; does nothing if the header is already
     * collapsed.
     */
    public void hideCaseHeader() {
        if (isCaseHeaderShowing) {
            this.onClick(hide_case_header);
        }
    }


    public void initGroup(String groupName) {
        // With enterType 4081 on the host the group row is hidden; any other value shows it with
        // the given name.
        if (((PatientDetailActivity) getActivity()).enterType != 4081) {
            ll_group.setVisibility(View.VISIBLE);
            group.setText("所在分组：" + groupName);
        } else {
            ll_group.setVisibility(View.GONE);
        }
    }

    public void initName(String name) {
        tv_name.setText(name);
        // The same enterType disables the header click and hides the edit icon; otherwise both are
        // re-enabled, so repeated calls reset the state.
        if (((PatientDetailActivity) getActivity()).enterType == 4081) {
            sc_patient_detail.setClickable(false);
            iv_edit_patient_header.setVisibility(View.GONE);
        } else {
            sc_patient_detail.setClickable(true);
            iv_edit_patient_header.setVisibility(View.VISIBLE);
        }
    }

    public void initAttention(boolean isAttention) {
        if (isAttention) {
            attention.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift.
            attention.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A fresh LayoutParams replaces the address view's old one, so only the single alignment rule
     * remains. In RelativeLayout, -1 is the TRUE value for addRule. temp true pins the address
     * right and shows sex and age; false pins it left and hides them.
     */
    public void initAgeAndSex(boolean temp, String age, String sex) {
        if (temp) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            tv_addr_content.setLayoutParams(params);

            tv_sex.setVisibility(View.VISIBLE);
            tv_age.setVisibility(View.VISIBLE);
            tv_sex.setText(sex);
            tv_age.setText(age);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            tv_addr_content.setLayoutParams(params);

            tv_sex.setVisibility(View.GONE);
            tv_age.setVisibility(View.GONE);
        }
    }

    public void setLookDoctors() {
        // Enter types 4081 and 4082 show the shared-doctor link; any other value hides it.
        switch (((PatientDetailActivity) getActivity()).enterType) {
            case 4081:
            case 4082:
                look_doctors_ll.setVisibility(View.VISIBLE);
                break;
            default:
                look_doctors_ll.setVisibility(View.GONE);
        }
    }

    public void setHeadViewDataByCondition(int condition, String content) {
        // Every call resets the shared-doctor link first, and an unknown condition does nothing
        // more.
        setLookDoctors();
        switch (condition) {
            case CASE_CARD:
                setHeadViewData(tv_casecard_content, rl_casecard, content);
                return;
            case VISIT_CARD:
                setHeadViewData(tv_visitcard_content, rl_visitcard, content);
                return;
            case DIAGNOSE:
                // A null row means an empty diagnosis hides nothing; the text view keeps its
                // previous text.
                setHeadViewData(tv_diagnosis_content, null, content);
                return;
            case ADDRESS:
                // An empty address while sex or age has text becomes a single space, so isNotEmpty
                // holds and the shared sex/age/address row stays visible. Example: "" with sex "男"
                // becomes " ".
                if (content.equals("") && (StringUtils.isNotBlank(tv_sex.getText().toString()) || StringUtils.isNotBlank(tv_age.getText().toString()))) {
                    content = " ";
                }
                setHeadViewData(tv_addr_content, rl_sex_age_address, content);
                return;
            case PHONE:
                setHeadViewData(tv_phone_content, rl_phone, content);
                return;
            case MARK:
                setHeadViewData(tv_mark_content, rl_mark, content);
                return;
        }

    }

    /**
     * Only toggles the content block's clickability; it does not change the visibility of the edit
     * icon.
     */
    public void setIsCanModifyCase(boolean can_modify_case) {
        if (can_modify_case) {
            ll_information_content.setClickable(true);
        } else {
            ll_information_content.setClickable(false);
        }
    }


    public void setHeadViewHeight() {
        LayoutUtil.resetViewHeigt(getActivity(), ll_information_content);
    }

    // 传入 4081 时不修改对应控件
    public void setHeadView(int mLookShareDoctor, int mChangeGroup, int mAttention) {
        // Any value other than 4081 goes straight to setVisibility, so it must be View.VISIBLE,
        // INVISIBLE or GONE. mChangeGroup is accepted but not applied here.
        if (mLookShareDoctor != 4081) {
            look_doctors_ll.setVisibility(mLookShareDoctor);
        }
        if (mAttention != 4081) {
            attention.setVisibility(mAttention);
        }
    }

    /**
     * Must be called before the header or phone dialogs are clicked, since those paths read
     * patient without a null check.
     */
    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    /**
     * Non-empty text shows the row and sets the text. Empty or null text hides only the row and
     * leaves the text view's old content, so a null row leaves everything as it was.
     */
    public void setHeadViewData(TextView tv, RelativeLayout rl, String str) {
        if (StringUtils.isNotEmpty(str)) {
            if (rl != null) {
                rl.setVisibility(View.VISIBLE);
            }
            if (tv != null) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(str);
            } else {
                UtilLog.e("= =setHeadViewData  tv is null");
            }

        } else {
            if (rl != null) {
                rl.setVisibility(View.GONE);
            } else {
                UtilLog.i("= =setHeadViewData not need gone rl");
            }
        }

    }

    /**
     * Intentionally empty; this fragment does not react to a type change.
     */
    @Override
    public void setFragmentType(int fragmentType) {
    }

}
