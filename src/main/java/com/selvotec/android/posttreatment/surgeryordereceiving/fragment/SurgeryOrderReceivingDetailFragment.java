/*
 * Shows one surgery order to the receiving doctor and lets them accept or refuse it. init reads
 * the order id from the launching intent, binds the views and requests the detail through
 * SurgeryOrderReceivingDetailApi, whose reply comes back to onSuccess or onError. onSuccess keeps
 * the reply in the shared content and documentInfo fields, then fills each section, switching
 * visibility on the numeric processStatus. The accept and refuse buttons record the chosen value
 * in mReceivedOrRefuse and send SurgeryOrderReceivingRefuseReceivedApi; its callbacks re-enable
 * the buttons, then reload or close the screen and post a refresh event. The click handlers read
 * content and documentInfo, so they rely on a detail load having succeeded first.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListCaseActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryorder.Utils.ContactAssistantDialog;
import com.selvotec.android.posttreatment.surgeryordereceiving.activity.SettingHospitalTimeActivity;
import com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryFreeCallActivity;
import com.selvotec.android.posttreatment.surgeryordereceiving.api.SurgeryOrderReceivingDetailApi;
import com.selvotec.android.posttreatment.surgeryordereceiving.api.SurgeryOrderReceivingRefuseReceivedApi;
import com.selvotec.android.posttreatment.surgeryordereceiving.entity.SurgeryOrderReceivingDetailEntity;
import com.selvotec.android.posttreatment.surgeryordereceiving.entity.SurgeryOrderReceivingSuccessEntity;
import com.selvotec.android.posttreatment.surgeryordereceiving.event.ConfirmHospitalTimeEvent;
import com.selvotec.android.posttreatment.surgeryordereceiving.event.SurgeryOrderReceivingRefreshEvent;
import com.selvotec.android.posttreatment.widget.StandardDialog;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 手术单管理-詳情-明细界面
 */
public class SurgeryOrderReceivingDetailFragment extends AbsBaseFragment implements View.OnClickListener {

    /**
     * Section views bound in initView and written by the set*View helpers that onSuccess runs
     * after each successful load.
     */
    private TextView tvNumberDate;
    private TextView tvStatus;
    private TextView tvHospitalTime;
    private TextView tvNotice;
    private TextView tvPatient;
    private TextView tvAddress;
    private TextView tvDiagnose;
    private TextView tvSurgeryDesc;
    private TextView tvSurgeryDoctor;
    private TextView tvSurgeryHospital;
    private TextView tvSurgeryTime;
    private TextView tvUpload;
    private TextView tvPay;
    private TextView tvDesc;
    private TextView tvTask;
    /**
     * Bottom contact bar, shown for statuses 2 to 7 by setBottomView; for 6 and 7 only the
     * assistant entry is left, since the patient and doctors entries and both separators are
     * hidden.
     */
    private LinearLayout llBottomContact;
    private TextView tvContactAssistant;
    private TextView tvContactPatient;
    private TextView tvContactDoctors;
    private View tvContactLine1;
    private View tvContactLine2;
    /**
     * Accept/refuse bar, visible only while processStatus is 1.
     */
    private LinearLayout llBottomReceiving;
    private TextView tvRefuse;
    private TextView tvReceived;

    /**
     * Order id sent with the detail request and the accept/refuse request, and passed to
     * SettingHospitalTimeActivity; it stays null if there is no activity or intent.
     */
    private String mOrderId;
    /**
     * Compared with content.hasPatientHistoryData to decide whether the uploaded-case entry opens
     * the case list.
     */
    private static String HAS_HISTORY = "1";//有上传的病历

    /**
     * Read in onAcceptOrRefuseSuccess, where any isSuccess value other than this one counts as
     * success.
     */
    public static final String API_REQUEST_SUCCESS_NOT = "0";//如果接收或拒绝手术单不成功，call.content.isSuccess项为0，否则为成功

    /**
     * Pending action: set by the button clicks, read when sending the request and again in the
     * reply to choose between reloading and finishing. It is reset to empty after a successful
     * reply or an error, so goToRefuseOrReceivedPatient sends nothing until a button sets it
     * again.
     */
    private String mReceivedOrRefuse = "";

    /**
     * Both stay null until the first successful load; onSuccess replaces them on every reload.
     */
    private SurgeryOrderReceivingDetailEntity.Content content;
    private SurgeryOrderReceivingDetailEntity.DocumentInfo documentInfo;

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragmnet_surgery_order_receiving_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // A deep-link URI takes precedence: for a URI ending in ?orderId=123 the id is "123".
        // Without a URI the "orderId" string extra is used instead.
        Intent intent = null;
        if (getActivity() != null) {
            intent = getActivity().getIntent();
        }
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                mOrderId = uri.getQueryParameter("orderId");
            } else {
                mOrderId = intent.getStringExtra("orderId");
            }
        }
        openEventBus();
        // Views are bound before loadData because the reply callbacks write straight into them.
        initView(contentView);
        loadData();
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.ptt_fragmnet_surgery_order_receiving_detail_empty;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A pull or retry refresh simply re-requests the detail for the same mOrderId.
        loadData();
    }

    private void initView(View contentView) {
        tvNumberDate = ((TextView) contentView.findViewById(R.id.surgeruorderreceiving_detail_title_number_date_desc));
        tvStatus = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_status));
        tvHospitalTime = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_hospital_time));
        tvNotice = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_hospital_notice));
        // Only the notice, upload, contact and accept/refuse views get this fragment as listener;
        // onClick dispatches on their ids.
        tvNotice.setOnClickListener(this);
        tvPatient = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_patient));
        tvAddress = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_address));
        tvDiagnose = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_diagnose));
        tvSurgeryDesc = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_surgery_desc));
        tvSurgeryDoctor = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_surgery_doctor));
        tvSurgeryHospital = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_surgery_hospital));
        tvSurgeryTime = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_surgery_time));
        tvUpload = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_upload));
        tvUpload.setOnClickListener(this);
        tvPay = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_pay));
        tvDesc = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_desc));
        tvTask = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_task));
        initBottomView(contentView);
    }

    private void initBottomView(View contentView) {
        llBottomContact = ((LinearLayout) contentView.findViewById(R.id.surgery_order_receiving_detail_bottom));
        tvContactAssistant = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_bottom_contact_assisitant));
        tvContactAssistant.setOnClickListener(this);
        tvContactPatient = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_bottom_contact_patient));
        tvContactPatient.setOnClickListener(this);
        tvContactDoctors = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_bottom_contact_doctors));
        tvContactDoctors.setOnClickListener(this);
        tvContactLine1 = contentView.findViewById(R.id.surgery_order_receiving_detail_bottom_line1);
        tvContactLine2 = contentView.findViewById(R.id.surgery_order_receiving_detail_bottom_line2);

        llBottomReceiving = ((LinearLayout) contentView.findViewById(R.id.surgery_order_receiving_detail_bottom_receiving));
        tvRefuse = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_bottom_receiving_refuse));
        tvRefuse.setOnClickListener(this);
        tvReceived = ((TextView) contentView.findViewById(R.id.surgery_order_receiving_detail_bottom_receiving_received));
        tvReceived.setOnClickListener(this);
    }

    /************************************** 数据请求以及处理方法 **********************************************/
    private void loadData() {
        // The API is built with this fragment as its callback target and handed to the shared API
        // helper; the result arrives in onSuccess or onError.
        SurgeryOrderReceivingDetailApi surgeryOrderReceivingDetailApi = new SurgeryOrderReceivingDetailApi(this, mOrderId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(surgeryOrderReceivingDetailApi);
    }

    public void onSuccess(SurgeryOrderReceivingDetailEntity detailEntity) {
        // Walks the reply step by step, so a null at any level leaves the later fields null
        // instead of throwing.
        content = detailEntity != null ? detailEntity.content : null;
        documentInfo = content != null ? content.documentInfo : null;
        // A missing reply, content or documentInfo shows the error layout and renders nothing.
        if (detailEntity == null || content == null || documentInfo == null) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        } else if (StringUtils.isBlank(content.processStatus)) {
            defaultErrorHandle(-2, "数据中的状态字段返回null");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        } else {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
        // Title string formatted with the order id and the document's open time.
        tvNumberDate.setText(getResources().getString(R.string.surgeruorderreceiving_detail_title_number_date, content.orderId, documentInfo.openTime));
        setStatusView();
        setPatientView();
        setSurgeryView();
        setUploadDiagnoseView();
        setPayDescView();
        setTaskView();
        setBottomView();
    }

    private void setStatusView() {
        tvStatus.setText(content.processStatusDesc);
        tvHospitalTime.setText(getResources().getString(R.string.surgeruorderreceiving_detail_hospital_time, content.hospitalTime));
        // Statuses 1 to 4 use one colour and 5 to 7 another. The hospital time shows only for 3, 4
        // and 5, and the change-hospital-time notice only for 2. For example, "2" gives the first
        // colour, hides the time and shows the notice. Any value outside 1 to 7 leaves the views
        // as they were.
        switch (Integer.parseInt(content.processStatus)) {
            case 1:
                tvStatus.setTextColor(getResources().getColor(R.color.base_color_ff8c28));
                tvHospitalTime.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
                break;
            case 2:
                tvStatus.setTextColor(getResources().getColor(R.color.base_color_ff8c28));
                tvHospitalTime.setVisibility(View.GONE);
                tvNotice.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                tvStatus.setTextColor(getResources().getColor(R.color.base_color_ff8c28));
                tvHospitalTime.setVisibility(View.VISIBLE);
                tvNotice.setVisibility(View.GONE);
                break;
            case 5:
                tvStatus.setTextColor(getResources().getColor(R.color.base_color_666666));
                tvHospitalTime.setVisibility(View.VISIBLE);
                tvNotice.setVisibility(View.GONE);
                break;
            case 6:
            case 7:
                tvStatus.setTextColor(getResources().getColor(R.color.base_color_666666));
                tvHospitalTime.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
                break;
        }
    }

    private void setPatientView() {
        // If name, sex and age are all empty, a placeholder string is shown. Otherwise they are
        // joined with three spaces, for example "A", "M", "30" gives "A   M   30", and an empty
        // part still leaves its spaces.
        if (documentInfo.patientName.isEmpty() && documentInfo.patientSex.isEmpty() && documentInfo.patientAge.isEmpty()) {
            tvPatient.setText(getResources().getString(R.string.surgeruorderreveiving_no_name));
        } else {
            String patient = documentInfo.patientName + "   " + documentInfo.patientSex + "   " + documentInfo.patientAge;
            tvPatient.setText(patient);
        }
        // Province and city are joined with a single space.
        String address = documentInfo.province + " " + documentInfo.city;
        tvAddress.setText(address);
    }

    private void setSurgeryView() {
        tvDiagnose.setText(documentInfo.initialDiagnosis);
        tvSurgeryDesc.setText(documentInfo.operationName);
        // Expert name and expert hospital are shown together, separated by a space.
        String toInfo = content.expertName + " " + content.expertHospitalName;
        tvSurgeryDoctor.setText(toInfo);
        tvSurgeryHospital.setText(content.operationHospitalName);
        // An empty operationTime falls back to the descriptive operationTimeDesc.
        tvSurgeryTime.setText(content.operationTime.isEmpty() ? content.operationTimeDesc : content.operationTime);
    }

    private void setUploadDiagnoseView() {
        // The link is active only when the flag equals HAS_HISTORY. setClickable(false) in the
        // other branch stops taps reaching goToPatientsCase even though the listener is still
        // attached.
        if ((content.hasPatientHistoryData != null) && !content.hasPatientHistoryData.isEmpty() && content.hasPatientHistoryData.equals(HAS_HISTORY)) {
            tvUpload.setClickable(true);
            tvUpload.setText(getResources().getString(R.string.surgeruorderreceiving_detail_upload_case_hint));//病历已上传，点击查看
            tvUpload.setTextColor(getResources().getColor(R.color.base_color_000000));
            Drawable drawable = HelperFactory.getInstance().getContext().getResources().getDrawable(R.drawable.pre_arrow_right);
            // setCompoundDrawables draws with the drawable's current bounds, so without this
            // setBounds call the arrow would have no size and would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvUpload.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvUpload.setClickable(false);
            tvUpload.setText(getResources().getString(R.string.surgeruorderreceiving_detail_upload_case_hint_none));
            tvUpload.setTextColor(getResources().getColor(R.color.base_color_999999));
            tvUpload.setCompoundDrawables(null, null, null, null);
        }
    }

    private void setPayDescView() {
        // The salary is inserted into a string resource that contains HTML markup, and
        // Html.fromHtml turns that markup into styled text.
        tvPay.setText(Html.fromHtml(getResources().getString(R.string.surgeruorderreceiving_detail_pay_hint, content.salary)));
        tvDesc.setText(getResources().getString(R.string.surgeruorderreceiving_detail_desc, content.expertName));
    }

    private void setTaskView() {
        tvTask.setText(Html.fromHtml(getResources().getString(R.string.surgeruorderreceiving_detail_task_hint)));
        // The task hint is visible only for statuses 2, 3 and 4.
        switch (Integer.parseInt(content.processStatus)) {
            case 1:
            case 5:
            case 6:
            case 7:
                tvTask.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
                tvTask.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setBottomView() {
        switch (Integer.parseInt(content.processStatus)) {
            case 1:
                llBottomReceiving.setVisibility(View.VISIBLE);
                llBottomContact.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                llBottomReceiving.setVisibility(View.GONE);
                llBottomContact.setVisibility(View.VISIBLE);
                break;
            case 6:
            case 7:
                llBottomReceiving.setVisibility(View.GONE);
                // In statuses 6 and 7 the bar keeps only the assistant entry and its remaining
                // layout.
                tvContactPatient.setVisibility(View.GONE);
                tvContactDoctors.setVisibility(View.GONE);
                tvContactLine1.setVisibility(View.GONE);
                tvContactLine2.setVisibility(View.GONE);
                llBottomContact.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void onError(int errorCode, String errorMsg) {
        // Code 19006 switches to the layout from getEmptyLayout; any other code shows the error
        // layout. The message is shown as a toast in both cases.
        if (errorCode == 19006) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
        ToastUtil.longShow(errorMsg);//Toast出错信息即可
    }

    /************************************** 点击方法 **********************************************/
    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // The clicked view and the method signature are passed to MobileDispatcher before any
        // other handling, so clicks dropped by the fast-click check below are reported too.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/surgeryordereceiving/fragment/SurgeryOrderReceivingDetailFragment",
                "onClick", "onClick(Landroid/view/View;)V");
        // Taps that come too quickly after the previous one are ignored, which keeps the same
        // activity or request from starting twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.surgery_order_receiving_detail_hospital_notice://修改住院时间
                UmengUtil.umengClick(getActivity(), "sinformhospital_click");
                // Passes the current operation time; onEvent reloads the detail whenever a
                // ConfirmHospitalTimeEvent arrives.
                SettingHospitalTimeActivity.startActivity(getActivity(), mOrderId, content.operationTime);
                break;
            case R.id.surgery_order_receiving_detail_upload:
                UmengUtil.umengClick(getActivity(), "scheckcase_click");
                goToPatientsCase();
                break;
            case R.id.surgery_order_receiving_detail_bottom_contact_assisitant:
                goToContactAssistant();
                break;
            case R.id.surgery_order_receiving_detail_bottom_contact_patient:
                UmengUtil.umengClick(getActivity(), "scontactpatient_click");
                goToContactPatient();
                break;
            case R.id.surgery_order_receiving_detail_bottom_contact_doctors:
                UmengUtil.umengClick(getActivity(), "sdiscussxia_click");
                goToContactDoctors();
                break;
            case R.id.surgery_order_receiving_detail_bottom_receiving_refuse:
                // Refusing only records the choice and asks for confirmation; the request is sent
                // from the dialog's left button.
                mReceivedOrRefuse = SurgeryOrderReceivingRefuseReceivedApi.API_PARAMS_VALUE_ACCEPT_ORDER_NOT;
                showRefuseDialog();
                break;
            case R.id.surgery_order_receiving_detail_bottom_receiving_received:
                UmengUtil.umengClick(getActivity(), "sacceptorder_click");
                // Accepting sends the request immediately, with no confirmation step.
                mReceivedOrRefuse = SurgeryOrderReceivingRefuseReceivedApi.API_PARAMS_VALUE_ACCEPT_ORDER_OK;
                goToRefuseOrReceivedPatient();
                break;
            default:
                break;
        }
    }

    /********************************** 点击事件处理 ********************************************/
    private void goToPatientsCase() {//查看病历
        // Checks the network before opening the case list; without a connection it shows a toast
        // and stays on this screen.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
        } else {
            Intent intent = new Intent();
            intent.putExtra("patientId", documentInfo.patientId);
            intent.setClass(getActivity(), PatientsListCaseActivity.class);
            startActivity(intent);
        }
    }

    private void goToContactAssistant() {//联系助手
        ContactAssistantDialog.getInstance(content.helperPhoneNumber, getActivity()).showDialog();
    }

    private void goToContactPatient() {//联系患者
        SurgeryFreeCallActivity.startActivity(getActivity(), documentInfo.patientId);
    }

    private void goToContactDoctors() {//与专家讨论
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
        } else {
            OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), content.patientCaseId);
        }
    }

    private void goToRefuseOrReceivedPatient() {//接收或者拒接单
        // An empty value means no pending action, so nothing is sent. Both buttons are disabled
        // while a request is in flight, and both reply callbacks enable them again.
        if ((mReceivedOrRefuse != null) && !mReceivedOrRefuse.isEmpty()) {
            tvReceived.setClickable(false);
            tvRefuse.setClickable(false);
            HelperFactory.getInstance().getAPIHelper()
                    .putNewAPI(new SurgeryOrderReceivingRefuseReceivedApi(this, mOrderId, mReceivedOrRefuse));
        }
    }

    /********************************** 接单或拒单 ********************************************/
    public void onAcceptOrRefuseSuccess(SurgeryOrderReceivingSuccessEntity successEntity) {
        tvReceived.setClickable(true);
        tvRefuse.setClickable(true);
        // A reply counts as failed when it or its content is null, or when isSuccess equals "0"; a
        // failure shows a toast and the error layout.
        if (successEntity == null || successEntity.content == null || successEntity.content.isSuccess.equals(API_REQUEST_SUCCESS_NOT)) {
            ToastUtil.longShow("手术单管床医生接单或拒单出错！");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            // On success, an accept shows loading and reloads the detail so the page moves past
            // status 1, while a refuse closes the hosting activity. In both cases a
            // SurgeryOrderReceivingRefreshEvent goes out to other subscribers.
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            if (mReceivedOrRefuse.equals(SurgeryOrderReceivingRefuseReceivedApi.API_PARAMS_VALUE_ACCEPT_ORDER_OK)) {
                loadData();
            } else if (mReceivedOrRefuse.equals(SurgeryOrderReceivingRefuseReceivedApi.API_PARAMS_VALUE_ACCEPT_ORDER_NOT)) {
                getActivity().finish();
            }
            EventBus.getDefault().post(new SurgeryOrderReceivingRefreshEvent());
            mReceivedOrRefuse = "";
        }
    }

    /**
     * Created on first use and reused; each call to showRefuseDialog resets its text and replaces
     * its listener.
     */
    StandardDialog dialog;

    public void showRefuseDialog() {
        if (dialog == null) {
            dialog = new StandardDialog(getActivity());
        }
        dialog.setTitleIsShow(false);
        // The title is hidden and only the confirmation question shows; the left button confirms
        // the refusal and the right one cancels.
        dialog.setTitleAndMsg("", "是否确定不接收此患者？");
        dialog.setLeftAndRightButtonText("不接收", "取消");
        dialog.setButtonClickListenter(new StandardDialog.ICustomDialogClickListenter() {
            @Override
            public void cuctomDialogLeftClick(View view) {
                UmengUtil.umengClick(getActivity(), "snonacceptorder_click");
                // Sends the refusal using the value stored in mReceivedOrRefuse before the dialog
                // opened; the right button only dismisses it.
                goToRefuseOrReceivedPatient();
                dialog.dismissDialog();
            }

            @Override
            public void cuctomDialogRightClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    public void onAcceptOrRefuseError(int errorCode, String errorMsg) {
        tvReceived.setClickable(true);
        tvRefuse.setClickable(true);
        // Clears the pending action but keeps the fragment status, so the loaded detail stays on
        // screen and the user can try again.
        mReceivedOrRefuse = "";
        ToastUtil.longShow(errorMsg);//Toast出错信息即可
    }

    //修改患者的住院时间
    public void onEvent(ConfirmHospitalTimeEvent refreshEvent) {
        // Any ConfirmHospitalTimeEvent reloads the whole detail, which refreshes the status, the
        // hospital time and the bottom bars.
        loadData();
    }

}
