/*
 * Screen where a doctor asks the server to connect a call with a patient. On init it requests both
 * parties' numbers, the doctor image, the reminder text and the flow and source ids, then fills
 * the views from the reply. Either number can be replaced through TelphoneNumberDialog, which
 * reports back through onComfirm. The call button sends RequestFreeCallAPI with the entered
 * numbers and the ids kept from the first reply. mIsCalling blocks further requests until an error
 * clears it.
 */
package com.selvotec.android.prehospital.questionnaire.freecall;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

public class FreeCallActivity extends AbsPreBaseActivity implements TelphoneNumberDialog.OnComfirmListener {
    private static final String EXTRA_PATIENT_ID = "patient_id";
    private static final String EXTRA_IS_SHOW_CALL_TO_PATIENT = "call_to_patient";
    /**
     * Dialog type codes passed to TelphoneNumberDialog.Builder.create and returned in onComfirm.
     * The dialog compares them against the literals 1 and 2, so the values must stay in step with
     * it.
     */
    private static final int TYPE_DOCTOR = 1;
    private static final int TYPE_PATIENT = 2;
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
    private String mPatientId = null;
    private String mSourceId;
    private String mSourceType;
    private String mFlowId = null;
    /**
     * Numbers the user confirmed in the dialog, null until then. When set, these are what the call
     * request sends.
     */
    private String mDoctorNumber = null;
    private String mPatientNumber = null;
    private String mCheckPhone = null;
    private String mCheckTel = null;
    /**
     * Numbers from the lookup reply. They are shown and used to decide whether the call button may
     * go ahead, but they are never put into the call request.
     */
    private String mDoctorNumberFromServer = null;
    private String mPatientNumberFromServer = null;
    /**
     * True from the moment a call request is queued until its onError runs. A successful reply
     * leaves it true, so after a success the button does nothing more on this screen.
     */
    private boolean mIsCalling = false;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_sf_activity_free_call;
    }

    @Override
    protected void init() {
        // Views must be injected before the listeners below use them.
        ButterKnife.inject(this);
        mPatientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);

        mChangeDoctorNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/questionnaire/freecall/FreeCallActivity$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                showTelphoneNumerDialog(TYPE_DOCTOR);
            }
        });

        mChangePatientNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/questionnaire/freecall/FreeCallActivity$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                showTelphoneNumerDialog(TYPE_PATIENT);
            }
        });

        // Queued before the call button is wired. Until mInfoResponse has run, the server numbers,
        // mFlowId and the source ids are null, so an early call needs both numbers entered by hand
        // and sends null ids.
        PaymentFreeCallAPI call = PaymentFreeCallAPI.newRequest(mPatientId, mInfoResponse);
        HelperFactory.getInstance().getAPIHelper().putAPI(call);

        mCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/questionnaire/freecall/FreeCallActivity$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Needs a doctor number from either source and a patient number from either
                // source. For example, a server doctor number with no patient number at all shows
                // the add-number toast, and so does a missing doctor number.
                if (!TextUtils.isEmpty(mDoctorNumberFromServer) || !TextUtils.isEmpty(mDoctorNumber)) {
                    if (TextUtils.isEmpty(mPatientNumberFromServer) && TextUtils.isEmpty(mPatientNumber)) {
                        ToastUtil.longShow("请添加号码！");
                    } else {
                        if (!mIsCalling) {
                            UmengUtil.umengClick(FreeCallActivity.this.getContext(), "FollowupCall_Dial");
                            // The button switches to the disabled image as soon as the request is
                            // queued; onError restores it.
                            mCallButton.setImageResource(R.drawable.biz_call_patient_btn_unable);
                            // A side without a dialog-entered number is sent as "0", even when the
                            // server supplied a number for it.
                            String doctorNumber = "0";
                            if (null != mDoctorNumber) {
                                doctorNumber = mDoctorNumber;
                            }
                            String patientNumber = "0";
                            if (null != mPatientNumber) {
                                patientNumber = mPatientNumber;
                            }
                            // mFlowId goes into the parameter named patientId. RequestFreeCallAPI
                            // sends it as flowId, and when it is empty or "0" it builds the hash
                            // with mSourceId instead.
                            RequestFreeCallAPI call = RequestFreeCallAPI.newRequest(doctorNumber, patientNumber,
                                    mFlowId, mSourceId, mSourceType, mCallResponse);
                            HelperFactory.getInstance().getAPIHelper().putAPI(call);
                            mIsCalling = true;
                        }
                    }
                } else {
                    ToastUtil.longShow("请添加号码");
                }
            }
        });
    }


    /**
     * Each open builds a new dialog that carries the server-provided patterns mCheckPhone and
     * mCheckTel. When these are null or empty, the dialog falls back to its own patterns.
     */
    private void showTelphoneNumerDialog(int type) {
        TelphoneNumberDialog.Builder builder = new TelphoneNumberDialog.Builder(FreeCallActivity.this);
        builder.setCheckPhoneNumber(mCheckPhone, mCheckTel);
        builder.setOnComfirmListener(FreeCallActivity.this).create(type).show();
    }

    /**
     * 打电话的response
     */
    private AbsAPIResponse mCallResponse = new AbsAPIResponse<ResponseData>() {

        @Override
        public void onSuccess(ResponseData responseData) {
            ToastUtil.longShow("系统呼叫中");
            setResult(RESULT_OK);
        }

        @Override
        public void onError(int errorCode, String msg) {
            mIsCalling = false;
            mCallButton.setImageResource(R.drawable.biz_call_patient_btn);
            ToastUtil.longShow(msg);
        }

        @Override
        public Class getClazz() {

            return ResponseData.class;
        }
    };


    /**
     * 获取号码
     */
    private AbsAPIResponse mInfoResponse = new AbsAPIResponse<PaymentFreeCallResponse>() {
        @Override
        public void onSuccess(PaymentFreeCallResponse responseData) {
            HelperFactory.getInstance().getImaghelper().load(responseData.content.doctorImg, mDoctorHeader, R.drawable.biz_call_patient_doctor_icon);
            // The round view's radius is 64 dp converted to pixels for this device.
            mDoctorHeader.setRectAdius(ACommonHelper.dp2px(getContext(), 64));

            mFlowId = responseData.content.flowId;
            // An empty flowId falls back to the patient id from the launching intent, so the call
            // request carries a flow id whenever the intent had one.
            if (TextUtils.isEmpty(mFlowId)) {
                mFlowId = mPatientId;
            }
            mCheckPhone = responseData.content.checkPhone;
            mCheckTel = responseData.content.checkTel;
            mReminderTextView.setText(responseData.content.reminder);

            mSourceId = responseData.content.sourceId;
            mSourceType = responseData.content.sourceType;

            // The placeholder text only changes the label. The raw, possibly empty, value is still
            // stored, so the call button check sees the number as missing.
            if (TextUtils.isEmpty(responseData.content.doctorPhone)) {
                mDoctorNumberTextView.setText("未找到号码");
            } else {
                mDoctorNumberTextView.setText(responseData.content.doctorPhone);
            }
            mDoctorNumberFromServer = responseData.content.doctorPhone;

            if (TextUtils.isEmpty(responseData.content.patientPhone)) {
                mPatientNumberTextView.setText("未找到号码");
            } else {
                mPatientNumberTextView.setText(responseData.content.patientPhone);
            }
            mPatientNumberFromServer = responseData.content.patientPhone;

            mPatientName.setText(responseData.content.patientName);
        }

        @Override
        public void onError(int errorCode, String msg) {
            // After a failed lookup every server-derived field stays null, so calls then depend
            // entirely on numbers entered in the dialog.
            ToastUtil.longShow(msg);
        }

        @Override
        public Class getClazz() {

            return PaymentFreeCallResponse.class;
        }
    };

    /**
     * Reply shape for the number lookup. patientId and doctorId are mapped but not read by this
     * screen.
     */
    public static class PaymentFreeCallResponse extends ResponseData {
        public Content content;

        public static class Content {
            public String patientPhone;
            public String doctorPhone;
            public String doctorImg;
            public String patientId;
            public String patientName;
            public String doctorId;
            public String reminder;
            public String checkPhone;
            public String checkTel;
            public String flowId;

            public String sourceId;
            public String sourceType;
        }
    }

    @Override
    public void onComfirm(int type, String number) {
        // A confirmed number replaces the label and becomes the number sent, taking precedence
        // over the server's. The TYPE_PATIENT case falls through into default, which only breaks.
        switch (type) {
            case TYPE_DOCTOR:
                mDoctorNumberTextView.setText(number);
                mDoctorNumber = number;
                break;
            case TYPE_PATIENT:
                mPatientNumberTextView.setText(number);
                mPatientNumber = number;
            default:
                break;
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        // The extra defaults to false when absent, which gives the second title.
        return getIntent().getBooleanExtra(EXTRA_IS_SHOW_CALL_TO_PATIENT, false) ? "打给患者" : "电话随访";
    }

    /**
     * The caller gets RESULT_OK back only after a call request has succeeded. Otherwise the result
     * stays at the platform default of RESULT_CANCELED.
     */
    public static void startActivityforResult(Activity activity, String patient_id, boolean isShowCallToPatient,
                                              int requestCode) {
        Intent intent = new Intent(activity, FreeCallActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patient_id);
        intent.putExtra(EXTRA_IS_SHOW_CALL_TO_PATIENT, isShowCallToPatient);
        activity.startActivityForResult(intent, requestCode);
    }
}
