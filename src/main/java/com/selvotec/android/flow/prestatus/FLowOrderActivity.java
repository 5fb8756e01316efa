/*
 * Loads one order for a doctor by orderId, shows its service, patient and case details, and lets
 * the doctor accept or decline it. onViewCreated takes orderId from a deep-link Uri or from intent
 * extras, then requestData fetches the detail and, on success, fills the three sections and only
 * then wires the accept and decline buttons. initService stores teamReceptionId, which the accept
 * request, the refuse request and the other-reason screen all send, so these steps depend on the
 * detail having loaded. Declining either goes popup, confirm dialog, refuseRequest, or opens
 * OtherReasonActiviy, whose RESULT_OK for request code 1 finishes this screen. Every outcome ends
 * with RESULT_CANCELED and finish, except a first-time accept, which opens MultiOwnFlowActivity.
 */
package com.selvotec.android.flow.prestatus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.OtherReasonActiviy;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.flow.entity.AcceptOrderEntity;
import com.selvotec.android.flow.entity.ResultEntity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.util.FlowConstant;
import com.selvotec.android.flow.util.OrderAttachmentAdapter;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;
import com.selvotec.libs.webview.WebPageRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新流转流程--患者信息--订单详情
 */
public class FLowOrderActivity extends BaseActivity {
    @InjectView(R.id.tv_service_detail)
    TextView tvServiceDetail;
    @InjectView(R.id.tv_insurance_tip)
    TextView tvInsuranceTip;
    @InjectView(R.id.tv_help_detail)
    TextView tvHelpDetail;
    @InjectView(R.id.tv_menzhen_patient)
    TextView tvMenZhenPatient;
    @InjectView(R.id.tv_patient_detail)
    TextView tvPatientDetail;

    @InjectView(R.id.ll_disease)
    LinearLayout llDisease;
    @InjectView(R.id.tv_disease)
    TextView tvDisease;

    @InjectView(R.id.ll_disease_desc)
    LinearLayout llDiseaseDesc;
    @InjectView(R.id.tv_disease_desc)
    TextView tvDiseaseDesc;

    @InjectView(R.id.ll_disease_time)
    LinearLayout llDiseaseTime;
    @InjectView(R.id.tv_disease_time)
    TextView tvDiseaseTime;

    @InjectView(R.id.ll_pregnant_detail)
    LinearLayout llPregnantDetail;
    @InjectView(R.id.tv_pregnant_detail)
    TextView tvPregnantDetail;

    @InjectView(R.id.ll_section_info)
    LinearLayout llSectionInfo;
    @InjectView(R.id.ll_medicine_info)
    LinearLayout llMedicineInfo;
    @InjectView(R.id.ll_guoming_history)
    LinearLayout llGuomingHistory;
    @InjectView(R.id.ll_disease_history)
    LinearLayout llDiseaseHistory;

    @InjectView(R.id.ll_attachment)
    LinearLayout llAttachment;
    @InjectView(R.id.tv_attachment)
    TextView tvAttachment;
    @InjectView(R.id.rv_attachment)
    RecyclerView rvAttachment;

    @InjectView(R.id.ll_writereport)
    LinearLayout llWriteReport;
    @InjectView(R.id.tv_writereport)
    TextView tvWriteReport;
    @InjectView(R.id.rv_writereport)
    RecyclerView rvWriteReport;
    @InjectView(R.id.ll_insurance)
    LinearLayout llInsurance;
    @InjectView(R.id.rv_medicine_attachment)
    RecyclerView rvMedicineAttachment;
    @InjectView(R.id.layout)
    LinearLayout llLayout;
    @InjectView(R.id.tv_no_reply_problem)
    TextView tvNoReply;
    @InjectView(R.id.tv_reply_problem)
    TextView tvReplyProblem;

    /**
     * Order to load. It comes from the Uri query or the extra, and requestData sends it unchanged
     * on every load and reload.
     */
    private String orderId;
    /**
     * Chooses what a successful accept does: true returns RESULT_CANCELED to the caller, false
     * opens the flow screen.
     */
    private boolean isTwice = false;
    /**
     * Source type handed to OtherReasonActiviy, so that screen knows the refusal belongs to a
     * team-reception order.
     */
    public static final String SOURCE_TYPE_TEAM_RECEPTION = "TeamReceptionOrder";
    /**
     * Filled only from the loaded orderInfo. The accept request, the refuse request and the
     * other-reason screen all read it, so it stays null until a load with non-null orderInfo
     * succeeds.
     */
    private String teamReceptionId;
    /**
     * Kept in a field so the cancel button's listener, created in the same call, can dismiss the
     * dialog it belongs to.
     */
    private Dialog dialog;
    /**
     * Source of isFastDoubleClick, which the accept button and three popup reasons use to ignore a
     * rapid second tap.
     */
    private SupplyDataHelper supplyDataHelper = new SupplyDataHelper();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flow_order;
    }

    @Override
    protected void onViewCreated(View rootView) {
        setStatus(2);
        // Must run before requestData, because the success callback writes straight into the
        // injected view fields.
        ButterKnife.inject(this);
        Uri uri = getIntent().getData();
        // A deep link supplies only orderId and always forces isTwice false, so accepting from a
        // link opens the flow screen instead of returning a result.
        if (uri != null) {
            orderId = uri.getQueryParameter("orderId");
            isTwice = false;
        } else {
            orderId = getIntent().getStringExtra("orderId");
            isTwice = getIntent().getBooleanExtra("isTwice" , false);
        }
        requestData();
    }

    @Override
    public void onReload() {
        // Reload repeats the same request with the stored orderId; no other state is reset first.
        requestData();
    }

    private void requestData() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorteam_getOrderDetail4Doctor");
        builder.clazz(FlowOrderEntity.class);
        builder.put("orderId" , orderId);
        // The action buttons get their listeners only in onSuccess, so until the detail loads,
        // tapping them does nothing.
        builder.request(new RequestCallbackV2<FlowOrderEntity>(){
            @Override
            public void onSuccess(long it, BaseRequest baseRequest, FlowOrderEntity flowOrderEntity) {
                setStatus(3);
                // content and its three parts are passed on as they are; each init method skips
                // its whole section when its part is null.
                FlowOrderEntity.Content content = flowOrderEntity.content;
                initService(content.orderInfo);
                initPatientInfo(content.patientInfo);
                initBingliInfo(content.bingliInfo);
                tvNoReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doPopupWindowsinit(v);
                    }
                });
                tvReplyProblem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores a tap that isFastDoubleClick flags, so a quick double tap sends
                        // one accept request, not two.
                        if(!supplyDataHelper.isFastDoubleClick()) {
                            acceptOrder();
                        }
                    }
                });
            }

            @Override
            public void onFailed(long it, BaseRequest baseRequest, FlowOrderEntity flowOrderEntity) {
                setStatus(4);
            }
        });
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("新患者接诊");
    }

    /**
     * First-time entry: isTwice is false, so a successful accept opens MultiOwnFlowActivity and
     * finishes this screen.
     */
    public static void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context , FLowOrderActivity.class);
        intent.putExtra("orderId" , orderId);
        intent.putExtra("isTwice" , false);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in repeat mode with request code REQUEST_ACCEPT_ORDER. When the order is accepted, the screen
     * just returns RESULT_CANCELED to the caller instead of starting the flow screen.
     */
    public static void startActivityForResult(Activity activity, String orderId) {
        Intent intent = new Intent(activity , FLowOrderActivity.class);
        intent.putExtra("orderId" , orderId);
        intent.putExtra("isTwice" , true);
        activity.startActivityForResult(intent,FlowConstant.REQUEST_ACCEPT_ORDER);
    }

    /**
     * When orderInfo is null nothing here runs, so teamReceptionId keeps its previous value and
     * the insurance row gets no click listener.
     */
    private void initService(final FlowOrderEntity.OrderInfo orderInfo) {
        if(orderInfo != null) {
            // Shows the type with the price in parentheses; for orderType "A" and price 30 the
            // text is "A(30)".
            tvServiceDetail.setText(orderInfo.orderType + "(" + orderInfo.price + ")");
            llInsurance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens insuranceUrl from this orderInfo through WebPageRouter; the listener
                    // holds this object, not a copy of the URL.
                    WebPageRouter.go(FLowOrderActivity.this , orderInfo.insuranceUrl);
                }
            });
            tvInsuranceTip.setText(orderInfo.insuranceTip);
            teamReceptionId = orderInfo.teamReceptionId;
        }
    }

    private void initPatientInfo(FlowOrderEntity.PatientInfo patientInfo) {
        if(patientInfo != null) {
            // Only the exact string "1" shows the badge; any other value, including null, hides
            // it.
            if("1".equals(patientInfo.isReportPatient)) {
                tvMenZhenPatient.setVisibility(View.VISIBLE);
            } else {
                tvMenZhenPatient.setVisibility(View.GONE);
            }
            // Name, sexAge and location are separated by single spaces, but province and city are
            // joined with no space between them.
            tvPatientDetail.setText(patientInfo.name + " " + patientInfo.sexAge + " " + patientInfo.province + patientInfo.city);
        }
    }

    /**
     * Each case section follows the same rule: fill it when its data is present and non-empty,
     * otherwise hide its container. Text is appended and rows are added to what the views already
     * hold, not swapped in.
     */
    private void initBingliInfo(FlowOrderEntity.BingliInfo bingliInfo) {
        if(bingliInfo != null) {
            tvHelpDetail.setText(bingliInfo.hopeHelp);
            if(bingliInfo.diseaseNameList != null && bingliInfo.diseaseNameList.size() > 0) {
                for(String name : bingliInfo.diseaseNameList) {
                    // Names are appended back to back with no separator; ["A","B"] shows as "AB".
                    tvDisease.append(name);
                }
            } else {
                llDisease.setVisibility(View.GONE);
            }

            if(bingliInfo.conditionList != null && bingliInfo.conditionList.size() > 0) {
                for(FlowOrderEntity.Condition condition : bingliInfo.conditionList) {
                    tvDiseaseDesc.append(condition.conditionDesc);
                }
            } else {
                llDiseaseDesc.setVisibility(View.GONE);
            }

            // Uses only the first course-time entry, and only when its text is non-empty;
            // otherwise the whole row is hidden.
            if(bingliInfo.patientCourseTime != null && bingliInfo.patientCourseTime.size() > 0 && !TextUtils.isEmpty(bingliInfo.patientCourseTime.get(0).patientCourseTime)) {
                tvDiseaseTime.setText(bingliInfo.patientCourseTime.get(0).patientCourseTime);
            } else {
                llDiseaseTime.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(bingliInfo.gestationStr)) {
                tvPregnantDetail.setText(bingliInfo.gestationStr);
            } else {
                llPregnantDetail.setVisibility(View.GONE);
            }

            if(bingliInfo.hospitalList != null && bingliInfo.hospitalList.size() > 0) {
                for(String hospital : bingliInfo.hospitalList) {
                    // llSectionInfo serves as parent only for layout params, since attachToRoot is
                    // false; the row joins the section through addView below.
                    View view = LayoutInflater.from(this).inflate(R.layout.item_flow_order_content, llSectionInfo, false);
                    TextView content = (TextView) view.findViewById(R.id.content);
                    content.setText(hospital);
                    llSectionInfo.addView(view);
                }
            } else {
                llSectionInfo.setVisibility(View.GONE);
            }

            if(bingliInfo.medicineList != null && bingliInfo.medicineList.medicineDesc != null && bingliInfo.medicineList.medicineDesc.size() > 0) {
                for(FlowOrderEntity.MedicineDesc desc : bingliInfo.medicineList.medicineDesc) {
                    // Inflated against llSectionInfo for layout params, but the row is added to
                    // llMedicineInfo.
                    View view = LayoutInflater.from(this).inflate(R.layout.item_flow_order_content, llSectionInfo, false);
                    TextView content = (TextView) view.findViewById(R.id.content);
                    // Name and description are joined by a full-width comma, as in "name，desc".
                    content.setText(desc.medicineName + "，" + desc.medicineDesc);
                    llMedicineInfo.addView(view);
                }
            } else {
                llMedicineInfo.setVisibility(View.GONE);
            }

            List<TempletEntity.Attachment> medicineAttachment = new ArrayList<>();
            if(bingliInfo.medicineList != null && bingliInfo.medicineList.medicineAttachments != null && bingliInfo.medicineList.medicineAttachments.size() > 0) {
                medicineAttachment.addAll(bingliInfo.medicineList.medicineAttachments);
            }
            // Forces llMedicineInfo visible again, so a medicine with attachments but no
            // descriptions still shows its section, even though the block above hid it.
            if(medicineAttachment.size() > 0) {
                llMedicineInfo.setVisibility(View.VISIBLE);
                rvMedicineAttachment.setVisibility(View.VISIBLE);
                // Attachments are laid out five per row; for example, seven thumbnails fill one
                // full row and two cells of a second.
                GridLayoutManager manager = new GridLayoutManager(this, 5);
                rvMedicineAttachment.setLayoutManager(manager);
                rvMedicineAttachment.setAdapter(new OrderAttachmentAdapter(this, medicineAttachment));
            } else {
                rvMedicineAttachment.setVisibility(View.GONE);
            }

            if(bingliInfo.allergyList != null && bingliInfo.allergyList.size() > 0) {
                for(FlowOrderEntity.Allergy allergy : bingliInfo.allergyList) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_flow_order_content, llSectionInfo, false);
                    TextView content = (TextView) view.findViewById(R.id.content);
                    // Appends the time in parentheses with a suffix; for allergyHistory "X" and
                    // time "T" the row reads "X (T填写)". Allergy rows alone get the red text color.
                    content.setText(allergy.allergyHistory + " (" + allergy.time + "填写)");
                    content.setTextColor(Color.parseColor("#ff4d52"));
                    llGuomingHistory.addView(view);
                }
            } else {
                llGuomingHistory.setVisibility(View.GONE);
            }

            if(bingliInfo.medicalHistoryList != null && bingliInfo.medicalHistoryList.size() > 0) {
                for(FlowOrderEntity.MedicalHistory history : bingliInfo.medicalHistoryList) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_flow_order_content, llSectionInfo, false);
                    TextView content = (TextView) view.findViewById(R.id.content);
                    String text = "";
                    // Only an empty type drops the bracketed prefix; any other value gives "【type】
                    // desc (time填写)".
                    if("".equals(history.medicalHistoryType)) {
                        text = history.medicalHistoryDesc + " (" + history.time + "填写)";
                    } else {
                        text = "【" + history.medicalHistoryType + "】 " + history.medicalHistoryDesc + " (" + history.time + "填写)";
                    }
                    content.setText(text);
                    llDiseaseHistory.addView(view);
                }
            } else {
                llDiseaseHistory.setVisibility(View.GONE);
            }

            // Copied into a new list, so the count in the title and the adapter's data come from
            // the same snapshot.
            List<TempletEntity.Attachment> attachments = new ArrayList<>();
            if(bingliInfo.checkAttachmentInfo != null && bingliInfo.checkAttachmentInfo.size() > 0) {
                attachments.addAll(bingliInfo.checkAttachmentInfo);
            }

            if(attachments.size() > 0) {
                // The title carries the count; three attachments show as "资料照片(3)".
                tvAttachment.setText("资料照片(" + attachments.size() + ")");
                GridLayoutManager manager = new GridLayoutManager(this, 5);
                rvAttachment.setLayoutManager(manager);
                rvAttachment.setAdapter(new OrderAttachmentAdapter(this,attachments));
            } else {
                llAttachment.setVisibility(View.GONE);
            }

            if(bingliInfo.writeReport != null && bingliInfo.writeReport.size() > 0) {
                tvWriteReport.setText("手写报告(" + bingliInfo.writeReport.size() + ")");
                GridLayoutManager manager = new GridLayoutManager(this, 5);
                rvWriteReport.setLayoutManager(manager);
                // Unlike the two attachment grids above, the writeReport list goes straight to the
                // adapter without being copied first.
                rvWriteReport.setAdapter(new OrderAttachmentAdapter(this, bingliInfo.writeReport));
            } else {
                llWriteReport.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds and shows a popup of four decline reasons anchored to the tapped view. Three reasons
     * ask for confirmation through showTipDialog and then send a fixed reason string. "Other"
     * opens OtherReasonActiviy with request code 1, which onActivityResult checks for. Each tap
     * makes a new PopupWindow.
     */
    public void doPopupWindowsinit(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_flow_order, llLayout, false);
        RelativeLayout pre_other_reason = (RelativeLayout) contentView.findViewById(R.id.pre_other_reason);
        TextView pre_tuijian_doctororfaulty = (TextView) contentView.findViewById(R.id.pre_talk_not_good);
        TextView pre_incomplete_data = (TextView) contentView.findViewById(R.id.pre_incomplete_data);
        TextView pre_notsame_major = (TextView) contentView.findViewById(R.id.pre_notsame_major);
        // The focusable flag is true, so the popup takes focus; with the pass-through touch
        // interceptor below, an outside tap dismisses it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pre_other_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not guarded by isFastDoubleClick, unlike the other three reasons; request code 1
                // here must match the check in onActivityResult.
                OtherReasonActiviy.startOtherReasonActivity(FLowOrderActivity.this, teamReceptionId, SOURCE_TYPE_TEAM_RECEPTION, 1);
                popupWindow.dismiss();
            }
        });
        pre_tuijian_doctororfaulty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded against a rapid double tap, so one tap opens one confirm dialog.
                if(supplyDataHelper.isFastDoubleClick()){
                    return;
                }
                showTipDialog("广告、谩骂、无理取闹");
                popupWindow.dismiss();
            }
        });
        pre_incomplete_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(supplyDataHelper.isFastDoubleClick()){
                    return;
                }
                showTipDialog("资料不全");
                popupWindow.dismiss();
            }
        });
        pre_notsame_major.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(supplyDataHelper.isFastDoubleClick()){
                    return;
                }
                showTipDialog("专业不符");
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 弹窗显示在锚点控件上方 10dp 处
        int scrLocation[] = new int[2];
        v.getLocationInWindow(scrLocation);
        // Measuring with zero specs (UNSPECIFIED) gives the content's natural height before it is
        // shown, which the position below needs.
        contentView.measure(0 , 0);
        int contentHeight = contentView.getMeasuredHeight();
        // Places the popup's top edge so its bottom sits 10dp above the anchor's top; with the
        // anchor at y=800, a content height of 300 and 10dp converting to 30px, it is shown at
        // y=470.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, scrLocation[0], scrLocation[1] - contentHeight - DensityUtils.dip2px(this, 10));
    }

    /**
     * Confirms a decline before sending it. Cancel only dismisses the dialog. Confirm sends
     * refuseRequest with the reason captured from the caller but leaves the dialog open, since a
     * successful refuse finishes the activity.
     */
    private void showTipDialog(final String reason) {
        dialog = DialogUtils.get2BtnDialog(this, "提示", "我们会根据您的选择改进工作，感谢您的指导！确定不回答该问题吗？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FLowOrderActivity.this.dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseRequest(reason);
            }
        });
        dialog.show();
    }

    /**
     * Declines the reception identified by teamReceptionId, with the chosen reason text. Success
     * returns RESULT_CANCELED and closes the screen. A FLOW_ORDER_FAIL_FOR_MULTI error shows a
     * blocking notice that also closes it. Any other failure only shows the server message and
     * keeps the screen open, so the doctor can try again.
     */
    private void refuseRequest(final String reason) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorteamreception_refuseTeamReception");
        builder.clazz(ResultEntity.class);
        builder.put("teamReceptionId", teamReceptionId);
        builder.put("reason", reason);
        builder.request(new RequestCallbackV2<ResultEntity>() {
            @Override
            public void onSuccess(long it, BaseRequest baseRequest, ResultEntity resultEntity) {
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onFailed(long it, BaseRequest baseRequest, ResultEntity resultEntity) {
                if(FlowConstant.FLOW_ORDER_FAIL_FOR_MULTI == resultEntity.errorCode) {
                    Dialog dialog = DialogUtils.get1BtnDialogWithOutTitle(FLowOrderActivity.this, "当前咨询状态发生变化。", "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    });
                    // Neither an outside tap nor back can close the notice, so the button, which
                    // finishes the screen, is the only way out.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastUtil.longShow(resultEntity.msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only when the other-reason screen opened with request code 1 returns RESULT_OK;
        // the screen then closes the same way a successful refuse does.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Accepts the reception identified by teamReceptionId. A null response or null content returns
     * without finishing, so the screen stays open. Failures are handled like refuseRequest: the
     * status-changed code shows a blocking notice, and any other code shows a toast with the
     * message.
     */
    private void acceptOrder() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorteamreception_acceptTeamReception");
        builder.clazz(AcceptOrderEntity.class);
        builder.put("teamReceptionId" , teamReceptionId);
        builder.request(new RequestCallbackV2<AcceptOrderEntity>() {
            @Override
            public void onSuccess(long it, BaseRequest baseRequest, AcceptOrderEntity o) {
                if (o == null || o.content == null)
                    return;
                // isTwice comes from the launch intent; startActivityForResult sets it true, while
                // startActivity and deep links set it false.
                if(isTwice) {
                    setResult(RESULT_CANCELED);
                } else {
                    MultiOwnFlowActivity.startActivity(FLowOrderActivity.this , o.content.baseFlowId);
                }
                finish();
            }

            @Override
            public void onFailed(long it, BaseRequest baseRequest, AcceptOrderEntity acceptOrderEntity) {
                if(FlowConstant.FLOW_ORDER_FAIL_FOR_MULTI == acceptOrderEntity.errorCode) {
                    Dialog dialog = DialogUtils.get1BtnDialogWithOutTitle(FLowOrderActivity.this, "当前咨询状态发生变化。", "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastUtil.longShow(acceptOrderEntity.msg);
                }
            }
        });
    }
}
