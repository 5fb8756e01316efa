/*
 * Lets a doctor pick a cooperating doctor, describe the case and, for flow patients, write an
 * optional note to the patient, then send a referral. Picking a doctor starts with a doctor-list
 * request, and its result decides which of two selection screens opens; the chosen doctor comes
 * back through upDrList. Sending runs as a chain of steps. onSubmit checks the network and the
 * selection, and startSend asks the database whether the patient needs a sync. After a sync the
 * chain re-enters onSubmit; otherwise a case discussion is created, the local record is updated,
 * the referral is sent and the case detail screen opens. The nested requests reach back into this
 * fragment's fields and dialogs, so waitingDialog must exist before the check starts.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SyncCallBack;
import com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.DoctorSelectCommonActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDoctorSelectActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.base.test.ProgressBarDialog;
import com.selvotec.android.prehospital.drgroupnew.CheckSyncBeforeDiscussRequest;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CreatCaseDiscussEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.SendApplication4ReferralEntity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import java.util.ArrayList;

/**
 * 发起申请转诊患者
 */
public class LocalApplyForTransferCureFragment extends AbsPreBaseFragment {

    @InjectView(R.id.fragment_applytransfer_showdoc)
    LinearLayout fragmentApplytransferShowdoc;

    @InjectView(R.id.fragment_applytransfer_video)
    ImageView fragmentApplytransferVideo;
    @InjectView(R.id.fragment_applytransfer_edit_inform)
    EditText fragmentApplytransferEditInform;

    @InjectView(R.id.fragment_applytransfer_canv_inform)
    ChangeAttentionNewView canvInformPatient;
    @InjectView(R.id.fragment_applytransfer_ll_inform)
    LinearLayout llInformPatient;
    @InjectView(R.id.fragment_applytransfer_tv_inform)
    TextView tvInform;
    @InjectView(R.id.fragment_applytransfer_video_inform)
    ImageView fragmentApplytransferVideoInform;
    @InjectView(R.id.fragment_applytransfer_tv_inform_title)
    TextView tvInformTitle;
    /**
     * Built on the first failure and then reused; its second button restarts the chain through
     * onSubmit.
     */
    private SimpleDialog failDialog;
    /**
     * Read from the launching intent in init. When true, the patient-notify section is shown, a
     * confirmation dialog comes before sending, and the referral carries notification parameters.
     */
    private boolean isHaveFlow;
    /**
     * Set only by upDrList. selectedDoctorID holds the doctor's spaceId, which is sent when the
     * discussion is created; doctorId holds the doctorId, which is sent as the referral's
     * cooperating doctor.
     */
    private CooperationDoctorEntity.DoctorListEntity entity;
    private String selectedDoctorID;
    /**
     * Follows the notify toggle through its listener; it drives initInform and decides whether the
     * referral sends the note text.
     */
    private boolean isInformPatient;
    private String msgToPatient;
    private String doctorId;
    /**
     * Spinner for the doctor-list request, created lazily in loadDataToWhichPage.
     */
    private ProgressBarDialog waitDialog;

    /**
     * Set when a sync starts, so the non-sync branch of the check does not show waitingDialog a
     * second time when the chain comes back after syncing.
     */
    public boolean isShowWaitingDialog = false;


    /**
     * Found directly in the view in init instead of injected; its text also serves as the flag for
     * whether a doctor has been chosen.
     */
    private TextView showDoctor;

    @InjectView(R.id.fragment_applytransfer_edit)
    EditText fragmentApplytransferEdit;

    private LocalApplyForTransferCureActivity mActivity;
    /**
     * Filled by LoadDrDataRequest before decideToWhichPage reads it, then passed on to the
     * selection screen.
     */
    public CooperationDoctorEntity.ContentEntity content;

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_applytransfer;
    }

    @Override
    public void setFragmentType(final int type) {

    }

    @Override
    protected void init(Bundle arg, View view) {
        // This cast requires the fragment to be hosted by LocalApplyForTransferCureActivity.
        mActivity = (LocalApplyForTransferCureActivity) getActivity();
        showDoctor = (TextView) view.findViewById(R.id.fragment_applytransfer_showdoc_content);
        isHaveFlow = getActivity().getIntent().getBooleanExtra("isHaveFlow", false);
        // Must come before isHaveFlowPatient, which uses the injected notify views.
        ButterKnife.inject(this, view);
        isHaveFlowPatient();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        String content = getString(R.string.pre_drgroup_apply_transfer_cure_default_content);
        fragmentApplytransferEdit.setText(content);
        // Puts the cursor after the default case text, so typing or voice input adds to it.
        fragmentApplytransferEdit.setSelection(content.length());
    }

    @OnClick(R.id.fragment_applytransfer_showdoc)
    public void onSelcectDoc(View view) {
        loadDataToWhichPage();
    }

    @OnClick(R.id.fragment_applytransfer_video)
    public void onTalk(View view) {
        showTalkDialog();
    }

    @OnClick(R.id.fragment_applytransfer_video_inform)
    public void onTalkInform(View view) {
        showTalkDialogInform();
    }

    /**
     * 讯飞语音识别（内容通知）
     */
    private void showTalkDialogInform() {
        // Both voice buttons open the same dialog helper; they differ only in which edit field
        // receives the text.
        FlyTekUtil.showDialog(getActivity(), fragmentApplytransferEditInform);
    }

    /**
     * 讯飞语音识别（情况简介）
     */
    private void showTalkDialog() {
        FlyTekUtil.showDialog(getActivity(), fragmentApplytransferEdit);
    }

    /**
     * 判断是否走心流患者
     */
    public void isHaveFlowPatient() {
        if (isHaveFlow) {
            // After 200 ms the toggle is set on and initInform runs. The listener registered below
            // keeps isInformPatient in step with later toggles.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The posted work is wrapped in the dispatcher's start and end calls, and the
                    // end call takes the runnable's class and method names.
                    MobileDispatcher.CloudwiseThreadStart();
                    canvInformPatient.setAttention(true);
                    initInform();
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            }, 200);
            llInformPatient.setVisibility(View.VISIBLE);
            canvInformPatient.setChangeAttention(new ChangeAttentionNewView.ChangeAttentionListener() {
                @Override
                public void setAttention(boolean isFocus) {
                    isInformPatient = isFocus;
                    initInform();
                }
            });
        } else {
            llInformPatient.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否选择推荐医生
     */
    public boolean isSelectedDOctor() {
        // The text is trimmed, so a label of only spaces counts as no doctor; onSubmit repeats the
        // same test inline.
        return !TextUtils.isEmpty(showDoctor.getText().toString().trim());
    }

    /**
     * 是否通知患者
     */
    public void initInform() {
        // When informing, the note is editable and the voice button is enabled. When not, the
        // typed note is copied into the read-only label and kept in msgToPatient, so turning the
        // toggle off leaves the text visible in grey instead of dropping it.
        if (isInformPatient) {
            fragmentApplytransferEditInform.setVisibility(View.VISIBLE);
            tvInform.setVisibility(View.GONE);
            fragmentApplytransferVideoInform.setImageResource(R.drawable.speak);
            fragmentApplytransferVideoInform.setEnabled(true);
            tvInformTitle.setTextColor(Color.BLACK);
        } else {
            fragmentApplytransferEditInform.setVisibility(View.GONE);
            msgToPatient = fragmentApplytransferEditInform.getText().toString().trim();
            tvInform.setText(msgToPatient);
            tvInform.setVisibility(View.VISIBLE);
            fragmentApplytransferVideoInform.setImageResource(R.drawable.speak_no);
            fragmentApplytransferVideoInform.setEnabled(false);
            tvInformTitle.setTextColor(Color.LTGRAY);
        }
    }

    /**
     * 更新医生列表
     *
     * @param doctor 选中的医生
     */
    public void upDrList(CooperationDoctorEntity.DoctorListEntity doctor) {
        // Stores the three identifiers the later steps use; the label text set here is what
        // isSelectedDOctor and onSubmit check.
        entity = doctor;
        selectedDoctorID = doctor.spaceId;
        showDoctor.setText(doctor.doctorName);
        doctorId = doctor.doctorId;
    }


    public void loadDataToWhichPage() {
        // With no connection, only a toast is shown and no request is made.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
        } else {
            if (waitDialog == null) {
                waitDialog = ProgressBarDialog.getDialog(getActivity());
            }
            // The spinner is shown before the request is queued, because LoadDrDataRequest acts on
            // a successful response only while the spinner is still showing.
            waitDialog.showDialog();
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new LoadDrDataRequest(this));
        }
    }

    /**
     * 跳转到那个页面
     */
    public void decideToWhichPage() {
        // A missing flag is treated as "0". With "0", PhaDoctorSelectActivity opens; with any
        // other value, DoctorSelectCommonActivity opens and also receives the current spaceId.
        if (content.isHasTopContacts == null) {
            content.isHasTopContacts = "0";
        }
        if (content.isHasTopContacts.trim().equals("0")) {
            Intent intent = new Intent(mActivity, PhaDoctorSelectActivity.class);
            intent.putExtra("source", "DoctorSelectCommonFragment");
            // Until upDrList has run here, the doctor entity from the launching intent is passed
            // on so it can be preselected; after that, the locally chosen entity is sent instead.
            if (entity == null && getActivity().getIntent().getSerializableExtra("selectedDoctorEntity") != null) {
                intent.putExtra("selectedDoctorEntity", getActivity().getIntent().getSerializableExtra("selectedDoctorEntity"));
            } else {
                intent.putExtra("selectedDoctorEntity", entity);
            }
            intent.putExtra("contentEntityCommon", content);
            intent.putExtra("FromWhere", "LocalApplyForTransferCureActivity");
            // Both branches start the screen from the hosting activity with request code 9, so the
            // result goes to the activity, not to this fragment.
            mActivity.startActivityForResult(intent, 9);
        } else {
            Intent intent = new Intent();
            intent.putExtra("source", "LocalApplyForTransferCureFragment");
            intent.putExtra("FromWhere", "LocalApplyForTransferCureActivity");
            intent.putExtra("contentEntity", content);
            intent.putExtra("selectedDoctorID", selectedDoctorID);
            intent.putExtra("selectedDoctorEntity", entity);
            intent.setClass(getActivity(), DoctorSelectCommonActivity.class);
            getActivity().startActivityForResult(intent, 9);
        }
        if (waitDialog != null && getActivity() != null) {
            //防止报异常
            waitDialog.dismissDialog();
        }
    }

    public WaitingDialog waitingDialog;

    /**
     * 提交发送转诊
     */
    public void onSubmit() {
        // This check uses the app-info helper's network type, while loadDataToWhichPage uses
        // NetWorkUtil; a null type ends the submit with a toast.
        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null) {
            ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
            return;
        }

        if (TextUtils.isEmpty(showDoctor.getText().toString().trim())) {
            ToastUtil.longShow(getString(R.string.pre_drgroup_select_doctor_tips));
        } else {
            // For flow patients, sending waits for the user to confirm in a dialog; the first
            // button only closes it.
            if (isHaveFlow) {
                SimpleDialog simpleDialognew = SimpleDialog.getDialog(getActivity()).
                        setCotnentText("请确保已取得患者同意").
                        setButton1Text("取消").setButton2Text("确认转诊");

                simpleDialognew.showDialog();

                simpleDialognew.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        simpleDialognew.dismissDialog();
                    }

                    @Override
                    public void onButton2Click() {
                        simpleDialognew.dismissDialog();
                        startSend();
                    }
                });

            } else {
                startSend();
            }

            // Logged on every pass that has a doctor selected, even while the confirmation dialog
            // is still open.
            UtilLog.i("=======================================end");
        }

    }

    private void startSend() {
        // Created once and reused; the check, the sync and the request callbacks all show, retitle
        // or dismiss this same dialog.
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog.getDialog(mActivity);
            waitingDialog.setCotnentText("同步中");
        }

        String patientId;
        // The local patient id comes from the "patientId" extra, or from "sid" when that is empty,
        // and it must parse as a long.
        if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra("patientId"))) {
            patientId = getActivity().getIntent().getStringExtra("sid");
        } else {
            patientId = getActivity().getIntent().getStringExtra("patientId");
        }

        // Runs the pre-discussion check on the database helper; its callback carries the chain on.
        HelperFactory.getInstance().getDbHelper().exe(new MyCheckSyncBeforeDiscussRequest(this, Long.parseLong(patientId)));
    }

    public void showFailedDialog() {
        if (failDialog == null) {
            failDialog = SimpleDialog.getDialog(getActivity());

            // Built only once, so the text and handlers set here apply to every later failure.
            failDialog.setCotnentText("\t  \t  提交失败\n您还可以再次提交").
                    setButton1Text("关闭").setButton2Text("提交");

            failDialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton1Click() {
                    failDialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    // Resubmitting starts again at onSubmit and repeats the network, selection and
                    // sync checks.
                    onSubmit();
                    failDialog.dismissDialog();
                }
            });
        }
        failDialog.showDialog();
    }

    /**
     * Last step of the chain: sends the referral for the server-side case. For flow patients with
     * informing on, the note goes as content with isNotificationOpened "1"; otherwise the flag is
     * "0" and content is empty.
     */
    static class MyyApi extends AbsAPIRequestNew<LocalApplyForTransferCureFragment, SendApplication4ReferralEntity> {

        public long serverPatientId;

        public MyyApi(LocalApplyForTransferCureFragment reference, long serverPatientId, String docid, String summy, String content) {
            super(reference);
            this.serverPatientId = serverPatientId;
            putParams("patientCaseId", String.valueOf(serverPatientId));
            putParams("cooperationDoctorId", docid);
            putParams("summary", summy);
            if (reference.isHaveFlow) {
                putParams("isNotificationOpened", reference.isInformPatient ? "1" : "0");
                putParams("content", reference.isInformPatient ? content : "");
            }
        }


        @Override
        public Class getClazz() {
            return SendApplication4ReferralEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_sendApplication4Referral";
        }

        @Override
        public void onSuccess(LocalApplyForTransferCureFragment inviteCureFragment, SendApplication4ReferralEntity sendApplication4ReferralEntity) {
            // On success the detail screen opens and this screen finishes. If the "isFromFlow"
            // extra is missing or is anything but "OK", pid is the server patient id and RESULT_OK
            // is returned; when it is "OK", pid is the "sid" extra and no result is set.
            inviteCureFragment.waitingDialog.dismissDialog();
            Intent intent = new Intent();
            intent.putExtra("patientSid", inviteCureFragment.getActivity().getIntent().getStringExtra("sid"));
            intent.putExtra("isShowDiscuss", true);
            if (TextUtils.isEmpty(inviteCureFragment.getActivity().getIntent().getStringExtra("isFromFlow")) || !inviteCureFragment.getActivity().getIntent().getStringExtra("isFromFlow").equals("OK")) {
                intent.putExtra("pid", String.valueOf(serverPatientId));
                inviteCureFragment.getActivity().setResult(Activity.RESULT_OK, intent);
            } else {
                intent.putExtra("pid", inviteCureFragment.getActivity().getIntent().getStringExtra("sid"));
            }

            intent.setClass(inviteCureFragment.getActivity(), OnlinePatientCaseDetailActivity.class);
            inviteCureFragment.getActivity().startActivity(intent);
            inviteCureFragment.getActivity().finish();
        }

        @Override
        public void onError(LocalApplyForTransferCureFragment inviteCureFragment, int errorCode, String msg) {
            // A new dialog is built on each error. Cancel closes it together with the waiting
            // dialog; Retry closes only it and starts again at onSubmit.
            SimpleDialog simpleDialog = SimpleDialog.getDialog(inviteCureFragment.getActivity()).
                    setCotnentText("发送失败，确定重试").
                    setButton1Text("取消").setButton2Text("重试");
            simpleDialog.showDialog();
            simpleDialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton1Click() {
                    simpleDialog.dismissDialog();
                    inviteCureFragment.waitingDialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    simpleDialog.dismissDialog();
                    inviteCureFragment.onSubmit();
                }
            });
        }

    }

    /**
     * Database step between creating the discussion and sending the referral; its callback ignores
     * the Boolean result and always queues MyyApi.
     */
    static class MyChangePatientsIsDiscuccRequest extends ChangePatientIsDiscussRequest {
        public long serverPatientId;
        public LocalApplyForTransferCureFragment mFragment;

        public MyChangePatientsIsDiscuccRequest(final LocalApplyForTransferCureFragment mFragment, long patientId, long serverPatientId, long patientRefId) {
            super(patientId, serverPatientId, patientRefId);
            this.serverPatientId = serverPatientId;
            this.mFragment = mFragment;
        }

        @Override
        public void onCallBack(Boolean aBoolean) {
            // The case text and, for flow patients, the note are read at this point, so edits made
            // while the earlier steps ran are included.
            String summy = mFragment.fragmentApplytransferEdit.getText().toString().trim();
            String content = "";
            if (mFragment.isHaveFlow) {
                content = mFragment.fragmentApplytransferEditInform.getText().toString().trim();
            }
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyyApi(mFragment, serverPatientId, mFragment.doctorId, summy, content));
        }
    }

    /**
     * Creates the case discussion for the server patient id returned by the check, with the
     * selected doctor's spaceIds serialized to JSON; one id gives a one-element JSON array.
     */
    static class MyApi extends AbsAPIRequestNew<LocalApplyForTransferCureFragment, CreatCaseDiscussEntity> {
        public MyApi(LocalApplyForTransferCureFragment reference, String pid, ArrayList<String> spaceIds) {
            super(reference);
            putParams("pid", pid);
            putParams("spaceIds", new Gson().toJson(spaceIds));
        }

        @Override
        public Class<CreatCaseDiscussEntity> getClazz() {
            return CreatCaseDiscussEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_createPatientCaseDiscussion";
        }

        @Override
        public void onSuccess(final LocalApplyForTransferCureFragment mFragment, final CreatCaseDiscussEntity creatCaseDiscussEntity) {

            // Only isSuccess "1" continues. Any other value just closes the waiting dialog, with
            // no message and no failure dialog.
            if (creatCaseDiscussEntity.content.isSuccess.equals("1")) {
                // The "patientId" extra is used, or "sid" when that is empty, as in startSend.
                String pid = mFragment.getActivity().getIntent().getStringExtra("patientId");
                if (TextUtils.isEmpty(pid)) {
                    pid = mFragment.getActivity().getIntent().getStringExtra("sid");
                }

                // Links the local id, the server case id from the response and a ref id of 0 in
                // the database before the referral goes out.
                HelperFactory.getInstance().getDbHelper().exe(new MyChangePatientsIsDiscuccRequest(mFragment, Long.parseLong(pid), creatCaseDiscussEntity.content.pid, 0));
            } else {
                mFragment.waitingDialog.dismissDialog();
            }
        }

        @Override
        public void onError(final LocalApplyForTransferCureFragment caseDiscussFragment, int errorCode, String msg) {
            // A non-success response above offers no retry, but a request error offers
            // resubmission through the failure dialog.
            caseDiscussFragment.waitingDialog.dismissDialog();
            caseDiscussFragment.showFailedDialog();
        }
    }

    /**
     * Checks the local patient against the server before a discussion is created. A result of "-1"
     * starts a sync; any other string is used as the server patient id.
     */
    static class MyCheckSyncBeforeDiscussRequest extends CheckSyncBeforeDiscussRequest {
        LocalApplyForTransferCureFragment mFragment;

        public MyCheckSyncBeforeDiscussRequest(LocalApplyForTransferCureFragment mFragment, long id) {
            super(id);
            this.mFragment = mFragment;
        }

        @Override
        public void onCallBack(String s) {
            if ("-1".equals(s)) {

                // Relies on startSend having created waitingDialog, which it does before running
                // this check.
                mFragment.waitingDialog.showDialog();
                mFragment.isShowWaitingDialog = true;

                HelperFactory.getInstance().getSynHelper().startSyn(new SyncCallBack() {
                    @Override
                    public void onCheck() {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd(int state) {
                        // End state 5 shows the failure dialog and 8 shows a no-network toast. Any
                        // other state is logged as success and re-enters onSubmit, which runs the
                        // check again.
                        if (state == 5) {
                            mFragment.waitingDialog.dismissDialog();
                            mFragment.showFailedDialog();
                        } else if (state == 8) {
                            mFragment.waitingDialog.dismissDialog();
                            ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
                        } else {
                            UtilLog.i("同步成功");
                            mFragment.onSubmit();

                        }
                    }
                });

            } else {
                // After a sync the dialog is already up from the "-1" branch, so it is shown here
                // only on a pass without a sync; its text then changes for the submit stage.
                if (!mFragment.isShowWaitingDialog) {
                    //提示弹框没显示过
                    mFragment.waitingDialog.showDialog();
                }

                mFragment.waitingDialog.setCotnentText("提交中");

                //发起讨论
                ArrayList<String> spaceIds = new ArrayList<>();
                // A one-element list holding the spaceId stored by upDrList.
                spaceIds.add(mFragment.selectedDoctorID);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(mFragment, s, spaceIds));
            }
        }

    }

    /**
     * Fetches the cooperating-doctor list. Being an inner class, it uses the enclosing fragment's
     * getActivity and waitDialog directly.
     */
    protected class LoadDrDataRequest extends AbsAPIRequestNew<LocalApplyForTransferCureFragment, CooperationDoctorEntity> {
        public LoadDrDataRequest(LocalApplyForTransferCureFragment applyForTransferCureFragment) {
            super(applyForTransferCureFragment);
        }

        @Override
        public Class<CooperationDoctorEntity> getClazz() {
            return CooperationDoctorEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_getCooperationDoctorList";
        }

        @Override
        public void onSuccess(LocalApplyForTransferCureFragment caseDiscussFragment, CooperationDoctorEntity cooperationDoctorEntity) {
            // Does nothing once the fragment is detached. A null body or null content only closes
            // the spinner; otherwise the content is kept and navigation happens only while the
            // spinner is still showing.
            if (getActivity() != null) {
                if (cooperationDoctorEntity == null || cooperationDoctorEntity.content == null) {
                    waitDialog.dismissDialog();
                } else if (waitDialog.isShowing()) {
                    caseDiscussFragment.content = cooperationDoctorEntity.content;
                    decideToWhichPage();
                }
            }
        }

        @Override
        public void onError(LocalApplyForTransferCureFragment caseDiscussFragment, int errorCode, String msg) {
            // Closes the spinner, then hands over to the base fragment's default error handling.
            waitDialog.dismissDialog();
            caseDiscussFragment.defaultErrorHandle(errorCode, msg);
        }
    }

}
