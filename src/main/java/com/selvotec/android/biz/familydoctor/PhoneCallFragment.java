/*
 * Shows a free phone-call screen that pairs the doctor with a patient or with another doctor, and
 * lets the user start the call. The from field of the host PhoneCallActivity picks one of three
 * flows. Flows 0 and 1 hand API objects, built with this fragment, to the API helper, and the
 * public callBackData, callBackDataFromConsultOnline and callSuccess methods accept the matching
 * response entities. Flow 2 builds BaseRequests whose inline callbacks call
 * callBackDataFromShouShuDan and setCallBtnState. A load fills the views and stores the id that
 * the later call request needs, so call() depends on an earlier successful load. setCallBtnState
 * switches the button between idle and connecting, and the connecting state closes the activity
 * after five seconds.
 */
package com.selvotec.android.biz.familydoctor;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.familydoctor.api.GetPhoneCallMsgApi;
import com.selvotec.android.biz.familydoctor.api.GetPhoneCallMsgFromConsultattionOnlineApi;
import com.selvotec.android.biz.familydoctor.api.RequestCallApi;
import com.selvotec.android.biz.familydoctor.api.RequestCallFromConsulationOnlineApi;
import com.selvotec.android.biz.familydoctor.entity.GetCallMsgResponseEntity;
import com.selvotec.android.biz.familydoctor.entity.GetCallMsgResponseFronConsultationOnlineEntity;
import com.selvotec.android.biz.familydoctor.entity.RequestCallResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.shoushudan.entity.GetPhoneCallEntity;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

public class PhoneCallFragment extends AbsBaseFragment {
    /**
     * Set in init from getActivity(). Its from field and its ids choose the request for every flow
     * and fill in its parameters.
     */
    private PhoneCallActivity mActivity;
    /**
     * These view fields are package-visible so the injector can assign them. They are null after
     * onDestroyView.
     */
    @InjectView(R.id.tv_call_tip)
    TextView tvCallTip;
    @InjectView(R.id.cv_doctor_head)
    RoundImageView cvDoctorHead;
    @InjectView(R.id.cv_patient_head)
    RoundImageView cvPatientHead;
    @InjectView(R.id.btn_call)
    Button btnCall;
    @InjectView(R.id.tv_doctor_phone)
    TextView tvDoctorPhone;
    @InjectView(R.id.ll_call_tip)
    LinearLayout llCallTip;
    @InjectView(R.id.tv_patient_name)
    TextView tvPatientName;

    /**
     * Set only by callBackDataFromConsultOnline, from the sub-doctor info, and sent with the
     * flow-1 call request. It stays null until that load succeeds.
     */
    private String subUserId;

    /**
     * Set only by callBackDataFromShouShuDan, from patientInfo, and sent as patientId with the
     * flow-2 dial request.
     */
    private String mPatientId;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views must be bound before initData runs, because initData writes to tvPatientName
        // straight away.
        ButterKnife.inject(this, contentView);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        mActivity = (PhoneCallActivity) getActivity();
        initData();
    }

    /**
     * Also rerun by onRefresh. When getNetType returns null, it shows a no-connection toast, sets
     * the error status and sends no request.
     */
    private void initData() {
        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null) {
            ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            // Flows 0 and 1 set a fixed label for the other party as soon as the request is
            // queued. Flow 2 takes the name from its response instead.
            if (mActivity.from == 0) {        // 家医
                GetPhoneCallMsgApi getPhoneCallMsgApi = new GetPhoneCallMsgApi(this, mActivity.patientId,
                        mActivity.baseFlowId);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(getPhoneCallMsgApi);
                tvPatientName.setText("患者");
            } else if (mActivity.from == 1) {  // 会诊
                GetPhoneCallMsgFromConsultattionOnlineApi getPhoneCallMsgApi = new GetPhoneCallMsgFromConsultattionOnlineApi(this,
                        mActivity.advisoryId);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(getPhoneCallMsgApi);
                tvPatientName.setText("会诊发起医生");
            }
            // Flow 2 sends doctorsurgery_freeCall with surgeryId and parses the reply into
            // GetPhoneCallEntity.
            if (mActivity.from == 2) {
                BaseRequest.Builder builder = new BaseRequest.Builder();
                builder.api("doctorsurgery_freeCall");
                builder.put("surgeryId", mActivity.mSurgeryId);
                builder.clazz(GetPhoneCallEntity.class);
                builder.callback(new RequestCallbackV2<GetPhoneCallEntity>() {
                    @Override
                    public void onSuccess(long id, BaseRequest request, GetPhoneCallEntity entity) {
                        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                        // The reply can arrive after the fragment has left its activity or after
                        // reset has nulled tvCallTip. callBackDataFromShouShuDan also dereferences
                        // doctorInfo and patientInfo without checking them. When this guard fails,
                        // the fragment status is left as it was.
                        if (getActivity() != null && tvCallTip != null
                                && entity != null && entity.content != null && entity.content.doctorInfo != null && entity.content.patientInfo != null) {
                            callBackDataFromShouShuDan(entity);
                        }
                    }

                    @Override
                    public void onFailed(long id, BaseRequest request, GetPhoneCallEntity entity) {
                        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                        ToastUtil.shortShow(entity.msg);
                    }
                });
                builder.request();
            }
        }
    }


    /**
     * Expects content, doctorInfo and patientInfo to be non-null, which the caller checks. The
     * doctor line joins name and number with no separator, so name A and number 123 show as A123.
     */
    public void callBackDataFromShouShuDan(GetPhoneCallEntity responseEntity) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        tvCallTip.setText(responseEntity.content.alertTitle);
        tvDoctorPhone.setText(responseEntity.content.doctorInfo.doctorName + responseEntity.content.doctorInfo.phoneNumber);
        // An empty icon URL uses the default drawable directly; otherwise the image helper loads
        // the URL with that drawable as fallback.
        if (TextUtils.isEmpty(responseEntity.content.doctorInfo.doctorHeadIcon)) {
            cvDoctorHead.setImageResource(R.drawable.biz_call_patient_doctor_icon);
        } else {
            HelperFactory.getInstance().getImaghelper().load(responseEntity.content.doctorInfo.doctorHeadIcon, cvDoctorHead, R.drawable.biz_call_patient_doctor_icon);
        }
        cvDoctorHead.setRectAdius(ACommonHelper.dp2px(getContext(), 55));

        if (TextUtils.isEmpty(responseEntity.content.patientInfo.patientHeadIcon)) {
            cvPatientHead.setImageResource(R.drawable.biz_call_patient_doctor_icon);
        } else {
            HelperFactory.getInstance().getImaghelper().load(responseEntity.content.patientInfo.patientHeadIcon, cvPatientHead, R.drawable.biz_call_patient_doctor_icon);
        }
        cvPatientHead.setRectAdius(ACommonHelper.dp2px(getContext(), 55));
        tvPatientName.setText(responseEntity.content.patientInfo.patientName);
        // Kept for the flow-2 branch of call().
        mPatientId = responseEntity.content.patientInfo.patientId;
        // Always ends in the idle state, with the button enabled and the tips hidden.
        setCallBtnState("0");
    }

    /**
     * Empty override, so the given type is ignored.
     */
    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_familydoctor_fragment_call;
    }

    /**
     * Starts the call for the current flow. With no network it only shows a toast, and it does
     * nothing when mActivity is null or from is not 0, 1 or 2.
     */
    @OnClick(R.id.btn_call)
    public void call() {
        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null) {
            ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
        } else {
            if (mActivity != null) {
                if (mActivity.from == 0) {            // 家医
                    // Only flow 0 records a click event through UmengUtil.
                    UmengUtil.umengClick(mActivity, "familydoctor_callback");
                    // Flows 0 and 1 show the shared loading dialog here, while flow 2 dismisses it
                    // in both of its callbacks.
                    LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), "");
                    RequestCallApi requestCallApi = new RequestCallApi(this,
                            mActivity.flowId, mActivity.baseFlowId);
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(requestCallApi);
                } else if (mActivity.from == 1) {     // 会诊
                    LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), "");
                    RequestCallFromConsulationOnlineApi requestCallApi = new RequestCallFromConsulationOnlineApi(this,
                            mActivity.advisoryId, subUserId);
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(requestCallApi);
                } else if (mActivity.from == 2) {
                    BaseRequest.Builder builder = new BaseRequest.Builder();
                    builder.api("doctorsurgery_dialPhoneNumber");
                    builder.put("surgeryId", mActivity.mSurgeryId);
                    builder.put("patientId", mPatientId);
                    // Appending "" turns the user id into a string for the request.
                    builder.put("userId", User.getInstance().getUserId() + "");
                    builder.clazz(RequestCallResponseEntity.class);
                    builder.callback(new RequestCallbackV2<RequestCallResponseEntity>() {
                        @Override
                        public void onSuccess(long id, BaseRequest request, RequestCallResponseEntity entity) {
                            LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                            if (entity != null && entity.getContent() != null) {
                                // An isSuccess of "1" moves the button to connecting and schedules
                                // the finish. Any other value, null included, leaves it idle.
                                setCallBtnState(entity.getContent().getIsSuccess());
                            }
                        }

                        @Override
                        public void onFailed(long id, BaseRequest request, RequestCallResponseEntity entity) {
                            LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                            ToastUtil.shortShow(entity.msg);
                        }
                    });
                    builder.request();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the injector's reset. Writes to them before the view
        // is recreated would fail.
        ButterKnife.reset(this);
    }

    /**
     * Flow 0 result. The doctor line puts the prefix "我 " before the phone number, and the patient
     * head and name stay as set before.
     */
    public void callBackData(GetCallMsgResponseEntity responseEntity) {
        if (getActivity() != null && responseEntity != null && responseEntity.getContent() != null) {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            tvCallTip.setText(responseEntity.getContent().getAlertTitle());
            tvDoctorPhone.setText("我 " + responseEntity.getContent().getDoctorInfo().getPhoneNumber());
            if (TextUtils.isEmpty(responseEntity.getContent().getDoctorInfo().getDoctorHeadIcon())) {
                cvDoctorHead.setImageResource(R.drawable.biz_call_patient_doctor_icon);
            } else {
                HelperFactory.getInstance().getImaghelper().load(responseEntity.getContent().getDoctorInfo().getDoctorHeadIcon(), cvDoctorHead, R.drawable.biz_call_patient_doctor_icon);
            }
            cvDoctorHead.setRectAdius(ACommonHelper.dp2px(getContext(), 55));
            // getIfOnCallingNow sets the button, so a call that is already in progress opens in
            // the connecting state and starts the delayed finish.
            setCallBtnState(responseEntity.getContent().getIfOnCallingNow());
        }
    }

    /**
     * Flow 1 result. It needs both doctor and sub-doctor info, and the sub-doctor is shown in the
     * patient's head slot. tvPatientName keeps the label that initData set.
     */
    public void callBackDataFromConsultOnline(GetCallMsgResponseFronConsultationOnlineEntity responseEntity) {
        if (getActivity() != null && responseEntity != null && responseEntity.getContent() != null
                && responseEntity.getContent().getSubDoctorInfo() != null && responseEntity.getContent().getDoctorInfo() != null) {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            tvCallTip.setText(responseEntity.getContent().getAlertTitle());
            tvDoctorPhone.setText(responseEntity.getContent().getDoctorInfo().getDoctorName() + responseEntity.getContent().getDoctorInfo().getPhoneNumber());
            if (TextUtils.isEmpty(responseEntity.getContent().getDoctorInfo().getDoctorHeadIcon())) {
                cvDoctorHead.setImageResource(R.drawable.biz_call_patient_doctor_icon);
            } else {
                HelperFactory.getInstance().getImaghelper().load(responseEntity.getContent().getDoctorInfo().getDoctorHeadIcon(), cvDoctorHead, R.drawable.biz_call_patient_doctor_icon);
            }
            cvDoctorHead.setRectAdius(ACommonHelper.dp2px(getContext(), 55));

            if (TextUtils.isEmpty(responseEntity.getContent().getSubDoctorInfo().getSubDoctorHeadIcon())) {
                cvPatientHead.setImageResource(R.drawable.biz_call_patient_doctor_icon);
            } else {
                HelperFactory.getInstance().getImaghelper().load(responseEntity.getContent().getSubDoctorInfo().getSubDoctorHeadIcon(), cvPatientHead, R.drawable.biz_call_patient_doctor_icon);
            }
            cvPatientHead.setRectAdius(ACommonHelper.dp2px(getContext(), 55));
            // Kept for the flow-1 branch of call().
            subUserId = responseEntity.getContent().getSubDoctorInfo().getUserId();
            setCallBtnState("0");
        }
    }

    /**
     * Only updates the button state from the isSuccess of the call response.
     */
    public void callSuccess(RequestCallResponseEntity requestCallResponseEntity) {
        if (getActivity() != null && requestCallResponseEntity != null && requestCallResponseEntity.getContent() != null) {
            setCallBtnState(requestCallResponseEntity.getContent().getIsSuccess());
        }
    }


    /**
     * A case-insensitive match of "1" selects connecting, which disables the button so no second
     * request can start, and shows both tip views. Every other value, null included, selects idle,
     * which re-enables the button and hides the tips.
     */
    private void setCallBtnState(String value) {
        if ("1".equalsIgnoreCase(value)) {
            btnCall.setBackgroundResource(R.drawable.biz_shape_orange);
            btnCall.setText("正在接通中...");
            tvCallTip.setVisibility(View.VISIBLE);
            llCallTip.setVisibility(View.VISIBLE);
            btnCall.setEnabled(false);
            delayFinish();
        } else {
            btnCall.setBackgroundResource(R.drawable.biz_shape_blue_selected);
            btnCall.setText("开始免费通话");
            tvCallTip.setVisibility(View.GONE);
            llCallTip.setVisibility(View.GONE);
            btnCall.setEnabled(true);
        }
    }

    /**
     * Reruns the full load, for example after the error status was set.
     */
    @Override
    protected void onRefresh() {
        initData();
    }

    /**
     * Closes the host unless it is already finishing. getActivity() returns null once the fragment
     * is detached, so the check avoids calling finish on nothing. The MobileDispatcher start and
     * end calls bracket the body and pass the runnable's type and method name.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    // 延时关闭界面
    private void delayFinish() {
        // A Handler built with no argument posts to the Looper of the calling thread, which is the
        // UI thread here. The shared runnable runs 5000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 5000);//延时5s
    }
}
