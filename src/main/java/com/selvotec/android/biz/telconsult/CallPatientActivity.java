/*
 * Shows a screen for placing a call to a patient for one order and for following up on how that
 * call went. init binds the views, reads the order id from the launching Intent and loads the
 * patient name, phone number, notice and doctor image. Each onResume schedules one call-status
 * check two seconds later. Its result may open a dialog to complete the order or redial after a
 * break, or to send a help-reservation request after repeated failures. The call button and the
 * redial option both send the number currently shown in tvTelNumber, which the change-number
 * dialog can replace.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.telconsult.api.CallPatientActivityApi;
import com.selvotec.android.biz.telconsult.api.CallPatientActivityInfo;
import com.selvotec.android.biz.telconsult.api.CallPatientApi;
import com.selvotec.android.biz.telconsult.api.CompleteOrderApi;
import com.selvotec.android.biz.telconsult.api.GetCallInfoApi;
import com.selvotec.android.biz.telconsult.api.HelpReservationApi;
import com.selvotec.android.biz.telconsult.entity.CallInfo;
import com.selvotec.android.biz.telconsult.widget.CallPatientItemDialog;
import com.selvotec.android.biz.telconsult.widget.ChangeNumberDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CallPatientActivity extends AbsBaseActivity {

    @InjectView(R.id.tv_patient_name)
    TextView tvPatientName;
    @InjectView(R.id.tv_tel_number)
    TextView tvTelNumber;
    @InjectView(R.id.riv_doctor_icon)
    RoundImageView rivDoctorIcon;
    @InjectView(R.id.tv_notice)
    TextView tvNotice;

    /**
     * Set once in init from the Intent extra; if the launcher omitted it, this is null and
     * getCallInfo sends nothing.
     */
    private String orderId;
    private static final String INTENT_ORDER_ID = "orderId";
    /**
     * Stops a second delayed check from being queued while one is pending, for instance when the
     * screen is paused and resumed within the two seconds; it is cleared only after the runnable
     * has issued the request.
     */
    private boolean gettingCallInfoFlag = false;
    /**
     * Created on the thread that constructs the activity, the main thread, so the delayed runnable
     * may touch views and the flag.
     */
    private final Handler callInfoHandler = new Handler();

    /**
     * Callers pass the order id, which init reads back under the same key.
     */
    public static void startActivity(Activity activity, String orderId) {
        Intent intent = new Intent(activity, CallPatientActivity.class);
        intent.putExtra(INTENT_ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gettingCallInfoFlag == false) {
            gettingCallInfoFlag = true;
            // The check is delayed 2000 ms; if the activity is finishing by then, no request is
            // made and the flag stays set.
            callInfoHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    if (!isFinishing()) {
                        getCallInfo();
                        gettingCallInfoFlag = false;
                    }
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            }, 2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending status check so its runnable cannot fire after the activity is
        // destroyed.
        callInfoHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_call_patient;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.biz_free_call);
    }

    @Override
    protected void init() {
        // Views must be bound before requestCallPatientInfo, because its success callback writes
        // into them.
        ButterKnife.inject(this);
        orderId = getIntent().getStringExtra(INTENT_ORDER_ID);
        requestCallPatientInfo();
    }

    private void requestCallPatientInfo() {
        // Loads the display data once per creation; an error only shows the server message as a
        // toast.
        CallPatientActivityApi api = CallPatientActivityApi.newRequest(orderId, new AbsAPIResponse<CallPatientActivityInfo>() {

            @Override
            public void onSuccess(CallPatientActivityInfo callPatientActivityInfo) {
                afterGetInfo(callPatientActivityInfo);
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil.longShow(msg);
            }

            @Override
            public Class<CallPatientActivityInfo> getClazz() {
                return CallPatientActivityInfo.class;
            }
        });
        HelperFactory.getInstance().getAPIHelper().putAPI(api);
    }

    private void getCallInfo() {
        if (orderId != null) {
            GetCallInfoApi api = new GetCallInfoApi(orderId, new AbsAPIResponse<CallInfo>() {
                @Override
                public void onSuccess(CallInfo callInfo) {
                    // The two flags are checked independently, so a response with both set opens
                    // the break dialog and then the failure dialog.
                    if (callInfo.isCallBreak()) {
                        showCallBreakDialog();
                    }
                    if (callInfo.isCallFaildTimes()) {
                        showCallFaildDialog();
                    }
                }

                // Errors are ignored, and the status check then produces no dialog.
                @Override
                public void onError(int errorCode, String msg) {

                }

                @Override
                public Class getClazz() {
                    return CallInfo.class;
                }
            });
            HelperFactory.getInstance().getAPIHelper().putAPI(api);
        }

    }

    private void afterGetInfo(CallPatientActivityInfo callPatientActivityInfo) {
        initContent(callPatientActivityInfo);
    }

    private void initContent(CallPatientActivityInfo callPatientActivityInfo) {
        // getContent() is dereferenced for every field, and the getDoctorPhone value shown here
        // becomes the number the call requests send.
        tvNotice.setText(callPatientActivityInfo.getContent().getReminder());
        tvPatientName.setText(callPatientActivityInfo.getContent().getPatientName());
        tvTelNumber.setText(callPatientActivityInfo.getContent().getDoctorPhone());
        HelperFactory.getInstance().getImaghelper().load(callPatientActivityInfo.getContent().getDoctorImg(), rivDoctorIcon, R.drawable.biz_call_patient_doctor_icon);
    }

    private void showCallFaildDialog() {
        // Offers two items: the first sends a HelpReservationApi request for this order and toasts
        // a confirmation on success, and the second has no listener attached.
        new CallPatientItemDialog.Builder(this).setTitle("一直联系不上患者？")
                .setTip("患者手机可能不在身边，或者信号比较差，建议您稍后再拨打~").addItem("请医助帮我预约患者", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // The clicked view is reported to MobileDispatcher.monitorListener before
                        // the request is queued; every dialog listener below follows the same
                        // pattern.
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/telconsult/CallPatientActivity$4",
                                "onClick", "onClick(Landroid/view/View;)V");
                        HelpReservationApi api = new HelpReservationApi(orderId, new AbsAPIResponse() {

                            @Override
                            public void onSuccess(ResponseEntity responseData) {
                                ToastUtil.longShow("医助已收到您的申请");
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                ToastUtil.longShow(msg);
                            }

                            @Override
                            public Class getClazz() {
                                return ResponseData.class;
                            }
                        });
                        HelperFactory.getInstance().getAPIHelper().putAPI(api);
                    }
                }).addItem("稍后再试", null).create().show();
    }

    private void showCallBreakDialog() {
        // The first item completes the order through CompleteOrderApi, with a toast only on error.
        // The second redials by sending a CallPatientApi for the displayed number.
        new CallPatientItemDialog.Builder(this).setTitle("系统检测通话中断，是否异常？").addItem("已完成通话，结束此单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/telconsult/CallPatientActivity$6",
                        "onClick", "onClick(Landroid/view/View;)V");
                CompleteOrderApi api = new CompleteOrderApi(orderId, new AbsAPIResponse() {
                    @Override
                    public void onSuccess(ResponseEntity responseData) {

                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        ToastUtil.longShow(msg);
                    }

                    @Override
                    public Class getClazz() {
                        return ResponseData.class;
                    }
                });
                HelperFactory.getInstance().getAPIHelper().putAPI(api);
            }
        }).addItem("断线，再次拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/telconsult/CallPatientActivity$5",
                        "onClick", "onClick(Landroid/view/View;)V");
                CallPatientApi api = CallPatientApi.newRequest(orderId, getTelNumber());
                HelperFactory.getInstance().getAPIHelper().putAPI(api);
            }
        }).create().show();
    }

    private String getTelNumber() {
        // Reads the number from the label rather than from a field, so a number set by the
        // change-number dialog is the one used; String.valueOf turns the CharSequence into a
        // String.
        return String.valueOf(tvTelNumber.getText());
    }

    @OnClick({R.id.tv_change_number, R.id.btn_call_paitent_btn})
    public void OnClick(View v) {
        // The view id selects the action, and each branch first records a UmengUtil click event.
        switch (v.getId()) {
            case R.id.tv_change_number:
                UmengUtil.umengClick(this, "TelFreeModifyPhoneUMengEventpageButtonClick");
                showChangeNumberDialog();
                break;
            case R.id.btn_call_paitent_btn:
                UmengUtil.umengClick(this, "TelFreeConnectionUMengEventpageButtonClick");
                // Only queues the call request; the outcome is learned through getCallInfo, which
                // runs two seconds after the next onResume.
                CallPatientApi api = CallPatientApi.newRequest(orderId, getTelNumber());
                HelperFactory.getInstance().getAPIHelper().putAPI(api);
                break;
        }
    }

    private void showChangeNumberDialog() {
        // The dialog receives the order id. When it reports a new number, only the label is
        // updated, and later calls read the number from there.
        new ChangeNumberDialog.Builder(this, orderId).setNumberChangeListener(new ChangeNumberDialog.NumberChangeListener() {
            @Override
            public void onNumberChanged(String number) {
                tvTelNumber.setText(number);
            }
        }).create().show();
    }
}
