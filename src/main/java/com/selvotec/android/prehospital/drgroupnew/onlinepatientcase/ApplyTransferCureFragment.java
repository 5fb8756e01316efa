/*
 * Lets a doctor request that a patient case be transferred to a cooperating doctor, optionally
 * with a message sent to the patient. init reads the case id, user id and flow flag from the host
 * intent, binds views and sets up the inform-patient section. Tapping the doctor row runs
 * LoadDrDataRequest; on success it opens DoctorSelectCommonActivity, and the chosen doctor comes
 * back through onActivityResult into upDrList. connect validates the input, dataSubmit derives the
 * notification parameters, and MyApi sends them. Success finishes the host activity, and failure
 * offers a retry that reruns connect.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.android.comm.utils.FlyTekUtil;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.DoctorSelectCommonActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.base.test.ProgressBarDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.suggestion.AtDataEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * 申请转诊fragment
 */
public class ApplyTransferCureFragment extends AbsPreBaseFragment {
    @InjectView(R.id.fragment_applytransfer_showdoc_content)
    TextView fragmentApplytransferShowdocContent;
    @InjectView(R.id.fragment_applytransfer_showdoc)
    LinearLayout fragmentApplytransferShowdoc;
    @InjectView(R.id.fragment_applytransfer_video)
    ImageView fragmentApplytransferVideo;
    @InjectView(R.id.fragment_applytransfer_video_inform)
    ImageView fragmentApplytransferVideoInform;
    @InjectView(R.id.fragment_applytransfer_edit)
    EditText fragmentApplytransferEdit;
    @InjectView(R.id.fragment_applytransfer_edit_inform)
    EditText fragmentApplytransferEditInform;
    @InjectView(R.id.fragment_applytransfer_tv_inform)
    TextView tvInform;
    @InjectView(R.id.fragment_applytransfer_tv_inform_title)
    TextView tvInformTitle;
    @InjectView(R.id.fragment_applytransfer_ll_inform)
    LinearLayout llInformPatient;
    @InjectView(R.id.fragment_applytransfer_canv_inform)
    ChangeAttentionNewView canvInformPatient;
    /**
     * Progress dialog shown while the doctor list loads. It is created once and reused, and
     * dismissed by decideToWhichPage or by the LoadDrDataRequest callbacks.
     */
    private ProgressBarDialog waitDialog;
    /**
     * "Sending" dialog, created lazily in connect; MyApi.onError dismisses it.
     */
    WaitingDialog wait;
    SimpleDialog confirmSimpleDialog;
    /**
     * Doctor last chosen. Its doctorId becomes the cooperationDoctorId request parameter, and it
     * is handed back to the selection screen so that screen can show the current choice.
     */
    private CooperationDoctorEntity.DoctorListEntity entity;
    private String doctorId;
    /**
     * Doctor list content from LoadDrDataRequest, forwarded to the selection activity as
     * contentEntity.
     */
    public CooperationDoctorEntity.ContentEntity contenttemp;
    private String pid;
    private String selectedDoctorID;
    /**
     * Self reference set in init, so the anonymous dialog callback can pass the fragment to MyApi.
     */
    ApplyTransferCureFragment applyTransferCureFragment;
    private String userId;
    AtDataEntity.ContentEntity.DoctorListEntity doc;
    /**
     * Follows the inform toggle and is written only by its ChangeAttentionListener. It stays false
     * when the section is hidden.
     */
    private boolean isInformPatient;
    private boolean isHaveFlow;
    /**
     * Request parameters written by dataSubmit: either "1" with the patient message, or "0" with
     * an empty string.
     */
    private String isNotificationOpened;
    private String content;
    /**
     * Scratch field in connect. Once every check passes, it holds the trimmed message to the
     * doctor, which is sent as summary.
     */
    private String trim;
    private String msgToPatient;

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_applytransfer;
    }

    @Override
    public void setFragmentType(int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any OK result carrying data replaces the selected doctor
        // with its "selectedDoctor" extra.
        if (Activity.RESULT_OK == resultCode && null != data) {
            entity = (CooperationDoctorEntity.DoctorListEntity) data.getSerializableExtra("selectedDoctor");
            upDrList(entity);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void init(Bundle bundle, View view) {
        applyTransferCureFragment = this;
        // Extras come from the host activity's intent. Absent extras leave pid and userId null and
        // isHaveFlow false.
        Intent intent = getActivity().getIntent();
        pid = intent.getStringExtra("patientCaseId");
        userId = intent.getStringExtra("userId");
        isHaveFlow = intent.getBooleanExtra("isHaveFlow", false);
        // Injection must precede isSpacePatient, which reads llInformPatient and
        // canvInformPatient.
        ButterKnife.inject(this, view);
        isSpacePatient();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * With a flow, the inform section is shown and the listener mirrors every toggle change into
     * isInformPatient before refreshing the inform views. Without one, the section is hidden and
     * isInformPatient stays false, so no patient message is ever required or sent.
     */
    public void isSpacePatient() {
        if (isHaveFlow) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 200 ms on the main thread, the toggle is switched on and the inform
                    // views are redrawn from the current isInformPatient.
                    canvInformPatient.setAttention(true);
                    initInform();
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
     * The patient is notified only when isHaveFlow and isInformPatient are both true; every other
     * case sends "0" and "". connect must set msgToPatient first, because content is copied from
     * it here.
     */
    public void dataSubmit() {
        if (isHaveFlow) {
            if (isInformPatient) {
                isNotificationOpened = "1";
                content = msgToPatient;
            } else {
                isNotificationOpened = "0";
                content = "";
            }
        } else {
            isNotificationOpened = "0";
            content = "";
        }
    }

    /**
     * Checks run in this order: network, a chosen doctor, a doctor message of 1–100 characters
     * after trimming, and, when informing, a patient message of 1–100 characters. The first
     * failure shows a toast and stops. For example, a 101-character doctor message stops at the
     * length check and sends nothing.
     */
    public void connect() {
        if (null == HelperFactory.getInstance().getAppInfoHelper().getNetType()) {
            ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
        } else {
            // Whether a doctor is chosen is judged from the displayed name text, not from entity.
            trim = fragmentApplytransferShowdocContent.getText().toString().trim();
            if (null == trim || trim.equals("")) {
                ToastUtil.longShow("请选择医生");
            } else {
                trim = fragmentApplytransferEdit.getText().toString().trim();
                if (null == trim || trim.equals("")) {
                    ToastUtil.longShow("请填写留言");
                } else {
                    if (trim.length() > 100) {
                        ToastUtil.longShow("留言内容不能超过100字");
                    } else {
                        // The patient message is read even when not informing; dataSubmit then
                        // discards it.
                        msgToPatient = fragmentApplytransferEditInform.getText().toString().trim();
                        if (isInformPatient) {
                            if (null == msgToPatient || msgToPatient.equals("")) {
                                ToastUtil.longShow("请填写给患者留言的内容");
                                return;
                            } else if (msgToPatient.trim().length() > 100) {
                                ToastUtil.longShow("患者留言内容不能超过100字");
                                return;
                            }
                        }
                        dataSubmit();
                        // In a flow case, the user must confirm patient consent in a dialog before
                        // sending. Otherwise the request goes out at once.
                        if (isHaveFlow) {
                            confirmSimpleDialog = SimpleDialog.getDialog(getActivity())
                                    .setCotnentText("请确保已取得患者同意")
                                    .setButton1Text("取消")
                                    .setButton2Text("确认转诊")
                                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                                        @Override
                                        public void onButton1Click() {
                                            confirmSimpleDialog.dismissDialog();
                                        }

                                        @Override
                                        public void onButton2Click() {
                                            confirmSimpleDialog.dismissDialog();
                                            if (null == wait) {
                                                wait = WaitingDialog.getDialog(getActivity())
                                                        .setCotnentText("发送中");
                                            }
                                            wait.showDialog();
                                            // trim is read when the confirm button is tapped and
                                            // still holds the doctor message validated above.
                                            HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(applyTransferCureFragment, entity.doctorId, trim, isNotificationOpened, content));
                                        }
                                    });
                            confirmSimpleDialog.showDialog();
                        } else {
                            if (null == wait) {
                                wait = WaitingDialog.getDialog(getActivity())
                                        .setCotnentText("发送中");
                            }
                            wait.showDialog();
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(applyTransferCureFragment, entity.doctorId, trim, isNotificationOpened, content));
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches between two states. Informing shows the editable patient message, an enabled voice
     * button and a black title. Not informing shows a read-only copy of the typed text, a disabled
     * voice button and a grey title. The EditText keeps its text, so switching back restores it.
     */
    public void initInform() {
        if (isInformPatient) {
            fragmentApplytransferEditInform.setVisibility(View.VISIBLE);
            tvInform.setVisibility(View.GONE);
            fragmentApplytransferVideoInform.setImageResource(R.drawable.speak);
            fragmentApplytransferVideoInform.setEnabled(true);
            // ARGB literals: opaque black here, opaque light grey in the other branch.
            tvInformTitle.setTextColor(0xff000000);
        } else {
            fragmentApplytransferEditInform.setVisibility(View.GONE);
            msgToPatient = fragmentApplytransferEditInform.getText().toString().trim();
            tvInform.setText(msgToPatient);
            tvInform.setVisibility(View.VISIBLE);
            fragmentApplytransferVideoInform.setImageResource(R.drawable.speak_no);
            fragmentApplytransferVideoInform.setEnabled(false);
            tvInformTitle.setTextColor(0xffcccccc);
        }
    }

    @OnClick(R.id.fragment_applytransfer_showdoc)
    public void onSelcectDoc(View view) {
        // The analytics event is recorded only when Config.RELEASE is set.
        if (Config.RELEASE) {
            MobclickAgent.onEvent(getActivity(), "doctortransfer_discuss");
        }
        loadDataToWhichPage();
    }

    @OnClick(R.id.fragment_applytransfer_video_inform)
    public void onTalkInform(View view) {
        showTalkDialogInform();
    }

    @OnClick(R.id.fragment_applytransfer_video)
    public void onTalk(View view) {
        showTalkDialog();
    }

    private void showTalkDialogInform() {
        FlyTekUtil.showDialog(getActivity(), fragmentApplytransferEditInform);
    }

    private void showTalkDialog() {
        FlyTekUtil.showDialog(getActivity(), fragmentApplytransferEdit);
    }

    public void upDrList(CooperationDoctorEntity.DoctorListEntity doctorListEntity) {
        entity = doctorListEntity;
        selectedDoctorID = entity.spaceId;
        fragmentApplytransferShowdocContent.setText(entity.doctorName);
        doctorId = entity.doctorId;
    }

    /**
     * Shows the progress dialog, then queues the doctor-list request; the dialog stays up until
     * the request answers.
     */
    public void loadDataToWhichPage() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
        } else {
            if (waitDialog == null)
                waitDialog = ProgressBarDialog.getDialog(getActivity());
            waitDialog.showDialog();
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new LoadDrDataRequest(this));
        }
    }

    /**
     * Passes the list content and the current selection to the selection screen, started with
     * request code 9. The progress dialog is dismissed only after the launch.
     */
    public void decideToWhichPage() {
        Intent intent = new Intent();
        intent.putExtra("FromWHere", "ApplyTransferCureActivity");
        intent.putExtra("contentEntity", contenttemp);
        intent.putExtra("selectedDoctorID", selectedDoctorID);
        intent.putExtra("selectedDoctorEntity", entity);
        intent.setClass(getActivity(), DoctorSelectCommonActivity.class);
        getActivity().startActivityForResult(intent, 9);
        if (waitDialog != null && getActivity() != null) {
            waitDialog.dismissDialog();
        }
    }

    /**
     * An inner class, so it reads userId and pid from the enclosing fragment when it is built.
     */
    protected class LoadDrDataRequest extends AbsAPIRequestNew<ApplyTransferCureFragment, CooperationDoctorEntity> {

        public LoadDrDataRequest(ApplyTransferCureFragment reference) {
            super(reference);
            putParams("userId", userId);
            putParams("patientCaseId", pid);
        }

        @Override
        public Class<CooperationDoctorEntity> getClazz() {
            return CooperationDoctorEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_getRemindAndCooperationList";
        }

        @Override
        public void onSuccess(ApplyTransferCureFragment caseDiscussFragment, CooperationDoctorEntity cooperationDoctorEntity) {
            // A result that arrives after the fragment has left its activity is dropped.
            if (ApplyTransferCureFragment.this.getActivity() == null)
                return;
            if (cooperationDoctorEntity == null
                    || cooperationDoctorEntity.content == null) {
                ApplyTransferCureFragment.this.waitDialog.dismissDialog();
                return;
            } else {
                // If the progress dialog is no longer showing, the result is ignored and no
                // selection screen opens.
                if (waitDialog.isShowing()) {
                    caseDiscussFragment.contenttemp = cooperationDoctorEntity.content;
                    decideToWhichPage();
                }
            }
        }

        @Override
        public void onError(ApplyTransferCureFragment caseDiscussFragment, int errorCode, String msg) {
            ApplyTransferCureFragment.this.waitDialog.dismissDialog();
            caseDiscussFragment.defaultErrorHandle(errorCode, msg);
        }
    }

    /**
     * Static, so every value comes from arguments; the case id is read again from the host intent
     * rather than from pid.
     */
    static class MyApi extends AbsAPIRequestNew<ApplyTransferCureFragment, ResponseData> {

        public MyApi(ApplyTransferCureFragment reference, String docId, String summary, String isNotificationOpened, String content) {
            super(reference);
            putParams("patientCaseId", reference.getActivity().getIntent().getStringExtra("patientCaseId"));
            putParams("cooperationDoctorId", docId);
            putParams("summary", summary);
            putParams("isNotificationOpened", isNotificationOpened);
            putParams("content", content);
        }

        @Override
        public Class getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_sendApplication4Referral";
        }

        @Override
        public void onSuccess(final ApplyTransferCureFragment inviteCureFragment, ResponseData invitecureEntity) {
            // Success closes the whole host activity.
            inviteCureFragment.getActivity().finish();

        }

        @Override
        public void onError(final ApplyTransferCureFragment inviteCureFragment, int errorCode, String msg) {
            // Retry calls connect from the start, so validation, dataSubmit and, for flow cases,
            // the consent dialog all run again.
            inviteCureFragment.wait.dismissDialog();
            final SimpleDialog simpleDialog = SimpleDialog.getDialog(inviteCureFragment.getActivity())
                    .setCotnentText("发送失败，确定重试")
                    .setButton1Text("取消")
                    .setButton2Text("重试");
            simpleDialog.showDialog();
            simpleDialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton1Click() {
                    simpleDialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    simpleDialog.dismissDialog();
                    inviteCureFragment.connect();
                }
            });
        }
    }
}
