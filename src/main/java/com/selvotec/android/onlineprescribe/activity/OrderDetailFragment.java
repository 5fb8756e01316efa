/*
 * Builds the order page in code inside the fragment's layout: a scrolling column of text rows
 * above a bar of equal-width buttons. getData sends the detail request, and the API hands the
 * response to callBackData, which stores it in mDetail and rebuilds both the rows and the buttons.
 * Which buttons appear also depends on the order and entrance types of the hosting
 * OrderDetailActivity, read through mActivity, so init must have run before a response arrives.
 * Each action shows the loading dialog, sends its request and, on success, closes the activity,
 * sometimes after opening the consultation flow.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.api.AcceptRecipeApi;
import com.selvotec.android.onlineprescribe.api.AcceptSimpleClinicApi;
import com.selvotec.android.onlineprescribe.api.GetRecipeOrderDetailApi;
import com.selvotec.android.onlineprescribe.api.ReferralSimpleClinicApi;
import com.selvotec.android.onlineprescribe.api.RefuseRecipeApi;
import com.selvotec.android.onlineprescribe.api.RefuseSimpleClinicApi;
import com.selvotec.android.onlineprescribe.entity.AcceptRecipeResponseEntity;
import com.selvotec.android.onlineprescribe.entity.AcceptSimpleClinicEntity;
import com.selvotec.android.onlineprescribe.entity.GetOnLineEnforcemenDetailResponseEntity;
import com.selvotec.android.onlineprescribe.entity.RecipeRefuseResponseEntity;
import com.selvotec.android.onlineprescribe.entity.ReferralSimpleClinicEntity;
import com.selvotec.android.onlineprescribe.entity.RefuseSimpleClinicEntity;
import com.selvotec.android.onlineprescribe.widget.SimpleClinicRefusePopWin;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊订单详情, hosted by OrderDetailActivity: the patient, the illness, the medicines asked for,
 * allergies, the uploaded pictures, price and state of one clinic order
 * (doctorclinic_getClinicOrderDetail). A waiting order can be taken or refused here, a simple
 * clinic order (简易门诊) also sent on to an offline clinic; a telephone order's call time can be
 * confirmed (the activity sends it); a running or done order opens its flow and its prescription.
 */
public class OrderDetailFragment extends AbsBaseFragment {

    /**
     * Set in init; the host must be an OrderDetailActivity, or the cast throws.
     */
    private OrderDetailActivity mActivity;
    private LinearLayout mInfoLayout;
    private LinearLayout mButtonLayout;
    /**
     * Both ids are kept so that onRefresh and a failed accept can repeat the same request.
     */
    private String mClinicId;
    private String mOrderId;
    /**
     * The last loaded order; openFlow and the picture viewer read it after the rows are built.
     */
    private GetOnLineEnforcemenDetailResponseEntity.OnLineEnforcemenDetail mDetail;
    /**
     * Created on the first refuse tap and reused for every later one.
     */
    private SimpleClinicRefusePopWin mRefusePopWin;

    @Override
    public void setFragmentType(int fragmentType) {
    }

    /**
     * An empty vertical layout: the details and the buttons are added to it in code.
     */
    @Override
    protected int getContentLayout() {
        return R.layout.onlineprecribe_fragment_orderdetail;
    }

    @Override
    protected void onContentLayoutInit(View contentLayoutView) {
        // The scroll view and the button bar are added to the inflated root, which must be a
        // ViewGroup for the casts below to succeed.
        ScrollView scrollView = new ScrollView(contentLayoutView.getContext());
        scrollView.setBackgroundColor(0xFFF0F0F0);
        mInfoLayout = new LinearLayout(contentLayoutView.getContext());
        mInfoLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mInfoLayout, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The scroll view is given height 0 with weight 1, so it takes the room above the buttons
        // and the bar stays at the bottom however long the details are.
        mButtonLayout = new LinearLayout(contentLayoutView.getContext());
        mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        mButtonLayout.setBackgroundColor(0xFFFFFFFF);
        ((ViewGroup) contentLayoutView).addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ((ViewGroup) contentLayoutView).addView(mButtonLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        mActivity = (OrderDetailActivity) getActivity();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Repeats the last request with the stored ids, which are both null before the first
        // getData.
        getData(mClinicId, mOrderId);
    }

    /**
     * Loads the order by clinic id or, from a push or link, by order id.
     */
    public void getData(String clinicId, String orderId) {
        mClinicId = clinicId;
        mOrderId = orderId;
        // Without a network the error state is shown, and onRefresh retries from there.
        if (!NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        // This fragment is passed to the API, and the response comes back through callBackData.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetRecipeOrderDetailApi(this, clinicId, orderId));
    }

    public void callBackData(GetOnLineEnforcemenDetailResponseEntity responseEntity) {
        // A response that arrives after the fragment has lost its activity is dropped.
        if (!hasActivity()) {
            return;
        }
        if (responseEntity == null || responseEntity.content == null) {
            // A missing body is shown as an empty order, not as an error.
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return;
        }
        mDetail = responseEntity.content;
        showDetail(mDetail);
        showButtons(mDetail);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    public void showProgress() {
        if (hasActivity()) {
            LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), "请稍候...");
        }
    }

    public void closeProgress() {
        // dismissAllowingStateLoss lets the dialog close even when a response arrives after the
        // activity's state has been saved.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
    }

    private void showDetail(GetOnLineEnforcemenDetailResponseEntity.OnLineEnforcemenDetail detail) {
        // Cleared first, because every load rebuilds all rows from scratch.
        mInfoLayout.removeAllViews();
        // The general status text wins, and the simple-clinic status is used only when it is
        // empty. When both are empty, no view is added.
        addText(firstNotEmpty(detail.statusDesc, detail.simpleClinicStatusText), 17, 0xFF48AEFF);
        addText(detail.tip, 14, 0xFFFF8A00);
        // join drops empty parts: a name and an age with no sex give "name age" with a single
        // space.
        addRow("患者", join(" ", detail.patientName, detail.patientSex, detail.patientAge));
        addRow("手机", detail.patientMobile);
        addRow("地区", detail.patientArea);
        addRow("服务", detail.serviceName);
        addRow("科室", detail.faculties);
        addRow("疾病", detail.disease);
        addRow("病情描述", firstNotEmpty(detail.diseaseDesc, detail.conditionDesc));
        addRow("曾用药", detail.drugEverUsed);
        addRow("用药效果", detail.drugUseEffect);
        addRow("过敏史", allergyText(detail));
        addRow("肝肾功能", detail.organDysfunction);
        addRow("妊娠/哺乳", detail.gestationStr);
        addRow("申请药品", drugText(detail));
        addRow("用药提示", detail.medicineTip);
        addRow("转诊说明", detail.referralText);
        addRow("通话时间", detail.telTime);
        addRow("患者确认", detail.patientConfirmDesc);
        // costInfo is preferred; otherwise totalPrice gets 元 appended, so "30" becomes "30元". With
        // neither, the row is left out.
        addRow("费用", firstNotEmpty(detail.costInfo, TextUtils.isEmpty(detail.totalPrice) ? null : detail.totalPrice + "元"));
        // restPatientNum "3" gives 前面还有3位患者; an empty value leaves the row out.
        addRow("排队", TextUtils.isEmpty(detail.restPatientNum) ? null : "前面还有" + detail.restPatientNum + "位患者");
        // Only a non-empty attachment list adds this row, and it is the only clickable row.
        if (detail.patientAttachments != null && !detail.patientAttachments.isEmpty()) {
            TextView photos = addRow("病情资料", detail.patientAttachments.size() + "张图片，点击查看");
            photos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/OrderDetailFragment$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // Opens at index 0, the first picture, with the list built from mDetail at the
                    // time of the click.
                    FlowBrowsePictureActivity.startBrowsePicturesActivity(getActivity(), 0, toPhotoEntities());
                }
            });
        }
    }

    /**
     * A waiting order gets refuse and accept; a telephone order whose time may be confirmed gets
     * that; an order with a flow or a prescription gets the way to them.
     */
    private void showButtons(final GetOnLineEnforcemenDetailResponseEntity.OnLineEnforcemenDetail detail) {
        mButtonLayout.removeAllViews();
        // Whether the order is waiting comes from the activity's fields, not from the loaded
        // order.
        if (mActivity.orderType_activity == OrderDetailActivity.ORDER_TYPE_WAITING) {
            // A simple-clinic order refuses through a popup that offers refusal or referral; any
            // other order is refused at once.
            if (mActivity.entranceType == OrderDetailActivity.ENTRANCE_TYPE_SAMPLE_CLINIC) {
                addButton("拒绝", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSimpleClinicRefuse(v);
                    }
                });
                addButton("接诊", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        acceptSimpleClinic();
                    }
                });
            } else {
                addButton("拒绝", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refuseClinic();
                    }
                });
                addButton("接诊", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        acceptClinic();
                    }
                });
            }
        }
        // Needs a telephone order, permission to confirm the time, and a non-empty telephone order
        // id.
        if (detail.isTelClinic() && detail.isCanConfirmTime() && !TextUtils.isEmpty(detail.telOrderId)) {
            addButton("确认通话时间", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long telOrderId;
                    try {
                        // An id that does not parse as a long makes the tap do nothing.
                        telOrderId = Long.parseLong(detail.telOrderId);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    FragmentTelOrderDialogSupport.ConfirmTimeFragment.newInstance(telOrderId)
                            .show(getFragmentManager(), "ConfirmTimeFragment");
                }
            });
        }
        if (!TextUtils.isEmpty(detail.showRecipeUrl)) {
            addButton("查看处方", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecipeDetailActivity.startActivity(getActivity(), detail.showRecipeUrl);
                }
            });
        }
        // The flow is offered only for orders past the waiting state.
        if (mActivity.orderType_activity != OrderDetailActivity.ORDER_TYPE_WAITING && !TextUtils.isEmpty(detail.flowId)) {
            addButton("进入问诊", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFlow(detail.flowId);
                }
            });
        }
        // When no button was added the bar is hidden, so the details use the whole height.
        mButtonLayout.setVisibility(mButtonLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void openFlow(String flowId) {
        // Without a loaded order, empty strings are passed as the patient id and name.
        String patientId = mDetail == null ? "" : mDetail.patientId;
        String patientName = mDetail == null ? "" : mDetail.patientName;
        FlowDetailActivity.startActivity(getActivity(), "flow", flowId, patientId, patientName, "");
    }

    private void acceptClinic() {
        if (!NetWorkUtil.checkNetWork()) {
            return;
        }
        showProgress();
        // Accept and refuse use putAPI with a request object and a typed response listener; the
        // simple-clinic actions use putNewAPI with an AbsAPICallback.
        HelperFactory.getInstance().getAPIHelper().putAPI(new AcceptRecipeApi(new AcceptRecipeApi.AcceptRecipeApiRequest(mClinicId),
                new AcceptRecipeApi.AcceptRecipeApiResponse() {
                    @Override
                    public void onSuccess(AcceptRecipeResponseEntity entity) {
                        // The dialog is closed before the activity check, so it is dismissed even
                        // when the result is otherwise dropped.
                        closeProgress();
                        if (!hasActivity()) {
                            return;
                        }
                        if (entity != null && entity.content != null && entity.content.isSuccess()) {
                            ToastUtil.longShow("接诊成功");
                            // On success, a case id opens that case's flow before the order screen
                            // closes.
                            if (!TextUtils.isEmpty(entity.content.caseId)) {
                                openFlow(entity.content.caseId);
                            }
                            getActivity().finish();
                        } else {
                            ToastUtil.longShow("接诊失败，请稍后再试");
                            // When the accept fails, the order is reloaded to show its current
                            // state.
                            getData(mClinicId, mOrderId);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        closeProgress();
                        ToastUtil.longShow(errorMsg);
                    }
                }));
    }

    private void refuseClinic() {
        if (!NetWorkUtil.checkNetWork()) {
            return;
        }
        showProgress();
        HelperFactory.getInstance().getAPIHelper().putAPI(new RefuseRecipeApi(new RefuseRecipeApi.RefuseRecipeApiRequest(mClinicId),
                new RefuseRecipeApi.RefuseRecipeResponse() {
                    @Override
                    public void onSuccess(RecipeRefuseResponseEntity entity) {
                        closeProgress();
                        if (!hasActivity()) {
                            return;
                        }
                        if (entity != null && entity.content != null && entity.content.isSuceess()) {
                            ToastUtil.longShow("已拒绝");
                            // Unlike accept, a failed refuse leaves the page as it is, without
                            // reloading.
                            getActivity().finish();
                        } else {
                            ToastUtil.longShow("操作失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(int errorNo, String message) {
                        closeProgress();
                        ToastUtil.longShow(message);
                    }
                }));
    }

    private void acceptSimpleClinic() {
        if (!NetWorkUtil.checkNetWork()) {
            return;
        }
        showProgress();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new AcceptSimpleClinicApi(mClinicId,
                new AbsAPICallback<AcceptSimpleClinicEntity>() {
                    @Override
                    public void onSuccess(AcceptSimpleClinicEntity entity) {
                        closeProgress();
                        if (!hasActivity()) {
                            return;
                        }
                        // Success is judged by isStatusOk on the whole response, and the server's
                        // text is shown only when it fails.
                        if (entity != null && entity.isStatusOk()) {
                            if (!TextUtils.isEmpty(entity.content.caseId)) {
                                openFlow(entity.content.caseId);
                            }
                            getActivity().finish();
                        } else {
                            // Shows the server's reason when one was sent; without one, nothing is
                            // shown.
                            showResultText(entity == null || entity.content == null ? null : entity.content.text);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        closeProgress();
                        ToastUtil.longShow(msg);
                    }
                }));
    }

    private void showSimpleClinicRefuse(View anchor) {
        // The listener acts on mClinicId at the time of the tap, sending either the refusal or the
        // referral.
        if (mRefusePopWin == null) {
            mRefusePopWin = new SimpleClinicRefusePopWin(getActivity());
            mRefusePopWin.setOnButtonClickListener(new SimpleClinicRefusePopWin.OnButtonClickListener() {
                @Override
                public void onRefuseClick() {
                    refuseSimpleClinic();
                }

                @Override
                public void onToOfflineClick() {
                    referralSimpleClinic();
                }
            });
        }
        // A negative y offset lifts the popup above the button. For example, a 120px anchor and a
        // 300px popup give -420, which puts the popup's bottom at the button's top.
        mRefusePopWin.showAsDropDown(anchor, 0, -(anchor.getHeight() + mRefusePopWin.getMeasureHeight()));
    }

    private void refuseSimpleClinic() {
        if (!NetWorkUtil.checkNetWork()) {
            return;
        }
        showProgress();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new RefuseSimpleClinicApi(mClinicId,
                new AbsAPICallback<RefuseSimpleClinicEntity>() {
                    @Override
                    public void onSuccess(RefuseSimpleClinicEntity entity) {
                        closeProgress();
                        if (!hasActivity()) {
                            return;
                        }
                        // The server's text is shown whatever the outcome, and only success closes
                        // the page.
                        showResultText(entity == null || entity.content == null ? null : entity.content.text);
                        if (entity != null && entity.isStatusOk()) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        closeProgress();
                        ToastUtil.longShow(msg);
                    }
                }));
    }

    private void referralSimpleClinic() {
        if (!NetWorkUtil.checkNetWork()) {
            return;
        }
        showProgress();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new ReferralSimpleClinicApi(mClinicId,
                new AbsAPICallback<ReferralSimpleClinicEntity>() {
                    @Override
                    public void onSuccess(ReferralSimpleClinicEntity entity) {
                        closeProgress();
                        if (!hasActivity()) {
                            return;
                        }
                        // As with refusal, the text is shown first and the page closes only on
                        // success.
                        showResultText(entity == null || entity.content == null ? null : entity.content.text);
                        if (entity != null && entity.isStatusOk()) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        closeProgress();
                        ToastUtil.longShow(msg);
                    }
                }));
    }

    private void showResultText(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.longShow(text);
        }
    }

    private ArrayList<PhotoEntity> toPhotoEntities() {
        ArrayList<PhotoEntity> photoEntities = new ArrayList<PhotoEntity>();
        if (mDetail != null && mDetail.patientAttachments != null) {
            for (GetOnLineEnforcemenDetailResponseEntity.PhotoUrlEntity attachment : mDetail.patientAttachments) {
                PhotoEntity photoEntity = new PhotoEntity();
                // Only the full image url and the thumbnail url are set on each entry.
                photoEntity.net_url = attachment.imageUrl;
                photoEntity.thumbnailUrl = attachment.thumbImageUrl;
                photoEntities.add(photoEntity);
            }
        }
        return photoEntities;
    }

    private String allergyText(GetOnLineEnforcemenDetailResponseEntity.OnLineEnforcemenDetail detail) {
        // Without structured entries, the plain allergy text is used as it is; if that is empty
        // too, the row is left out.
        if (detail.allergyList == null || detail.allergyList.isEmpty()) {
            return detail.allergy;
        }
        StringBuilder sb = new StringBuilder();
        for (GetOnLineEnforcemenDetailResponseEntity.AllergyInfo info : detail.allergyList) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            // One line per entry, with history and time joined by a space: history "X" with time
            // "Y" gives "X Y".
            sb.append(join(" ", info.allergyHistory, info.time));
        }
        return sb.toString();
    }

    private String drugText(GetOnLineEnforcemenDetailResponseEntity.OnLineEnforcemenDetail detail) {
        if (detail.drugs == null || detail.drugs.isEmpty()) {
            // Null leaves the 申请药品 row out.
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (GetOnLineEnforcemenDetailResponseEntity.MedicineEntity drug : detail.drugs) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            // One line per drug, with name and size joined by a space.
            sb.append(join(" ", drug.medicineName, drug.medicineSize));
        }
        return sb.toString();
    }

    private static String firstNotEmpty(String first, String second) {
        return TextUtils.isEmpty(first) ? second : first;
    }

    /**
     * Skips null and empty parts and puts the separator only between the parts kept: ("a", null,
     * "c") gives "a c", and all-empty parts give an empty string.
     */
    private static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView addText(String text, int sizeSp, int color) {
        // Empty text adds no view and returns null.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setBackgroundColor(0xFFFFFFFF);
        textView.setPadding(dp(15), dp(12), dp(15), dp(12));
        mInfoLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * One "label: value" row; an empty value leaves the row out.
     */
    private TextView addRow(String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // The value was checked above and the label is never empty, so a view is always added. Its
        // 1dp top margin then shows the grey background as a line between rows.
        TextView row = addText(label + "：" + value, 15, 0xFF333333);
        ((LinearLayout.LayoutParams) row.getLayoutParams()).topMargin = dp(1);
        return row;
    }

    private void addButton(String text, final View.OnClickListener listener) {
        TextView button = new TextView(getActivity());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(0xFF48AEFF);
        button.setPadding(0, dp(14), 0, dp(14));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/OrderDetailFragment$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The wrapper reports the click to the monitor first, then runs the given action.
                listener.onClick(v);
            }
        });
        // Width 0 with weight 1 splits the bar equally among however many buttons were added.
        mButtonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
