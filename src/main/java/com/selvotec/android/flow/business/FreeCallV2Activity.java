/*
 * Phone follow-up screen where a doctor has the system place a call between doctor and patient for
 * one flow. init binds the views, wires the two change-number links to a number dialog, loads the
 * call info for the flow id and wires the call button. The loaded info fills the display and keeps
 * the check values, the source id and type, and the server numbers. Numbers edited in the dialog
 * come back through onComfirm. The call button checks that both sides have a number, then sends
 * the call request with a hash built from the numbers, the source id and a timestamp.
 */
package com.selvotec.android.flow.business;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.Md5;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.questionnaire.freecall.TelphoneNumberDialog;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话随访页面
 *
 */
public class FreeCallV2Activity extends AbsPreBaseActivity implements TelphoneNumberDialog.OnComfirmListener {

    /**
     * Shape of the call-info response. The fields of content fill the screen and the state used
     * when placing a call.
     */
    public static class PaymentFreeCallResponse extends ResponseData {
        public Content content;

        public static class Content {
            public String doctorId;
            public String patientId;
            public String doctorPhone;
            public String patientPhone;
            public String flowId;
            public String reminder;
            public String doctorImg;
            public String patientName;
            /**
             * checkPhone and checkTel are only passed on to the number dialog through
             * setCheckPhoneNumber.
             */
            public String checkPhone;
            public String checkTel;
            public String sourceId;
            public String sourceType;
        }
    }

    private static final String EXTRA_BaseFlow_ID = "baseflow_id";
    private static final String EXTRA_IS_SHOW_CALL_TO_PATIENT = "call_to_patient";

    @InjectView(R.id.tv_change_doctor_number)
    TextView mChangeDoctorNumber;
    @InjectView(R.id.tv_change_patient_number)
    TextView mChangePatientNumber;
    @InjectView(R.id.tv_doctor_tel_number)
    TextView mDoctorNumberTextView;
    @InjectView(R.id.tv_patient_tel_number)
    TextView mPatientNumberTextView;
    @InjectView(R.id.riv_doctor_icon)
    RoundImageView mDoctorHeader;
    @InjectView(R.id.tv_patient_name)
    TextView mPatientName;
    @InjectView(R.id.reminder)
    TextView mReminderTextView;
    @InjectView(R.id.iv_call_paitent_btn)
    ImageView mCallButton;

    private String mBaseFlowId = "";
    /**
     * These stay null until the user confirms a number in the dialog. Only these edited values are
     * ever sent when calling.
     */
    private String mDoctorNumber = null;    // 医生修改后的电话号码
    private String mPatientNumber = null;   // 患者修改后的电话号码
    private String mCheckPhone = null;
    private String mCheckTel = null;
    /**
     * The server numbers are used only to decide whether a side has any number at all.
     */
    private String mDoctorNumberFromServer = null;  // 医生从后台获取的号码
    private String mPatientNumberFromServer = null; // 患者从后台获取的号码
    private String mSourceId;
    private String mSourceType;
    private static final int TYPE_DOCTOR = 1;   // 修改医生电话
    private static final int TYPE_PATIENT = 2;  // 修改患者电话

    /**
     * Blocks a second call. It is set when a call request is sent and cleared only on failure, so
     * after a success the button stays disabled for the life of the screen.
     */
    private boolean mIsCalling = false;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_sf_activity_free_call;
    }

    @Override
    protected void init() {
        // Must run first, because the listeners below use the injected fields.
        ButterKnife.inject(this);
        mBaseFlowId = getIntent().getStringExtra(EXTRA_BaseFlow_ID);
        mChangeDoctorNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/business/FreeCallV2Activity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                showTelphoneNumerDialog(TYPE_DOCTOR);
            }
        });
        mChangePatientNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/business/FreeCallV2Activity$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                showTelphoneNumerDialog(TYPE_PATIENT);
            }
        });
        // Sent once per init, and the call button works before the reply arrives. Until then both
        // server numbers are null, so the checks below ask for a number unless the user has edited
        // one.
        requestFreeCallInfo();
        mCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/business/FreeCallV2Activity$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                // A side counts as having a number if the server gave one or the user edited one.
                // The doctor side is checked before the patient side.
                if(TextUtils.isEmpty(mDoctorNumberFromServer) && TextUtils.isEmpty(mDoctorNumber))
                {
                    ToastUtil.longShow("请添加号码");
                }
                else if(TextUtils.isEmpty(mPatientNumberFromServer) && TextUtils.isEmpty(mPatientNumber))
                {
                    ToastUtil.longShow("请添加号码！");
                }
                else if(!mIsCalling)
                {
                    UmengUtil.umengClick(getContext(), "FollowupCall_Dial");
                    // Switches to the disabled image; onFailed restores the normal one.
                    mCallButton.setImageResource(R.drawable.biz_call_patient_btn_unable);
                    // A side the user did not edit is sent as "0". For example, if only the doctor
                    // number was edited, the request carries that number and "0". The server
                    // numbers are never sent from here.
                    final String doctorNumber = mDoctorNumber != null ? mDoctorNumber : "0";
                    final String patientNumber = mPatientNumber != null ? mPatientNumber : "0";
                    requestCall(doctorNumber, patientNumber);
                    mIsCalling = true;
                }
            }
        });
    }

    private void showTelphoneNumerDialog(int type)
    {
        TelphoneNumberDialog.Builder builder = new TelphoneNumberDialog.Builder(this);
        // Passes the check values from the server. They are null if the info request has not
        // succeeded yet.
        builder.setCheckPhoneNumber(mCheckPhone, mCheckTel);
        // One dialog serves both sides. The type given to create comes back in onComfirm and picks
        // which side is updated.
        builder.setOnComfirmListener(FreeCallV2Activity.this).create(type).show();
    }
    @Override
    protected boolean isOpenActionBar() {
        return true;
    }
    @Override
    protected String getActionBarTitle() {
        // Only the title depends on this flag. It falls back to the follow-up title when the extra
        // is absent.
        return this.getIntent().getBooleanExtra(EXTRA_IS_SHOW_CALL_TO_PATIENT, false) ? "打给患者" : "电话随访";
    }

    public static void startActivityforResult(Activity ctx, String baseFlowId, boolean isShowCall2Patient, int requestCode) {
        Intent intent = new Intent(ctx, FreeCallV2Activity.class);
        intent.putExtra(EXTRA_BaseFlow_ID, baseFlowId);
        intent.putExtra(EXTRA_IS_SHOW_CALL_TO_PATIENT, isShowCall2Patient);
        ctx.startActivityForResult(intent, requestCode);
    }

    /**
     * 电话修改完毕后的回调函数
     */
    @Override
    public void onComfirm(int type, String number) {
        // Unknown types are ignored. A confirmed number replaces both the shown text and the value
        // that will be sent.
        switch (type)
        {
            case TYPE_DOCTOR:
                mDoctorNumberTextView.setText(number);
                this.mDoctorNumber = number;
                break;
            case TYPE_PATIENT:
                mPatientNumberTextView.setText(number);
                this.mPatientNumber = number;
                break;
            default:
                break;
        }
    }

    /**
     * 获取电话随访所必需的信息
     */
    private void requestFreeCallInfo() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("MultiFollowup_teamFlowFreeCall");
        builder.clazz(PaymentFreeCallResponse.class);
        builder.put("baseFlowId", mBaseFlowId);
        builder.request(new RequestCallbackV2<PaymentFreeCallResponse>() {

            @Override
            public void onSuccess(long requestId, BaseRequest request, PaymentFreeCallResponse responseData) {
                // Loads the doctor avatar with a placeholder drawable, then sets a corner radius
                // of 64 dp converted to pixels.
                HelperFactory.getInstance().getImaghelper().load(responseData.content.doctorImg, mDoctorHeader, R.drawable.biz_call_patient_doctor_icon);
                mDoctorHeader.setRectAdius(ACommonHelper.dp2px(getContext(), 64));

                mCheckPhone = responseData.content.checkPhone;
                mCheckTel = responseData.content.checkTel;
                mReminderTextView.setText(responseData.content.reminder);
                mSourceId = responseData.content.sourceId;
                mSourceType = responseData.content.sourceType;
                // An empty number shows a not-found label, but the stored server value stays
                // empty, so the call button still asks for a number.
                if(TextUtils.isEmpty(responseData.content.doctorPhone))
                {
                    mDoctorNumberTextView.setText("未找到号码");
                }
                else
                {
                    mDoctorNumberTextView.setText(responseData.content.doctorPhone);
                }

                mDoctorNumberFromServer = responseData.content.doctorPhone;

                if(TextUtils.isEmpty(responseData.content.patientPhone))
                {
                    mPatientNumberTextView.setText("未找到号码");
                }
                else
                {
                    mPatientNumberTextView.setText(responseData.content.patientPhone);
                }

                mPatientNumberFromServer = responseData.content.patientPhone;
                mPatientName.setText(responseData.content.patientName);
            }

            @Override
            public void onFailed(long requestId, BaseRequest request, PaymentFreeCallResponse entity) {
                // Only a toast is shown. The server numbers stay null, so a call can be placed
                // only after the user enters both numbers.
                ToastUtil.longShow(entity.msg);
            }
        });
    }

    /**
     * 发起通话请求
     *
     * @param doctorNumber
     * @param patientNumber
     */
    private void requestCall(String doctorNumber, String patientNumber) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("MultiFollowup_teamFlowCallPatient");
        builder.clazz(ResponseEntity.class);
        builder.put("doctorNumber", doctorNumber);
        builder.put("patientNumber", patientNumber);
        // The same timestamp string is both sent and fed into the hash, so the two must stay in
        // step.
        String timestamp = String.valueOf(System.currentTimeMillis());
        builder.put("timestamp", timestamp);
        builder.put("encode", encodeParams(doctorNumber, patientNumber, mSourceId, timestamp));
        // sourceId and sourceType are sent only when non-empty, while the hash always includes
        // mSourceId.
        if (!TextUtils.isEmpty(mSourceId)) {
            builder.put("sourceId", mSourceId);
        }
        if (!TextUtils.isEmpty(mSourceType)) {
            builder.put("sourceType", mSourceType);
        }
        builder.request(new RequestCallbackV2<ResponseEntity>() {
            @Override
            public void onSuccess(long requestId, BaseRequest request,
                                  ResponseEntity entity) {
                ToastUtil.longShow("系统呼叫中");
                // Reports OK to the caller of startActivityforResult. The screen is not closed
                // here.
                setResult(RESULT_OK);
            }

            @Override
            public void onFailed(long requestId, BaseRequest request,
                                 ResponseEntity entity) {
                mIsCalling = false;
                mCallButton.setImageResource(R.drawable.biz_call_patient_btn);
                ToastUtil.longShow(entity.msg);
            }
        });
    }

    /**
     * 计算参数的MD5校验值
     *
     * @param doctor   doctorPhoneCode
     * @param patinet  patientPhoneCode
     * @param sourceId sourceId
     * @return encode
     */
    private String encodeParams(String doctor, String patinet, String sourceId, String timestamp) {
        // Three chained MD5 rounds: first the source id with both numbers, then that result with
        // the timestamp, then that result with a fixed suffix. A null sourceId is joined as the
        // text "null", so it changes the hash instead of throwing.
        String hash1 = Md5.getMD5Str(sourceId + doctor + patinet);
        String hash2 = Md5.getMD5Str(hash1 + timestamp);
        String hash3 = Md5.getMD5Str(hash2 + "medsite.example");
        return hash3;
    }
}
