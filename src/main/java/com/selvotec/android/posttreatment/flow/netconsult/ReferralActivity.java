package com.selvotec.android.posttreatment.flow.netconsult;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.entity.ReplyProbiemEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.entity.ReferralEntity;
import com.selvotec.android.posttreatment.flow.event.FlowFreshEvent;
import com.selvotec.android.posttreatment.flow.event.ReferralFinishEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 转诊单
 */
public class ReferralActivity extends BaseActivity {

    /**
     * Handles the four buttons bound by the view injector. Nothing is sent or opened while
     * offline. The two chat buttons read referralEntity.content.baseFlow, so they assume a detail
     * response has already loaded.
     */
    @OnClick(value = {R.id.tv_go_other_chat, R.id.tv_goto_chat, R.id.tv_refuse, R.id.tv_receive})
    public void onClick(View view) {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_go_other_chat://查看转诊医生和患者的对话
                MultiOwnFlowActivity.startActivity(this, referralEntity.content.baseFlow.referralBaseFlowId);
                break;
            case R.id.tv_goto_chat://去对话
                MultiOwnFlowActivity.startActivity(this, referralEntity.content.baseFlow.acceptBaseFlowId);
                break;
            case R.id.tv_refuse:
                RefusePatientReasonActivity.startActivity(this, peerRankId);
                break;
            case R.id.tv_receive:
                receivePatient();
                break;
            default:
                break;
        }
    }

    @InjectView(R.id.tv_title)
    public TextView tv_title;
    @InjectView(R.id.tv_reason)
    public TextView tv_reason;
    @InjectView(R.id.tv_patient_info)
    public TextView tv_patient_info;
    @InjectView(R.id.tv_disease)
    public TextView tv_disease;
    @InjectView(R.id.tv_go_other_chat)
    public TextView tv_go_other_chat;
    @InjectView(R.id.tv_refuse_btn)
    public TextView tv_refuse_btn;
    @InjectView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @InjectView(R.id.tv_goto_chat)
    public TextView tv_goto_chat;

    /**
     * Built once, on the first tap of the receive button, and reused on later taps. The error
     * dialogs in ensureReceive and showNoticeError are separate, newly built dialogs.
     */
    private GeneralDialog generalDialog;
    /**
     * 当前peerRankId
     */
    private String peerRankId;
    /**
     * 当前转诊单返回的实体
     */
    private ReferralEntity referralEntity;
    /**
     * proposalId and acceptSpaceId are copied from content.peerrank when the detail loads. They
     * stay null if peerrank is absent, and ensureReceive still sends them.
     */
    private String proposalId;
    private String acceptSpaceId;

    /**
     * The "from" extra is written here, but onViewCreated never reads it back.
     */
    public static void startActivity(Activity activity, String peerRankId, int from) {
        Intent intent = new Intent(activity, ReferralActivity.class);
        intent.putExtra("peerRankId", peerRankId);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("转诊单");
        titlebar.setTitleBarBackground(R.drawable.shape_title_backgroud);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_referral;
    }

    /**
     * Injection has to run before any callback touches the view fields. The activity registers on
     * EventBus here and unregisters in onDestroy, so the two calls stay paired.
     */
    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // A deep-link Uri takes priority over the extra, and the extra is not consulted when a Uri
        // is present. If the Uri has no peerRankId query parameter, peerRankId stays null.
        if (null != intent) {
            Uri uri = intent.getData();
            if (null != uri) {
                peerRankId = uri.getQueryParameter("peerRankId");
            } else {
                peerRankId = intent.getStringExtra("peerRankId");
            }
        }
        getData();
    }

    @Override
    public void onReload() {
        getData();
        super.onReload();
    }

    /**
     * Status codes as used in this class: 2 is set before the request, 3 when the reply arrives,
     * and 4 on no network, a null reply, a non-zero errorCode or null content.
     */
    private void getData() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            setStatus(4);
            return;
        } else {
            setStatus(2);
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctorclinic_getPeerRankDetail"); //获取转诊单详情
            builder.clazz(ReferralEntity.class);
            builder.put("peerRankId", peerRankId);
            builder.callback(new RequestCallback() {
                @Override
                public void onReceived(long id, BaseRequest request, ResponseEntity response) {
                    // Status 3 is set first and then replaced by 4 on any failure path below.
                    setStatus(3);
                    if (null == response) {
                        setStatus(4);
                    } else {
                        if (response.errorCode != 0) {
                            setStatus(4);
                            ToastUtil.longShow(response.msg);
                            return;
                        }
                        referralEntity = (ReferralEntity) response;
                        if (null == referralEntity.content) {
                            setStatus(4);
                            ToastUtil.longShow(response.msg);
                            return;
                        }
                        tv_title.setText(referralEntity.content.title);
                        if (null != referralEntity.content.peerrank) {
                            proposalId = referralEntity.content.peerrank.proposalId;
                            acceptSpaceId = referralEntity.content.peerrank.acceptSpaceId;
                            tv_reason.setText(referralEntity.content.peerrank.referralReason);
                            // Only peerrank is checked before this line. A null content.patient
                            // throws here, even though the patient section below does its own null
                            // check.
                            tv_go_other_chat.setText("查看" + referralEntity.content.peerrank.referralDoctorName + "医生和患者"
                                    + referralEntity.content.patient.name + "对话");
                            String referralStatus = referralEntity.content.peerrank.referralStatus;
                            // Switching on a String throws NullPointerException if referralStatus
                            // is null. Any value other than "1" to "3" leaves every visibility as
                            // the layout set it.
                            switch (referralStatus) {
                                case "1": //转诊中
                                    tv_refuse_btn.setVisibility(View.GONE);
                                    ll_bottom.setVisibility(View.VISIBLE);
                                    tv_goto_chat.setVisibility(View.GONE);
                                    break;
                                case "2": //转诊成功
                                    tv_refuse_btn.setVisibility(View.GONE);
                                    ll_bottom.setVisibility(View.GONE);
                                    tv_goto_chat.setVisibility(View.VISIBLE);
                                    break;
                                case "3": //转诊失败
                                    tv_goto_chat.setVisibility(View.GONE);
                                    ll_bottom.setVisibility(View.GONE);
                                    tv_refuse_btn.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                        if (null != referralEntity.content.patient) {
                            // patientInfo is a field, so it is cleared before each reload to stop
                            // the text from being appended twice.
                            if (patientInfo.length() > 0) {
                                patientInfo.delete(0, patientInfo.length());
                            }
                            appendString(referralEntity.content.patient.name);
                            appendString(referralEntity.content.patient.sex);
                            appendString(referralEntity.content.patient.age);
                            appendString(referralEntity.content.patient.province);
                            appendString(referralEntity.content.patient.city);
                            // Each non-empty part is followed by a space. trim removes the last
                            // one: "Li", "male", "30" gives "Li male 30".
                            tv_patient_info.setText(patientInfo.toString().trim());
                            tv_disease.setText(referralEntity.content.patient.disease);
                        }
                    }
                }
            });
            builder.request();
        }
    }

    /**
     * 接收患者
     */
    private void receivePatient() {
        if (generalDialog == null) {
            generalDialog = new GeneralDialog(this).builder()
                    .setTitle("确定接收该患者后")
                    .setTitleSize(18f)
                    .setMsg("1.您和患者即可开始对话\n2.免费为患者提供3次回复")
                    .setMsgLeft()
                    .setMsgSize(16f).setMsgColor(Color.BLACK)
                    .setCancelableOnTouchOutside(false)
                    .setNegativeButton("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Each listener hands the clicked view to
                            // MobileDispatcher.monitorListener together with a class/method
                            // descriptor string. The same pattern appears in every click handler
                            // in this class.
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/posttreatment/flow/netconsult/ReferralActivity$3", "onClick",
                                    "onClick(Landroid/view/View;)V");
                        }
                    }).setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/posttreatment/flow/netconsult/ReferralActivity$2", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            // Cancel only reports the click, and the dialog builder is left to
                            // handle closing. Confirm sends the start request.
                            ensureReceive();
                        }
                    });
        }
        generalDialog.show();
    }

    /**
     * 确认接收对话
     */
    public void ensureReceive() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            return;
        } else {
            // The loading dialog blocks the back key until the reply arrives. It is dismissed on
            // any reply, including null.
            showLoadingDialog("加载中");
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctornetconsult_startNetConsult");
            builder.clazz(ReplyProbiemEntity.class);
            builder.put("spaceId", acceptSpaceId);
            builder.put("proposalId", proposalId);
            builder.callback(new RequestCallback() {
                @Override
                public void onReceived(long id, BaseRequest request, ResponseEntity response) {
                    dismissLoadingDialog();
                    if (null != response) {
                        ReplyProbiemEntity entity = (ReplyProbiemEntity) response;
                        switch (response.errorCode) {
                            case 0://开始对话
                                if (null != entity.content) {
                                    //isGoTeamFlow 判断跳转流程 1：新流程 其他：旧流程
                                    String isGoTeamFlow = entity.content.isGoTeamFlow;
                                    // Only "1" selects MultiOwnFlowActivity. Null, empty or any
                                    // other value selects FlowDetailActivity.
                                    if (!TextUtils.isEmpty(isGoTeamFlow) && "1".equals(isGoTeamFlow)) {
                                        // 新流程
                                        MultiOwnFlowActivity.startActivity(ReferralActivity.this, entity.content.baseFlowId);
                                    } else {
                                        // 旧流程
                                        FlowDetailActivity.startActivity(ReferralActivity.this, entity.content.caseType, entity.content.caseId, referralEntity.content.peerrank.patientId, referralEntity.content.patient.name, "");
                                    }
                                    // The activity only finishes when content is present. When
                                    // errorCode is 0 and content is null, the screen stays open
                                    // and shows nothing.
                                    finish();
                                }
                                break;
                            // 3400 and 3401 show a blocking dialog, and its button closes this
                            // screen.
                            case 3400:
                                showNoticeError(response.msg);
                                break;
                            case 3401:
                                showNoticeError(response.msg);
                                break;
                            // For 3600006, FlowFreshEvent is posted before finishing, so the flow
                            // lists are refreshed. The dialog cannot be cancelled, so the button
                            // is the only way out.
                            case 3600006:
                                GeneralDialog generalDialog = new GeneralDialog(ReferralActivity.this);
                                generalDialog.builder().setCancelableOnTouchOutside(false)
                                        .setNegativeButton("知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                List<Object> list = new ArrayList<>();
                                                list.add(v);
                                                MobileDispatcher.monitorListener(list,
                                                        "com/selvotec/android/posttreatment/flow/netconsult/ReferralActivity$4$1",
                                                        "onClick", "onClick(Landroid/view/View;)V");
                                                EventBus.getDefault().post(new FlowFreshEvent(""));
                                                finish();
                                            }
                                        }).setTitle("温馨提示")
                                        .setMsg(response.msg)
                                        .setCancelableOnTouchOutside(false).setCancelable(false).show();
                                break;
                            default:
                                ToastUtil.longShow(response.msg);
                                break;
                        }
                    }
                }
            });
            builder.request();
        }
    }

    @Override
    protected void onDestroy() {
        // These keys are cleared when this screen is destroyed, so selections saved by the refusal
        // flow do not carry over to another referral.
        SharedPreferencesHelper.getInstace().removeKey("other_reason");
        SharedPreferencesHelper.getInstace().removeKey("selected_index");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Closes this screen when a ReferralFinishEvent is posted on EventBus.
     */
    public void onEvent(ReferralFinishEvent event) {
        finish();
    }

    StringBuilder patientInfo = new StringBuilder();

    /**
     * Null and empty parts are skipped. The return value is not used by the callers in this class.
     */
    private String appendString(String content) {
        if (!TextUtils.isEmpty(content)) {
            patientInfo.append(content).append(" ");
        }
        return patientInfo.toString();
    }

    private void showLoadingDialog(String msg) {
        LoadingDialog.getLoadingDialogInstance()
                .interceptBackKey()
                .show(getSupportFragmentManager(), msg);
    }

    public void dismissLoadingDialog() {
        // dismissAllowingStateLoss is used so that a reply arriving after state has been saved
        // does not throw.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
    }

    /**
     * A new dialog is built each time. Its title shows the server message, and the only way to
     * leave it is the button, which finishes the activity.
     */
    public void showNoticeError(String msg) {
        GeneralDialog generalDialog = new GeneralDialog(this).builder()
                .setTitle(msg)
                .setMsgGravity(Gravity.CENTER)
                .setCancelable(false).setCancelableOnTouchOutside(false)
                .setPositiveButton(getResources().getString(R.string.biz_pickup_question_tip_right), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/posttreatment/flow/netconsult/ReferralActivity$5", "onClick",
                                "onClick(Landroid/view/View;)V");
                        finish();
                    }
                });
        generalDialog.show();
    }
}
