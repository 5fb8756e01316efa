/*
 * Renders one invitation or referral entry of an online patient case and lets the invited doctor
 * accept or reject it. bindData copies the entry's type, sid and status into fields. onClick and
 * the four inner request classes read those fields later, so a tap acts on the entry last bound to
 * this row. Type "3" is an invitation whose button labels include the entry's goal, and any other
 * type is handled as a referral. Each accept or reject tap shows the waiting dialog and queues a
 * request through HelperFactory's API helper. The request's callback dismisses the dialog and then
 * either invokes the fragment's onResume or passes the error to defaultErrorHandle.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.OtherDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCaseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered in init as the click listener for the accept button, the reject button and the
 * talk-with-patient link; onClick tells them apart by view id.
 */
public class GetInviteInfosAdapter extends AbsAdapterItem<OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseDetailListEntity>
        implements View.OnClickListener {


    /**
     * patientCaseDetailType value for a consultation or surgery invitation; referral entries carry
     * "4".
     */
    private static final String INVITE_SURGERY = "3";
    private static final String TRANSFOR = "4";
    private SimpleDateFormat sf = null;
    private TextView preInviteCreateTime;
    private TextView preInviteName;
    private TextView preInviteContent;
    private TextView tvInvestState;
    private TextView tvAgreeTime;
    private LinearLayout preChoose;
    private Button preBtnAgreeSurgery;
    private Button preBtnRejectSurgery;
    private ImageView preIsPrivate;
    private RelativeLayout preInviteStatus;
    private RelativeLayout rlInviteLayout;
    /**
     * Built in init from the fragment's activity. It is shown on each accept or reject tap and
     * dismissed only by the request callbacks.
     */
    private WaitingDialog waitDialog;
    /**
     * Id of the invitation or referral message, which the request classes send as invitationId or
     * applicationId.
     */
    private String sid;
    private String type;
    /**
     * True when the viewing doctor owns the case. Owners always get the status text from
     * showInvestStatus and never the accept and reject buttons.
     */
    private boolean isOwner;

    /**
     * Processing state of the bound entry: "1" is accepted, "2" is rejected, and any other value,
     * including "0", is shown as no response.
     */
    private String status;

    //转诊邀请：
    private TextView mTvRef;
    private RelativeLayout mRlRefRoot;
    private TextView tvInvitedTalkPatient;
    private OnlinePatientCaseDetailListFragment fragment;

    /**
     * The fragment supplies the activity for the dialog and for navigation, the case and patient
     * data, and the target of the request callbacks.
     */
    public GetInviteInfosAdapter(OnlinePatientCaseDetailListFragment fragment, boolean isOwner) {
        this.isOwner = isOwner;
        this.fragment = fragment;
    }
    @Override
    public int getItemLayout() {
        return R.layout.pre_patient_case_invite_doctor;
    }


    @Override
    public void init(View contentView) {
        // The dialog is created whenever init runs, before any tap can show it.
        waitDialog = WaitingDialog.getDialog(fragment.getActivity());
        waitDialog.setCotnentText("处理中");
        preInviteCreateTime = (TextView) contentView.findViewById(R.id.pre_invite_create_time);
        preInviteName = (TextView) contentView.findViewById(R.id.pre_invite_name);
        preInviteContent = (TextView) contentView.findViewById(R.id.pre_invite_content);
        tvInvestState = (TextView) contentView.findViewById(R.id.tv_invest_state);
        preChoose = (LinearLayout) contentView.findViewById(R.id.pre_choose);
        preBtnAgreeSurgery = (Button) contentView.findViewById(R.id.pre_btn_agree_surgery);
        preBtnRejectSurgery = (Button) contentView.findViewById(R.id.pre_btn_reject_surgery);
        preIsPrivate = (ImageView) contentView.findViewById(R.id.pre_is_private);
        rlInviteLayout = (RelativeLayout) contentView.findViewById(R.id.rl_invite_layout);
        tvAgreeTime = (TextView) contentView.findViewById(R.id.tv_agree_time);
        preInviteStatus = (RelativeLayout) contentView.findViewById(R.id.ll_pre_invite_status);
        tvInvitedTalkPatient = (TextView) contentView.findViewById(R.id.invited_talk_patient);
        preBtnAgreeSurgery.setOnClickListener(this);
        preBtnRejectSurgery.setOnClickListener(this);
        tvInvitedTalkPatient.setOnClickListener(this);
        mTvRef = (TextView) contentView.findViewById(R.id.bottom_tv_ref);
        mRlRefRoot = (RelativeLayout) contentView.findViewById(R.id.bottom_rl_ref_root);
    }

    @Override
    public void bindData(final OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseDetailListEntity patientCaseDetailListEntity) {
        // These assignments outlast the call, because onClick and the request constructors read
        // type, sid and status when the user taps.
        type = patientCaseDetailListEntity.patientCaseDetailType;
        sid = patientCaseDetailListEntity.sid;
        status = patientCaseDetailListEntity.status;
        // This local shadows the field with the same value, and the owner/status branch and the
        // reference-link check below use the local.
        String type = patientCaseDetailListEntity.patientCaseDetailType;
        // Invitations get the agree and reject prefixes followed by the goal, so a goal of 手术
        // yields 同意手术 and 拒绝手术. Every other type gets fixed referral labels.
        if (INVITE_SURGERY.equals(patientCaseDetailListEntity.patientCaseDetailType)) {//如果是邀请
            preBtnAgreeSurgery.setText("同意" + patientCaseDetailListEntity.goal);
            preBtnRejectSurgery.setText("拒绝" + patientCaseDetailListEntity.goal);
        } else {
            preBtnAgreeSurgery.setText("同意转诊");
            preBtnRejectSurgery.setText("拒绝转诊");
        }
        // Long.parseLong throws NumberFormatException when ctime is null or not numeric, which
        // stops binding at this point.
        String time = getDateToString(Long.parseLong(patientCaseDetailListEntity.ctime));
        preInviteCreateTime.setText(time);

        preInviteName.setText(patientCaseDetailListEntity.title);
        preInviteContent.setText(patientCaseDetailListEntity.content);
        String isSecret = patientCaseDetailListEntity.isSecret;
        // When isSecret is null or empty the icon keeps whatever visibility it had before. "0"
        // hides it and any other value shows it.
        if (isSecret != null && !"".equals(isSecret)) {
            preIsPrivate.setVisibility("0".equals(isSecret) ? View.GONE : View.VISIBLE);
        }

        // Non-owners see the accept and reject buttons only while status is "0". Once the entry is
        // processed, and always for the owner, the status text replaces them.
        if (isOwner) {
            showInvestStatus(type, patientCaseDetailListEntity.goal);
        } else {
            if ("0".equals(status)) {//如果未处理
                preChoose.setVisibility(View.VISIBLE);
                preInviteStatus.setVisibility(View.GONE);
            } else {
                showInvestStatus(type, patientCaseDetailListEntity.goal);
            }
        }

        // The reference link can show only for secret referrals; for other entries mRlRefRoot
        // is hidden.
        if ("1".equals(isSecret)&&"4".equals(type)) {
            // The link needs isCanShowRef equal to "1" as well. The listener is set again on every
            // bind, so it captures the entry currently shown.
            if ("1".equals(patientCaseDetailListEntity.isCanShowRef)) {
                mRlRefRoot.setVisibility(View.VISIBLE);
                // refSpaceName fills the %s slot of the link text.
                mTvRef.setText(String.format("查看%s与患者的交流记录",patientCaseDetailListEntity.refSpaceName));
                mRlRefRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // The view and this listener's class and method signature are passed to
                        // MobileDispatcher before the navigation runs.
                        MobileDispatcher.monitorListener(list,"com/selvotec/android/prehospital/drgroupnew/onlinepatientcase/GetInviteInfosAdapter$1","onClick","onClick(Landroid/view/View;)V");
                        // Opens the exchange record using this entry's refSpaceId and
                        // refBaseFlowId rather than the fragment's flow.
                        taskWithPatient(patientCaseDetailListEntity.refSpaceId,patientCaseDetailListEntity.refBaseFlowId);
                    }
                });
            } else {
                mRlRefRoot.setVisibility(View.GONE);
            }
        } else {
            mRlRefRoot.setVisibility(View.GONE);
        }
    }

    //将时间戳转化Date：yyyy.MM.dd
    public String getDateToString(long time) {
        return LocalPatientCaseUtil.convertLong2String(
                time, "yyyy.MM.dd");
    }



    private void showInvestStatus(String type, String goal) {

        // Hidden first, so only the accepted-referral branch below can make the link visible
        // again.
        tvInvitedTalkPatient.setVisibility(View.GONE);

        preChoose.setVisibility(View.GONE);
        preInviteStatus.setVisibility(View.VISIBLE);
        // getColor maps the same status codes to one of three color resources.
        tvInvestState.setTextColor(getColor(status));
        //status==1已同意；2是拒绝; 0是未处理
        if ("1".equals(status)) {
            tvInvestState.setText(R.string.pre_invite_status_agree);
            // The agree-time line appears only for an accepted entry whose goal is exactly 手术.
            if ("手术".equals(goal)) {
                tvAgreeTime.setVisibility(View.VISIBLE);
            } else {
                tvAgreeTime.setVisibility(View.GONE);
            }
            if ("4".equals(type)) {
                boolean isHaveFlow = fragment.getIsHaveFlow();
                // For an accepted referral, the talk-with-patient link needs both a non-owner
                // viewer and a flow reported by fragment.getIsHaveFlow().
                if (!isOwner && isHaveFlow) {
                    tvInvitedTalkPatient.setVisibility(View.VISIBLE);
                } else {
                    tvInvitedTalkPatient.setVisibility(View.GONE);
                }
            }
        } else if ("2".equals(status)) {
            tvInvestState.setText(R.string.pre_invite_status_reject);
            tvAgreeTime.setVisibility(View.GONE);

        } else {
            tvInvestState.setText(R.string.pre_invite_status_no_response);
            tvAgreeTime.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 when the fragment has no activity; as an ARGB int, that value makes the text fully
     * transparent.
     */
    private int getColor(String status) {
        int color = 0;
        if (fragment.getActivity() != null) {
            if ("1".equals(status)) {
                color = fragment.getActivity().getResources().getColor(R.color.blue);
            } else if ("2".equals(status)) {
                color = fragment.getActivity().getResources().getColor(R.color.pre_color_f63c47);
            } else {
                color = fragment.getActivity().getResources().getColor(R.color.pre_color_9c9c9c);
            }
        }
        return color;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Each tap is passed to MobileDispatcher with the view and method signature before it is
        // dispatched by id.
        MobileDispatcher.monitorListener(list,"com/selvotec/android/prehospital/drgroupnew/onlinepatientcase/GetInviteInfosAdapter","onClick","onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.pre_btn_agree_surgery:
                // The dialog opens before the request is queued. Only the request's onSuccess or
                // onError closes it.
                if (waitDialog != null) {
                    waitDialog.showDialog();
                }
                // type holds the value from the last bindData, so the request chosen here matches
                // the entry currently on this row.
                if (INVITE_SURGERY.equals(type)) {//如果是邀请
                    //同意邀请
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new AgreeSurgeryAPI(fragment));
                } else {//如果是转诊
                    //同意转诊
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new AgreeTransAPI(fragment));
                }


                break;

            case R.id.pre_btn_reject_surgery:
                if (waitDialog != null) {
                    waitDialog.showDialog();
                }
                if (INVITE_SURGERY.equals(type)) {//如果是邀请
                    //拒绝邀请
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new RejectSurgeryAPI(fragment));
                } else {//如果是转诊
                    //拒绝转诊
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new RejectTransAPI(fragment));
                }
                break;
            // This view is clickable only while showInvestStatus has made it visible for an
            // accepted referral.
            case R.id.invited_talk_patient:
                talkWithPatient();
                break;
        }
    }

    /**
     * 与患者交流
     */
    private void talkWithPatient() {
        // Without a network connection or a case id, the only result is a toast with the net_break
        // string.
        if (NetWorkUtil.isNetworkConnected() && fragment.getCaseId() != null) {
            OnlinePatientStatusEntity patientStatusEntity = fragment.getPatientDetailStatusEntity();
            // If the status details are not loaded yet, the tap does nothing and shows no toast.
            if (patientStatusEntity != null && patientStatusEntity.content != null) {
                if (Str.isEquals("1", patientStatusEntity.content.isUseBaseFlow)) {
                    // In base-flow mode, a baseFlowId of "0" means there is no flow to open, so no
                    // activity starts.
                    if (Str.isNotEquals("0", patientStatusEntity.content.baseFlowId)) {
                        MultiOwnFlowActivity.startActivity(fragment.getActivity(), patientStatusEntity.content.baseFlowId);
                    }

                } else {
                    String patientName = fragment.getPatientName();
                    // Outside base-flow mode, the flow screen opens for the fragment's case id and
                    // patient name, with the other text arguments left empty.
                    FlowDetailActivity.startActivity(fragment.getActivity(), "flow", "", fragment.getCaseId(), patientName, "");
                }
            }
        } else {
            ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
        }
    }

    /**
     * 与患者交流
     */
    private void taskWithPatient(String refSpaceId,String baseFlowId) {
        // Same network and case-id guards as talkWithPatient, but the target ids come from the
        // referral entry.
        if (NetWorkUtil.isNetworkConnected() && fragment.getCaseId() != null) {
            OnlinePatientStatusEntity patientStatusEntity = fragment.getPatientDetailStatusEntity();
            if (patientStatusEntity != null && patientStatusEntity.content != null) {
                // Base-flow mode opens the entry's refBaseFlowId directly. Otherwise
                // OtherDetailActivity gets the case id, patient name and refSpaceId.
                if (Str.isEquals("1", patientStatusEntity.content.isUseBaseFlow)) {
                        MultiOwnFlowActivity.startActivity(fragment.getActivity(), baseFlowId);
                } else {
                    String patientName = fragment.getPatientName();
                    OtherDetailActivity.startActivity(fragment.getActivity(), "flow", "", fragment.getCaseId(), patientName, "",refSpaceId);
                }
            }
        } else {
            ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
        }
    }


    /**
     * 同意转诊
     * <p>
     * applicationId  转诊申请消息ID*
     */
    public class AgreeTransAPI extends AbsAPIRequestNew<OnlinePatientCaseDetailListFragment, ResponseData> {

        /**
         * As an inner class, the request reads sid from the adapter at construction, so a later
         * bindData does not change a request already built.
         */
        public AgreeTransAPI(OnlinePatientCaseDetailListFragment reference) {
            super(reference);
            putParams("applicationId", sid);
        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            // Server operation name for accepting a referral; this class adds only the
            // applicationId parameter.
            return "patientcasediscussion_acceptReferral";
        }

        @Override
        public void onSuccess(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, ResponseData responseData) {
            if (waitDialog != null) {
                waitDialog.dismissDialog();
            }
            // Success invokes the fragment's onResume directly, after the dialog has been closed.
            onlinePatientCaseDetailListFragment.onResume();
        }

        @Override
        public void onError(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, int errorCode, String msg) {
            if (waitDialog != null) {
                waitDialog.dismissDialog();
            }
            // Errors go to the fragment's defaultErrorHandle with the server's code and message,
            // after the dialog has been closed.
            onlinePatientCaseDetailListFragment.defaultErrorHandle(errorCode, msg);

        }
    }

    /**
     * 拒绝转诊
     * <p>
     * applicationId  转诊申请消息ID*
     */
    public class RejectTransAPI extends AbsAPIRequestNew<OnlinePatientCaseDetailListFragment, ResponseData> {

        public RejectTransAPI(OnlinePatientCaseDetailListFragment reference) {
            super(reference);
            // Uses the same applicationId key as AgreeTransAPI; only the server operation differs.
            putParams("applicationId", sid);
        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            // Server operation name for refusing a referral.
            return "patientcasediscussion_refuseReferral";

        }

        @Override
        public void onSuccess(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, ResponseData responseData) {
            if (waitDialog != null) {
                waitDialog.dismissDialog();
            }
            // Invokes the fragment's onResume the same way as the accept path.
            onlinePatientCaseDetailListFragment.onResume();
        }

        @Override
        public void onError(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, int errorCode, String msg) {
            if (waitDialog != null) {
                waitDialog.dismissDialog();
            }
            onlinePatientCaseDetailListFragment.defaultErrorHandle(errorCode, msg);

        }
    }

    /**
     * 同意邀请
     * <p>
     * invitationId  邀请消息ID*
     */
    public class AgreeSurgeryAPI extends AbsAPIRequestNew<OnlinePatientCaseDetailListFragment, ResponseData> {

        public AgreeSurgeryAPI(OnlinePatientCaseDetailListFragment reference) {
            super(reference);
            // Invitations send the message id under invitationId rather than applicationId.
            putParams("invitationId", sid);
        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            // Server operation name shared by consultation and surgery invitations when accepting.
            return "patientcasediscussion_acceptConsultationOrOperation";
        }

        @Override
        public void onSuccess(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, ResponseData responseData) {
            if (waitDialog != null) {
                waitDialog.dismissDialog();
            }
            onlinePatientCaseDetailListFragment.onResume();
        }

        @Override
        public void onError(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, int errorCode, String msg) {
            if (waitDialog != null) {
                waitDialog.dismissDialog();
            }
            onlinePatientCaseDetailListFragment.defaultErrorHandle(errorCode, msg);

        }
    }


    /**
     * 拒绝邀请
     * <p>
     * invitationId  邀请消息ID*
     */
    public class RejectSurgeryAPI extends AbsAPIRequestNew<OnlinePatientCaseDetailListFragment, ResponseData> {

        public RejectSurgeryAPI(OnlinePatientCaseDetailListFragment reference) {
            super(reference);
            // Same invitationId key as AgreeSurgeryAPI; only the operation name differs.
            putParams("invitationId", sid);
        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            // Server operation name for refusing a consultation or surgery invitation.
            return "patientcasediscussion_refuseConsultationOrOperation";
        }

        @Override
        public void onSuccess(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, ResponseData responseData) {
            if (waitDialog != null) {
                waitDialog.dismissDialog();
            }
            onlinePatientCaseDetailListFragment.onResume();
        }

        @Override
        public void onError(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, int errorCode, String msg) {
            if (waitDialog != null) {
                waitDialog.dismissDialog();
            }
            // Error handling matches the other three requests: close the dialog, then call
            // defaultErrorHandle.
            onlinePatientCaseDetailListFragment.defaultErrorHandle(errorCode, msg);
        }
    }
}
